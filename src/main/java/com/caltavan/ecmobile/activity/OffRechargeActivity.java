/*
 * Runs a screen that submits an offline bank transfer recharge for an amount passed in the
 * launching intent. onCreate binds the views, then starts three queries in a chain: company cards,
 * then banks, then the user's saved cards. Each later query is started from OnMessageResponse when
 * the previous reply arrives, so the receiving-card spinner, the bank spinner and the saved-card
 * dialog labels fill in that order. Picking a saved card selects its bank and fills the card
 * number and account name fields. Submit checks the fields, sends them through the recharge model,
 * and on a succeed status of 1 opens the account screen and finishes.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.activity.BaseActivity;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.adapter.BanksAdapter;
import com.caltavan.ecmobile.adapter.CompanyCardBankAdapter;
import com.caltavan.ecmobile.model.AddBankCardModel;
import com.caltavan.ecmobile.model.CompanyBankCardModel;
import com.caltavan.ecmobile.model.OffRechargeModel;
import com.caltavan.ecmobile.protocol.CompanyBankCard;
import com.caltavan.ecmobile.protocol.QueryBanksResponse;
import com.caltavan.ecmobile.protocol.QueryUserBankCardResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 线下汇款
 */
@SuppressLint("InlinedApi")
public class OffRechargeActivity extends BaseActivity implements BusinessResponse{

	/**
	 * Dialog labels for the user's saved cards, rebuilt when the user card query returns; entry i
	 * matches userlist.get(i).
	 */
	protected String[] items;

	private TextView tv_recharge_amount, tv_rbank_name, tv_rbank_cardno, top_view_text;
	private EditText et_cardno, et_bankno, et_accountname;

	private Spinner sp_rbankcardno, sp_bankid;

	private Button bt_offrecharge;
	
	private CompanyBankCard companyBankCard;

	private LinearLayout ll_userbankcard;

	private AddBankCardModel abcm;
	private CompanyBankCardModel cbcm;
	private OffRechargeModel offModel;

	private ImageView top_view_back;

	private String amount;

	/**
	 * These three lists stay null until their query replies arrive; each spinner adapter and the
	 * dialog labels are built from the same list objects, so positions and indexes line up.
	 */
	private ArrayList<CompanyBankCard> list;
	private ArrayList<QueryUserBankCardResponse> userlist;
	private ArrayList<QueryBanksResponse> banklist;

