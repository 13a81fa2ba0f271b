/*
 * Shows ListAll recharge records, one order3_list row each, with the type, creation time, flow
 * number, amount and status. getView reuses rows through the ViewHolder kept in the view tag. It
 * turns Recharge.Createdt, a count of seconds, into a date-time string. When that value is "0" or
 * empty, it falls back to the not-yet-paid text.
 */
package com.caltavan.ecmobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.ListAll;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrderQuery3Adapter extends BaseAdapter {
	public LayoutInflater flater;
	public ArrayList<ListAll> list;

	public OrderQuery3Adapter(Context context, ArrayList<ListAll> list) {
		this.flater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		// Row count tracks the list passed in, read on each call.
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The annotation silences lint's warning about building SimpleDateFormat without an explicit
	 * locale; the default locale is used.
	 */
	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = flater.inflate(R.layout.order3_list, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name3);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time3);
			viewHolder.tradeno = (TextView) convertView.findViewById(R.id.tv_tradeno3);
			viewHolder.tv3_money = (TextView) convertView.findViewById(R.id.tv_money3);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state3);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ListAll rclResponse = list.get(position);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		String time = "暂未支付";
		// Createdt must be non-null; "0" and "" keep the unpaid text, and any other non-numeric
		// value makes parseLong throw.
		if (!rclResponse.Recharge.Createdt.equals("0") && !rclResponse.Recharge.Createdt.equals("")) {
			// Multiplying by 1000 in long turns seconds into the milliseconds format() expects,
			// e.g. 120 becomes 120000.
			time = formatter.format(Long.parseLong(rclResponse.Recharge.Createdt) * 1000);
		}
		// The row's name line shows the record's Types value, not a goods title.
		viewHolder.name.setText(rclResponse.Types);
		viewHolder.time.setText(time);
		viewHolder.tradeno.setText(rclResponse.Flowno);
		// The recharge amount is shown after a fullwidth yen sign.
		viewHolder.tv3_money.setText("￥" + rclResponse.Recharge.Money);
		viewHolder.tv_state.setText(rclResponse.Status);

		return convertView;
	}

	/**
	 * Holds the row's text views, found once when the row is inflated.
	 */
	public class ViewHolder {
		TextView name;
		TextView time;
		TextView tradeno;
		TextView tv3_money;
		TextView tv_Result;
		TextView tv_state;
	}
}
