/*
 * Lists the member's orders of one kind and lets an unpaid one be paid. The "flag" extra picks
 * status 1 or 2. onResume sends that status to GoodsOrderModel every time the screen comes back,
 * so a payment made in the meantime shows up. When the reply arrives, the list field is replaced
 * and a new adapter is set over it, so the click listener reads the same rows the list shows.
 */
package com.caltavan.ecmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.adapter.OrderQuery2Adapter;
import com.caltavan.ecmobile.model.GoodsOrderModel;
import com.caltavan.ecmobile.protocol.GoodsAll;
import com.caltavan.ecmobile.protocol.ListAlls;
import com.caltavan.ecmobile.protocol.ORDER_INFO;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's shop orders of the "flag" extra: "await_pay" the unpaid ones, "await_ship" the
 * paid ones. A tap on an unpaid order opens its payment.
 */
public class E4_HistoryActivity extends Activity implements BusinessResponse {

	private ListView listView;
	private GoodsOrderModel goodsOrderModel;
	private ArrayList<ListAlls> list = new ArrayList<ListAlls>();
	private int status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e4_history);
		String flag = getIntent().getStringExtra("flag");
		// Any flag other than "await_pay", null included, gives status 2.
		status = "await_pay".equals(flag) ? 1 : 2;
		((TextView) findViewById(R.id.top_view_text)).setText(status == 1 ? "待付款" : "待发货");
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.history_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsAll goods = list.get(position).Goods;
				// A Createdt other than "0" or empty marks a paid order, and a tap on a paid order
				// does nothing.
				if (!"0".equals(goods.Createdt) && !"".equals(goods.Createdt)) {
					return;
				}
				ORDER_INFO order = new ORDER_INFO();
				// The order's Tradeno is used as both its id and its serial number for the payment
				// screen.
				order.order_id = goods.Tradeno;
				order.order_sn = goods.Tradeno;
				order.order_amount = goods.Amout;
				order.subject = goods.Title;
				Intent intent = new Intent(E4_HistoryActivity.this, C2_PaymentActivity.class);
				intent.putExtra("order_id", order.order_id);
				try {
					// If the order cannot be turned into JSON, the payment screen still starts,
					// only without "order_info".
					intent.putExtra("order_info", order.toJson().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		goodsOrderModel = new GoodsOrderModel(this);
		goodsOrderModel.addResponseListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		goodsOrderModel.GoodsOrders("", "", status);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// In this method, status is the AjaxStatus parameter, which hides the int field of the
		// same name.
		if (url.endsWith("user/goodsOrder") && goodsOrderModel.goResponse.status.succeed == 1) {
			list = goodsOrderModel.goResponse.list.lists;
			listView.setAdapter(new OrderQuery2Adapter(this, list));
		}
	}
}
