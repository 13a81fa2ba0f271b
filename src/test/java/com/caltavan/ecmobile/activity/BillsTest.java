/*
 * Tests the demo member's bill query screen, which lists trades by kind and by the ongoing or
 * complete tab, with paging and pull-down refresh. Rows are identified by their trade numbers,
 * read from whichever tv_tradeno view a row's layout has. shown joins them, each followed by a
 * space. Most checks repeat after a refresh to show that a reloaded list keeps the same rows.
 */
package com.caltavan.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavan.ecmobile.AppTest;
import com.caltavan.ecmobile.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class BillsTest extends AppTest {

	@Test
	public void eachKindListsTheMembersBillsOngoingAndComplete() throws Exception {
		phone.signIn("demo", "demo123");
		phone.start(EcmobileMainActivity.class);
		phone.tap("profile_wallet");
		phone.tap("订单查询");
		// The screen opens on the ongoing tab of all kinds, which includes the unpaid orders
		// G2026121203 and G2026120802.
		assertShown("T17642000010006 W17641000010005 R17640000010002 G2026121203 G2026120802 ");
		phone.tap("complete_layout");
		assertShown("T17638000010004 G2026112001 W17635000010003 R17630000010001 ");
		// Each entry holds the label to pick, the rows shown right after picking it, and, except
		// for 全部, the rows of the ongoing and then the complete tab. For 全部 the first view lists
		// all nine bills and the tabs are not checked.
		String[][] kinds = {
				{ "全部", "T17642000010006 W17641000010005 R17640000010002 T17638000010004 G2026112001 "
						+ "W17635000010003 R17630000010001 G2026121203 G2026120802 " },
				{ "购物", "G2026121203 G2026120802 G2026112001 ", "G2026121203 G2026120802 ", "G2026112001 " },
				{ "充值", "R17640000010002 R17630000010001 ", "R17640000010002 ", "R17630000010001 " },
				{ "提现", "W17641000010005 W17635000010003 ", "W17641000010005 ", "W17635000010003 " },
				{ "转账", "T17642000010006 T17638000010004 ", "T17642000010006 ", "T17638000010004 " } };
		for (String[] kind : kinds) {
			pick(kind[0]);
			assertShown(kind[1]);
			if (kind.length > 2) {
				phone.tap("ongoing_layout");
				assertShown(kind[2]);
				phone.tap("complete_layout");
				assertShown(kind[3]);
			}
		}
	}

	@Test
	public void loadMoreAddsTheRestAndStopsOnTheLastPageAndRefreshStartsAgain() throws Exception {
		JSONObject demo = demo();
		// Adds 24 recharges and 20 unpaid orders. The complete tab then has 28 rows (the 4 already
		// complete plus 24), complete recharges 25 (1 plus 24) and ongoing shopping 22 (2 plus
		// 20), each more than one 20-row page.
		for (int i = 0; i < 24; i++) {
			phone.server.record(demo, "recharge", 2, "1.00", "在线充值", "线上充值");
		}
		for (int i = 0; i < 20; i++) {
			// A paid_time of 0 marks the order unpaid, which puts it on the ongoing tab.
			phone.server.list("orders", demo).put(new JSONObject().put("sn", "S" + i).put("amount", "9.90")
					.put("subject", "袜子").put("paid_time", 0));
		}
		phone.signIn("demo", "demo123");
		phone.start(E7_OrderActivity.class);
		phone.tap("complete_layout");
		pages(28);
		pick("充值");
		phone.tap("complete_layout");
		pages(25);
		pick("购物");
		phone.tap("ongoing_layout");
		pages(22);
	}

	@Test
	public void aMemberWithoutBillsSeesTheEmptyBackground() throws Exception {
		// The shop member has no bills, so every kind and tab shows the no_transfer background and
		// no load-more footer.
		phone.signIn("shop", "shop123");
		phone.start(E7_OrderActivity.class);
		assertEmpty();
		pick("转账");
		assertEmpty();
		phone.tap("complete_layout");
		assertEmpty();
	}

	@Test
	public void aRefreshThatFindsNoTransfersShowsNoneOfTheEarlierOnes() throws Exception {
		phone.signIn("demo", "demo123");
		phone.start(E7_OrderActivity.class);
		pick("转账");
		assertEquals("T17642000010006 T17638000010004 ", shown());
		phone.tap("ongoing_layout");
		assertEquals("T17642000010006 ", shown());
		phone.tap("complete_layout");
		assertEquals("T17638000010004 ", shown());
		// Deletes every transfer record on the server, walking from the end so a removal does not
		// shift the indexes still to visit.
		JSONArray records = phone.server.list("records", demo());
		for (int i = records.length() - 1; i >= 0; i--) {
			if (records.getJSONObject(i).getString("kind").equals("transfer")) {
				records.remove(i);
			}
		}
		// Each refresh must clear the rows shown before, whether on the complete tab, on the
		// ongoing tab, or after picking the kind again.
		refresh();
		assertEquals(0, rows());
		assertEmpty();
		phone.tap("ongoing_layout");
		refresh();
		assertEquals(0, rows());
		assertEmpty();
		pick("转账");
		refresh();
		assertEquals(0, rows());
		assertEmpty();
	}

	@Test
	public void aTurnedScreenShowsOneListAtATime() throws Exception {
		phone.signIn("demo", "demo123");
		phone.start(E7_OrderActivity.class);
		pick("充值");
		phone.tap("complete_layout");
		assertEquals("R17630000010001 ", shown());
		// Recreates the activity as turning the screen does. It reopens on the default view of all
		// kinds ongoing, and exactly one of the content's children may be visible, also after
		// switching tabs.
		phone.current().recreate();
		phone.settle();
		assertEquals(1, visibleLists());
		assertEquals("T17642000010006 W17641000010005 R17640000010002 G2026121203 G2026120802 ", shown());
		phone.tap("complete_layout");
		assertEquals(1, visibleLists());
		assertEquals("T17638000010004 G2026112001 W17635000010003 R17630000010001 ", shown());
	}

	private int visibleLists() {
		ViewGroup content = (ViewGroup) phone.current().findViewById(R.id.content);
		int shown = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
				shown++;
			}
		}
		return shown;
	}

	private void assertEmpty() {
		// The list's background must be made from no_transfer, and scrolling down must show no
		// 加载更多 footer.
		assertEquals(R.drawable.no_transfer, shadowOf(phone.find("lv").getBackground()).getCreatedFromResId());
		assertFalse(canLoadMore());
	}

	/** A first page of 20 rows, then all of them and no more to load; a refresh shows the first page again, with more to load. */
	private void pages(int all) {
		// With 28 as the total: 20 rows, then 28 after one load-more with nothing further, then 20
		// again after the refresh.
		assertEquals(20, rows());
		assertTrue(canLoadMore());
		phone.tap("加载更多");
		assertEquals(all, rows());
		assertFalse(canLoadMore());
		refresh();
		assertEquals(20, rows());
		assertTrue(canLoadMore());
	}

	/** Pulls the list down; once the reply came, its header is as before the pull. */
	private void refresh() {
		phone.scroll("lv", -1);
		ListView list = (ListView) phone.find("lv");
		// The header is the adapter's first view, a TextView. Its current text is the one tapped
		// to start the refresh.
		String header = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
		phone.tap(header);
		assertEquals(header, ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
	}

	/** The list shows these rows, and again after a refresh. */
	private void assertShown(String rows) {
		assertEquals(rows, shown());
		refresh();
		assertEquals(rows, shown());
	}

	private void pick(String kind) {
		phone.tap("classification_layout");
		phone.tap(kind);
	}

	private boolean canLoadMore() {
		phone.scroll("lv", 1);
		try {
			phone.find("加载更多");
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	private int rows() {
		ListView list = (ListView) phone.find("lv");
		// The adapter counts header and footer views too, so both are subtracted to leave only the
		// bill rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The trade number of each row of the list shown, in order. */
	private String shown() {
		ListView list = (ListView) phone.find("lv");
		String shown = "";
		// Starts after the header views. Each row has one or more of the five tradeno views, and
		// each one present adds its text and a space.
		for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + rows(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int id : new int[] { R.id.tv_tradeno1, R.id.tv_tradeno2, R.id.tv_tradeno3, R.id.tv_tradeno4,
					R.id.tv_tradeno5 }) {
				if (row.findViewById(id) != null) {
					shown += ((TextView) row.findViewById(id)).getText() + " ";
				}
			}
		}
		return shown;
	}
}
