/*
 * Shows transfer records requested with status 2 in a pull-to-refresh XListView, with
 * TransferListModel doing the requests. onCreateView calls init, which wires the list and
 * registers this fragment with the model before the first TransferList call. Pulls lead to
 * onRefresh or onLoadMore. Replies come to OnMessageResponse, which reads the count and rows from
 * transferResponse.orderInfo. currentpage and totalpage are kept across calls to decide when
 * load-more stops.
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
import com.caltavan.ecmobile.adapter.OrderQuery5Adapter;
import com.caltavan.ecmobile.model.TransferListModel;
import com.caltavan.ecmobile.protocol.TranList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferCompleteFragment extends Fragment implements
		BusinessResponse, XListView.IXListViewListener {
	public XListView lv;
	/**
	 * Never assigned in this class, so the page sent is 0.
	 */
	private int page;
	private int pageSize = 20;
	private TransferListModel tranModel;
	private OrderQuery5Adapter adapter5;
	private ArrayList<TranList> list5 = new ArrayList<TranList>();
	/**
	 * Passed with each request; TransferGoingFragment differs only by sending 1.
	 */
	private int status = 2;
	private int currentpage=1;
	private int totalpage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View TransferCompleteLayout=inflater.inflate(R.layout.fragment_transfercomplete, container, false);
		init(TransferCompleteLayout);
		return TransferCompleteLayout;
	}
	
	public  void init(View TransferCompleteLayout) {
		lv=(XListView)TransferCompleteLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
		lv.setRefreshTime();
		// The id 1 passed here is not read by either pull handler.
		lv.setXListViewListener(this,1);
		tranModel=new TransferListModel(getActivity());
		// Adding the listener first makes the first TransferList reply reach this fragment.
		tranModel.addResponseListener(this);
		tranModel.TransferList("", "", page, pageSize, status);
	}

	@Override
	public void onRefresh(int id) {
		// Starting from page one and re-enabling the footer allows paging again after the last
		// page was reached.
		currentpage=1;
		lv.setPullLoadEnable(true);
		tranModel.TransferList("", "", page, pageSize, status);
	}
	
	@Override
	public void onLoadMore(int id) {
		// Counted before the reply, so the later check against totalpage includes the page just
		// requested.
		currentpage++;
		tranModel.TransferLists("", "", status);	
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
			// A reply ends the busy state of the pull that asked for it, a refresh or a load.
			lv.stopRefresh();
			lv.stopLoadMore();
			
			// Any other URL, or a succeed value other than 1, leaves the rows untouched; only the
			// pull indicators were stopped.
			if(url.endsWith("/user/transferList")&&tranModel.transferResponse.status.succeed==1){
				
				// The page count comes from orderInfo.totalcount, not from a top-level total: 45
				// rows give 3 pages, 40 give 2, and 0 give 0.
				if(tranModel.transferResponse.orderInfo.totalcount% pageSize ==0){
					totalpage = tranModel.transferResponse.orderInfo.totalcount / pageSize ;
				}else{
					totalpage = tranModel.transferResponse.orderInfo.totalcount / pageSize +1;
				}
				
				if(currentpage>=totalpage){
					lv.setPullLoadEnable(false);
				}
				// The rows come from orderInfo as well and replace what was shown, rather than
				// being added to it.
				list5=tranModel.transferResponse.orderInfo.lists;
				Log.e("充值ArrayList大小",list5.size()+"");
				// With no rows, the background is swapped and the earlier rows are taken off the
				// list.
				if(list5.size()==0){
					lv.setBackgroundResource(R.drawable.no_transfer);
					lv.setAdapter(null);
				}else{
					lv.setBackgroundResource(0);
					adapter5=new OrderQuery5Adapter(getActivity(),list5);
					lv.setAdapter(adapter5);
					adapter5.notifyDataSetChanged();
				}
			}

			
	}
	
		
}
