/*
 * Base for models that send requests through a BeeQuery and report replies to registered
 * BusinessResponse listeners. callback checks the "status" object of each JSON reply: a null reply
 * shows a network-error toast, failure codes show toasts or, for session expiry, clear the stored
 * uid and sid and open sign-in. A successful reply carrying a positive award_id offers a lottery
 * dialog while the static cancel flag allows it. OnMessageResponse forwards a reply to every
 * listener in registration order.
 */
package com.caltavan.BeeFramework.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.activity.A0_SigninActivity;
import com.caltavan.ecmobile.activity.LuckyDrawWebActivity;
import com.caltavan.ecmobile.fragment.E0_ProfileFragment;
import com.caltavan.ecmobile.protocol.AwardAlert;
import com.caltavan.ecmobile.protocol.SESSION;
import com.caltavan.ecmobile.protocol.STATUS;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel implements BusinessResponse{
	protected Context mContext;
	protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();
	protected BeeQuery aq;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	/**
	 * Keeps the last positive award id from a successful reply; a later reply without one leaves
	 * it unchanged.
	 */
	public int award_id = 0;
	/**
	 * Static, so it is shared by all model instances; isLucky only ever sets it to false, which
	 * stops award prompts from any model.
	 */
	public static boolean cancel = true;
	/**
	 * Set to 10110 when that error code arrives and reset to 0 on any success, for callers to read
	 * after callback.
	 */
	public int luckyover = 0;
	public BaseModel(){
		
	}
	/**
	 * callback and isLucky need this constructor, since the no-argument one leaves mContext null.
	 */
	public BaseModel(Context context){
		aq = new BeeQuery(context);
		mContext = context;
	}
	
	protected void saveCache() {
		
	}
	
	protected void cleanCache() {
		
	}
	
	public void addResponseListener(BusinessResponse br){
		
		// contains uses equals, so registering the same listener twice keeps one entry.
		if (!businessResponseArrayList.contains(br)) {
			businessResponseArrayList.add(br);			
		}
	}
	
	public void removeResponseListener(BusinessResponse br){
		businessResponseArrayList.remove(br);
	}
	
	public void callback(String url, JSONObject jo, AjaxStatus status) {
		
		// A null reply stops here, before any status parsing, after a network-error toast.
		if (jo == null) {
			ToastView toast = new ToastView(mContext, "网络错误，请检查网络设置");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		
		try {
			
			STATUS resultStatus = new STATUS();
			resultStatus.fromJson(jo.optJSONObject("status"));
			
			// Code 100 means the session expired; 10110 only sets luckyover with no toast; any
			// code not listed shows the server's error_desc.
			if( resultStatus.succeed != 1 ) {

				if( resultStatus.error_code == 100 ) {
					
					ToastView toast = new ToastView(mContext, mContext.getString(R.string.session_expires_tips));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					E0_ProfileFragment.isRefresh = true;
					
					Intent signin = new Intent(mContext, A0_SigninActivity.class);
					mContext.startActivity(signin);
					
					// Blanks uid and sid in the "userInfo" preferences, then reloads them into the
					// SESSION singleton so the in-memory session matches what is stored.
					shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
					editor = shared.edit();
				    editor.putString("uid","");
				    editor.putString("sid","");
				    editor.commit();
				    SESSION.getInstance().uid = shared.getString("uid", "");
					SESSION.getInstance().sid = shared.getString("sid", "");
				} else if( resultStatus.error_code == 9 ){
					String error=mContext.getResources().getString(R.string.invalid_phone);
					ToastView toast = new ToastView(mContext, error);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
				} else if( resultStatus.error_code == 10 ){
					String error=mContext.getResources().getString(R.string.exist_phone);
					ToastView toast = new ToastView(mContext, error);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
				} else if( resultStatus.error_code == 12 ){
					String error=mContext.getResources().getString(R.string.exist_coupon_code);
					
					ToastView toast = new ToastView(mContext,error);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
				} else if( resultStatus.error_code == 10003){
					ToastView toast = new ToastView(mContext,resultStatus.error_desc);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				
				}else if (resultStatus.error_code == 10110) {
					luckyover = 10110;
				} else {
					ToastView toast = new ToastView(mContext,resultStatus.error_desc);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}				
				
			// A separate check, not an else, so luckyover resets and award handling runs only on
			// success.
			if( resultStatus.succeed == 1 ){
				
				luckyover = 0;
				
				if (resultStatus.award_id > 0) {

					award_id = resultStatus.award_id;
					
					if(cancel){
						isLucky(resultStatus.award_id,resultStatus.award_name,resultStatus.alert);
					}
				}
				  
			}
			
		} catch (JSONException e) {
			
		}
		
	}
	public void isLucky(final int award_id,final String title ,AwardAlert alert) {
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		// A server-sent alert replaces the default title and message.
		if(alert!=null){
			dialog.setTitle(alert.title);
			dialog.setMessage(alert.content);
		}else{
			dialog.setTitle("运气来了，挡也挡不住");
			dialog.setMessage("恭喜您获得一次抽奖机会，是否抽奖？");
		}
		
		// The "抽奖" button opens the lottery page for this award id; the cast below requires
		// mContext to be an Activity.
		dialog.setNegativeButton("抽奖", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface mDialog, int which) {

				Intent website = new Intent(mContext, LuckyDrawWebActivity.class);
				website.putExtra("url","http://shop.example/mobile/lottery.php?id=" + award_id);
				website.putExtra("title", title);
				mContext.startActivity(website);
				((Activity)mContext).overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				mDialog.dismiss();
			}

		});

		// Declining sets the static cancel flag, so no later reply from any model shows this
		// dialog.
		dialog.setPositiveButton("算了吧", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancel = false;
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A listener that throws JSONException stops delivery to the rest, and adding or removing
		// listeners inside a callback would break this iteration.
		for(BusinessResponse listener : businessResponseArrayList){
			listener.OnMessageResponse(url, jo, status);
		}
		
	}		
		
}
