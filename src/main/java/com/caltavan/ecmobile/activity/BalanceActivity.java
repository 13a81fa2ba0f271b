/*
 * Shows a pay-from-balance screen for one order, fills its summary from whichever JSON extra the
 * caller sent, and submits the payment with a pay password and an SMS code. onCreate registers
 * this activity as the listener on three models and starts the user-info request whose reply
 * supplies the phone number. It then parses the order JSON; onClick sends the SMS request or the
 * payment request, and OnMessageResponse routes each reply by URL suffix. The source is chosen in
 * a fixed order ("payment", then "order_info", then "oder"), and onClick repeats that order, so it
 * reads the same parsed object onCreate filled.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.BalanceModel;
import com.caltavan.ecmobile.model.PhoneVerModel;
import com.caltavan.ecmobile.model.UserInfoModel;
import com.caltavan.ecmobile.protocol.ORDER_INFO;
import com.caltavan.ecmobile.protocol.OrderinfoResponse;
import com.caltavan.ecmobile.protocol.flowdoneResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额支付模块
 */
@SuppressLint("InlinedApi")
public class BalanceActivity extends Activity implements BusinessResponse, View.OnClickListener
{

	private UserInfoModel infoModel;
	private PhoneVerModel phoneModel;
	private BalanceModel balanceModel;
	/**
	 * Filled only when the "payment" extra is non-empty, and read again at submit for the amount.
	 */
	private flowdoneResponse flowdone;
	private OrderinfoResponse orderResponse;
	private FrameLayout balance_submit, get_captcha;
	private TextView balance_total, tv_goods, tv_amount, tv_orderno, title, tv, phone_num;
	private ImageView back;
	/**
	 * Raw extras from the launching intent: empty strings before onCreate, null afterwards if the
	 * extra was absent, hence the null-and-empty checks.
	 */
	public String order_id = "";
	public String payment = "";
	public String order_info = "";
	public String oder = "";
	public String tradeno = "";
	private EditText paypasswd;
	/**
	 * Amount sent with the payment, taken at submit from whichever order object matches the
	 * source.
	 */
	private String amout;
	private EditText randcode;
	// 动态密码
	private String msgCode = "004";
	/**
	 * Set only by the /user/info reply, so an SMS request sent before that reply arrives passes
	 * null.
	 */
	private String phone;
	private ORDER_INFO order;
	/**
	 * Kept in a field so onDestroy can cancel a countdown that is still running.
	 */
	private CountDownTimer timer;

	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.balance );

		Intent intent = getIntent( );
		order_id = intent.getStringExtra( "order_id" );
		payment = intent.getStringExtra( "payment" );
		order_info = intent.getStringExtra( "order_info" );
		oder = intent.getStringExtra( "oder" );
		balanceModel = new BalanceModel( this );
		balanceModel.addResponseListener( this );

		// 获取手机号模块
		infoModel = new UserInfoModel( this );
		infoModel.addResponseListener( this );
		// The reply lands in OnMessageResponse, which copies the mobile number into phone_num and
		// phone.
		infoModel.getUserInfo( );

		phoneModel = new PhoneVerModel( this );
		phoneModel.addResponseListener( this );

		// init must run before the parsing below, because each branch writes into the TextViews it
		// looks up.
		init( );
		// 进入界面先判断支付来源，执行对应语句
		try
		{
			// Only the first non-empty source is used; for example, if both payment and order_info
			// are set, order_info is ignored.
			if ( payment != null && !"".equals( payment ) )
			{
				flowdone = new flowdoneResponse( );
				flowdone.fromJson( new JSONObject( payment ) );
				tv_amount.setText( "￥" + flowdone.data.order_info.order_amount );
				tv_orderno.setText( flowdone.data.order_sn );
				tv_goods.setText( flowdone.data.order_info.subject );
				balance_total.setText( "￥" + flowdone.data.order_info.order_amount );

			}
			else if ( order_info != null && !"".equals( order_info ) )
			{
				order = new ORDER_INFO( );
				order.fromJson( new JSONObject( order_info ) );
				tv_amount.setText( "￥" + order.order_amount );
				tv_orderno.setText( order.order_sn );
				tv_goods.setText( order.subject );
				balance_total.setText( "￥" + order.order_amount );

			}
			else if ( oder != null && !"".equals( oder ) )
			{
				orderResponse = new OrderinfoResponse( );
				orderResponse.fromJson( new JSONObject( oder ) );
				// For this source the amount shown is goods_amount and the order number shown is
				// tradeno rather than order_sn.
				tv_amount.setText( "￥" + orderResponse.order_info.goods_amount );
				Log.e( "b", orderResponse.order_info.goods_amount );
				tv_orderno.setText( orderResponse.order_info.tradeno );
				Log.e( "a", orderResponse.order_info.tradeno + "" );
				tv_goods.setText( orderResponse.order_info.subject );
				balance_total.setText( "￥" + orderResponse.order_info.goods_amount );
			}
		}
		catch ( JSONException e )
		{
			// A malformed JSON extra stops filling the summary at the failing step, and the screen
			// stays open.
			e.printStackTrace( );
		}
	}

	public void init( )
	{
		tv_amount = (TextView) findViewById( R.id.tv_amount );
		tv_orderno = (TextView) findViewById( R.id.tv_orderno );
		tv = (TextView) findViewById( R.id.tv );
		tv_goods = (TextView) findViewById( R.id.tv_goods );
		balance_total = (TextView) findViewById( R.id.balance_total );

		paypasswd = (EditText) findViewById( R.id.paypasswd );
		randcode = (EditText) findViewById( R.id.randcode );

		get_captcha = (FrameLayout) findViewById( R.id.get_captcha );
		balance_submit = (FrameLayout) findViewById( R.id.balance_submit );
		title = (TextView) this.findViewById( R.id.top_view_text );
		phone_num = (TextView) findViewById( R.id.phone_num );
		title.setText( "余额支付" );
		back = (ImageView) findViewById( R.id.top_view_back );
		back.setOnClickListener( new View.OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				finish( );

			}

		} );
		get_captcha.setOnClickListener( this );
		balance_submit.setOnClickListener( this );

	}

	// 点击获取验证码后倒计时，期间不能再次获取
	public void time( )
	{
		// Duration and tick interval are shared from E7_SecurityPayActivity.
		timer = new CountDownTimer( E7_SecurityPayActivity.millisInFuture, E7_SecurityPayActivity.countDownInterval )
		{

			@Override
			public void onFinish( )
			{
				tv.setText( "重新获取" );
				get_captcha.setEnabled( true );
			}

			@Override
			public void onTick( long millisUntilFinished )
			{
				// The button is disabled on every tick and only re-enabled in onFinish, which also
				// changes the label.
				get_captcha.setEnabled( false );
				// Integer division truncates, e.g. 59500 ms left shows 59.
				tv.setText( "剩余时间(" + millisUntilFinished / 1000 + ")" );
			}
		};
		timer.start( );

	}

	// 实现点击获取验证码发送短信和余额支付接口调取
	public void onClick( View v )
	{
		// 从textview中获取订单号
		String flowno = tv_orderno.getText( ).toString( );
		Log.e( "订单号", flowno );
		String paypasswdstr = paypasswd.getText( ).toString( );
		String randcodestr = randcode.getText( ).toString( );
		// Both buttons read the order number and inputs first, though only submit uses the
		// password and code.
		switch ( v.getId( ) )
		{

			case R.id.get_captcha:
			{
				// 调取获取短信验证码接口
				phoneModel.registered( phone, msgCode, "", flowno );
				// The countdown starts as soon as the request is sent, whatever the reply turns
				// out to be.
				time( );

				break;
			}

			case R.id.balance_submit:
			{
				// Checks run in order: empty password, empty code, password under 6 characters,
				// code under 4 characters. A payment is sent only when all pass; e.g. password
				// "12345" with code "8888" stops at the third check.
				if ( "".equals( paypasswdstr ) )
				{
					ToastView toast = new ToastView( this, "支付密码不能为空！" );
					toast.setGravity( Gravity.CENTER, 0, 0 );
					toast.show( );

				}
				else if ( "".equals( randcodestr ) )
				{
					ToastView toast = new ToastView( this, "手机口令不能为空！" );
					toast.setGravity( Gravity.CENTER, 0, 0 );
					toast.show( );
				}
				else if ( paypasswdstr.length( ) < 6 )
				{
					ToastView toast = new ToastView( this, "支付密码过短，请重新输入！" );
					toast.setGravity( Gravity.CENTER, 0, 0 );
					toast.show( );

				}
				else if ( randcodestr.length( ) < 4 )
				{
					ToastView toast = new ToastView( this, "手机口令过短！" );
					toast.setGravity( Gravity.CENTER, 0, 0 );
					toast.show( );
				}

				else if ( payment != null && !"".equals( payment ) )
				{
					amout = flowdone.data.order_info.order_amount;
					balanceModel.pay( order_id, paypasswdstr, randcodestr, amout );
				}
				else if ( order_info != null && !"".equals( order_info ) )
				{
					amout = order.order_amount;
					balanceModel.pay( order_id, paypasswdstr, randcodestr, amout );
				}
				else if ( oder != null && !"".equals( oder ) )
				{
					amout = orderResponse.order_info.goods_amount;
					// Only this source replaces the intent's order_id with the id inside the
					// parsed order.
					order_id = orderResponse.order_info.order_id;
					balanceModel.pay( order_id, paypasswdstr, randcodestr, amout );
				}

				break;
			}

		}
	}

	public void OnMessageResponse( String url, JSONObject jo, AjaxStatus status ) throws JSONException
	{
		// The SMS branch returns early, so the later URL checks never see that reply.
		if ( url.endsWith( "/mobileCaptcha" ) && ( phoneModel.phoneresponse.status.succeed == 1 ) )
		{
			// ValidPeriod is compared as a string; if it differs and code is 501 the
			// duplicate-request toast shows, and other combinations show nothing.
			if ( "60000".equals( phoneModel.phoneresponse.ValidPeriod ) )
			{
				ToastView toast = new ToastView( this, "短信已发送,请注意查收!" );
				toast.setGravity( Gravity.CENTER, 0, 0 );
				toast.show( );

			}
			else if ( phoneModel.phoneresponse.code == 501 )
			{
				ToastView toast = new ToastView( this, "请勿重复获取短信!" );
				toast.setGravity( Gravity.CENTER, 0, 0 );
				toast.show( );
			}
			return;

		}
		if ( url.endsWith( "/user/info" ) && ( infoModel.userinforesponse.status.succeed == 1 ) )
		{
			phone_num.setText( infoModel.userinforesponse.data.mobile );
			// phone is read back from the TextView, so it holds the number exactly as displayed.
			phone = phone_num.getText( ).toString( );
			Log.e( "电话(动态密码)", phone );
		}
		if ( url.endsWith( "/checkout/balance" ) && ( balanceModel.balanceres.status.succeed == 1 ) )
		{
			// Specific codes are tested before the inner succeed flag, so a reply carrying code
			// 503 shows the password failure whatever that flag holds.
			if ( balanceModel.balanceres.code == 2 )
			{
				ToastView toast = new ToastView( this, "订单处于不能支付状态!" );
				toast.setGravity( Gravity.CENTER, 0, 0 );
				toast.show( );
			}
			else if ( balanceModel.balanceres.code == 503 )
			{
				ToastView toast = new ToastView( this, "支付密码验证失败！" );
				toast.setGravity( Gravity.CENTER, 0, 0 );
				toast.show( );
			}
			else if ( balanceModel.balanceres.code == 504 )
			{
				ToastView toast = new ToastView( this, "账户余额不足！" );
				toast.setGravity( Gravity.CENTER, 0, 0 );
				toast.show( );
			}
			else if ( balanceModel.balanceres.code == 603 )
			{
				ToastView toast = new ToastView( this, "手机口令密码验证失败！" );
				toast.setGravity( Gravity.CENTER, 0, 0 );
				toast.show( );
			}
			else if ( balanceModel.balanceres.succeed == 1 )
			{
				ToastView toast = new ToastView( this, "支付成功！" );
				toast.setGravity( Gravity.CENTER, 0, 0 );
				toast.show( );
				Intent intent = new Intent( BalanceActivity.this, E4_HistoryActivity.class );
				intent.putExtra( "flag", "await_ship" );
				// Opens the order history filtered by "await_ship", then finishes, so back does
				// not return to this screen.
				intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
				this.startActivityForResult( intent, 2 );
				this.overridePendingTransition( R.anim.push_right_in, R.anim.push_right_out );
				finish( );

			}
		}
	}

	public void finish( )
	{
		super.finish( );
		// Overriding finish gives closes of this screen the left push animation, including the
		// back button.
		overridePendingTransition( R.anim.push_left_in, R.anim.push_left_out );
	}

	// 离开界面时停止倒计时
	protected void onDestroy( )
	{
		super.onDestroy( );
		if ( timer != null )
		{
			// Cancelling keeps onTick and onFinish from touching the views after the activity is
			// destroyed.
			timer.cancel( );
		}
	}
}
