/*
 * Shows the details of one bank card. onCreate takes the int "bid" extra from the launching intent
 * and asks AddBankCardModel for that card. When the reply whose URL ends in user/bankInfo arrives,
 * OnMessageResponse fills the bank name, logo, card number and opening bank from the model's bdr.
 * The back button finishes with a left-slide transition.
 */
package com.caltavan.ecmobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.ecmobile.EcmobileApp;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.AddBankCardModel;
import com.caltavan.ecmobile.protocol.BankResponse;
import com.caltavan.ecmobile.protocol.BankcardResponse;
import com.caltavan.ecmobile.protocol.BankdetailsResponse;
import com.caltavan.ecmobile.protocol.QueryUserBankCardResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class E7_BnakDetailsActivity extends Activity implements BusinessResponse, View.OnClickListener {
	private ImageView bnak_logo, back;
	private TextView bnak_name, bnak_card, card_name;
	BankdetailsResponse bdr;
	AddBankCardModel bankCardModel;
	QueryUserBankCardResponse qucr;
	BankcardResponse bankcard;
	BankResponse bank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__bnak_details);
		bnak_name = (TextView) findViewById(R.id.bnak_name);
		bnak_logo = (ImageView) findViewById(R.id.bnak_logo);
		bnak_card = (TextView) findViewById(R.id.bnak_card);
		card_name = (TextView) findViewById(R.id.card_name);
		back = (ImageView) findViewById(R.id.back);
		
		back.setOnClickListener(this);
		// The launching intent must carry extras; if the "bid" key is absent, Bundle.getInt
		// returns 0.
		int bid = this.getIntent().getExtras().getInt("bid");
		
		bankCardModel = new AddBankCardModel(this);
		// The listener is registered before the request so the reply is delivered to
		// OnMessageResponse.
		bankCardModel.addResponseListener(this);
		bankCardModel.Querybankdetails(bid);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// The match has no leading slash, so any URL ending in that text is accepted.
		if (url.endsWith("user/bankInfo")) {
			// Both parts are read from the model's bdr, which the model has filled by the time it
			// calls back.
			bankcard = bankCardModel.bdr.bankcard;
			bank = bankCardModel.bdr.bank;
			

			ImageLoader imageLoader = ImageLoader.getInstance();
			bnak_name.setText(bank.Bankname);
			// Universal Image Loader fetches the logo URL asynchronously, using the app-wide
			// display options.
			imageLoader.displayImage(bank.Logo, bnak_logo,
					EcmobileApp.options);
			// The Bankcode field is shown in bnak_card and the Openbank field is shown in
			// card_name.
			bnak_card.setText(bankcard.Bankcode);
			card_name.setText(bankcard.Openbank);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
		
	}
	@Override
	public void finish() {
		super.finish();
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
