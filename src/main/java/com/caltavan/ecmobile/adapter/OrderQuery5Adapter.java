/*
 * Shows TranList records from list5, one order5_list row each, with the order title, amount, flow
 * number, status and creation time. getView reuses rows through the ViewHolder kept in the view
 * tag. It converts Order.Createdt from seconds to a formatted date-time. When that value is "0" or
 * empty, it shows the not-yet-paid text.
 */
package com.caltavan.ecmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.TranList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrderQuery5Adapter extends BaseAdapter {

	public LayoutInflater flater;
	public ArrayList<TranList> list5;

	public OrderQuery5Adapter(Context context, ArrayList<TranList> list5) {
		this.flater = LayoutInflater.from(context);
		this.list5 = list5;
	}

	public int getCount() {
		// The count reads list5 on each call, so it follows that list's current size.
		return list5.size();
	}

	public Object getItem(int position) {
		return list5.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = flater.inflate(R.layout.order5_list, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name5);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time5);
			viewHolder.money = (TextView) convertView.findViewById(R.id.tv_money5);
			viewHolder.tradeno = (TextView) convertView.findViewById(R.id.tv_tradeno5);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state5);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TranList trResponse = list5.get(position);

		// One formatter per row, with the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		String time = "暂未支付";
		// Createdt must be non-null; "0" and "" leave the unpaid text, and other non-numeric
		// values make parseLong throw.
		if (!trResponse.Order.Createdt.equals("0") && !trResponse.Order.Createdt.equals("")) {
			// Seconds times 1000 in long arithmetic gives milliseconds, e.g. 30 becomes 30000.
			time = formatter.format(Long.parseLong(trResponse.Order.Createdt) * 1000);
		}
		viewHolder.time.setText(time);
		// The order amount is prefixed with a fullwidth yen sign.
		viewHolder.money.setText("￥" + trResponse.Order.Amout);
		viewHolder.name.setText(trResponse.Order.Title);
		// The trade-number line shows the record's Flowno rather than a field of Order.
		viewHolder.tradeno.setText(trResponse.Flowno);
		viewHolder.tv_state.setText(trResponse.Status);

		return convertView;
	}

	/**
	 * Holds the row's text views, looked up once when the row is inflated.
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