	/**
	 * Card picked in the dialog, held until the bank spinner reports a selection (copied at once
	 * when the bank stays as it was), then cleared once its fields are copied.
	 */
	private QueryUserBankCardResponse queryUserBankCardResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offrecharge);

		// The amount is kept as the raw string from the extras and is used unchanged both for
		// display and in the offrecharge request.
		amount = this.getIntent().getExtras().getString("amount");

		init();//初始化控件

		cbcm = new CompanyBankCardModel(this);//银行卡管理model
		// The reply to this request is handled in OnMessageResponse under /queryCompanyBankCard,
		// which starts the rest of the query chain.
		cbcm.getCompanyCard();
		cbcm.addResponseListener(this);

		offModel = new OffRechargeModel(this);
		offModel.addResponseListener(this);

		tv_recharge_amount.setText(amount);
	}

	public void init() {

		tv_recharge_amount = (TextView) findViewById(R.id.tv_recharge_amount);
		tv_rbank_name = (TextView) findViewById(R.id.tv_rbank_name);
		tv_rbank_cardno = (TextView) findViewById(R.id.tv_rbank_cardno);

		sp_rbankcardno = (Spinner) findViewById(R.id.sp_rbankcardno);
		sp_bankid = (Spinner) findViewById(R.id.sp_bankid);
		
		et_cardno = (EditText) findViewById(R.id.et_cardno);
		et_bankno = (EditText) findViewById(R.id.et_bankno);
		et_accountname = (EditText) findViewById(R.id.et_accountname);
		
		bt_offrecharge = (Button) findViewById(R.id.bt_offre_charge);
		top_view_text = (TextView) findViewById(R.id.top_view_text);
		top_view_back = (ImageView) findViewById(R.id.top_view_back);
		ll_userbankcard = (LinearLayout) findViewById(R.id.ll_userbankcard);

		sp_bankid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Both fields are cleared on every bank change so a card from another bank is not
				// left in place; a pending dialog pick then refills them and is cleared, so later
				// manual bank changes only clear.
				et_cardno.setText("");
				et_accountname.setText("");
				if(queryUserBankCardResponse!=null){
					et_cardno.setText(queryUserBankCardResponse.Bankcode);
					et_accountname.setText(queryUserBankCardResponse.Openbank);
					queryUserBankCardResponse=null;
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		//下拉化显示银行卡 
		ll_userbankcard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OffRechargeActivity.this);
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes userlist directly because items was built from userlist in
						// the same order.
						queryUserBankCardResponse = userlist.get(which);
						int selected = sp_bankid.getSelectedItemPosition();
						// The loop does not stop at the first match, so if several banks share a
						// name the last one is selected; if none match, the spinner keeps its
						// current bank.
						for(int i=0;i<banklist.size();i++){
							if(banklist.get(i).Bankname.equals(queryUserBankCardResponse.Bankname)){
								sp_bankid.setSelection(i);
							}
						}
						// The bank stays as it was, so no selection event comes to fill the fields.
						if(sp_bankid.getSelectedItemPosition()==selected){
							et_cardno.setText(queryUserBankCardResponse.Bankcode);
							et_accountname.setText(queryUserBankCardResponse.Openbank);
							queryUserBankCardResponse=null;
						}
					}
				});
				builder.show();
			}
		});
		top_view_text.setText("银行汇款");

		//下拉框
		sp_rbankcardno.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// position indexes list because the spinner's adapter was built from that same
				// list.
				companyBankCard = list.get(position);
				tv_rbank_name.setText(companyBankCard.Name);
				tv_rbank_cardno.setText(companyBankCard.Cardno);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		top_view_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {//结束这个activity
				finish();
			}
		});
		
		bt_offrecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// getSelectedItem is null while the spinner has no adapter or no entries; then
				// bank id 0 and an empty card number are sent.
				companyBankCard=(CompanyBankCard) sp_rbankcardno.getSelectedItem();//收款银行卡(选项对应)
				int rbankid = companyBankCard == null ? 0 : companyBankCard.BankId;//银行id，接口提交
				String rbankcardno = companyBankCard == null ? "" : companyBankCard.Cardno;//银行卡号，接口提交
				String cardno = et_cardno.getText().toString().trim();//银行卡卡号
				QueryBanksResponse query = (QueryBanksResponse) sp_bankid.getSelectedItem();
				int bankid = query == null ? 0 : query.Id;//开户行id
				String accountname = et_accountname.getText().toString().trim();//账户户主
				String bankno = et_bankno.getText().toString().trim();//交易号

				// Checks run in order and only the first failure is shown; for example a
				// 15-character card number passes the empty check but is rejected as too short.
				// Neither bank id is checked, so 0 can be submitted.
				if("".equals(accountname)){
					Toast.makeText(getApplicationContext(), "请填写付款账户户名", Toast.LENGTH_SHORT).show();
				}else if("".equals(cardno)){
					Toast.makeText(getApplicationContext(), "请输入银行卡卡号", Toast.LENGTH_SHORT).show();
				}else if(cardno.length()<16){
					Toast.makeText(getApplicationContext(), "您输入银行卡过短", Toast.LENGTH_SHORT).show();
				}else if("".equals(bankno)){
					Toast.makeText(getApplicationContext(), "请输入银行交易号", Toast.LENGTH_SHORT).show();
				}else {
					Log.e("devuser", "rbankid"+rbankid+"--bankid"+bankid);
					offModel.addResponseListener(OffRechargeActivity.this);
					offModel.offrecharge(rbankid, rbankcardno, amount, cardno, bankid, accountname, bankno);//提交请求方法
				}
			}
		});

	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Each branch matches one reply by URL suffix and reads the parsed result from the model
		// field that made the request.
		if (url.endsWith("/queryCompanyBankCard")) {//查询公司银行卡接口
			list = cbcm.companyBankCardResponse.list;
			CompanyCardBankAdapter adapter = new CompanyCardBankAdapter(this, list);
			sp_rbankcardno.setAdapter(adapter);

			// This new model's reply is handled by the /user/queryBanks branch, which reads
			// abcm.queryres before abcm is replaced below.
			abcm = new AddBankCardModel(this);
			abcm.addResponseListener(this);
			abcm.querybanks();
		}
		
		if (url.endsWith("/user/queryBanks")) {//银行接口
            banklist = abcm.queryres.list;
            Log.e("devuser", "银行卡个数："+banklist.size());
            BanksAdapter banksadapter = new BanksAdapter(this, banklist);
            sp_bankid.setAdapter(banksadapter);

            // Replacing abcm means the /user/queryBankCard branch reads qubc from this newer
            // model.
            abcm = new AddBankCardModel(this);//添加银行卡管理model
            abcm.addResponseListener(this);
            abcm.querybankcard();
		}

		if (url.endsWith("/user/queryBankCard")) {//银行卡接口
            userlist = abcm.qubc.list;
            // Names are joined with a trailing comma, which is then cut off before splitting: for
            // names A and B the string is "A,B," then "A,B", giving two labels. An empty list
            // gives an empty string, so the length check sets an empty array instead of calling
            // substring with an end of -1.
            String string = "";
            for(int i=0;i<userlist.size();i++){
                string = string+userlist.get(i).Bankname+",";
            }
            if (string.length() == 0) {
                items = new String[0];
            } else {
                items=string.substring(0, string.length()-1).split(",");
            }
            Log.e("devuser", "用户银行卡个数："+userlist.size()+"转换后的数据："+items.length);
		}

		// Only a succeed value of 1 leads on; any other status on this reply leaves the user on
		// the form with nothing shown here.
		if (url.endsWith("/user/offRecharge") && offModel.offrecharesp.status.succeed == 1) {//线下充值
			ToastView toast = new ToastView(this, "提交成功,请等待审核!");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			Intent intent = new Intent(this.getApplicationContext(), E7_AccountActivity.class);
			intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);

			// Finishing removes this form so returning from the account screen does not show it
			// again.
			finish();
		}

	}

}
