/*
 * Lists the goods orders requested with status 1 in an XListView that supports pull-to-refresh and
 * pull-to-load-more, with GoodsOrderModel doing the network work. init runs from onCreateView and
 * must come first, because it creates lv and goModel, which both pull handlers use. Each reply
 * from the model is passed to OnMessageResponse. That method ends the pull, works out the page
 * count and swaps in a new adapter. currentpage is shared between the pull handlers and the reply
 * handler.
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
import com.caltavan.ecmobile.adapter.OrderQuery2Adapter;
import com.caltavan.ecmobile.model.GoodsOrderModel;
import com.caltavan.ecmobile.protocol.ListAlls;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingGoingFragment extends Fragment implements
		BusinessResponse, XListView.IXListViewListener {
	public XListView lv;
	/**
	 * This field is never written in this class, so the page argument stays 0 on every request.
	 */
	private int page;
	private int pageSize = 20;
	private GoodsOrderModel goModel;
	private OrderQuery2Adapter adapter2;
	private ArrayList<ListAlls> list2 = new ArrayList<ListAlls>();
	/**
	 * This is the only value that sets this tab apart from ShoppingCompleteFragment, which sends
	 * 2.
	 */
	private int status = 1;
	private int currentpage=1;
	private int totalpage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ShoppinggoingLayout=inflater.inflate(R.layout.fragment_shoppingoing, container, false);
		init(ShoppinggoingLayout);
		return ShoppinggoingLayout;
	}
	
	public  void init(View ShoppinggoingLayout) {
		lv=(XListView)ShoppinggoingLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
		lv.setRefreshTime();
		// The methods here ignore the id 1 that the list hands back to its listener.
		lv.setXListViewListener(this,1);
		goModel=new GoodsOrderModel(getActivity());
		// Registering the listener ahead of the request means the first reply already has a
		// receiver.
		goModel.addResponseListener(this);
		goModel.GoodsOrder("","", page, pageSize,status);
	}

	@Override
	public void onRefresh(int id) {
		// A refresh restarts the count at one and turns the footer back on, even if the last reply
		// had turned it off.
		currentpage = 1;
		lv.setPullLoadEnable(true);
		goModel.GoodsOrder("", "", page,pageSize,status);	
	}

	@Override
	public void onLoadMore(int id) {
		// This count is raised when the pull starts, not when data arrives, and OnMessageResponse
		// compares it with totalpage.
		currentpage++;
		goModel.GoodsOrders("","",status);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
			// A reply ends the busy state of the pull that asked for it, a refresh or a load.
			lv.stopRefresh();
			lv.stopLoadMore();
			
			// A reply for another URL, or one whose succeed flag is not 1, changes nothing except
			// the stopped pull indicators.
			if(url.endsWith("user/goodsOrder")&&goModel.goResponse.status.succeed==1){
				
				// Rounds total/pageSize up: a total of 21 gives 2 pages, 20 gives 1, and 0 gives
				// 0.
				if(goModel.goResponse.total% pageSize ==0){
					totalpage = goModel.goResponse.total / pageSize ;
				}else{
					totalpage = goModel.goResponse.total / pageSize +1;
				}
				
				if(currentpage>=totalpage){
					lv.setPullLoadEnable(false);
				}
				// The shown rows are replaced with the model's current list rather than appended
				// to.
				list2=goModel.goResponse.list.lists;
				Log.e("购物ArrayList大小",list2.size()+"");
				// With no rows, the background changes and the earlier rows are taken off the
				// list.
				if(list2.size()==0){
					lv.setBackgroundResource(R.drawable.no_transfer);
					lv.setAdapter(null);
				}else{
					lv.setBackgroundResource(0);
					adapter2=new OrderQuery2Adapter(getActivity(),list2);
					lv.setAdapter(adapter2);
					adapter2.notifyDataSetChanged();
				}
			}

			
	}
		
}
