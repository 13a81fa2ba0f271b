/*
 * Shows the account balance and takes an amount to withdraw before moving on to
 * OffWithdrawalActivity. onCreate registers this activity as a listener on QueryAccountModel and
 * starts the balance query. The reply arrives in OnMessageResponse, which fills the balance text
 * from qam.qar when the status succeeded. The withdraw button checks the entered text, passes it
 * on as the amount extra and closes this screen.
 */
package com.caltavan.ecmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.QueryAccountModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalActivity extends Activity implements OnClickListener,
		BusinessResponse {
	private ImageView top_view_back;
	private TextView top_view_text;
	private TextView withdrawal_money;
	private EditText et_withdrawal_amount;
	private Button bt_withdrawal;

	private QueryAccountModel qam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawal);

		top_view_back = (ImageView) findViewById(R.id.top_view_back);
		top_view_text = (TextView) findViewById(R.id.top_view_text);
		withdrawal_money = (TextView) findViewById(R.id.withdrawal_money);
		et_withdrawal_amount = (EditText) findViewById(R.id.et_withdrawal_amount);
		bt_withdrawal = (Button) findViewById(R.id.bt_withdrawal);
		top_view_text.setText("手机提现");
		top_view_back.setOnClickListener(this);

		bt_withdrawal.setOnClickListener(this);

		qam = new QueryAccountModel(this);
		qam.addResponseListener(this);
		qam.queryaccount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();

			break;
		case R.id.bt_withdrawal:
			String amount = et_withdrawal_amount.getText().toString().trim();
			double value = 0;
			if (!amount.equals("")) {
				Log.e("ty", amount + ":amount");
				// Nothing catches parseDouble's NumberFormatException, so text that is not a
				// number, such as 1.2.3, is not handled here.
				value = Double.parseDouble(amount);

			}
			if (amount != null && !amount.equals("")) {
				// Amounts below 1 are refused, so 0.5 is rejected as well as 0.
				if (value != 0 && value >= 1) {
					Intent intent = new Intent(WithdrawalActivity.this,
							OffWithdrawalActivity.class);
					// The trimmed text is passed on, not the parsed double, so 1.50 arrives as
					// 1.50.
					intent.putExtra("amount", amount);
					startActivity(intent);
					finish();
					WithdrawalActivity.this.overridePendingTransition(
							R.anim.push_right_in, R.anim.push_right_out);
				} else {
					toast("您输入的金额不能小于等于0");
				}

			} else {
				toast("请输入提现金额");
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only replies for the account query are handled; a failed status leaves the balance text
		// unchanged.
		if (url.endsWith("/user/account")) {
			if (qam.qar.status.succeed == 1) {

				// Formats to two decimals, so an amount of 12.5 shows 12.50.
				withdrawal_money.setText(String.format("余额:%.2f元", qam.qar.amount));
			}
		}
	}

	public void toast(String str) {
		ToastView toast = new ToastView(this, str);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
