/*
 * Shows each company bank card in a spinner row as holder name and card number, and returns the
 * card itself as the item.
 */
package com.caltavan.ecmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltavan.ecmobile.protocol.CompanyBankCard;

import java.util.ArrayList;

/**
 * The company's bank cards of a spinner, by holder and card number; each item is the card itself.
 */
public class CompanyCardBankAdapter extends BaseAdapter {
	public LayoutInflater flater;
	public ArrayList<CompanyBankCard> list;

	public CompanyCardBankAdapter(Context context, ArrayList<CompanyBankCard> list) {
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
			// A recycled row is reused as it is, and only its text is replaced.
			convertView = flater.inflate(android.R.layout.simple_spinner_item, null);
		}
		CompanyBankCard card = list.get(position);
		((TextView) convertView).setText(card.Name + " " + card.Cardno);
		return convertView;
	}
}
