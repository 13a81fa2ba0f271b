/*
 * Shows WithdrawlListResponse records, one order4_list row each, with the type, amount, creation
 * time, flow number and status. getView reuses rows through the ViewHolder kept in the view tag.
 * Unlike the other order lists, it always parses Withdrawals.Createdt as seconds and formats it as
 * a date-time. It also shows the amount without a currency sign.
 */
package com.caltavan.ecmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.WithdrawlListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrderQuery4Adapter extends BaseAdapter {

	public LayoutInflater flater;
	public ArrayList<WithdrawlListResponse> list;

	public OrderQuery4Adapter(Context context, ArrayList<WithdrawlListResponse> list) {
		this.flater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		// The count follows the list given to the constructor.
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
			convertView = flater.inflate(R.layout.order4_list, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name4);
			viewHolder.money = (TextView) convertView.findViewById(R.id.tv_money4);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time4);
			viewHolder.tradeno = (TextView) convertView.findViewById(R.id.tv_tradeno4);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state4);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		WithdrawlListResponse wlResponse = list.get(position);
		// A fresh formatter per row uses the default locale and time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// There is no unpaid fallback here: "0" formats as the epoch, and an empty or non-numeric
		// value makes parseLong throw; 90 seconds becomes 90000 ms.
		String time = formatter.format(Long.parseLong(wlResponse.Withdrawals.Createdt) * 1000);

		viewHolder.time.setText(time);
		viewHolder.name.setText(wlResponse.Types);
		// Money is set as given, with no currency prefix added.
		viewHolder.money.setText(wlResponse.Withdrawals.Money);
		viewHolder.tradeno.setText(wlResponse.Flowno);
		viewHolder.tv_state.setText(wlResponse.Status);

		return convertView;
	}

	/**
	 * Caches the row's text views so lookups happen only on inflation.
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
