/*
 * Shows a pull-to-refresh list of withdrawal records, requested with a status filter of 1.
 * Creating the view registers the fragment as a response listener on its WithdrawlListModel and
 * requests the first list. A refresh resets the page counter and requests again, and a load-more
 * bumps the counter and calls the model's WithdrawlLists. Replies reaching OnMessageResponse stop
 * the list's spinners, derive the page count from the reply's total, and rebuild the adapter from
 * the model's wdlResponse.
 */
package com.caltavan.BeeFramework.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.adapter.OrderQuery4Adapter;
import com.caltavan.ecmobile.model.WithdrawlListModel;
import com.caltavan.ecmobile.protocol.WithdrawlListResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalGoingFragment extends Fragment implements
		BusinessResponse, XListView.IXListViewListener {
	private int page;
	private int pageSize = 20;
	private OrderQuery4Adapter adapter4;
	private ArrayList<WithdrawlListResponse> list4 = new ArrayList<WithdrawlListResponse>();
	/**
	 * Sent as the status argument of every list request made here.
	 */
	private int status = 1;
	/**
	 * Counts pages shown so far; compared with totalpage to decide when load-more ends.
	 */
	private int currentpage = 1;
	private int totalpage;
	public XListView lv;
	private WithdrawlListModel withModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View WithdrawalGoingLayout = inflater.inflate(
				R.layout.fragment_withdrawalgoing, container, false);
		init(WithdrawalGoingLayout);
		return WithdrawalGoingLayout;
	}

	public void init(View WithdrawalGoingLayout) {
		lv = (XListView) WithdrawalGoingLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
		lv.setRefreshTime();
		// The id given here comes back to onRefresh and onLoadMore, which ignore it.
		lv.setXListViewListener(this, 1);
		withModel = new WithdrawlListModel(getActivity());
		// Registering before the first request lets its reply reach OnMessageResponse.
		withModel.addResponseListener(this);
		withModel.WithdrawlList("", "", page, pageSize, status);

	}

	@Override
	public void onRefresh(int id) {
		// A reply that reached the last page turned load-more off, so a refresh turns it back on.
		currentpage = 1;
		lv.setPullLoadEnable(true);
		withModel.WithdrawlList("", "", page, pageSize, status);

	}

	@Override
	public void onLoadMore(int id) {
		currentpage++;
		// Unlike WithdrawlList, this call takes no page or page-size arguments.
		withModel.WithdrawlLists("", "", status);

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A reply ends the busy state of the pull that asked for it, a refresh or a load.
		lv.stopRefresh();
		lv.stopLoadMore();
		if (url.endsWith("/user/withdrawalList")
				&& withModel.wdlResponse.status.succeed == 1) {
			// Ceiling division, e.g. total 45 with pageSize 20 leaves remainder 5, so totalpage =
			// 2 + 1 = 3.
			if (withModel.wdlResponse.total % pageSize == 0) {
				totalpage = withModel.wdlResponse.total / pageSize;
			} else {
				totalpage = withModel.wdlResponse.total / pageSize + 1;
			}
			// With a total of 0, totalpage is 0 and currentpage 1 already exceeds it, so load-more
			// is turned off.
			if (currentpage >= totalpage) {
				lv.setPullLoadEnable(false);
			}
			// The list is replaced, not appended to, and a new adapter is built from it.
			list4 = withModel.wdlResponse.lists;
			Log.e("提现ArrayList大小", "" + list4.size());
			// An empty result swaps in the background image and takes the adapter set by an
			// earlier response off the list.
			if (list4.size() == 0) {
				lv.setBackgroundResource(R.drawable.no_transfer);
				lv.setAdapter(null);
			} else {
				lv.setBackgroundResource(0);
				adapter4 = new OrderQuery4Adapter(getActivity(), list4);
				lv.setAdapter(adapter4);
				adapter4.notifyDataSetChanged();
			}
		}

	}

}
