/*
 * Shows orders with status 1 from OrderQueryModel in a pull-to-refresh list of twenty rows per
 * page. The first request leaves from init, later ones from onRefresh and onLoadMore, and every
 * reply the model reports comes to OnMessageResponse. Only replies for the member order path are
 * handled: the page count from the total decides whether load-more stays on, and the list is
 * rebuilt from the reply's rows.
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
import com.caltavan.ecmobile.adapter.OrderQuery1Adapter;
import com.caltavan.ecmobile.model.OrderQueryModel;
import com.caltavan.ecmobile.protocol.OrderQueryResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class E7_OngoingFragment extends Fragment implements BusinessResponse, IXListViewListener{
	public XListView lv;
	private OrderQuery1Adapter oqAdapter1;
    private OrderQueryModel oqModel;
	private int pageSize = 20;
	private int totalpage;
	/**
	 * Left at its default 0; it is the page argument of each first-page request.
	 */
	private int page;
	private ArrayList<OrderQueryResponse> list1 = new ArrayList<OrderQueryResponse>();
	private int status = 1;
	/**
	 * Starts at 1, is reset by onRefresh and raised by onLoadMore; it is read only to decide
	 * whether load-more stays on.
	 */
	private int currentpage = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View ongoingLayout = inflater.inflate(R.layout.fragment_ongoing, container, false);
		init(ongoingLayout);
		return ongoingLayout;
	}
	
	public void init(View ongoingLayout)
	{
		lv = (XListView)ongoingLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        lv.setXListViewListener(this, 1);
        
		oqModel= new OrderQueryModel(getActivity());
		oqModel.addResponseListener(this);
		oqModel.memberOrder("","",page,pageSize, status);
	}

	@Override
	public void onRefresh(int id) {
		currentpage = 1;
		lv.setPullLoadEnable(true);
		oqModel.memberOrder("", "", page,pageSize, status);
	}

	@Override
	public void onLoadMore(int id) {
		currentpage++;
		// LoadingOrder takes no page number, so currentpage only feeds the last-page test.
		oqModel.LoadingOrder("", "", status);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException { 
		// A reply ends the busy state of the pull that asked for it, a refresh or a load.
		lv.stopRefresh();
		lv.stopLoadMore();
		
		 // Replies for other paths are ignored apart from ending the busy states above.
		 if(url.endsWith("/user/memberOrder"))
         { 
             if(oqModel.oqrResponse.status.succeed==1)
             {	
            	 if(oqModel.oqrResponse.total %pageSize==0){
            		 totalpage = oqModel.oqrResponse.total /pageSize;
            	 }else{
            		 totalpage = oqModel.oqrResponse.total /pageSize + 1;
                 }
            	 // Example: 30 rows give 2 pages, so load-more goes off once a load-more pull has
            	 // raised currentpage to 2 and a member order reply arrives.
            	 if(currentpage>=totalpage)
            	 {
            		 lv.setPullLoadEnable(false);
            	 }

				 list1 = oqModel.oqrResponse.lists;
	            
            	 Log.e("账单进行ArrayList大小", list1.size()+"");
            	 
            	 // An empty reply sets the empty background and takes the earlier rows off the
            	 // list.
            	 if(list1.size() == 0){
          	   		lv.setBackgroundResource(R.drawable.no_transfer);
          	   		lv.setAdapter(null);
            	 }else{
            		 lv.setBackgroundResource(0);
            		 // A new adapter is made on every successful non-empty reply rather than
            		 // updating the old one.
            		 oqAdapter1  = new OrderQuery1Adapter(getActivity(), list1);
            		 lv.setAdapter(oqAdapter1);
            		 oqAdapter1.notifyDataSetChanged();
            	 }
             }
         } 
	}
}
