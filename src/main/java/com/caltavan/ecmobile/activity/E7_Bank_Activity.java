/*
 * Shows the user's saved bank cards in a list and lets them open one card's details or delete it.
 * On creation one AddBankCardModel requests the card list and a second instance is kept for
 * deletion; both report back through OnMessageResponse, which rebuilds the static adapter from the
 * model's stored query result. Tapping a row records that card's Bid and opens a dialog: the
 * details button starts E7_BnakDetailsActivity with the Bid as an extra, and the delete button
 * opens a confirmation dialog that sends the delete request. finish is overridden to add a
 * left-slide transition.
 */
package com.caltavan.ecmobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.adapter.QueryBankUserAdapter;
import com.caltavan.ecmobile.model.AddBankCardModel;
import com.caltavan.ecmobile.protocol.QueryUserBankCardResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class E7_Bank_Activity extends Activity implements
		BusinessResponse, View.OnClickListener {
 
	
	/**
	 * Header image buttons; both send their clicks to onClick in this activity.
	 */
	private ImageView back, card_add;
	/**
	 * Holds the card-list query result in qubc, which both the item click handler and
	 * OnMessageResponse read.
	 */
	private AddBankCardModel bankCardModel;
	private SimpleAdapter sp;
	/**
	 * Starts empty and is replaced by the model's own list when the query succeeds, so from then
	 * on both names refer to the same list object.
	 */
	private ArrayList<QueryUserBankCardResponse> list = new ArrayList<QueryUserBankCardResponse>();
	/**
	 * Separate instance used only for the delete request; its reply is read from delresponse.
	 */
	private AddBankCardModel addbankcardModel;
	Resources resource;
	/**
	 * Replaced with a new adapter on every successful query response and again after a delete is
	 * confirmed.
	 */
	public static QueryBankUserAdapter queryUserAdapter;
	private EditText et_card;
	private String card;
	private ListView lv;
	private Button del;
	/**
	 * Set by the last row tap and read by both dialogs; it keeps its old value until another row
	 * is tapped.
	 */
	private int bid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__bank_);
		resource = getResources();
	
		lv = (ListView)findViewById(R.id.add_card_list);
		back = (ImageView) findViewById(R.id.register_back);
		card_add = (ImageView) findViewById(R.id.bank_card_add);
		et_card = (EditText) findViewById(R.id.et_card);

		card_add.setOnClickListener(this);
		back.setOnClickListener(this);

		// 获取银行卡列表
		bankCardModel = new AddBankCardModel(this);
		// The listener is registered before the request is sent, so the reply reaches
		// OnMessageResponse.
		bankCardModel.addResponseListener(this);
		bankCardModel.querybankcard();
		addbankcardModel = new AddBankCardModel(this);
		addbankcardModel.addResponseListener(this);
		
	
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes the model's list directly, which matches the rows
				// because the adapter is built from that same list.
				QueryUserBankCardResponse qubcr = bankCardModel.qubc.list
						.get(position);
				bid = qubcr.Bid;
					Log.e("YYYYY", bid + ".....c.??");
				// The row is removed as soon as it is tapped, before the user picks an action; a
				// confirmed delete later rebuilds the adapter from this shortened list.
				list.remove(position);
				
				//Builds the card details or delete dialog box
				DeleteDialog();
				
				
			}

		});

	}
  private void DeleteDialog() {
	  AlertDialog.Builder builder = new AlertDialog.Builder(this);         
      builder.setTitle("提示");          
     builder.create();        
     // Not cancelable, so the dialog closes only through one of its two buttons.
     builder.setCancelable(false);           
     builder.setNegativeButton("银行卡详情",             
    		 new DialogInterface.OnClickListener() {                 
         public void onClick(DialogInterface dialog, int which) {
				// The Bid travels as an int extra under "bid", which the details screen reads with
				// getInt.
				Intent  intent = new Intent(getApplicationContext(), E7_BnakDetailsActivity.class);
				intent.putExtra("bid", bid);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
         }    
        });      
     builder.setPositiveButton("删除银行卡", new DialogInterface.OnClickListener() {
 		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
		// The confirmation dialog is shown first, and then this dialog is dismissed.
		countinueDeleteDialog();
			
			dialog.dismiss();
		}
	});      
     builder.show();
}
  
	

	
	
	/** 
	   * 显示确认是否删除银行卡的对话框
	   */  
	 private void countinueDeleteDialog() {   
		  // 创建alertDialog的builder.    
		  AlertDialog.Builder  build=new AlertDialog.Builder(this);   
		 
		  build.setTitle("是否删除银行卡");       
		  build.create();        
		  
		  build.setCancelable(false);	
		  
		  build.setNegativeButton("取消",new DialogInterface.OnClickListener(){      
              @Override      
              public void onClick(DialogInterface dialog, int which) {     
            	  // Cancelling goes to E7_AccountActivity and closes this screen.
            	  Intent intent = new Intent(E7_Bank_Activity.this,
						E7_AccountActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				Toast.makeText(E7_Bank_Activity.this, "您取消了银行卡删除操作", Toast.LENGTH_SHORT).show();
				finish();
			}
              
		});
		  build.setPositiveButton("确定",new DialogInterface.OnClickListener() {      
              @Override      
              public void onClick(DialogInterface dialog, int which) {     
            	  // The request runs asynchronously, while the adapter below is rebuilt at once
            	  // from the local list without waiting for the server's answer.
            	  addbankcardModel.delBankCard(bid);

            	  queryUserAdapter = new QueryBankUserAdapter(getApplicationContext(), list);
            	  lv.setAdapter(queryUserAdapter);
			}
	   });
		 	 
		  build.show();
		 
	       								
	 }   
	
	
	
	
	
	
	
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The URL suffix tells the delete reply apart from the list query reply.
		if (url.endsWith("/user/delBankCard")) {
			if (addbankcardModel.delresponse.status.succeed == 1) {
		
				// When succeed is 1, code 1 shows a success toast and codes 502 and 503 show
				// string-resource messages; any other code shows nothing.
				if (addbankcardModel.delresponse.code == 1) {
					Log.e("删除银行卡",
							addbankcardModel.delresponse.status.succeed + "");
						ToastView toast = new ToastView(this, "删除成功");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				
					
				}else if (addbankcardModel.delresponse.code == 502) {
						ToastView toast = new ToastView(this, resource
						 .getString(R.string.delbankcardfailed));
						 toast.setGravity(Gravity.CENTER, 0, 0);
						 toast.show();
				}
				  else if (addbankcardModel.delresponse.code == 503) {
					 	ToastView toast = new ToastView(this, resource
						.getString(R.string.Record_does_not_exist));
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
				
			  }
			}
			
		}

		// This check has no URL test, so it runs after every reply, including the delete reply,
		// and re-reads the model's last query result.
		if (bankCardModel.qubc.status.succeed == 1) {

			list = bankCardModel.qubc.list;
			Log.e("ArrayList...", "" + list.size());
			queryUserAdapter = new QueryBankUserAdapter(
					this, list);
			lv.setAdapter(queryUserAdapter);
			queryUserAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			finish();
			break;
		case R.id.bank_card_add:
			// Opening the add-card screen also finishes this one.
			Intent intent = new Intent(this, E7_Add_Bank_card.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		

		}

	}

	@Override
	public void finish() {
		// Every finish in this class goes through here and picks up the left-slide animation.
		super.finish();
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
