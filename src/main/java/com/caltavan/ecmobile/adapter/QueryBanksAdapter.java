/*
 * Fills a bank_grid_item cell for each bank with its logo and name, and keeps both views in a
 * holder so recycled cells skip lookups.
 */
package com.caltavan.ecmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavan.ecmobile.EcmobileApp;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.QueryBanksResponse;

import java.util.ArrayList;

/**
 * The banks to choose from, each a cell with its logo and name; the chosen cell is marked.
 */
public class QueryBanksAdapter extends BaseAdapter {
	public LayoutInflater flater;
	public ArrayList<QueryBanksResponse> list;

	public QueryBanksAdapter(Context context, ArrayList<QueryBanksResponse> list) {
		this.flater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = flater.inflate(R.layout.bank_grid_item, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
			holder.name = (TextView) convertView.findViewById(R.id.tv_bank_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QueryBanksResponse bank = list.get(position);
		// The image loader fetches the logo off the main thread with the app's shared options, so
		// EcmobileApp must have set up the loader first. The loader ties each request to its
		// ImageView, so when a recycled cell asks for a new logo, an older finished request is not
		// shown over the newer one.
		ImageLoader.getInstance().displayImage(bank.Logo, holder.logo, EcmobileApp.options);
		holder.name.setText(bank.Bankname);
		return convertView;
	}

	public class ViewHolder {
		ImageView logo;
		TextView name;
	}
}
