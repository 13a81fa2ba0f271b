/*
 * Hosts a lucky-draw web page in a WebView and links it to native features: page navigations to
 * custom schemes are caught to start a UnionPay payment, open the share screen or return to the
 * main activity. onCreate builds the page URL from the launching Intent plus sid and uid read from
 * the "userInfo" preferences, or opens sign-in when no sid is stored. While resumed, strong
 * accelerometer readings run the page's lottery() script. MyCountDownTimer writes the remaining
 * seconds into i, so a new shake only draws again once i is back to zero.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.SESSION;
import com.caltavan.ecmobile.util.Version;

import java.net.URLDecoder;

import org.json.JSONException;

public class LuckyDrawWebActivity extends Activity implements
		SensorEventListener {
	private WebView webView;
	/**
	 * Passed unchanged as the mode argument of UPPayAssistEx.startPayByJAR in pay.
	 */
	private String UPPay_mMode = "00";

	/**
	 * Address of the page that started a payment, saved just before pay so onActivityResult can
	 * reload that page afterwards.
	 */
	public String resurl = "";
	private TextView title;
	private ImageView back;
	private LinearLayout reload;
	private SharedPreferences shared;

	private SensorManager mSensorManager;
	private Vibrator mVibrator;
	
	/**
	 * Compared in m/s² against the absolute value of each accelerometer axis; gravity alone, about
	 * 9.8, stays below it, so only a sharp shake passes.
	 */
	private final int ROCKPOWER = 15;
	/**
	 * Zero means no countdown is running and a shake may draw; MyCountDownTimer overwrites it on
	 * every tick and when it finishes.
	 */
	public int i = 0; // 倒计时剩余秒数
	/**
	 * Set when a draw starts and cleared by the first blocked shake, so the wait toast shows at
	 * most once per countdown.
	 */
	public boolean flag= false;
	

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Used only for the share_share title fallback below.
		Resources resource = getBaseContext().getResources();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_web);
		Intent intent = getIntent();
		// The session parameters are appended with "&", so this address is expected to already
		// carry a query string.
		String url = intent.getStringExtra("url");
		String tl = intent.getStringExtra("title");
		title = (TextView) findViewById(R.id.top_view_text);
		reload = (LinearLayout) findViewById(R.id.reload);
		reload.setVisibility(View.VISIBLE);
		reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.reload();
				Toast.makeText(LuckyDrawWebActivity.this, "亲,刷新中...",
						Toast.LENGTH_SHORT).show();
			}
		});
		String share = resource.getString(R.string.share_share);
		if (!"" .equals(tl)) {
			title.setText(tl);
		} else {
			title.setText(share);
		}
		back = (ImageView) this.findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		
		webView = (WebView) findViewById(R.id.pay_web);
		// Decides per navigation whether the WebView loads the address itself or the activity
		// handles it natively.
		webView.setWebViewClient(new WebViewClient() {
			private static final String APP_SCHEME = "uppay:";
			public static final String SHARE = "xcl://SHARE";
			public static final String START = "xcl://START";

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("Json", url);
				if (url != null && url.startsWith(APP_SCHEME)) {
					Log.e("devuser", url);
					// The transaction number is cut from the address by bast64; resurl keeps the
					// current page for reloading after payment.
					String tn = bast64(url);
					resurl = view.getUrl();
					pay(tn);
					return true;
				} else if (url.startsWith(SHARE)) {
					String content = url.substring(url.indexOf("=") + 1,
							url.lastIndexOf("&"));
					content = URLDecoder.decode(content);
					String shareurl = url.substring(url.lastIndexOf("=") + 1,
							url.length());
					Log.e("JSon", content + "------" + shareurl);
					Share(content, shareurl, null);
					webView.stopLoading();
					return true;
				} else if (url.startsWith(START)) {
					// The main activity is started on top; this activity is not finished.
					Intent intent = new Intent(LuckyDrawWebActivity.this,
							EcmobileMainActivity.class);
					startActivity(intent);
					return true;
				}
				// Any other address is loaded normally in the WebView.
				return false;
			}

		});

		// The try exists because SESSION.toJson, called only for the log line, may throw
		// JSONException.
		try {
			shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			SESSION session = new SESSION();
			session.sid = shared.getString("sid", "");
			session.uid = shared.getString("uid", "");
			Log.e("devuser", "uid=" + session.uid + ", json="
					+ (session.toJson() != null));
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			// The page sees the app name and Version.VERSION in its user agent.
			webSettings.setUserAgentString("xcl webbrowser" + Version.VERSION);

			// Only a non-empty stored sid loads the page; otherwise sign-in opens and the WebView
			// stays blank.
			if (null != session.sid && !"" .equals(session.sid)) {
				webView.loadUrl(url + "&sid=" + session.sid + "&mid="
						+ session.uid);
				Log.e("Json", url + "&mid=" + session.uid);
			} else {
				Intent intent1 = new Intent(this, A0_SigninActivity.class);
				startActivity(intent1);
				overridePendingTransition(R.anim.push_buttom_in,
						R.anim.push_buttom_out);
			}
			Log.e("devuser", webSettings.getUserAgentString() + "--" + url);
			
			// The vibrator is fetched only when a sensor manager exists; listener registration
			// happens in onResume.
			mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		    if (mSensorManager != null) {  
		        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		    } else {  
		        Toast.makeText(this, "您的手机不支持摇一摇！请手动进行抽奖", Toast.LENGTH_LONG).show();
		    }  
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
	}

	/**************************************************************
	 * 
	 * @param upop_tn
	 *            : 服务端返回的tn
	 **************************************************************/
	public void pay(String upop_tn) {
		// The plugin runs in its own activity and reports back through onActivityResult.
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
				upop_tn, UPPay_mMode);
	}

	/**************************************************************
	 * 
	 * @param requestCode
	 *            : 回传码
	 * @param resultCode
	 *            : 银联返回的结果
	 * @param data
	 *            : 交易的返回结果
	 **************************************************************/
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 银联支付空间返回
		if (resultCode == 10) {
			Log.e("devuser", "银联支付返回结果！");
			// Reloads the page that started the payment so it can show the outcome; other result
			// codes leave the page unchanged.
			webView.loadUrl(resurl);
		}
	}

	/**************************************************************
	 * 
	 * @param codes
	 * @return tn:String
	 **************************************************************/
	public String bast64(String codes) {
		String tn = "";
		if ("" != codes) {
			// Base64-decodes the text after the last '=' of the address, then keeps the text
			// between the first '=' and the first ',' of the result; a decoded "tn=123,x=y" gives
			// "123".
			byte[] result = Base64.decode(
					codes.substring(codes.lastIndexOf("=") + 1, codes.length()),
					Base64.DEFAULT);
			String res = new String(result);
			tn = res.substring(res.indexOf("=") + 1, res.indexOf(","));
			Log.e("devuser", "base 64 result = " + res + "   tn=" + tn);
		}
		return tn;
	}

	/**
	 * 摇一摇的操作
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();  
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴  
        float[] values = event.values;  
        if(sensorType == Sensor.TYPE_ACCELEROMETER){
        	if(Math.abs(values[0]) > ROCKPOWER||Math.abs(values[1]) > ROCKPOWER||Math.abs(values[2]) > ROCKPOWER){
        		System.out.println("YYYYYYYYYYYY   Math.abs(values[0]="+Math.abs(values[0])+"     Math.abs(values[1]="+Math.abs(values[1])+"       Math.abs(values[2]"+Math.abs(values[2]));
        		// A draw vibrates, calls lottery() on the page and starts a ten-second countdown
        		// ticking each second.
        		if(this.i==0){
        			mVibrator.vibrate(500);
        			//请求网页进行抽奖
        			webView.loadUrl("javascript:lottery()");
        			//倒计时
        			MyCountDownTimer myCountDownTimer= new MyCountDownTimer(10000, 1000);
        			myCountDownTimer.start();//开始倒计时
        			flag=true;
        		}else if(this.i>5&&flag==true){
        			flag=false;
        			Toast.makeText(getApplicationContext(),"请稍候再试！" , Toast.LENGTH_SHORT).show();
        		}
        	}
        }
        
		
	}

	/**
	 * Accuracy changes do not affect the shake check.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	/**
	 * Registers on every resume at normal delay; paired with the unregister in onStop.
	 */
	@Override  
    protected void onResume() {  
        super.onResume();  
        //注册监听器  
        mSensorManager.registerListener(this,  
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),  
                SensorManager.SENSOR_DELAY_NORMAL);  
    }  
  
    /**
     * Stops shake draws while the activity is not visible.
     */
    @Override  
    protected void onStop() {  
        //取消监听器  
        mSensorManager.unregisterListener(this);  
        super.onStop();  
    }

	/**
	 * photoUrl is only added when imgurl is non-null; the share path in this activity always
	 * passes null.
	 */
	public void Share(String content, String url, String imgurl) {
		Intent it = new Intent(this, ShareActivity.class);
		it.putExtra("content", content);
		it.putExtra("goods_url", url);
		if (null != imgurl) {
			it.putExtra("photoUrl", imgurl);
		}
		startActivity(it);
		overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
	}
	
	/**
	 * 发送请求计时器
	 */
	public class MyCountDownTimer extends CountDownTimer {

		/**
		 * Ten seconds at one-second intervals, as created in onSensorChanged.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		/**
		 * Integer division truncates, so 6500 ms left gives i = 6.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			//计算剩余秒数
			i=(int) (millisUntilFinished/1000);
		}
		
		@Override
		public void onFinish() {
			// Resetting i to zero lets the next shake draw again.
			i=0;
		}
	}
}
