/*
 * Fills a c2_payment_cell row with each pay method's name and remark, and uses a view holder so a
 * recycled row skips its view lookups.
 */
package com.caltavan.ecmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.Payway;

import java.util.ArrayList;

/**
 * The pay methods of an order, each with its name and remark.
 */
public class C2_PaymentAdapter extends BaseAdapter {
	public LayoutInflater flater;
	public ArrayList<Payway> list;

	public C2_PaymentAdapter(Context context, ArrayList<Payway> list, String order_id) {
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
			// Only a newly inflated row needs its two text views found, and they are kept in the
			// holder that is set as the row's tag.
			holder = new ViewHolder();
			convertView = flater.inflate(R.layout.c2_payment_cell, null);
			holder.name = (TextView) convertView.findViewById(R.id.payment_name);
			holder.remark = (TextView) convertView.findViewById(R.id.payment_remark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call, because a recycled row still shows the values of the
		// pay method it held last.
		Payway payway = list.get(position);
		holder.name.setText(payway.Name);
		holder.remark.setText(payway.Remark);
		return convertView;
	}

	public class ViewHolder {
		TextView name;
		TextView remark;
	}
}
