/*
 * Shows withdrawal records from WithdrawlListModel with status 3 in a pull-to-refresh list of
 * twenty rows per page. The first WithdrawlList request leaves from init, onRefresh repeats it and
 * onLoadMore calls WithdrawlLists. OnMessageResponse acts only on withdrawal list replies that
 * succeed: it rounds the total up to pages, turns load-more off once currentpage reaches that
 * count, and rebuilds the list from the reply's rows.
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
import com.external.maxwin.view.XListView.IXListViewListener;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.adapter.OrderQuery4Adapter;
import com.caltavan.ecmobile.model.WithdrawlListModel;
import com.caltavan.ecmobile.protocol.WithdrawlListResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class E7_WithdrawalFragment extends Fragment implements BusinessResponse, IXListViewListener{
	public XListView lv;
	private OrderQuery4Adapter adapter4;
	private WithdrawlListModel withModel;
	private int pageSize = 20;
	private int totalpage;
	private int page;
	private ArrayList<WithdrawlListResponse> list4 = new ArrayList<WithdrawlListResponse>();
	private int status = 3;
	private int currentpage = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View WithdrawalLayout = inflater.inflate(R.layout.fragment_withdrawal,container, false);
		init(WithdrawalLayout);
		return WithdrawalLayout;
	}
	
	public void init(View WithdrawalLayout)
	{
		lv = (XListView)WithdrawalLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        // The id 1 given here comes back to onRefresh and onLoadMore, which ignore it.
        lv.setXListViewListener(this, 1);
		withModel= new WithdrawlListModel(getActivity());
		// Registered before the request, so its reply is delivered to OnMessageResponse.
		withModel.addResponseListener(this);
		withModel.WithdrawlList("", "", page,pageSize,status);
	}

	@Override
	public void onRefresh(int id) {
		// Back to page 1, so the last-page test starts over for the fresh list.
		currentpage = 1;
		lv.setPullLoadEnable(true);
		withModel.WithdrawlList("", "", page,pageSize,status);
	}

	@Override
	public void onLoadMore(int id) {
		// Only the local count grows; WithdrawlLists is not told which page.
		currentpage++;
		withModel.WithdrawlLists("", "", status);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException { 
		// A reply ends the busy state of the pull that asked for it, a refresh or a load.
		lv.stopRefresh();
		lv.stopLoadMore();
		 if(url.endsWith("/user/withdrawalList"))
         { 
             if(withModel.wdlResponse.status.succeed==1)
             {	
            	 // Ceiling division by hand: 100 rows give 5 pages, and 101 give 5 + 1 = 6.
            	 if(withModel.wdlResponse.total % pageSize==0){
            		 totalpage = withModel.wdlResponse.total /pageSize;
            	 }else{
            		 totalpage = withModel.wdlResponse.total /pageSize + 1;
                 }
            	 // The >= also covers currentpage above the count and a total of 0 pages.
            	 if(currentpage>=totalpage)
            	 {
            		 lv.setPullLoadEnable(false);
            	 }
            	 
            	 list4 = withModel.wdlResponse.lists;
            	 Log.e("提现ArrayList大小", list4.size()+"");
            	 // An empty reply sets the empty background and takes the earlier rows off the
            	 // list.
            	 if(list4.size() == 0){
            		 lv.setBackgroundResource(R.drawable.no_transfer);
            		 lv.setAdapter(null);
            	 }else{
            	 lv.setBackgroundResource(0);
            	 adapter4 = new OrderQuery4Adapter(getActivity(), list4);
       	    	 lv.setAdapter(adapter4);
       	    	 adapter4.notifyDataSetChanged();
            	 }
             }
         }
	}

}
