/*
 * Lets a shop enter a top-up amount, sends it to the server as a recharge trade, and shows the
 * returned trade number both as text and as a QR code. onCreate wires the button, and its click
 * handler hides the keyboard, checks the amount, locks the field and button, and then calls info()
 * to start the request. The model calls OnMessageResponse back, which writes the trade number into
 * text1 and encodes that text as a bitmap in imageView1. Once a valid amount is submitted, the
 * field and button stay disabled for the life of the screen.
 */
package com.caltavan.ecmobile.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.google.zxing.WriterException;
import com.caltavan.BeeFramework.activity.BaseActivity;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.ShopRechargeTradeModel;
import com.zxing.encoding.EncodingHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class E7_PaymentCodeActivity  extends BaseActivity implements 
BusinessResponse ,OnClickListener{

	/**
	 * Created anew in each info() call. OnMessageResponse reads its ShopResponse, so it must
	 * already be set when a response arrives.
	 */
	private ShopRechargeTradeModel shoprechargetrademodel;
	private ImageView imageView1;              //生成的二维码图片
	private EditText qrStrEditText,text1;      //qrStrEditText输入的金额   text1 生成二维码后出来的订单号
	private Button btn_add_qrcode;             //Button按钮      
	/**
	 * Read back from text1 rather than taken from tradeno, so the QR code encodes whatever text1
	 * shows after the trade number is written.
	 */
	private String contentString;              //contentString  二维码代表的内容
	private String tradeno;	
	/**
	 * The amount string as it was last sent to the server.
	 */
	String text; 	
	
	private ImageView back;
	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__payment_code);
		 
		imageView1 = (ImageView) findViewById(R.id.iv_qr_image);
		qrStrEditText = (EditText) findViewById(R.id.et_qr_string);
		btn_add_qrcode = (Button) findViewById(R.id.btn_add_qrcode);
		text1 = (EditText) findViewById(R.id.text);
		back = (ImageView) this.findViewById(R.id.top_view_back);
		title = (TextView) this.findViewById(R.id.top_view_text);
		back.setOnClickListener(this);
		title.setText(getIntent().getStringExtra("title"));
		btn_add_qrcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs on every click, even when the amount is then rejected.
				CloseKeyBoard();
				
				String amount = qrStrEditText.getText().toString();
				double value=0;
				if(TextUtils.isEmpty(qrStrEditText.getText()))
				{
					toast("请输入充值金额");
					
				}else{
					if(!amount.equals(""))
					{
						Log.e("devuser", amount+":amount");
						// For example, "12.5" parses to 12.5 and starts a trade, while "0.5"
						// parses to 0.5 and gets the error toast.
						value = Double.parseDouble(amount);
						
					}
					// Only amounts of 1 or more start a trade, so "0" and negative values end up
					// in the error branch.
					if(value!=0&&value>=1){
						// Disabling both controls keeps a second trade from being started for the
						// same screen.
						qrStrEditText.setEnabled(false);
						btn_add_qrcode.setEnabled(false);
						btn_add_qrcode.setBackgroundResource(R.drawable.gray);
						info();
			    		
					}else if(value==0||value<1){
						toast("您输入的金额不能小于等于0");
					}
				}	
			}	
		});
	}
	public void info(){
		
			// Sends the field text as typed rather than the parsed number, so "050" goes to the
			// server as "050".
			text = qrStrEditText.getText().toString(); // text金额				
			// The screen registers itself as the listener, so the model's reply comes back through
			// OnMessageResponse.
			shoprechargetrademodel = new ShopRechargeTradeModel(E7_PaymentCodeActivity.this); // 二维码
			shoprechargetrademodel.addResponseListener(E7_PaymentCodeActivity.this);		
			shoprechargetrademodel.ShopRechargeTrade(text);
	}
	public void CloseKeyBoard()
    {
		qrStrEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(qrStrEditText.getWindowToken(), 0);
    }
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Matched by URL suffix; this is the only request the screen sends.
		if (url.endsWith("user/shopRechareTrade") ) {

			// Both succeed == 1 and data.code == 200 are needed. Any other reply leaves the image
			// and text1 unchanged and shows no message.
			if(shoprechargetrademodel.ShopResponse.status.succeed == 1){
				if(shoprechargetrademodel.ShopResponse.data.code ==200)
				{
					
					tradeno = shoprechargetrademodel.ShopResponse.data.tradeno;
					Log.e("二维码生成返回的订单:",tradeno);
					text1.setText(tradeno);
					
				
				
				try {
				
					contentString = text1.getText().toString();	//二维码的内容  
					if (!contentString.equals("")) {
						// The trade number text is encoded with the size argument 350, and the
						// result replaces any earlier image.
						Bitmap qrCodeBitmap = EncodingHandler.createQRCode(
								contentString, 350);   //生成二维码代表的图片
						imageView1.setImageBitmap(qrCodeBitmap);
						Log.e("生成二维码的文本:",contentString);
					} else {
						// Reached only when the server returned an empty trade number.
						Toast.makeText(this, "输入金额不能为空", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (WriterException e) {
					// The failure is only printed, so imageView1 keeps its previous content.
					e.printStackTrace();
				}
			}
		}
			}
	}	@Override
	public void onClick(View v) {
		// Only the back arrow is routed here; the QR button has its own anonymous listener.
		switch(v.getId())
		{
		case R.id.top_view_back:
			finish();
			break;
		
		}
	}
/**
 * Shared helper that shows a message centred on screen.
 */
public	void toast(String s) {
		ToastView toast = new ToastView(this, s);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
