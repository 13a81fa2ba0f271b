/*
 * Scans a code, looks up the scanned order number on the server, shows the order's amount and
 * login name, and passes those details on to E7_Top_upActivity. The scan button starts
 * CaptureActivity1 for a result. onActivityResult takes its "result" extra as orderno and queries
 * it, and OnMessageResponse fills the three text views and the title. The top-up button reads the
 * views back and sends them as extras, going on only once a lookup has filled user_id and
 * user_name.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.QueryShopRechareModel;
import com.zxing.activity.CaptureActivity1;

import org.json.JSONException;
import org.json.JSONObject;

public class E7_ScanBarcodeActivity extends Activity implements OnClickListener , BusinessResponse{
	private QueryShopRechareModel queryRechareModel;
	private ImageView register_back;
	private Button btn_top_up;
	private TextView user_name,user_id,user_money;
	/**
	 * The last scanned code. It is shown in user_id and later sent as both rmid and tradeno.
	 */
	private String orderno;
	private String rmid,name,money,title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__scan_barcode);
		 user_name = (TextView) findViewById(R.id.user_name);
		 user_id = (TextView) findViewById(R.id.user_id);
		 user_money = (TextView) findViewById(R.id.user_money);
		 register_back = (ImageView) findViewById(R.id.register_back);
		 btn_top_up  =  (Button) findViewById(R.id.btn_top_up);
		 register_back.setOnClickListener(this);
		 btn_top_up.setOnClickListener(this);
		
		Button scanBarCodeButton = (Button) this
				.findViewById(R.id.btn_scan_barcode);

		scanBarCodeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 打开扫描界面扫描条形码或二维码
				Intent openCameraIntent = new Intent(E7_ScanBarcodeActivity.this,
						CaptureActivity1.class);
				
                
				// Request code 0. onActivityResult acts on any OK result without checking this
				// code.
				startActivityForResult(openCameraIntent, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan leaves the fields as they were, so an earlier lookup's values stay on
		// screen.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// A new model is built for each scan, and this screen receives the reply.
			orderno = bundle.getString("result");
				
				queryRechareModel = new QueryShopRechareModel(E7_ScanBarcodeActivity.this);
				queryRechareModel.addResponseListener(E7_ScanBarcodeActivity.this);		
			    queryRechareModel.QueryRechare(orderno);
		}
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Code 904 means the order does not exist. Any other code with succeed == 1 fills the
		// amount, login name, trade number (user_id, the rmid of the top-up) and title.
		if(url.endsWith("/user/queryShopRechare") == true)
		{
			if(queryRechareModel.QueryResponse.status.succeed == 1)
			{
				if(queryRechareModel.QueryResponse.code==904){
					ToastView toast = new ToastView(this, "该订单不存在");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					Log.e("设置",queryRechareModel.QueryResponse.info.Amout+"");
					// Amout fills user_money, which the top-up button later sends as "money".
					user_money.setText(queryRechareModel.QueryResponse.info.Amout);
					user_name.setText(queryRechareModel.QueryResponse.loginname);
					user_id.setText(orderno);
					// The title is not shown on screen; it is kept only to be passed on as an
					// extra.
					title = queryRechareModel.QueryResponse.info.Title;
				}
				
				
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.register_back:
			finish();
			break;
		case R.id.btn_top_up:
			
			// After a successful lookup, rmid equals orderno because user_id was set from it.
			// Before any lookup it is empty, which the checks below catch.
			rmid = user_id.getText().toString();
			name = user_name.getText().toString();
			money = user_money.getText().toString();
			if("".equals(rmid) || rmid.equals(""))
	    	{
				ToastView toast = new ToastView(this, "请扫描二维码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
	    	}else if("".equals(name) || name.equals("")){
	    		ToastView toast = new ToastView(this, "请扫描二维码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
	    	}else{
				// The next screen receives name, rmid, money, tradeno and title. This screen then
				// finishes, so going back skips the scanner.
				Intent intent = new Intent(this, E7_Top_upActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("rmid", rmid);
				intent.putExtra("money", money);
				intent.putExtra("tradeno", orderno);
				intent.putExtra("title", title);
				Log.e("", "--name:"+name+"--money:"+money+"--rmid:"+rmid+"--tradeno:"+orderno+"--title:"+title);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_out,R.anim.push_right_in);
				finish();
	    	}
			
			break;
		}
	}
	@Override
	public void finish() {
		// Applies the left-push animation on every exit, including the back arrow and after
		// starting the top-up.
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
