/*
 * Feeds a list view from a list of SIMPLEGOODS by reporting a near-endless count and folding each
 * position back onto the list with a modulo, so the items repeat as the user scrolls. getView
 * inflates a cell or reuses a recycled one through the ViewHolder kept in its tag. It then shows
 * the item's name and image and sets a click handler that opens ShareWebActivity with the item's
 * name and an article link built from its id. Every position-to-item mapping divides by the list
 * size, so the list must hold at least one item.
 */
package com.caltavan.ecmobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavan.ecmobile.EcmobileApp;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.activity.ShareWebActivity;
import com.caltavan.ecmobile.protocol.SIMPLEGOODS;

import java.util.ArrayList;

public class B0_IndexMsgAdapter extends BaseAdapter {

	public LayoutInflater layoutInflater;
	public Context context;
	public ArrayList<SIMPLEGOODS> list;
	/**
	 * One shared loader instance serves every cell this adapter binds.
	 */
	public ImageLoader loader = ImageLoader.getInstance();

	public B0_IndexMsgAdapter(Context c, ArrayList<SIMPLEGOODS> list) {
		this.context = c;
		this.layoutInflater = LayoutInflater.from(c);
		this.list = list;
	}

	// Effectively endless so the list can be scrolled in a loop
	@Override
	public int getCount() {

		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int index) {
		// Position 7 over a three-item list gives 7 % 3 = 1, the second item; with an empty list
		// the modulo divides by zero and throws.
		return this.list.get(index % list.size());
	}

	@Override
	public long getItemId(int index) {
		// The id is the wrapped list index, so every repeat of the same item reports the same id.
		return index % list.size();
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Views are looked up only when a cell is first inflated; recycled cells get them back
		// from the tag without another findViewById.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.b0_index_msg_item, null);
			holder = new ViewHolder();
			holder.msg_cell_name_two = (TextView) convertView.findViewById(R.id.msg_cell_name_two);
			holder.msg_cell_photo_two = (ImageView) convertView.findViewById(R.id.msg_cell_photo_two);
			holder.msg_cell_two = (LinearLayout) convertView.findViewById(R.id.msg_cell_two);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture the item bound to this position.
		final SIMPLEGOODS art =  list.get(index % list.size());
		holder.msg_cell_name_two.setText(art.name);
		// A new listener is set on each bind, so a recycled cell opens the item it now shows, not
		// the one it showed before.
		holder.msg_cell_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShareWebActivity.class);
				intent.putExtra("title", art.name);
				intent.putExtra("url", "http://shop.example/ucMobile/?url=/article&article_id=" +art.id);
				// The "id" extra is the constant 1 for every item.
				intent.putExtra("id", 1);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		// Only URLs containing an http or https scheme are loaded; otherwise an empty URI is
		// passed, so a recycled image view is still rebound instead of keeping the previous item's
		// picture.
		if(art.img.url.contains("http://") || art.img.url.contains("https://")){
			loader.displayImage(art.img.url, holder.msg_cell_photo_two, EcmobileApp.options);
		}else{
			loader.displayImage("", holder.msg_cell_photo_two, EcmobileApp.options);
		}
		
		return convertView;
	}

	/**
	 * Caches the cell's three views so they are found once per inflated cell.
	 */
	class ViewHolder {
		LinearLayout msg_cell_two;
		TextView msg_cell_name_two;
		ImageView msg_cell_photo_two;
	}
}
