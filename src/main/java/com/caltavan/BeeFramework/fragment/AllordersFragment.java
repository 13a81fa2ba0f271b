/*
 * Lists member orders fetched through OrderQueryModel with status 3, twenty rows per page, in a
 * pull-to-refresh list. onCreateView inflates the layout, and init wires the list and the model
 * before sending the first request; onRefresh and onLoadMore send the later ones.
 * OnMessageResponse turns each reply into a page count, checks it against currentpage to decide
 * whether load-more stays on, and rebuilds the list.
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

public class AllordersFragment extends Fragment implements BusinessResponse,IXListViewListener{
	/**ListView*/
	public XListView lv;
	/**Adapter*/
    private OrderQuery1Adapter oqAdapter1;
    /**訂單查詢Model*/
	private OrderQueryModel oqModel;
	/**每頁顯示幾筆資料*/
	private int pageSize = 20;
	/**設定總頁數*/
	private int totalpage;
	/**
	 * Nothing here assigns it, so it stays 0 and goes as the page argument of each first-page
	 * request.
	 */
	private int page;
	private ArrayList<OrderQueryResponse> list1 = new ArrayList<OrderQueryResponse>();
	/**預設3拿所有資料*/
	private int status = 3;
	/**設定初始頁數為1*/
	private int currentpage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View AllordersLayout = inflater.inflate(R.layout.fragment_allordes, container, false);
		init(AllordersLayout);
		return AllordersLayout;
	}
	
	public void init(View AllordersLayout)
	{
		lv = (XListView)AllordersLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        lv.setXListViewListener(this, 1);
        oqModel= new OrderQueryModel(getActivity());
        oqModel.addResponseListener(this);
		oqModel.memberOrder("","",page,pageSize,status);
	}

	@Override
	public void onRefresh(int id) {
		currentpage = 1;
		lv.setPullLoadEnable(true);
		oqModel.memberOrder("", "", page,pageSize,status);
	}

	@Override
	public void onLoadMore(int id) {
		// Only the local count moves; no page number is passed from here.
		currentpage++;
		oqModel.LoadingOrder("", "", status);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException { 
		// A reply ends the busy state of the pull that asked for it, a refresh or a load.
		lv.stopRefresh();
		lv.stopLoadMore();
		 // Inside this method the name status is the AjaxStatus parameter, which hides the int
		 // field.
		 if(url.endsWith("/user/memberOrder"))
         { 
             if(oqModel.oqrResponse.status.succeed==1)
             {
            	 // Rounds the total up to whole pages: 45 rows give 45/20 = 2, plus 1 for the
            	 // remainder, so 3 pages; 40 rows give exactly 2.
            	 if(oqModel.oqrResponse.total %pageSize==0){
            		 totalpage = oqModel.oqrResponse.total /pageSize;
            	 }else{
            		 totalpage = oqModel.oqrResponse.total /pageSize + 1;
                 }
            	 // A total of 0 gives 0 pages, so currentpage 1 passes this test and load-more
            	 // goes off.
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
            	 // Each successful reply builds a new adapter over the model's list, so the rows
            	 // shown are exactly what that list holds.
            	 oqAdapter1  = new OrderQuery1Adapter(getActivity(), list1);
       	    	 lv.setAdapter(oqAdapter1);
       	    	 oqAdapter1.notifyDataSetChanged();
            	 }
             }
         } 
		
	}

	

}
