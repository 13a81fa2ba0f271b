/*
 * Lists goods orders fetched through GoodsOrderModel with status 3 in a pull-to-refresh list,
 * twenty rows per page. init sends the first GoodsOrder request, onRefresh repeats it and
 * onLoadMore asks GoodsOrders for more, while OnMessageResponse handles the replies. A reply's
 * total, rounded up to pages, is checked against currentpage to turn load-more off, and its rows
 * rebuild the list through OrderQuery2Adapter.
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
import com.caltavan.ecmobile.adapter.OrderQuery2Adapter;
import com.caltavan.ecmobile.model.GoodsOrderModel;
import com.caltavan.ecmobile.protocol.ListAlls;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class E7_ShoppingFragment extends Fragment implements BusinessResponse,IXListViewListener{
	public XListView lv;
	private OrderQuery2Adapter adapter2;
	private GoodsOrderModel goModel;
	private int pageSize = 20;
	private int totalpage;
	/**
	 * Nothing assigns it, so every GoodsOrder call here sends page 0.
	 */
	private int page;
	private ArrayList<ListAlls> list2 = new ArrayList<ListAlls>();
	private int status = 3;
	private int currentpage = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View ShoppingLayout = inflater.inflate(R.layout.fragment_shopping, container,false);
		init(ShoppingLayout);
		return ShoppingLayout;
	}
	
	public void init(View ShoppingLayout)
	{
		lv = (XListView)ShoppingLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
        lv.setRefreshTime();
        lv.setXListViewListener(this, 1);
        
		goModel= new GoodsOrderModel(getActivity());
		goModel.addResponseListener(this);
		goModel.GoodsOrder("","",page,pageSize,status);
	}

	@Override
	public void onRefresh(int id) {
		currentpage = 1;
		// Load-more is re-enabled because a last-page reply may have disabled it.
		lv.setPullLoadEnable(true);
		goModel.GoodsOrder("", "", page,pageSize,status);
	}

	@Override
	public void onLoadMore(int id) {
		currentpage++;
		goModel.GoodsOrders("", "", status);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException { 
		// A reply ends the busy state of the pull that asked for it, a refresh or a load.
		lv.stopRefresh();
		lv.stopLoadMore();
		// The path is matched without a leading slash, so any URL ending in user/goodsOrder
		// passes; in this method status names the AjaxStatus parameter, not the int field.
		if(url.endsWith("user/goodsOrder"))
         { 
             if(goModel.goResponse.status.succeed==1)
             {        	
            	 if(goModel.goResponse.total %pageSize==0){
          		 // Example: 60 rows divide evenly into 3 pages; 61 would take the else branch for
          		 // 4.
          		 totalpage = goModel.goResponse.total /pageSize;
          		 			 }
          		 	else{
          		 totalpage = goModel.goResponse.total /pageSize + 1;
                      }
          		 	// Load-more is turned off on the last page, at once when the orders fit on one.
          		 	if(currentpage>=totalpage)
          		 	{
          		 		lv.setPullLoadEnable(false);
          		 	}
            	 // The rows sit one level deeper here, under list.lists of the response.
            	 list2 = goModel.goResponse.list.lists;
            	 Log.e("购物ArrayList大小", list2.size()+"");
            	  if(list2.size() == 0){
            	   		lv.setBackgroundResource(R.drawable.no_transfer);
            	   		lv.setAdapter(null);
            	  }else{                                          
            		  lv.setBackgroundResource(0);
            		  // A fresh adapter per reply means the list shows exactly the rows in list2.
            		  adapter2 = new OrderQuery2Adapter(getActivity(), list2);
            		  lv.setAdapter(adapter2);
            		  adapter2.notifyDataSetChanged();
            	  } 
            	
           }
         } 
	}

}
