/*
 * Replacement, in stubs/, for the XListView library: a plain ListView whose header row refreshes
 * and whose footer row loads more, each calling the listener with the id it was given and showing
 * itself busy until the list is told that the refresh or the load has stopped.
 */
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh(int id);

		public void onLoadMore(int id);
	}

	private TextView header;
	private TextView footer;
	private IXListViewListener listener;
	private int id;
	private CharSequence idle;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = row(context, "下拉刷新");
		// The header refreshes on a tap in this stub, whereas the library's XListView refreshes
		// when it is pulled down past its header.
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null && idle == null) {
					idle = header.getText();
					header.setText("正在刷新...");
					listener.onRefresh(id);
				}
			}
		});
		footer = row(context, "加载更多");
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					footer.setText("正在加载...");
					listener.onLoadMore(id);
				}
			}
		});
		footer.setVisibility(GONE);
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
	}

	static TextView row(Context context, String text) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setPadding(0, 24, 0, 24);
		row.setGravity(android.view.Gravity.CENTER);
		return row;
	}

	public void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		if (idle != null) {
			header.setText(idle);
			idle = null;
		}
	}

	public void stopLoadMore() {
		footer.setText("加载更多");
	}

	/**
	 * Shows the time of the last refresh in the header.
	 */
	public void setRefreshTime() {
		header.setText("下拉刷新  " + new SimpleDateFormat("HH:mm").format(new Date()));
	}

	public void setXListViewListener(IXListViewListener listener, int id) {
		this.listener = listener;
		this.id = id;
	}
}
