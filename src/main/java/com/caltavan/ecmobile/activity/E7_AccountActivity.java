/*
 * Shows the account screen: on create it asks QueryAccountModel for the account, then fills two
 * menu grids from parallel icon and label arrays. The model answers through OnMessageResponse,
 * which writes the balance and frozen amount as two-decimal yuan text once the /user/account reply
 * has succeeded. Taps on either grid go through a position switch that opens the matching screen;
 * the red-packet entry passes the stored sid and uid to a web page. Some targets close this screen
 * as they open, and the back button and finish() slide it out to the left.
 */
package com.caltavan.ecmobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.ecmobile.MoneyWebActivity;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.QueryAccountModel;
import com.caltavan.ecmobile.model.UserInfoModel;
import com.caltavan.ecmobile.protocol.SESSION;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *			账户
 */

public class E7_AccountActivity extends Activity implements View.OnClickListener,BusinessResponse {
	
	private TextView amount,freeze,integral1;
	private UserInfoModel infoModel;
	private Button Payment_code,bt_security,bt_recharge,bank,Order_query,btn_scan_barcode;
	private ImageView back;
	private static final int REQUEST_SIGN_UP = 3;
	private QueryAccountModel qam;
	private UserInfoModel userInfoModel;
	private String uid;
	private String contentString,starttime;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	Intent intent;
	private GridView mGridView,mGridView1;
	public static boolean isRefresh = false;
	@Override //onCreate方法
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__account);
		back=(ImageView) findViewById(R.id.register_back);
		amount=(TextView) findViewById(R.id.balance_money);
		freeze=(TextView) findViewById(R.id.freeze_money);
		back.setOnClickListener(this);
		// This is the same "userInfo" preferences file the add-card screen reads. uid falls back
		// to an empty string when nothing was saved.
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		uid=shared.getString("uid",""); 
		
		//余额 冻结金额
		qam=new QueryAccountModel(E7_AccountActivity.this);
		// Registering this activity as a listener lets the model's reply reach OnMessageResponse.
		qam.addResponseListener(this);
		qam.queryaccount();
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置显示样式
		long date = System.currentTimeMillis();
		date=date+(-1702967296L);
		// The formatted text is kept in starttime. The order screen below is opened with an empty
		// starttime instead.
		starttime = formatter.format(date);
		
		mGridView = (GridView) findViewById(R.id.gv_bankview);
		mGridView1=(GridView) findViewById(R.id.gv_bankview1);
		// 生成动态数组，并且转入数据
		List<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// The loop bound is itemName.length, so imageRes needs at least as many entries. Index i
		// becomes the grid position that GridViewItemOnClick switches on.
		for (int i = 0; i < itemName.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImageView", imageRes[i]);// 添加图像资源的ID
			map.put("ItemTextView", itemName[i]);// 按序号做ItemText
			lstImageItem.add(map);
		}
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		SimpleAdapter saImageItems = new SimpleAdapter(this,
				lstImageItem,// 数据来源   
				R.layout.gridview1_item,
				// 动态数组与ImageItem对应的子项   
				new String[] { "ItemImageView", "ItemTextView" },   
				// ImageItem的XML文件里面的一个ImageView,一个TextView ID
				new int[] {R.id.ItemImageView1,R.id.ItemTextView1 }); 
		// 添加并且显示 
		mGridView.setAdapter(saImageItems); 
		// 添加消息处理 
		mGridView.setOnItemClickListener(new GridViewItemOnClick()); 
		// 生成动态数组，并且转入数据 
		List<HashMap<String, Object>> lstImageItem1 = new ArrayList<HashMap<String, Object>>(); 
		// The loop bound is itemName1.length, so imageRes1 needs at least as many entries. The
		// index is the position GridViewItemOnClick1 switches on.
		for (int j = 0; j < itemName1.length; j++) { 
			HashMap<String, Object> map1= new HashMap<String, Object>();
			// These keys differ from the first grid's, but the adapter's from-array names these
			// same keys. They therefore bind to the same two view ids in gridview1_item.
			map1.put("ItemImageView1", imageRes1[j]);// 添加图像资源的ID
			map1.put("ItemTextView1", itemName1[j]);// 按序号做ItemText 
			lstImageItem1.add(map1);
		}
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应 
		SimpleAdapter saImageItems1 = new SimpleAdapter(this,
				lstImageItem1,// 数据来源  
				R.layout.gridview1_item,
				// 动态数组与ImageItem对应的子项  
				new String[] { "ItemImageView1", "ItemTextView1" },
				// ImageItem的XML文件里面的一个ImageView,一个TextView ID
				new int[] {R.id.ItemImageView1, R.id.ItemTextView1 }); 
		// 添加并且显示  
		mGridView1.setAdapter(saImageItems1); 
		// 添加消息处理  
		mGridView1.setOnItemClickListener(new GridViewItemOnClick1()); 
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image is the only view that registers this listener.
		case R.id.register_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void finish() {
		// Every close of this screen runs this and applies the left-slide animation, including the
		// closes the grid handlers trigger.
		super.finish();
		//activity之间跳转动画
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The url test comes first, and && stops there, so qam.qar is read only for an account
		// reply.
		if (url.endsWith("/user/account")!=false&&qam.qar.status.succeed==1)
		{
			String amountt=qam.qar.amount+"";
			// A value that is not numeric makes parseDouble throw NumberFormatException out of this
			// callback.
			double amountinfo=Double.parseDouble(amountt);
			// Shown to the cent, so 12.5 shows as "12.50元".
			amount.setText(String.format("%.2f元", amountinfo));
			Log.e("1", amountt+"");
			String frozen=qam.qar.frozen+"";
			double frozeninfo=Double.parseDouble(frozen);
			freeze.setText(String.format("%.2f元", frozeninfo));
			Log.e("2", frozen+"");
		}
		// The url test comes first here too, so infoModel is read only when the reply is for
		// /user/info.
		if (url.endsWith("/user/info")!=false&&infoModel.userinforesponse.status.succeed==1)
		{
			contentString=infoModel.userinforesponse.data.alias;
			Log.e("别名", contentString+"");
		}
		
		
	}
	// 生成菜单点击事件  
		public class GridViewItemOnClick implements      AdapterView.OnItemClickListener { 
			@Override 
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				// Positions follow itemName order: 0 red packets, 1 recharge, 2 in-store recharge,
				// 3 order query, 4 withdrawal, 5 bank card, 6 security. A position with no case
				// does nothing.
				switch (position) { 
				//我的红包
				case 0: 
					SESSION session = new SESSION();
					// Both values come from the stored login and are empty when absent. They go
					// into the page address as the sid and mid query parameters.
					session.sid = shared.getString("sid", "");
					session.uid  = shared.getString("uid", "");
					intent=new Intent(getApplicationContext(),MoneyWebActivity.class);
					intent.putExtra("url","https://shop.example/mobile/user.php?act=bonus&sid="+session.sid+"&mid="+session.uid);
					intent.putExtra("title", "我的红包");
					// The logged address leaves out the sid.
					Log.e("ty红包", ("https://shop.example/mobile/user.php?act=bonus&mid="+session.uid).toString());
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
					break;
				//我要充值
				case 1: 
					startActivity(new Intent(E7_AccountActivity.this, RechargeActivity.class));
					// Recharge, in-store recharge, withdrawal and scan all call finish() after
					// starting the next screen, so going back from them does not return here. The
					// other targets leave this screen on the stack.
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					break;
				//到店充值
				case 2:
					intent=new Intent(getApplicationContext(),E7_ScanBarcodeActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
					break;
				//订单查询
				case 3:
					intent=new Intent(getApplicationContext(),E7_OrderActivity.class);
					intent.putExtra("starttime", "");
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
					break;
				//提现
				case 4:
					intent=new Intent(E7_AccountActivity.this, WithdrawalActivity.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					break;
				//银行卡
				case 5:
					intent = new Intent(getApplicationContext(), E7_Bank_Activity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
					break;
				//安全设置
				case 6:
					intent=new Intent(getApplicationContext(),E7_SecurityActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
					
					break;
				} 
			} 
			
		} 
		// 生成菜单点击事件 
		        public class GridViewItemOnClick1 implements AdapterView.OnItemClickListener { 
		                @Override 
		                public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
		                        // Positions follow itemName1: 0 opens the scanner and closes this
		                        // screen, 1 opens the payment-code screen with a title extra.
		                        switch (position) { 
		                        //扫一扫
		                        case 0: 
		                        	intent=new Intent(getApplicationContext(),E7_ScanBarcodeActivity.class);
									startActivity(intent);
									finish();
									overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
		                                break; 
		                        //收款码
		                        case 1: 
		                        	intent = new Intent(getApplicationContext(), E7_PaymentCodeActivity.class);
									intent.putExtra("title", "收款码生成");
									startActivity(intent);	
									overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);	
		                                break; 
		                        } 
		                } 
		                
		        } 


		/**
		 * Instance initializers run at construction, before onCreate. So these arrays are already
		 * filled when the loops read them, even though they are declared last.
		 */
		private int[] imageRes = { 
					R.drawable.e700, R.drawable.e701, R.drawable.e702, 
					R.drawable.e703,R.drawable.e704,R.drawable.e705,R.drawable.e706
				}; 
				private String[] itemName = { 
					"我的红包", "充值", "到店充值", "订单查询", "提现",  "银行卡" , "安全设置"
				}; 
				
				private int[] imageRes1 = { 
						R.drawable.e707, R.drawable.e708
					}; 
				private String[] itemName1 ={ 
						"扫一扫", "收款码"};
}
