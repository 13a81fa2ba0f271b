/*
 * Serves the rows of dataList to a list view and leaves three steps to each subclass: build a cell
 * view, build the holder that caches that cell's parts, and fill the cell for one row. getView
 * creates a cell and its holder only when the list offers no recycled view, and it always passes
 * the holder on to bindData.
 */
package com.caltavan.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over dataList whose subclasses make a cell, its holder, and bind a row to it.
 */
public abstract class BeeBaseAdapter extends BaseAdapter {

	protected LayoutInflater mInflater;
	protected ArrayList dataList;

	public BeeBaseAdapter(Context c, ArrayList dataList) {
		this.mInflater = LayoutInflater.from(c);
		this.dataList = dataList;
	}

	public class BeeCellHolder {
	}

	public abstract View createCellView();

	protected abstract BeeCellHolder createCellHolder(View cellView);

	protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h);

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BeeCellHolder holder;
		// A new cell keeps its holder as its tag, so a recycled cell gives back the same holder
		// without another lookup.
		if (convertView == null) {
			convertView = createCellView();
			holder = createCellHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (BeeCellHolder) convertView.getTag();
		}
		return bindData(position, convertView, parent, holder);
	}
}
