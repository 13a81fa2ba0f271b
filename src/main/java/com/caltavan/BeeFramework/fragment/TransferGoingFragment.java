/*
 * Lists transfer records requested with status 1 from TransferListModel in an XListView with
 * pull-to-refresh and load-more. init runs from onCreateView and must come first, since it creates
 * lv and tranModel for the pull handlers. onRefresh resends the first request, and onLoadMore
 * calls TransferLists. Every reply goes to OnMessageResponse, which stops the pull, computes
 * totalpage from orderInfo.totalcount and shows orderInfo.lists.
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
import com.caltavan.ecmobile.adapter.OrderQuery5Adapter;
import com.caltavan.ecmobile.model.TransferListModel;
import com.caltavan.ecmobile.protocol.TranList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferGoingFragment extends Fragment implements
		BusinessResponse, XListView.IXListViewListener {
	public XListView lv;
	/**
	 * Keeps its default 0, because no method here writes it.
	 */
	private int page;
	private int pageSize = 20;
	private TransferListModel tranModel;
	private OrderQuery5Adapter adapter5;
	private ArrayList<TranList> list5 = new ArrayList<TranList>();
	/**
	 * TransferCompleteFragment uses 2 in this place.
	 */
	private int status = 1;
	private int currentpage=1;
	private int totalpage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View TransferGoingLayout=inflater.inflate(R.layout.fragment_transfergoing, container, false);
		init(TransferGoingLayout);
		return TransferGoingLayout;
	}
	
	public  void init(View TransferGoingLayout) {
		lv=(XListView)TransferGoingLayout.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
		lv.setRefreshTime();
		// Neither onRefresh nor onLoadMore reads the id 1 handed back by the list.
		lv.setXListViewListener(this,1);
		tranModel=new TransferListModel(getActivity());
		// The model has this fragment as a listener before the request below is sent.
		tranModel.addResponseListener(this);
		tranModel.TransferList("", "", page, pageSize, status);
	}

	@Override
	public void onRefresh(int id) {
		// Resetting the count and the footer lets a refresh recover from an earlier last-page
		// reply.
		currentpage=1;
		lv.setPullLoadEnable(true);
		tranModel.TransferList("", "", page, pageSize, status);
	}
	
	@Override
	public void onLoadMore(int id) {
		// currentpage goes up with the pull itself, so OnMessageResponse compares totalpage with
		// the page just requested.
		currentpage++;
		tranModel.TransferLists("", "", status);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
			// A reply ends the busy state of the pull that asked for it, a refresh or a load.
			lv.stopRefresh();
			lv.stopLoadMore();
			
			if(url.endsWith("/user/transferList")&&tranModel.transferResponse.status.succeed==1){
				
				// Rounds totalcount up to whole pages: 21 gives 2 pages and 20 gives 1; 0 gives 0,
				// which turns the footer off.
				if(tranModel.transferResponse.orderInfo.totalcount% pageSize ==0){
					totalpage = tranModel.transferResponse.orderInfo.totalcount / pageSize ;
				}else{
					totalpage = tranModel.transferResponse.orderInfo.totalcount / pageSize +1;
				}
				
				// Once the last page has been requested, the footer is switched off until the next
				// refresh.
				if(currentpage>=totalpage){
					lv.setPullLoadEnable(false);
				}
				list5=tranModel.transferResponse.orderInfo.lists;
				Log.e("充值ArrayList大小",list5.size()+"");
				// An empty result takes any earlier rows off the list.
				if(list5.size()==0){
					// The no_transfer drawable fills the area when there are no rows, and a
					// background of 0 clears it when rows come back.
					lv.setBackgroundResource(R.drawable.no_transfer);
					lv.setAdapter(null);
				}else{
					lv.setBackgroundResource(0);
					
					// Each successful reply builds a new adapter over the model's current list
					// only.
					adapter5=new OrderQuery5Adapter(getActivity(),list5);
					lv.setAdapter(adapter5);
					adapter5.notifyDataSetChanged();
				}
			}

			
	}
		
}
