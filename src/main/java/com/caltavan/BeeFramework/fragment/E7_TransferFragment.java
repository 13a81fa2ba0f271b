/*
 * Lists transfer records from TransferListModel with status 3 in a pull-to-refresh list, twenty
 * rows per page. init sends the first TransferList request, onRefresh sends it again and
 * onLoadMore calls TransferLists; the model reports every reply to OnMessageResponse. There the
 * total and rows are read from the reply's orderInfo, the page count decides whether load-more
 * stays on, and the rows rebuild the list.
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
import com.caltavan.ecmobile.adapter.OrderQuery5Adapter;
import com.caltavan.ecmobile.model.TransferListModel;
import com.caltavan.ecmobile.protocol.TranList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class E7_TransferFragment extends Fragment implements BusinessResponse, IXListViewListener{
	public XListView lv;
	private OrderQuery5Adapter adapter5;
	private TransferListModel tranModel;
	private int pageSize = 20;
	private int totalpage;
	/**
	 * Never assigned here, so each TransferList call sends page 0.
	 */
	private int page;
	private ArrayList<TranList> list5 = new ArrayList<TranList>();
	private int status = 3;
	private int currentpage = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View TransferLayout = inflater.inflate(R.layout.fragment_transfer,container, false);
		init(TransferLayout);
		return TransferLayout;
	}
	
	public void init(View TransferLayout)
	{
		lv = (XListView)TransferLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        lv.setXListViewListener(this, 1);
        
		tranModel= new TransferListModel(getActivity());
		tranModel.addResponseListener(this);
		tranModel.TransferList("", "", page,pageSize,status);
	}

	@Override
	public void onRefresh(int id) {
		// Resetting currentpage lets load-more reopen until the next reply says this is the last
		// page.
		currentpage = 1;
		lv.setPullLoadEnable(true);
		tranModel.TransferList("", "", page,pageSize,status);

	}

	@Override
	public void onLoadMore(int id) {
		currentpage++;
		tranModel.TransferLists("", "", status);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException { 
		// A reply ends the busy state of the pull that asked for it, a refresh or a load.
		lv.stopRefresh();
		lv.stopLoadMore();
		// Other paths pass by; the status seen inside this method is the AjaxStatus parameter.
		if(url.endsWith("/user/transferList"))
         { 
             if(tranModel.transferResponse.status.succeed==1)
             {	
            	 // Here the count is orderInfo.totalcount: 19 rows give 0 + 1 = 1 page, and 20
            	 // rows give exactly 1.
            	 if(tranModel.transferResponse.orderInfo.totalcount % pageSize==0)
            	 {
            		 totalpage = tranModel.transferResponse.orderInfo.totalcount /pageSize;
            	 }
            	 else
            	 {
            		 totalpage = tranModel.transferResponse.orderInfo.totalcount /pageSize + 1;
                 }
            	 // With one page, currentpage 1 already meets it and load-more goes off on the
            	 // first reply.
            	 if(currentpage>=totalpage)
            	 {
            		 lv.setPullLoadEnable(false);
            	 }
            	 
            	 list5 = tranModel.transferResponse.orderInfo.lists;
            	 Log.e("充值ArrayList大小", list5.size()+"");
            	 // An empty reply sets the empty background and takes the earlier rows off the
            	 // list.
            	 if(list5.size() == 0){
            		 lv.setBackgroundResource(R.drawable.no_transfer);
            		 lv.setAdapter(null);
            	 }else{
            	 lv.setBackgroundResource(0);
            	 // Each non-empty reply gets a new adapter over orderInfo.lists.
            	 adapter5 = new OrderQuery5Adapter(getActivity(), list5);
       	    	 lv.setAdapter(adapter5);
       	    	 adapter5.notifyDataSetChanged();
            	 }
             }
         }
	}

	

}
