/*
 * Fills an order1_list row for each bill with its title, trade time, amount, flow number and
 * status, and uses a view holder so recycled rows skip view lookups. Every field is set on each
 * call, so a recycled row shows nothing of the bill it held before.
 */
package com.caltavan.ecmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.OrderQueryResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Rows of all bills, showing title, trade time, amount, flow number and status.
 */
public class OrderQuery1Adapter extends BaseAdapter {
	public LayoutInflater flater;
	public ArrayList<OrderQueryResponse> list;

	public OrderQuery1Adapter(Context context, ArrayList<OrderQueryResponse> list) {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = flater.inflate(R.layout.order1_list, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name1);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time1);
			viewHolder.money = (TextView) convertView.findViewById(R.id.tv_money1);
			viewHolder.tradeno = (TextView) convertView.findViewById(R.id.tv_tradeno1);
			viewHolder.tv_state = (TextView) convertView.findViewById(R.id.tv_state1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OrderQueryResponse oqResponse = list.get(position);

		// The pattern shows the date and the time to the minute, without seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// TradeDate holds seconds; "0" or empty means there is no time to show.
		String time = "暂未支付";
		if (!oqResponse.Order.TradeDate.equals("0") && !oqResponse.Order.TradeDate.equals("")) {
			// Seconds times 1000 gives the milliseconds that format expects, so a TradeDate of
			// "90" becomes 90000. A value that is not a whole number makes parseLong throw
			// NumberFormatException.
			time = formatter.format(Long.parseLong(oqResponse.Order.TradeDate) * 1000);
		}
		viewHolder.time.setText(time);
		// The amount follows a currency sign exactly as the server sent it, with no formatting.
		viewHolder.money.setText("￥" + oqResponse.Order.Amout);
		viewHolder.name.setText(oqResponse.Order.Title);
		viewHolder.tradeno.setText(oqResponse.Order.Flowno);
		viewHolder.tv_state.setText(oqResponse.Status);

		return convertView;
	}

	public class ViewHolder {
		TextView name;
		TextView time;
		TextView tradeno;
		TextView money;
		TextView tv_state;
	}
}
