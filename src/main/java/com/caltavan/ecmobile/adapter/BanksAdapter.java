/*
 * Shows each bank's name in a spinner row and returns the bank object as the item, so the selected
 * item can be cast back to QueryBanksResponse.
 */
package com.caltavan.ecmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltavan.ecmobile.protocol.QueryBanksResponse;

import java.util.ArrayList;

/**
 * The banks of a spinner, by name; each item is the bank itself.
 */
public class BanksAdapter extends BaseAdapter {
	public LayoutInflater flater;
	public ArrayList<QueryBanksResponse> list;

	public BanksAdapter(Context context, ArrayList<QueryBanksResponse> list) {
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
		if (convertView == null) {
			// The platform's simple_spinner_item layout is a single TextView, so the row itself is
			// cast and reused for each bank.
			convertView = flater.inflate(android.R.layout.simple_spinner_item, null);
		}
		((TextView) convertView).setText(list.get(position).Bankname);
		return convertView;
	}
}
