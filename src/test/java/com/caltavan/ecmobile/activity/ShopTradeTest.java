/*
 * Tests payments between members through payment codes. A payee makes a QR code for an amount, and
 * a payer scans its trade number and pays it with the pay password. Each test signs in as one
 * member, then as the other, and checks the balances and records on the server. The demo member
 * starts with 1000.00 and the shop member with 50.00.
 */
package com.caltavan.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.caltavan.ecmobile.AppTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.junit.Test;

public class ShopTradeTest extends AppTest {

	/** The member makes a payment code for the amount; gives its trade number. */
	private String paymentCode(String name, String password, String amount) throws Exception {
		phone.signIn(name, password);
		phone.start(E7_AccountActivity.class);
		phone.tap("收款码");
		phone.type("et_qr_string", amount);
		phone.tap("btn_add_qrcode");
		// The trade number is read from the view whose id is text.
		return text("text");
	}

	/** The member scans the trade number and opens the top-up of what he found. */
	private void scan(String name, String password, String tradeno) throws Exception {
		phone.signIn(name, password);
		phone.start(E7_AccountActivity.class);
		phone.tap("扫一扫");
		// The scan is made by typing the trade number into scan_text.
		phone.tap("btn_scan_barcode");
		phone.type("scan_text", tradeno);
		phone.tap("确定");
	}

	@Test
	public void aPayerScansThePaymentCodeAndPaysThePayee() throws Exception {
		String tradeno = paymentCode("shop", "shop123", "30");
		// Decodes the shown QR bitmap with ZXing to check that it holds the trade number.
		Bitmap qr = ((BitmapDrawable) ((ImageView) phone.find("iv_qr_image")).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals(tradeno, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

		scan("demo", "demo123", tradeno);
		assertEquals("shop", text("user_name"));
		// The payer sees the payee's name and the amount with two decimals.
		assertEquals("30.00", text("user_money"));
		phone.tap("btn_top_up");
		assertEquals(tradeno, text("tv12"));
		phone.type("money_passwd", "246810");
		phone.tap("btn_top_up1");
		assertTrue(phone.current() instanceof E7_AccountActivity);
		// The 30 moves from demo's 1000.00 to shop's 50.00, leaving 970.00 and 80.00. Each side
		// gets a record: 转入 for the payee, 转出 for the payer.
		assertEquals("970.00", demo().getString("balance"));
		assertEquals("80.00", phone.server.memberWhere("name", "shop").getString("balance"));
		JSONArray records = phone.server.list("records", phone.server.memberWhere("name", "shop"));
		assertEquals("转入", records.getJSONObject(records.length() - 1).getString("types"));
		records = phone.server.list("records", demo());
		assertEquals("转出", records.getJSONObject(records.length() - 1).getString("types"));

		// A paid trade number is gone, and the top-up then has nothing to pay.
		scan("demo", "demo123", tradeno);
		assertEquals("该订单不存在", phone.lastToast());
		phone.tap("btn_top_up");
		assertEquals("请扫描二维码", phone.lastToast());
	}

	@Test
	public void payingOnesOwnCodeAWrongPayPasswordOrTooLittleMoneyIsRefused() throws Exception {
		String tradeno = paymentCode("demo", "demo123", "60");
		scan("demo", "demo123", tradeno);
		phone.tap("btn_top_up");
		phone.type("money_passwd", "246810");
		phone.tap("btn_top_up1");
		// The server refuses a member paying his own code.
		assertEquals("非法操作!收款方不能为当前操作用户!", phone.lastToast());

		scan("shop", "shop123", tradeno);
		phone.tap("btn_top_up");
		phone.type("money_passwd", "246810");
		phone.tap("btn_top_up1");
		// 246810 is not the shop member's pay password. With 135790 the password passes, but 60
		// exceeds the shop member's 50.00.
		assertEquals("支付密码错误!", phone.lastToast());
		phone.type("money_passwd", "135790");
		phone.tap("btn_top_up1");
		assertEquals("账户余额不足!", phone.lastToast());
		assertTrue(phone.current() instanceof E7_Top_upActivity);
		assertEquals("1000.00", demo().getString("balance"));
		assertEquals("50.00", phone.server.memberWhere("name", "shop").getString("balance"));

		// a refusal that carries no data
		refuseWithoutData("/user/confirmShopRechareTrade", 501, "交易已关闭");
		phone.tap("btn_top_up1");
		// The refusal's message is shown and the top-up screen stays open.
		assertEquals("交易已关闭", phone.lastToast());
		assertTrue(phone.current() instanceof E7_Top_upActivity);
		// the reply's handler ran through: AQuery reports what a handler throws
		assertFalse(logged("reporting:"));
	}

	@Test
	public void aPaymentCodeTakesAnAmountBeyondTwoBillion() throws Exception {
		// 3000000000 is beyond the int range, yet the trade number is made and the payer sees the
		// full amount with two decimals.
		String tradeno = paymentCode("shop", "shop123", "3000000000");
		assertTrue(tradeno.startsWith("S"));
		scan("demo", "demo123", tradeno);
		assertEquals("3000000000.00", text("user_money"));
	}
}
