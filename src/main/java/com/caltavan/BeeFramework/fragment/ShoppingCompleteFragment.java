/*
 * Shows one tab of goods orders in a pull-to-refresh XListView, asking GoodsOrderModel for the
 * rows with status 2 and redrawing from the model's parsed reply. onCreateView inflates the layout
 * and calls init, which wires the list and the model and sends the first request. After that,
 * pulls call onRefresh or onLoadMore, and every reply comes back through OnMessageResponse.
 * currentpage and totalpage are kept between those calls and decide when the load-more footer is
 * switched off.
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

public class ShoppingCompleteFragment extends Fragment implements
		BusinessResponse, XListView.IXListViewListener {
	public XListView lv;
	/**
	 * Nothing in this class assigns it, so every GoodsOrder request sends its default 0.
	 */
	private int page;
	private int pageSize = 20;
	private GoodsOrderModel goModel;
	private OrderQuery2Adapter adapter2;
	private ArrayList<ListAlls> list2 = new ArrayList<ListAlls>();
	/**
	 * Passed as the last argument of each request; ShoppingGoingFragment runs the same code with
	 * 1.
	 */
	private int status = 2;
	private int currentpage=1;
	private int totalpage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ShoppingCompleteLayout=inflater.inflate(R.layout.fragment_shoppingcomplete, container, false);
		init(ShoppingCompleteLayout);
		return ShoppingCompleteLayout;
	}
	
	public  void init(View ShoppingCompleteLayout) {
		lv=(XListView)ShoppingCompleteLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
		lv.setRefreshTime();
		// The 1 is an id that the list passes back to onRefresh and onLoadMore; neither method
		// reads it.
		lv.setXListViewListener(this,1);
		goModel=new GoodsOrderModel(getActivity());
		// The listener is registered before the first request goes out, so the reply to that
		// request reaches OnMessageResponse.
		goModel.addResponseListener(this);
		goModel.GoodsOrder("","", page, pageSize,status);
	}

	@Override
	public void onRefresh(int id) {
		// Going back to page one and re-enabling load-more undoes a footer that an earlier reply
		// switched off.
		currentpage = 1;
		lv.setPullLoadEnable(true);
		goModel.GoodsOrder("", "", page,pageSize,status);	
	}

	@Override
	public void onLoadMore(int id) {
		// The counter goes up before the reply arrives, so the check against totalpage in
		// OnMessageResponse sees the page just requested.
		currentpage++;
		goModel.GoodsOrders("","",status);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
			// A reply ends the busy state of the pull that asked for it, a refresh or a load.
			lv.stopRefresh();
			lv.stopLoadMore();
			
			if(url.endsWith("user/goodsOrder")&&goModel.goResponse.status.succeed==1){
				
				// Ceiling division: a total of 45 gives 45/20+1 = 3 pages, 40 gives exactly 2, and
				// 0 gives 0, which makes the check below turn load-more off.
				if(goModel.goResponse.total% pageSize ==0){
					totalpage = goModel.goResponse.total / pageSize ;
				}else{
					totalpage = goModel.goResponse.total / pageSize +1;
				}
				
				if(currentpage>=totalpage){
					lv.setPullLoadEnable(false);
				}
				// The adapter below is rebuilt from whatever list the model now holds, so the
				// screen shows that list alone and not earlier pages added to it.
				list2=goModel.goResponse.list.lists;
				Log.e("购物ArrayList大小",list2.size()+"");
				// An empty result sets the background and takes the earlier rows off the list.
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
