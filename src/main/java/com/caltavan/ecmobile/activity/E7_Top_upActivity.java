/*
 * Confirms a recharge trade. The caller passes name, money, rmid, tradeno and title extras, which
 * are shown on screen. The pay button sends the trade number, amount, title and typed payment
 * password to ConfirmShopRechareTradeModel. The reply comes back through OnMessageResponse: code
 * 200 shows success and returns to E7_AccountActivity, and five other codes each show their own
 * error toast.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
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
import com.caltavan.ecmobile.model.ConfirmShopRechareTradeModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:充值 <br>
 */
@SuppressLint("InlinedApi")
public class E7_Top_upActivity extends Activity implements OnClickListener, BusinessResponse {
	private TextView user_money1;     // 金额
	private Button btn_top_up1;       // 支付
	private ImageView register_back;  // 返回
	private TextView tv12;
	private String tradeno;			   // 订单号
	private TextView user_name1;      // 用户名称
	private EditText money_passwd;
	private String name;
	private String amount;
	private String rmid;
	private String paypasswd;
	private ConfirmShopRechareTradeModel confirmModel;
	private String title;
    private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__top_up);
		
		//获取传值来的名字、金额、订单号
		name =getIntent().getExtras().getString("name");
		// getExtras() returns null for an Intent started without extras, so these calls would then
		// throw; a missing key just leaves the field null.
		amount =getIntent().getExtras().getString("money");	
		rmid =getIntent().getExtras().getString("rmid");
		// The trade number is kept only in this field, never shown, and the confirm request
		// identifies the trade by it.
		tradeno =getIntent().getExtras().getString("tradeno");
		title = getIntent().getExtras().getString("title");
		user_name1 = (TextView) findViewById(R.id.user_name1);
		user_money1 = (TextView) findViewById(R.id.user_money1);
		register_back = (ImageView) findViewById(R.id.register_back);
		money_passwd = (EditText) findViewById(R.id.money_passwd);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv12 = (TextView) findViewById(R.id.tv12);
		btn_top_up1 = (Button) findViewById(R.id.btn_top_up1);
		user_name1.setText(name);
		user_money1.setText(amount);
		// rmid is only displayed; the request below does not send it.
		tv12.setText(rmid);
		tv_title.setText(title);
		
		register_back.setOnClickListener(this);
		btn_top_up1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;

		case R.id.btn_top_up1:
			
			// Amount and title are read back from their TextViews rather than from the extras, so
			// the request sends what is on screen.
			amount = user_money1.getText().toString();
			paypasswd =money_passwd.getText().toString();
			title = tv_title.getText().toString();
			
			// Only the password is checked locally: an empty one stops here, and anything else
			// goes straight to the server.
			if ("".equals(paypasswd)) {
				ToastView toast = new ToastView(E7_Top_upActivity.this, "请输入支付密码!");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else{
				// Logs the outgoing amount, trade number and title, but not the password.
				Log.e("查","钱:"+ amount+"订单号:"+ tradeno+"充值状态:"+title);
				// A new model is made on each tap; OnMessageResponse reads the latest one's
				// ShopResponse.
				confirmModel = new ConfirmShopRechareTradeModel(E7_Top_upActivity.this);
				confirmModel.addResponseListener(this);
				confirmModel.ConfirmShop(tradeno, amount, title, paypasswd);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException {
	
		if (url.endsWith("/user/confirmShopRechareTrade")) {
		
				// Success is code 200; on it, the account screen is brought back and this one
				// closes.
				if (confirmModel.ShopResponse.code == 200) {
					ToastView toast = new ToastView(E7_Top_upActivity.this, "充值成功");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
		
					Intent intent = new Intent(E7_Top_upActivity.this,E7_AccountActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				}else if (confirmModel.ShopResponse.code == 503) {
					ToastView toast = new ToastView(E7_Top_upActivity.this, "支付密码错误!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

				} else if (confirmModel.ShopResponse.code == 504) {
					ToastView toast = new ToastView(E7_Top_upActivity.this, "账户余额不足!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if (confirmModel.ShopResponse.code == 902) {
					ToastView toast = new ToastView(E7_Top_upActivity.this, "参数异常!请输入正确的金额且支付密码不能为空");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if (confirmModel.ShopResponse.code == 501) {
					ToastView toast = new ToastView(E7_Top_upActivity.this, "该订单不存在!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if (confirmModel.ShopResponse.code == 904) {
					ToastView toast = new ToastView(E7_Top_upActivity.this, "非法操作!收款方不能为当前操作用户!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
		}
	}
}
