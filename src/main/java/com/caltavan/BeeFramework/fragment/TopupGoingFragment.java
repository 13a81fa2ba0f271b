/*
 * Lists top-up records requested with status 1 through RechargeListModel in an XListView with
 * pull-to-refresh and load-more. init, called from onCreateView, creates the list view and the
 * model, so it must run before any pull handler. Each model reply arrives in OnMessageResponse.
 * That method stops both pull indicators, derives totalpage and shows the reply's list through a
 * new OrderQuery3Adapter. currentpage links onLoadMore to that page check.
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
import com.caltavan.ecmobile.adapter.OrderQuery3Adapter;
import com.caltavan.ecmobile.model.RechargeListModel;
import com.caltavan.ecmobile.protocol.ListAll;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TopupGoingFragment extends Fragment implements
		BusinessResponse, XListView.IXListViewListener {
	public XListView lv;
	/**
	 * Left at its default 0, because nothing in this class assigns it.
	 */
	private int page;
	private int pageSize = 20;
	private RechargeListModel rModel;
	private OrderQuery3Adapter adapter3;
	private ArrayList<ListAll> list3 = new ArrayList<ListAll>();
	/**
	 * TopupCompleteFragment sends 2 here; everything else is shared.
	 */
	private int status = 1;
	private int currentpage=1;
	private int totalpage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View TopupGoingLayout=inflater.inflate(R.layout.fragment_topupgoing, container, false);
		init(TopupGoingLayout);
		return TopupGoingLayout;
	}
	
	public  void init(View TopupGoingLayout) {
		lv=(XListView)TopupGoingLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
		lv.setRefreshTime();
		// The id 1 comes back in onRefresh and onLoadMore, and neither reads it.
		lv.setXListViewListener(this,1);
		rModel=new RechargeListModel(getActivity());
		// Once added as a listener, this fragment receives the reply of the request on the next
		// line.
		rModel.addResponseListener(this);
		rModel.RechargeList("","", page, pageSize,status);
	}

	@Override
	public void onRefresh(int id) {
		// Because the count restarts at one, a refresh after the last page has been reached
		// enables load-more again.
		currentpage=1;
		lv.setPullLoadEnable(true);
		rModel.RechargeList("", "", page,pageSize,status);	
	}
	
	@Override
	public void onLoadMore(int id) {
		// The increment happens before the request is sent, so a failed reply still leaves the
		// count advanced.
		currentpage++;
		rModel.RechargeLists("","",status);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
			// A reply ends the busy state of the pull that asked for it, a refresh or a load.
			lv.stopRefresh();
			lv.stopLoadMore();
		
			if(url.endsWith("/user/rechargeList")&&rModel.rclResponse.status.succeed==1){
				
				// Rounds up: a total of 19 gives 1 page, 20 gives 1, and 41 gives 3.
				if(rModel.rclResponse.total% pageSize ==0){
					totalpage = rModel.rclResponse.total / pageSize ;
				}else{
					totalpage = rModel.rclResponse.total / pageSize +1;
				}
				
				// With currentpage 3 and totalpage 3, the footer is disabled and no further
				// load-more pulls fire.
				if(currentpage>=totalpage){
					lv.setPullLoadEnable(false);
				}
				list3=rModel.rclResponse.list.lists;
				// Only the background depends on the row count; the adapter is replaced either
				// way.
				if(list3.size()==0){
					lv.setBackgroundResource(R.drawable.no_transfer);
				}else{
					lv.setBackgroundResource(0);
				}
				Log.e("充值ArrayList大小",list3.size()+"");
				// The list shown is always the model's latest one, not one grown across pages.
				adapter3=new OrderQuery3Adapter(getActivity(),list3);
				lv.setAdapter(adapter3);
				adapter3.notifyDataSetChanged();
			}

			
	}
	
		
}
