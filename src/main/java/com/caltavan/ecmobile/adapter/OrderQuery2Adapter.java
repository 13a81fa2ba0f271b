/*
 * Shows ListAlls records, one order2_list row each, with the goods title, amount, trade number,
 * status and creation time. getView reuses rows through the ViewHolder stored in the view tag. It
 * formats Goods.Createdt, a count of seconds, as a date-time. When that value is "0" or empty, it
 * shows the not-yet-paid text instead.
 */
package com.caltavan.ecmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.ListAlls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrderQuery2Adapter extends BaseAdapter {
	public LayoutInflater flater;
	public ArrayList<ListAlls> list;

	public OrderQuery2Adapter(Context context, ArrayList<ListAlls> list) {
		this.flater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		// The count reads the list passed to the constructor, so rows follow whatever that list
		// holds when the view asks.
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = flater.inflate(R.layout.order2_list, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name2);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time2);
			viewHolder.money = (TextView) convertView.findViewById(R.id.tv_money2);
			viewHolder.tradeno = (TextView) convertView.findViewById(R.id.tv_tradeno2);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ListAlls goResponse = list.get(position);

		// A new formatter is built per row, using the device's default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String time = "暂未支付";
		// Only "0" and "" count as unpaid; Createdt must be non-null, and any other non-numeric
		// text makes parseLong throw.
		if (!goResponse.Goods.Createdt.equals("0") && !goResponse.Goods.Createdt.equals("")) {
			// Seconds become milliseconds in long arithmetic, so 60 becomes 60000 with no int
			// overflow.
			time = formatter.format(Long.parseLong(goResponse.Goods.Createdt) * 1000);
		}
		viewHolder.time.setText(time);
		// The amount string is shown after a fullwidth yen sign.
		viewHolder.money.setText("￥" + goResponse.Goods.Amout);
		viewHolder.name.setText(goResponse.Goods.Title);
		viewHolder.tradeno.setText(goResponse.Goods.Tradeno);
		viewHolder.tv_state.setText(goResponse.Status);

		return convertView;
	}

	/**
	 * Caches the row's text views so findViewById runs only when a row is inflated.
	 */
	public class ViewHolder {
		TextView name;
		TextView time;
		TextView tradeno;
		TextView money;
		TextView tv_Result;
		TextView tv_state;
	}
}
