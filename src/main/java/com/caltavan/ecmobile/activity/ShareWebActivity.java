/*
 * Hosts a web page in a WebView, with a title bar whose right side either opens a share screen or
 * reloads the page, depending on the launching intent's id extra. The page is loaded from the
 * intent's url with the stored session id appended, with JavaScript on and a custom user agent.
 * Links the page follows are intercepted. A uppay: link is decoded into a transaction number and
 * handed to the UnionPay plugin, and a fixed account page is then loaded. An xcl: link opens the
 * product detail screen. When the payment activity returns result code 10, the page held in resurl
 * is loaded again.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.sina.weibo.sdk.utils.MD5;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.caltavan.ecmobile.EcmobileManager;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.SESSION;
import com.caltavan.ecmobile.util.Version;

import org.json.JSONException;

public class ShareWebActivity extends Activity {

	private android.widget.TextView title;
	private android.widget.ImageView back, share;

	private WebView webView;

	private ProgressBar web_progress;

	private LinearLayout reload;
	private SharedPreferences shared;

	/**
	 * Mode string passed unchanged to startPayByJAR with every transaction number.
	 */
	private String UPPay_mMode = "00";
	/**
	 * Page loaded after a uppay: link is handled, and loaded again in onActivityResult; it stays
	 * empty until the first such link.
	 */
	public String resurl = "";
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	protected void onCreate(Bundle savedInstanceState) {
		Resources resource = getBaseContext().getResources();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_web);
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		web_progress = (ProgressBar) findViewById(R.id.web_progress);

		TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		
		WifiManager wifi_service = (WifiManager) getSystemService(WIFI_SERVICE);
		
		String imei = mTelephonyMgr.getDeviceId();
		
		// getSystemService may give null, so the WiFi info is only read when a manager exists;
		// otherwise macAddress stays empty.
		WifiInfo wifiinfo = (null == wifi_service) ? null : wifi_service.getConnectionInfo();
		
		String macAddress = "";
		
		if(null != wifiinfo){
			macAddress = wifiinfo.getMacAddress();
		}
		
		// The digest is only written to the log; nothing else in this class reads it.
		String md = this.Md5(imei, macAddress);
		
		Log.e("webpay", "imei:" + imei+"----macAddress:"+macAddress+"----md加密后的数据："+md);
		Intent intent = getIntent();
		// urled is a field declared further down; it is filled here before loadUrl uses it below.
		urled = intent.getStringExtra("url");
		String tl = intent.getStringExtra("title");

		// id 1 shows the share button, id 0 shows the reload bar, and any other value shows
		// neither; a missing extra counts as 0.
		int id = intent.getIntExtra("id", 0);

		if (id == 1) {
			share = (ImageView) findViewById(R.id.top_view_share);
			share.setVisibility(View.VISIBLE);
			// The share button is hidden only when no platform has a complete set: Sina needs key,
			// secret and callback, Weixin needs app id and key, and Tencent needs key, secret and
			// callback.
			if ((EcmobileManager.getSinaKey(this) == null
					|| EcmobileManager.getSinaSecret(this) == null || EcmobileManager
						.getSinaCallback(this) == null)
					&& (EcmobileManager.getWeixinAppId(this) == null || EcmobileManager
							.getWeixinAppKey(this) == null)
					&& (EcmobileManager.getTencentKey(this) == null
							|| EcmobileManager.getTencentSecret(this) == null || EcmobileManager
							.getTencentCallback(this) == null)) {

				share.setVisibility(View.GONE);

			}
			
			share.setOnClickListener(new OnClickListener() {

				public void onClick(final View v) {
					
					Intent it = new Intent(ShareWebActivity.this, ShareActivity.class);
					// Title and URL are read at click time, so the share screen gets the page the
					// user has navigated to, not the original url extra.
					it.putExtra("content", webView.getTitle());
					it.putExtra("goods_url", webView.getUrl());
					startActivity(it);
					
					ShareWebActivity.this.overridePendingTransition(R.anim.my_scale_action, R.anim.my_alpha_action);
				}

			});

		} else if (id == 0) {

			reload = (LinearLayout) findViewById(R.id.reload);
			reload.setVisibility(View.VISIBLE);

			reload.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					webView.reload();
					Toast.makeText(ShareWebActivity.this, "亲,刷新中...",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		title = (android.widget.TextView) findViewById(R.id.top_view_text);
		
		String share = resource.getString(R.string.share_share);
		// A missing or empty title extra falls back to the share_share string resource.
		if(tl != null && !"".equals(tl)){
			title.setText(tl);
		}
		else{
			title.setText(share);
		}

		back = (android.widget.ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener() {

			public void onClick(final View v) {
				ShareWebActivity.this.finish();
				ShareWebActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}

		});

		// The click listeners above read webView only when clicked, which is after this assignment
		// has run.
		webView = (WebView) findViewById(R.id.pay_web);

		webView.setWebViewClient(new WebViewClient() {

			private static final String APP_SCHEME = "uppay:";
			private static final String XCL = "xcl:";
			
			@SuppressLint("NewApi")
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 // Returning true from either branch stops the WebView from loading the
				 // intercepted link itself; any other URL returns false and loads normally.
				 if (url != null && url.startsWith(APP_SCHEME)) {

					 Log.e("webpay", url);
					 
					// bast64 decodes the text after the link's last '=' as Base64, and the
					// transaction number is the decoded text between its first '=' and its first
					// ','; decoded text a=123,b gives 123.
					String tn = bast64(url);

					pay(tn);

					// The account page loads right after the payment plugin is started, and resurl
					// keeps it for onActivityResult.
					resurl = "http://shop.example/mobile/user.php?act=account_log";
					webView.loadUrl(resurl);
					return true;

				}
				
				if (url !=null && url.startsWith(XCL)) {
					
					String good_id = url.substring(url.lastIndexOf("/")+1, url.length());
					Log.e("webpay", "商品Id："+good_id);
					Intent it = new Intent(ShareWebActivity.this, B2_ProductDetailActivity.class);
					it.putExtra("good_id", good_id);
					startActivity(it);
					 ShareWebActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					 ShareWebActivity.this.webView.stopLoading();
					 return true;
				} 
				 return false;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				web_progress.setVisibility(View.VISIBLE);
				web_progress.setProgress(newProgress);

				// The bar is made visible on every progress step and hidden once progress reaches
				// 100.
				if (newProgress >= 100) {
					web_progress.setVisibility(View.GONE);
				}
			}
		});

		// If SESSION.toJson throws JSONException, the settings and page load below are skipped.
		try {
			SESSION session = new SESSION();
			session.sid = shared.getString("sid", "");
			session.uid = shared.getString("uid", "");
			Log.e("webpay", session.toJson().toString());
			
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setUserAgentString("xcl webbrowser" + Version.VERSION);
			
			Log.e("webpay", Version.VERSION+":版本号");
			// Only the sid is appended, after '&', so the url extra must already carry a query
			// string; an empty stored sid still appends &sid=.
			webView.loadUrl(urled + "&sid=" + session.sid);
			
			Log.e("webpay", webSettings.getUserAgentString());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private String urled;

	public void pay(String upop_tn) {
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
				upop_tn, UPPay_mMode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 10 reloads resurl; any other result leaves the page as it is.
		if (resultCode == 10) {
			Log.e("webpay", "银联支付返回结果！");
			webView.loadUrl(resurl);
		}

	}
	
	
	 /** * 生成无线授权码 */
    
	 public String Md5(String imei,String macAddress) {

	       // Joins the MAC address parts without colons, so 02:00:00:00:00:00 becomes
	       // 020000000000, then returns the MD5 hex of the IMEI, the fixed key and that joined
	       // text run together as one string.
	       String mac_addr[] = macAddress.split(":");

	       String wifiCode = "";

	       for (int i = 0; i < mac_addr.length; i++) {

	           wifiCode += mac_addr[i];

	       }

	         String key="WIFI_CODE_KEY_PLACEHOLDER";

	       wifiCode = MD5.hexdigest(imei + key +wifiCode);

	       return (wifiCode);

	   }
	 
	 public String bast64(String codes) {
			String tn = "";
			if ("" != codes) {
				byte[] result = android.util.Base64.decode(
						codes.substring(codes.lastIndexOf("=") + 1,
								codes.length()), android.util.Base64.DEFAULT);
				String res = new String(result);
				// substring throws if the decoded text has no ',' or its first ',' comes before
				// its first '='.
				tn = res.substring(res.indexOf("=") + 1, res.indexOf(","));
				Log.e("webpay", "base 64 result = " + res + "   tn="
						+ tn);

			}
			return tn;
		}
}
