/*
 * Shows withdrawal records requested with status 2 in a pull-to-refresh XListView, asking
 * WithdrawlListModel for the data. onCreateView inflates the layout and calls init, which sets up
 * the list and the model and sends the first WithdrawlList call. onRefresh and onLoadMore send
 * later requests. OnMessageResponse handles each reply: it stops both pull indicators, derives
 * totalpage from wdlResponse.total and swaps in a new OrderQuery4Adapter. currentpage carries the
 * page count between the handlers.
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

public class WithdrawalCompleteFragment extends Fragment implements
		BusinessResponse, XListView.IXListViewListener {
	public XListView lv;
	/**
	 * Nothing here assigns it, so WithdrawlList always receives 0 as this argument.
	 */
	private int page;
	private int pageSize = 20;
	private WithdrawlListModel withModel;
	private OrderQuery4Adapter adapter4;
	/**
	 * Each row has the type WithdrawlListResponse, which is the element type of wdlResponse.lists.
	 */
	private ArrayList<WithdrawlListResponse> list4 = new ArrayList<WithdrawlListResponse>();
	/**
	 * Sent as the last argument of every request made by this fragment.
	 */
	private int status = 2;
	private int currentpage=1;
	private int totalpage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View WithdrawalCompleteLayout=inflater.inflate(R.layout.fragment_withdrawalcomplete, container, false);
		init(WithdrawalCompleteLayout);
		return WithdrawalCompleteLayout;
	}
	
	public  void init(View WithdrawalCompleteLayout) {
		lv=(XListView)WithdrawalCompleteLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
		lv.setRefreshTime();
		// The id 1 passed here is never read by the pull handlers.
		lv.setXListViewListener(this,1);
		withModel=new WithdrawlListModel(getActivity());
		// Registered before the first request so that its reply reaches OnMessageResponse.
		withModel.addResponseListener(this);
		withModel.WithdrawlList("", "", page, pageSize , status);
	}

	@Override
	public void onRefresh(int id) {
		// A refresh starts counting at one again and re-enables the footer, even after the last
		// page.
		currentpage=1;
		lv.setPullLoadEnable(true);
		withModel.WithdrawlList("", "", page,pageSize,status);	
	}
	
	@Override
	public void onLoadMore(int id) {
		// Raised before the reply comes back; the reply handler compares it with totalpage.
		currentpage++;
		withModel.WithdrawlLists("","",status);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
			// A reply ends the busy state of the pull that asked for it, a refresh or a load.
			lv.stopRefresh();
			lv.stopLoadMore();
			
			// Only replies whose URL ends in "/user/withdrawalList" and whose succeed flag is 1
			// change the list.
			if(url.endsWith("/user/withdrawalList")&&withModel.wdlResponse.status.succeed==1){
				
				// Ceiling of total/pageSize: a total of 45 gives 3 pages, 40 gives 2, and 0 gives
				// 0, so the footer is then disabled.
				if(withModel.wdlResponse.total% pageSize ==0){
					totalpage = withModel.wdlResponse.total / pageSize ;
				}else{
					totalpage = withModel.wdlResponse.total / pageSize +1;
				}
				
				if(currentpage>=totalpage){
					lv.setPullLoadEnable(false);
				}
				// The rows come directly from wdlResponse.lists, with no wrapper object, and
				// replace what was shown before.
				list4=withModel.wdlResponse.lists;
				Log.e("提现ArrayList大小",list4.size()+"");
				// An empty result sets the background and takes the earlier rows off the list.
				if(list4.size()==0){
					lv.setBackgroundResource(R.drawable.no_transfer);
					lv.setAdapter(null);
				}else{
					lv.setBackgroundResource(0);
					adapter4=new OrderQuery4Adapter(getActivity(),list4);
					lv.setAdapter(adapter4);
					adapter4.notifyDataSetChanged();
				}
			}	
	}
		
}
