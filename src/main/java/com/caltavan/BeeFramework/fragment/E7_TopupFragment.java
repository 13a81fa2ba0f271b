/*
 * Shows recharge records from RechargeListModel with status 3 in a pull-to-refresh list of twenty
 * rows per page. init sends the first RechargeList request and the pull handlers send the later
 * ones; OnMessageResponse handles replies for the recharge list path. The reply's total sets the
 * page count that decides whether load-more stays on, and its rows become a new
 * OrderQuery3Adapter.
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
import com.caltavan.ecmobile.adapter.OrderQuery3Adapter;
import com.caltavan.ecmobile.model.RechargeListModel;
import com.caltavan.ecmobile.protocol.ListAll;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class E7_TopupFragment extends Fragment implements BusinessResponse, IXListViewListener{
	public XListView lv;
	private OrderQuery3Adapter adapter3;
	private RechargeListModel rModel;
	private int pageSize = 20;
	private int totalpage;
	private int page;
	private ArrayList<ListAll> list3 = new ArrayList<ListAll>();
	private int status = 3;
	private int currentpage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View TopupLayout = inflater.inflate(R.layout.fragment_topup, container,false);
		init(TopupLayout);
		return TopupLayout;
	}

	public void init(View TopupLayout)
	{
		lv = (XListView)TopupLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        // Both pull callbacks come back with id 1, which neither reads.
        lv.setXListViewListener(this, 1);
        
		rModel= new RechargeListModel(getActivity());
		rModel.addResponseListener(this);
		// The model already has this fragment as listener when the request leaves.
		rModel.RechargeList("", "", page,pageSize,status);
	}

	@Override
	public void onRefresh(int id) {
		currentpage = 1;
		lv.setPullLoadEnable(true);
		rModel.RechargeList("", "", page,pageSize,status);

	}

	@Override
	public void onLoadMore(int id) {
		currentpage++;
		// currentpage only moves locally; RechargeLists gets no page number from here.
		rModel.RechargeLists("", "", status);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException { 
		// A reply ends the busy state of the pull that asked for it, a refresh or a load.
		lv.stopRefresh();
		lv.stopLoadMore();
		if(url.endsWith("/user/rechargeList"))
         { 
             // A failed reply changes nothing further, leaving rows and load-more as they were.
             if(rModel.rclResponse.status.succeed==1)
             {	
            	 if(rModel.rclResponse.total % pageSize==0)
            	 {
            		 totalpage = rModel.rclResponse.total /pageSize;
            	 }
            	 else
            	 {
            		 totalpage = rModel.rclResponse.total /pageSize + 1;
                 }
            	 if(currentpage>=totalpage)
            	 {
            		 lv.setPullLoadEnable(false);
            	 }
            	 
            	 list3 = rModel.rclResponse.list.lists;
            	 // Unlike an empty reply in the other lists, this one still gets an adapter below,
            	 // so the list shows no rows with the empty background behind it.
            	 if(list3.size() == 0){
            		 lv.setBackgroundResource(R.drawable.no_transfer);
            	 }else{
            		 lv.setBackgroundResource(0);
            	 }
            	 Log.e("充值ArrayList大小", list3.size()+"");
            	 // The adapter is rebuilt on every successful reply, empty or not.
            	 adapter3 = new OrderQuery3Adapter(getActivity(), list3);
       	    	 lv.setAdapter(adapter3);
       	    	 adapter3.notifyDataSetChanged();
            }
         }
	}
}
