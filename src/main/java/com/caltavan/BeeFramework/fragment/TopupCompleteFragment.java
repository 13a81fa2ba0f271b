/*
 * Shows top-up records requested with status 2 from RechargeListModel in a pull-to-refresh
 * XListView. onCreateView inflates the layout and hands it to init, which sets up the list,
 * registers this fragment with the model and sends the first RechargeList call. onRefresh and
 * onLoadMore send later requests. OnMessageResponse handles every reply: it ends the pull,
 * computes totalpage from rclResponse.total and sets a fresh adapter.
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

public class TopupCompleteFragment extends Fragment implements
		BusinessResponse, XListView.IXListViewListener {
	public XListView lv;
	/**
	 * No method here changes it, so RechargeList always receives 0 for this argument.
	 */
	private int page;
	private int pageSize = 20;
	private RechargeListModel rModel;
	private OrderQuery3Adapter adapter3;
	private ArrayList<ListAll> list3 = new ArrayList<ListAll>();
	/**
	 * Sent with every request; TopupGoingFragment is the same code with 1.
	 */
	private int status = 2;
	private int currentpage=1;
	private int totalpage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View TopupCompleteLayout=inflater.inflate(R.layout.fragment_topupcomplete, container, false);
		init(TopupCompleteLayout);
		return TopupCompleteLayout;
	}
	
	public  void init(View TopupCompleteLayout) {
		lv=(XListView)TopupCompleteLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
		lv.setRefreshTime();
		// Neither pull handler uses the id 1 given here.
		lv.setXListViewListener(this,1);
		rModel=new RechargeListModel(getActivity());
		// The registration has to happen before RechargeList is called so that the reply is
		// delivered to this fragment.
		rModel.addResponseListener(this);
		rModel.RechargeList("","", page, pageSize,status);
	}

	@Override
	public void onRefresh(int id) {
		// Resetting to page one and re-enabling the footer lets paging start over after the footer
		// was disabled.
		currentpage=1;
		lv.setPullLoadEnable(true);
		rModel.RechargeList("", "", page,pageSize,status);	
	}
	
	@Override
	public void onLoadMore(int id) {
		// OnMessageResponse compares this count, raised ahead of the reply, with totalpage to
		// decide whether more pages remain.
		currentpage++;
		rModel.RechargeLists("","",status);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
			// A reply ends the busy state of the pull that asked for it, a refresh or a load.
			lv.stopRefresh();
			lv.stopLoadMore();
			
			// Unlike the other models' paths, this check includes the leading slash, so only URLs
			// ending in "/user/rechargeList" with succeed equal to 1 are handled.
			if(url.endsWith("/user/rechargeList")&&rModel.rclResponse.status.succeed==1){
				
				// For example, a total of 45 gives 3 pages and a total of 60 gives exactly 3; a
				// total of 0 gives 0 pages and turns the footer off.
				if(rModel.rclResponse.total% pageSize ==0){
					totalpage = rModel.rclResponse.total / pageSize ;
				}else{
					totalpage = rModel.rclResponse.total / pageSize +1;
				}
				
				if(currentpage>=totalpage){
					lv.setPullLoadEnable(false);
				}
				list3=rModel.rclResponse.list.lists;
				// An empty reply only swaps the background; the adapter below is still rebuilt
				// over the empty list, which removes any old rows.
				if(list3.size()==0){
					lv.setBackgroundResource(R.drawable.no_transfer);
				}else{
					lv.setBackgroundResource(0);
				}
				Log.e("充值ArrayList大小",list3.size()+"");
				// A new adapter is made on every successful reply, holding only the model's latest
				// list.
				adapter3=new OrderQuery3Adapter(getActivity(),list3);
				lv.setAdapter(adapter3);
				adapter3.notifyDataSetChanged();
			}

			
	}
	
		
}
