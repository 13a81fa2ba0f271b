/*
 * Starts a top-up either online through the UnionPay plugin or by bank transfer on
 * OffRechargeActivity. For the online path, RechargeModel.rechare sends the typed amount; a reply
 * with code 1 gives a trade number to UpopModel.pay. The /checkout/upmp reply's upop_tn then
 * launches the UnionPay payment activity. The bank-transfer path only checks the amount and passes
 * it on as an extra.
 */
package com.caltavan.ecmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.RechargeModel;
import com.caltavan.ecmobile.model.UpopModel;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends Activity implements View.OnClickListener,
		BusinessResponse {
	private RechargeModel recharge;
	private Button bt_unionpay, bt_bank_transfer;
	private EditText et_recharge_amount;
	private UpopModel upopModel;
	/**
	 * Mode string handed to UPPayAssistEx.startPayByJAR with the transaction number.
	 */
	private String UPPay_mMode = "00";
	private TextView top_view_text;
	private ImageView top_view_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);
		init();
	}

	private void init() {
		bt_unionpay = (Button) findViewById(R.id.bt_unionpay);
		bt_bank_transfer = (Button) findViewById(R.id.bt_bank_transfer);
		et_recharge_amount = (EditText) findViewById(R.id.et_recharge_amount);
		top_view_text = (TextView) findViewById(R.id.top_view_text);
		top_view_back = (ImageView) findViewById(R.id.top_view_back);

		top_view_text.setText("在线充值");
		bt_unionpay.setOnClickListener(this);
		bt_bank_transfer.setOnClickListener(this);
		top_view_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both payment buttons read the same trimmed amount text.
		String amount = et_recharge_amount.getText().toString().trim();
		double transferAmount = 0;
		double onlineAmount = 0;
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.bt_unionpay:

			// A new model and listener are created on every tap of the online button.
			recharge = new RechargeModel(this);
			recharge.addResponseListener(this);
			if (!amount.equals("")) {
				Log.e("tracelog", amount + ":amount");
				onlineAmount = Double.parseDouble(amount);
			}

			if (amount == null || amount.equals("")) {
				toast("请输入充值金额");
			} else if (onlineAmount == 0 || onlineAmount < 1) {
				toast("您输入的金额不能小于等于0");
			} else {
				// The original string is sent, not the parsed number.
				recharge.rechare(amount);
			}

			break;
		case R.id.bt_bank_transfer:

			if (!amount.equals("")) {
				transferAmount = Double.parseDouble(amount);
				Log.e("tracelog", transferAmount + ":i" + (transferAmount <= 0));
			}

			if (amount.equals("")) {
				toast("请输入充值金额");
			} else if (transferAmount <= 0) {
				toast("您输入的金额不能小于等于0");
			} else {
				Intent intent = new Intent(RechargeActivity.this,
						OffRechargeActivity.class);
				// The amount goes on as the typed string under the "amount" key.
				intent.putExtra("amount", amount);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				finish();
			}

			break;

		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/user/recharge")) {
			// Only code 1 starts the UnionPay checkout; other codes show nothing.
			if (recharge.rechargeresp.code == 1) {
				String tradeno = recharge.rechargeresp.tradeno;
				upopModel = new UpopModel(this);
				upopModel.pay(null, tradeno);
				upopModel.addResponseListener(this);
			}
		}
		if (url.endsWith("/checkout/upmp")) {
			if (upopModel.upopres.status.succeed == 1) {
				// The transaction number from the upmp reply drives the plugin, and this screen
				// then closes behind it.
				UPPayAssistEx.startPayByJAR(RechargeActivity.this, PayActivity.class, null,
						null, upopModel.upopres.upop_tn, UPPay_mMode);
				finish();
			}
		}
	}

	public void toast(String str) {
		// Shared helper that centres a ToastView for the validation messages.
		ToastView toast = new ToastView(this, str);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		return;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
