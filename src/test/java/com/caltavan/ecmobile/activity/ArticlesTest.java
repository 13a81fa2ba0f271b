/*
 * Tests the article lists and the web pages opened from them: a category's articles under its ad
 * banner, paging through a list, and WebView pages whose links the app takes over. Each test
 * starts a screen on phone, taps by id name or visible text, and checks the current activity, the
 * views and the static AppMainActivity.picInfoList, which holds the articles the list shows. Links
 * are fed to the page's WebViewClient through takes, and its result tells whether the app handled
 * the link itself.
 */
package com.caltavan.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavan.ecmobile.AppTest;
import com.caltavan.ecmobile.R;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ArticlesTest extends AppTest {

	/**
	 * A UnionPay link whose data parameter is the Base64 of the trade number and mode. NO_WRAP
	 * keeps the encoding on one line so it stays a single URL.
	 */
	private static final String PAY_LINK = "uppay://pay?data=" + Base64.encodeToString("tn=2016121200001,mode=00".getBytes(), Base64.NO_WRAP);

	@Before
	public void waitForTheListsDelay() {
		// Set before any screen starts so that every step of these tests waits through the lists'
		// delayed loading.
		phone.quietMillis = 1200;
	}

	@Test
	public void aCategoryOnTheHomeOpensItsArticlesUnderTheBannerOfAds() {
		phone.start(EcmobileMainActivity.class);
		phone.tap("home_category");
		ListView categories = (ListView) phone.find("home_category_list");
		// Takes the first cell from the adapter directly, so its text can be checked without
		// scrolling.
		View cell = categories.getAdapter().getView(0, null, categories);
		assertEquals("促销活动、新品上架", ((TextView) cell.findViewById(R.id.category_two_name)).getText().toString());
		// the list reuses a cell scrolled out of sight for another category, here one without children
		categories.getAdapter().getView(1, cell, categories);
		assertEquals("", ((TextView) cell.findViewById(R.id.category_two_name)).getText().toString());
		phone.tap("购物指南");
		assertEquals("购物指南", text("top_view_text"));
		// The category's two articles fill both the banner pager and picInfoList, and the banner's
		// title shows the first one.
		assertEquals(2, ((ViewPager) phone.find("vp")).getAdapter().getCount());
		assertEquals("双十二会员日", text("tv_title"));
		assertEquals(2, AppMainActivity.picInfoList.size());
		assertEquals("如何付款", AppMainActivity.picInfoList.get(1).title);
		// the server's pictures show in the banner and the article rows
		assertNotNull(((ImageView) ((ViewPager) phone.find("vp")).getChildAt(0)).getDrawable());
		assertNotNull(((ImageView) phone.find("iv_title_img")).getDrawable());
		// At the end of the list the footer reads 已加载全部, because this category has no further
		// page.
		phone.scroll("top_news_listView", 1);
		phone.find("已加载全部");
		phone.tap("如何付款");
		assertTrue(phone.current() instanceof ShareWebActivity);
		// The article opens in ShareWebActivity with a URL built from the mall address and the
		// article id.
		assertEquals("http://mall.example/ucMobile/?url=/article&article_id=14", phone.current().getIntent().getStringExtra("url"));
	}

	@Test
	public void loadMoreBringsTheNextPageUntilThereIsNoMoreAndRefreshStartsAgain() {
		// Starts the list directly with a category id and title, as the home screen passes them.
		phone.start(new Intent(RuntimeEnvironment.getApplication(), AppMainActivity.class)
				.putExtra("cat_id", "1").putExtra("title", "商城公告"));
		// The first page holds 10 articles. One load-more adds the remaining 2, giving 12, and
		// after that the footer reads 已加载全部 and tapping it fetches nothing.
		assertEquals(10, AppMainActivity.picInfoList.size());
		phone.scroll("top_news_listView", 1);
		phone.tap("加载更多");
		assertEquals(12, AppMainActivity.picInfoList.size());
		assertEquals("客服时间调整", AppMainActivity.picInfoList.get(11).title);
		phone.scroll("top_news_listView", 1);
		phone.tap("已加载全部");
		assertEquals(12, AppMainActivity.picInfoList.size());
		// Pulling down and tapping the header refreshes the list back to the first 10. A further
		// load-more brings article 12 again, which shows paging restarted from the first page.
		phone.scroll("top_news_listView", -1);
		phone.tap("下拉刷新");
		assertEquals(10, AppMainActivity.picInfoList.size());
		phone.scroll("top_news_listView", 1);
		phone.tap("加载更多");
		assertEquals("客服时间调整", AppMainActivity.picInfoList.get(11).title);
	}

	@Test
	public void anIndexMessageOpensItsPageWhoseLinksGoToTheGoodsAndToUnionPay() throws Exception {
		phone.signIn("demo", "demo123");
		phone.start(EcmobileMainActivity.class);
		phone.tap("home_index");
		phone.tap("新年红包雨");
		assertEquals("新年红包雨", text("top_view_text"));
		// The page URL carries the session id kept in preferences, so the page opens as the
		// signed-in member; this page hides the share button.
		assertEquals("http://shop.example/ucMobile/?url=/article&article_id=2&sid=" + pref("sid"), web().getUrl());
		assertEquals(View.GONE, phone.current().findViewById(R.id.top_view_share).getVisibility());
		assertTrue(takes("xcl://goods/12"));
		assertTrue(phone.current() instanceof B2_ProductDetailActivity);
		assertEquals("http://shop.example/mobile/goods.php?id=12", web().getUrl());
		phone.back();
		// Keeps the index page's WebView so its URL can still be read after the pay screen covers
		// it.
		WebView page = web();
		assertTrue(takes(PAY_LINK));
		assertTrue(phone.current() instanceof PayActivity);
		// PayActivity shows the trade number carried in PAY_LINK, marked unpaid.
		phone.find("银联支付（替身）：交易 2016121200001 未支付");
		// While the payment ran, the page beneath moved on to the account log.
		assertEquals("http://shop.example/mobile/user.php?act=account_log", page.getUrl());
		phone.tap("返回");
		assertTrue(phone.current() instanceof ShareWebActivity);
	}

	@Test
	public void theLuckyDrawPageSharesPaysAndStarts() throws Exception {
		phone.signIn("shop", "shop123");
		phone.start(new Intent(RuntimeEnvironment.getApplication(), LuckyDrawWebActivity.class)
				.putExtra("url", "http://shop.example/mobile/lottery.php?id=3").putExtra("title", "抽奖"));
		// The content parameter is percent-encoded UTF-8 for 抽奖. The app decodes it and sends
		// content and URL, joined by a space, in a chooser intent, which phone.outside records.
		assertTrue(takes("xcl://SHARE?content=%E6%8A%BD%E5%A5%96&url=http://shop.example/l"));
		Intent chooser = phone.outside().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("抽奖 http://shop.example/l", chooser.getStringExtra(Intent.EXTRA_TEXT));
		String lottery = web().getUrl();
		assertTrue(takes(PAY_LINK));
		assertTrue(phone.current() instanceof PayActivity);
		phone.tap("返回");
		// Coming back from PayActivity leaves the lottery page where it was, unlike the index
		// page, which moved to the account log.
		assertEquals(lottery, web().getUrl());
		assertTrue(takes("xcl://START"));
		assertTrue(phone.current() instanceof EcmobileMainActivity);
	}

	private WebView web() {
		return (WebView) phone.find("pay_web");
	}

	/** Taps a link in the page as phone.link does; true when the app takes it and the page does not load it. */
	private boolean takes(String url) {
		WebView page = web();
		// Calls the client's shouldOverrideUrlLoading as the WebView would on a tap. settle lets
		// any screen the app starts come up before the caller checks it.
		boolean taken = shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
		phone.settle();
		return taken;
	}
}
