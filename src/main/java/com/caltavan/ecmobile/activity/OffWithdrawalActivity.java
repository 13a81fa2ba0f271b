/*
 * Collects the bank details for withdrawing an amount passed in by the caller, then sends the
 * withdrawal request. Every server reply arrives in OnMessageResponse, which picks a branch by the
 * URL suffix. The company-card reply fills the receiving spinner and starts the bank-list query.
 * That reply fills the bank spinner and starts the saved-card query, so these three always run in
 * this order. The saved-card dialog and the bank spinner share queryUserBankCardResponse to copy a
 * picked card into the form. Submission checks the fields locally before calling WithdrawalsModel.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.adapter.BanksAdapter;
import com.caltavan.ecmobile.adapter.CompanyCardBankAdapter;
import com.caltavan.ecmobile.model.AddBankCardModel;
import com.caltavan.ecmobile.model.CompanyBankCardModel;
import com.caltavan.ecmobile.model.PhoneVerModel;
import com.caltavan.ecmobile.model.UserInfoModel;
import com.caltavan.ecmobile.model.WithdrawalsModel;
import com.caltavan.ecmobile.protocol.CompanyBankCard;
import com.caltavan.ecmobile.protocol.QueryBanksResponse;
import com.caltavan.ecmobile.protocol.QueryUserBankCardResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class OffWithdrawalActivity extends Activity implements BusinessResponse {

	private TextView top_view_text, tv_rbank_name, tv_rbank_cardno,
			tv_Withdrawal_amount, phone_num;
	private Spinner sp_bankid, sp_rbankcardno;
	private ImageView top_view_back;
	/**
	 * Company cards from the queryCompanyBankCard reply; the receiving spinner's adapter is built
	 * from this same list, so a spinner position indexes it directly.
	 */
	private ArrayList<CompanyBankCard> list;
	private ArrayList<QueryBanksResponse> banklist;
	private ArrayList<QueryUserBankCardResponse> userlist;
	private CompanyBankCard companyBankCard;
	/**
	 * Saved card picked in the dialog and waiting to be copied into the form; it is set back to
	 * null once copied, so a later manual bank change leaves the fields blank.
	 */
	private QueryUserBankCardResponse queryUserBankCardResponse;
	private EditText et_accountname, et_cardno, et_bankno, et_paswod;
	private LinearLayout ll_userbankcard;
	private FrameLayout frameLayout;
	/**
	 * Bank names of the saved cards in userlist order, so a dialog row index is also a userlist
	 * index.
	 */
	protected String[] items;
	private CompanyBankCardModel cbmodel;
	private AddBankCardModel abcm;
	private PhoneVerModel phoneModel;
	private WithdrawalsModel withModel;
	private UserInfoModel infoModel;
	private Button bt_phone, bt_offre_charge;
	/**
	 * amount is the caller's "amount" extra and is sent unchanged with the withdrawal; msgCode
	 * goes with every captcha request.
	 */
	private String amount, msgCode = "005";
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.off_withdrawal);
		// The screen expects the caller to put an "amount" string in the extras.
		Bundle extras = getIntent().getExtras();
		amount = extras.getString("amount");
		init();
		tv_Withdrawal_amount.setText(amount);

		cbmodel = new CompanyBankCardModel(this);
		cbmodel.addResponseListener(this);
		// Starts the chained company-card, bank-list and saved-card queries.
		cbmodel.getCompanyCard();

		infoModel = new UserInfoModel(this);
		infoModel.addResponseListener(this);
		// The user-info reply fills the phone number that the captcha button sends.
		infoModel.getUserInfo();

		phoneModel = new PhoneVerModel(this);
		phoneModel.addResponseListener(this);

		withModel = new WithdrawalsModel(this);
		withModel.addResponseListener(this);

	}

	/**
	 * Builds the countdown from E7_SecurityPayActivity's durations and starts it at once, without
	 * waiting for the captcha reply.
	 */
	public void time() {
		timer = new CountDownTimer(E7_SecurityPayActivity.millisInFuture,
				E7_SecurityPayActivity.countDownInterval) {

			@Override
			public void onTick(long millisUntilFinished) {
				bt_phone.setEnabled(false);
				// Shows whole seconds left, for example 59400 ms divided by 1000 gives 59.
				bt_phone
						.setText("剩余时间(" + millisUntilFinished / 1000 + ")");
			}

			@Override
			public void onFinish() {
				bt_phone.setText("重新获取");
				bt_phone.setEnabled(true);
			}
		};
		timer.start();
	}

	public void init() {
		top_view_text = (TextView) findViewById(R.id.top_view_text);
		sp_bankid = (Spinner) findViewById(R.id.sp_bankid);
		sp_rbankcardno = (Spinner) findViewById(R.id.sp_rbankcardno);
		top_view_back = (ImageView) findViewById(R.id.top_view_back);
		tv_rbank_name = (TextView) findViewById(R.id.tv_rbank_name);
		tv_rbank_cardno = (TextView) findViewById(R.id.tv_rbank_cardno);
		tv_Withdrawal_amount = (TextView) findViewById(R.id.tv_Withdrawal_amount);
		et_accountname = (EditText) findViewById(R.id.et_accountname);
		et_cardno = (EditText) findViewById(R.id.et_cardno);
		et_bankno = (EditText) findViewById(R.id.et_bankno);
		bt_phone = (Button) findViewById(R.id.bt_phone);
		et_paswod = (EditText) findViewById(R.id.et_paswod);
		bt_offre_charge = (Button) findViewById(R.id.bt_offre_charge);
		ll_userbankcard = (LinearLayout) findViewById(R.id.ll_userbankcard);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		phone_num = (TextView) findViewById(R.id.phone);

		top_view_text.setText("手机提现");
		sp_rbankcardno
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Showing the card's name and number and hiding frameLayout marks the
						// receiving card as chosen.
						companyBankCard = list.get(position);
						tv_rbank_name.setText(companyBankCard.Name);
						tv_rbank_cardno.setText(companyBankCard.Cardno);
						frameLayout.setVisibility(View.GONE);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
		sp_bankid
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Both fields are blanked first; only a card waiting from the dialog
						// refills them, and it is consumed so it fills the form once.
						et_cardno.setText("");
						et_accountname.setText("");

						if (queryUserBankCardResponse != null) {
							et_cardno.setText(queryUserBankCardResponse.Bankcode);
							et_accountname
									.setText(queryUserBankCardResponse.Openbank);
							queryUserBankCardResponse = null;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
		ll_userbankcard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						OffWithdrawalActivity.this);
				builder.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog row index also selects the matching entry in userlist,
						// because items was built from userlist in the same order.
						queryUserBankCardResponse = userlist.get(which);
						int selected = sp_bankid.getSelectedItemPosition();
						// Matches the saved card's bank by name; the loop does not stop at the
						// first match, so if two banks share a name the last one is selected.
						for (int i = 0; i < banklist.size(); i++) {
							if (banklist.get(i).Bankname
									.equals(queryUserBankCardResponse.Bankname)) {
								sp_bankid.setSelection(i);
							}
						}
						// The bank stays as it was, so no selection event comes to fill the fields.
						if (sp_bankid.getSelectedItemPosition() == selected) {
							et_cardno.setText(queryUserBankCardResponse.Bankcode);
							et_accountname.setText(queryUserBankCardResponse.Openbank);
							queryUserBankCardResponse = null;
						}
					}
				});
				builder.show();
			}
		});

		top_view_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
		bt_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = phone_num.getText().toString();
				// Sends the number shown in phone_num, which comes from the user-info reply.
				phoneModel.registered(phone, msgCode, "", "");
				time();

			}
		});

		bt_offre_charge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String paypasswd = et_paswod.getText().toString();
				String accountname = et_accountname.getText().toString();
				String captchacode = et_bankno.getText().toString();
				String cardno = et_cardno.getText().toString();
				QueryBanksResponse query = (QueryBanksResponse) sp_bankid
						.getSelectedItem();
				// With nothing selected in the bank spinner, bank id 0 is sent.
				int bankid = query == null ? 0 : query.Id;
				// Checks run in this order and only the first failure shows a toast. For example,
				// a 15-digit card number with a filled account name gets the too-short message
				// before the password is checked.
				if ("".equals(accountname)) {
					Toast.makeText(getApplicationContext(), "请填写收款账户户名",
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(cardno)) {
					Toast.makeText(getApplicationContext(), "请输入收款银行卡号",
							Toast.LENGTH_SHORT).show();
				} else if (cardno.length() < 16) {
					Toast.makeText(getApplicationContext(), "您输入银行卡过短",
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(paypasswd)) {
					Toast.makeText(getApplicationContext(), "请输入交易密码",
							Toast.LENGTH_SHORT).show();
				} else if ("".equals(captchacode)) {
					Toast.makeText(getApplicationContext(), "请输入手机验证码",
							Toast.LENGTH_SHORT).show();
				} else {
					Log.e("ty", "amount" + amount + "--bankid" + bankid);
					withModel.addResponseListener(OffWithdrawalActivity.this);
					withModel.Withdrawals(amount, bankid, accountname, cardno,
							captchacode, paypasswd);
				}

			}
		});

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Each suffix has its own independent if, so one reply is matched against every branch in
		// turn.
		if (url.endsWith("/queryCompanyBankCard")) {
			list = cbmodel.companyBankCardResponse.list;

			CompanyCardBankAdapter adapter = new CompanyCardBankAdapter(
					OffWithdrawalActivity.this, list);
			sp_rbankcardno.setAdapter(adapter);
			// A fresh AddBankCardModel is made for each step of the chain, and abcm always holds
			// the latest one, which the next branch reads.
			abcm = new AddBankCardModel(OffWithdrawalActivity.this);
			abcm.addResponseListener(OffWithdrawalActivity.this);
			abcm.querybanks();
		}

		if (url.endsWith("/user/queryBanks")) {
			banklist = abcm.queryres.list;
			Log.e("tracelog", "银行卡个数：" + banklist.size());
			BanksAdapter banksadapter = new BanksAdapter(
					OffWithdrawalActivity.this, banklist);
			sp_bankid.setAdapter(banksadapter);
			abcm = new AddBankCardModel(OffWithdrawalActivity.this);
			abcm.addResponseListener(OffWithdrawalActivity.this);
			abcm.querybankcard();
		}

		if (url.endsWith("/user/queryBankCard")) {
			userlist = abcm.qubc.list;
			// This local shadows the items field. Example: saved banks A and B give "A,B,", which
			// becomes the array [A, B].
			String items = "";
			for (int i = 0; i < userlist.size(); i++) {
				items = items + userlist.get(i).Bankname + ",";
			}
			// strip the trailing comma; a user without cards gets no entries
			String[] s = items.length() > 0 ? items.substring(0,
					items.length() - 1).split(",") : new String[0];
			this.items = s;
			Log.e("tracelog", "用户银行卡个数：" + userlist.size() + "转换后的数据："
					+ s.length);
		}

		if (url.endsWith("/user/info")) {
			// The phone field is filled only when the reply reports succeed == 1.
			if (infoModel.userinforesponse.status.succeed == 1) {
				Log.e("电话",
						infoModel.userinforesponse.data.mobile + "");
				phone_num
						.setText(infoModel.userinforesponse.data.mobile);
			}
		}

		if (url.endsWith("/mobileCaptcha")) {
			if (phoneModel.phoneresponse.status.succeed == 1) {
				// A ValidPeriod of "300" shows the sent message and code 501 shows the
				// repeat-request message; any other successful reply shows nothing.
				if ("300".equals(phoneModel.phoneresponse.ValidPeriod)) {
					ToastView toast = new ToastView(
							OffWithdrawalActivity.this, "短信已发送,请注意查收!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				if (phoneModel.phoneresponse.code == 501) {
					ToastView toast = new ToastView(
							OffWithdrawalActivity.this, "请勿重复获取短信!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

			}
		}
		// Code 502 and code 902 each show an error toast and keep the form open; only code 1
		// leaves the screen.
		if (url.endsWith("user/withdrawals")) {
			if (withModel.withResponse.status.succeed == 1) {
				if (withModel.withResponse.code == 502) {
					ToastView toast = new ToastView(
							OffWithdrawalActivity.this, "余额不足!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (withModel.withResponse.code == 902) {
					ToastView toast = new ToastView(
							OffWithdrawalActivity.this, "支付密码错误!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (withModel.withResponse.code == 1) {
					ToastView toast = new ToastView(
							OffWithdrawalActivity.this, "提现成功,请等待审核!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					Intent intent = new Intent(OffWithdrawalActivity.this,
							E7_AccountActivity.class);
					// Clearing the task makes the account screen the only screen left, so back
					// does not return to this form.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
				}

			}
		}

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * A countdown still running stops with the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer stays null until the captcha button is first tapped.
		if (timer != null) {
			timer.cancel();
		}
	}

}
