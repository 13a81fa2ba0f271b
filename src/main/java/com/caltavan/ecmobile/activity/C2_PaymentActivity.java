/*
 * Lists payment methods fetched from the server and starts the one the user taps. A code
 * containing "upmp" requests a UnionPay transaction number and launches the UnionPay plugin with
 * it, and a code containing "balance" opens BalanceActivity. order_id, payment and order_info come
 * from the launching intent and are passed on. The list starts empty and is replaced when the
 * payway reply arrives, so taps only work after that.
 */
package com.caltavan.ecmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.caltavan.BeeFramework.activity.BaseActivity;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.adapter.C2_PaymentAdapter;
import com.caltavan.ecmobile.model.PaywayModel;
import com.caltavan.ecmobile.model.UpopModel;
import com.caltavan.ecmobile.protocol.Payway;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class C2_PaymentActivity extends BaseActivity implements BusinessResponse
{
	private ImageView back;
	private ListView listView;
	private TextView title;
	private C2_PaymentAdapter paymentAdapter;
	private PaywayModel payModel;
	private UpopModel upopModel;
	private String order_id = "";
	/**
	 * Click positions index this list, so it is replaced by the same list handed to the adapter to
	 * keep them aligned.
	 */
	private ArrayList<Payway> list = new ArrayList<Payway>( );
	// 银联支付
	private String UPPay_mMode = "00";
	public String payment = "";
	public String order_info = "";

	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.c2_payment );

		Intent intent = getIntent( );
		order_id = intent.getStringExtra( "order_id" );
		payment = intent.getStringExtra( "payment" );
		order_info = intent.getStringExtra( "order_info" );
		// 获取支付方式接口
		payModel = new PaywayModel( this );
		payModel.addResponseListener( this );
		payModel.getPayway( );

		Log.e( "paydebug", "支付方式UI——order_id:" + order_id + "-----order_info:" + order_info + "-----payment"
				+ payment );

		title = (TextView) findViewById( R.id.top_view_text );
		title.setText( getBaseContext( ).getResources( ).getString( R.string.balance_pay ) );
		back = (ImageView) findViewById( R.id.top_view_back );
		back.setOnClickListener( new View.OnClickListener()
		{

			public void onClick( View v )
			{

				finish( );

			}

		} );
		// 支付方式列表
		listView = (ListView) findViewById( R.id.payment_list );
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			public void onItemClick( AdapterView<?> parent, View view, final int position, long id )
			{
				// contains matches substrings, and "upmp" is tested first, so a code containing
				// both words goes to UnionPay.
				if ( list.get( position ).Code.contains( "upmp" ) )
				{
					// 调用银联支付接口
					Log.e( "paydebug", "银联支付事件已触发！" );
					Log.e( "paydebug", "Adapter中order_id" + order_id );
					// A new UpopModel is built on each tap and registered so its reply reaches
					// OnMessageResponse.
					upopModel = new UpopModel( C2_PaymentActivity.this );
					upopModel.addResponseListener( C2_PaymentActivity.this );
					upopModel.pay( order_id, null );
				}
				else if ( list.get( position ).Code.contains( "balance" ) )
				{
					// 跳转余额支付界面
					Log.e( "paydebug", "余额支付事件已触发！" );
					Intent intent = new Intent( C2_PaymentActivity.this, BalanceActivity.class );
					intent.putExtra( "order_id", order_id );
					// Only one JSON extra is forwarded, with payment preferred, the same order
					// BalanceActivity checks.
					if ( payment != null && !"".equals( payment ) )
					{
						intent.putExtra( "payment", payment );
					}
					else if ( order_info != null && !"".equals( order_info ) )
					{
						intent.putExtra( "order_info", order_info );
					}
					Log.e( "paydebug", "从结算过来的数据：" + payment + "从用户中心未付款过来的数据：" + order_info );
					startActivity( intent );
				}
			}
		} );

	}

	public void OnMessageResponse( String url, JSONObject jo, AjaxStatus status ) throws JSONException
	{
		// 处理支付方式的json数据
		if ( payModel.st.succeed == 1 && payModel.data != null && payModel.data.size( ) > 0 )
		{
			list = payModel.data;
			Log.e( "paydebug", "支付方式Adapter——order_id:" + order_id );
			paymentAdapter = new C2_PaymentAdapter( this, payModel.data, order_id );
			listView.setAdapter( paymentAdapter );
		}

		// 返回银联支付的tn号,启动插件
		if ( url.endsWith( "/checkout/upmp" ) && ( upopModel.upopres.status.succeed == 1 ) )
		{

			// The transaction number from the reply and the mode are handed to the plugin, which
			// then takes over the payment screen.
			UPPayAssistEx.startPayByJAR( C2_PaymentActivity.this, PayActivity.class, null, null,
					upopModel.upopres.upop_tn, UPPay_mMode );

		}

	}

}
