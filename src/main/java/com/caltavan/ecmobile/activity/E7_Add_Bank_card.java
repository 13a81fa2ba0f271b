/*
 * Lets the user add a bank card. onCreate asks AddBankCardModel for the bank list, which is shown
 * in a single-choice grid; a tap stores the bank's Id and shows its name. The submit button checks
 * the card number, the open-bank text and the chosen name in turn, toasting the first problem, and
 * only then sends the card through a second AddBankCardModel. OnMessageResponse fills the grid
 * from the bank list and, after a successful save, opens the card list screen and closes this one.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.adapter.QueryBanksAdapter;
import com.caltavan.ecmobile.model.AddBankCardModel;
import com.caltavan.ecmobile.protocol.QueryBanksResponse;
import com.caltavan.ecmobile.protocol.QueryUserBankCardResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *			添加银行卡
 *
 */

public class E7_Add_Bank_card extends Activity implements BusinessResponse,View.OnClickListener {
	
	private Button add;
	private EditText code,name,open;
	private AddBankCardModel addbankcardModel;
	private AddBankCardModel bankCardModel;
	private int bid;
	private int bankid;
	private SharedPreferences shared;
	private String uid="";
	private String username;
	private String bankcode;
	private String openbank;
	private String fastpayment;
	private String isdefault;
	private TextView choose;
	private String chose;
	private GridView gv_bankview;
	private QueryBanksAdapter queryadpter;
	private ArrayList<QueryBanksResponse> list=new ArrayList<QueryBanksResponse>();
	public QueryUserBankCardResponse qubc;
	private ImageView back;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__add__bank_card);
		shared=getSharedPreferences("userInfo", Context.MODE_PRIVATE); 
		add=(Button) findViewById(R.id.add_bank_card);
		code=(EditText) findViewById(R.id.et_card);
		name=(EditText) findViewById(R.id.et_name);
		open=(EditText) findViewById(R.id.open_bank);
		gv_bankview=(GridView) findViewById(R.id.gv_bankview);
		back=(ImageView) findViewById(R.id.register_back);
		choose=(TextView) findViewById(R.id.bank_choose);
		//只能使选单选模式
		gv_bankview.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		//查询银行列表
		bankCardModel=new AddBankCardModel(E7_Add_Bank_card.this);
		bankCardModel.addResponseListener(this);
		bankCardModel.querybanks();
		back.setOnClickListener(this);
		//点击选择银行卡种类
		gv_bankview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// position indexes queryres.list, the same list handed to the adapter in
				// OnMessageResponse, so grid cells and entries line up. A tap therefore needs that
				// list already loaded.
				QueryBanksResponse qbr = bankCardModel.queryres.list.get(position);
				// bankid holds the tapped bank's Id and is sent on submit. Tapping another bank
				// overwrites both it and the shown name.
				bankid=qbr.Id;
				Log.e("YYYYY", bankid+"......??");
				choose.setTextSize(13);
				choose.setText(qbr.Bankname);
				choose.setVisibility(View.VISIBLE);
			}
		});
		uid=shared.getString("uid", "");
		//点击提交
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bankcode=code.getText().toString();
				openbank=open.getText().toString();
				chose=choose.getText().toString();
				//判断
				if("".equals(bankcode)){
					ToastView toast = new ToastView(E7_Add_Bank_card.this,"请填写卡号");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if(bankcode.length()<16){
					ToastView toast = new ToastView(E7_Add_Bank_card.this,"您输入的银行卡过短");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if("".equals(openbank)){
					ToastView toast = new ToastView(E7_Add_Bank_card.this,"请输入户名");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if("".equals(chose)){
					ToastView toast = new ToastView(E7_Add_Bank_card.this,"请您选择银行");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					// A fresh model is made for each valid submit. bid is never assigned in this
					// class, so it goes out as 0, and fastpayment and isdefault stay null.
					addbankcardModel=new AddBankCardModel(E7_Add_Bank_card.this);
					addbankcardModel.addResponseListener(E7_Add_Bank_card.this);
					addbankcardModel.AddBankCard(bid, bankid, bankcode, openbank, fastpayment, isdefault);
				}
			}
		});
	}
	
		@Override
		public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
			// This test does not look at the url, so it runs on every reply, including the save
			// reply. Each time it rebuilds the adapter from the last bank list.
			if(bankCardModel.queryres.status.succeed==1){
				list=bankCardModel.queryres.list;
				Log.e("ArrayList大小", list.size()+"");
				queryadpter=new QueryBanksAdapter(E7_Add_Bank_card.this, list);
				gv_bankview.setAdapter(queryadpter);
			}
			// The url test comes first, so addbankcardModel, which exists only after a valid
			// submit, is read only for a save reply.
			if(url.endsWith("/user/saveBankCard")!=false&&addbankcardModel.addbankresponse.status.succeed==1){
				Intent intent = new Intent(E7_Add_Bank_card.this,E7_Bank_Activity.class);
				startActivity(intent);
				finish();
				// The list screen's adapter is there only once a card list has been shown.
				if (E7_Bank_Activity.queryUserAdapter != null) {
					E7_Bank_Activity.queryUserAdapter.notifyDataSetChanged();
				}
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
		//销毁活动
		@Override
		public void finish() {
			// This runs for both the back button and the close after a successful save.
			super.finish();
			//activity之间跳转的动画
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.register_back:
				finish();
				break;

			default:
				break;
			}
		}

}
