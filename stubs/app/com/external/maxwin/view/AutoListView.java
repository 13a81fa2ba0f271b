/*
 * Replacement, in stubs/, for the AutoListView library: a plain ListView whose header row
 * refreshes and whose footer row loads more, until the list reports that all is loaded.
 */
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class AutoListView extends ListView {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnLoadListener {
		public void onLoad();
	}

	private TextView header;
	private TextView footer;
	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	private boolean loadFull;

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = XListView.row(context, "下拉刷新");
		// A tap on the header row starts the refresh in this stub, whereas the library's list
		// refreshes when it is pulled down, as the 下拉刷新 text asks.
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onRefreshListener != null) {
					header.setText("正在刷新...");
					onRefreshListener.onRefresh();
				}
			}
		});
		footer = XListView.row(context, "加载更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onLoadListener != null && !loadFull) {
					footer.setText("正在加载...");
					onLoadListener.onLoad();
				}
			}
		});
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/**
	 * The number of rows that came; fewer than the list shows means that all is loaded.
	 */
	public void setResultSize(int resultSize) {
		loadFull = resultSize < getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
		footer.setText(loadFull ? "已加载全部" : "加载更多");
	}

	public void onRefreshComplete() {
		header.setText("下拉刷新");
	}

	public void onLoadComplete() {
		footer.setText(loadFull ? "已加载全部" : "加载更多");
	}
}
