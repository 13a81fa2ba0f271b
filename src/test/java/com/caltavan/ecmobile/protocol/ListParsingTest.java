package com.caltavan.ecmobile.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsing that the article and bill lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListParsingTest {

	@Test
	public void articlePageCarriesItsPagingAndAMissingListKeepsTheOldRows() throws JSONException {
		ArtResponse response = new ArtResponse();
		response.fromJson(new JSONObject("{\"data\":[{\"id\":\"7\",\"title\":\"a\"},{\"id\":\"8\"}],"
				+ "\"status\":{\"succeed\":1},\"paginated\":{\"total\":12,\"count\":10,\"more\":1}}"));
		assertEquals(2, response.list.size());
		assertEquals("a", response.list.get(0).title);
		assertEquals(1, response.paginated.more);
		assertEquals(12, response.paginated.total);
		try {
			response.fromJson(new JSONObject("{\"status\":{\"succeed\":1}}"));
			fail("a reply without data must not parse");
		} catch (JSONException expected) {
		}
		assertEquals(2, response.list.size());
	}

	@Test
	public void billPageAppendsItsRowsAndAnAbsentTotalCountsAsNone() throws JSONException {
		TransferListResponse response = new TransferListResponse();
		response.fromJson(new JSONObject("{\"data\":{\"orderInfo\":{\"list\":[{},{}]}},\"status\":{\"succeed\":1}}"));
		assertEquals(1, response.status.succeed);
		assertEquals(2, response.orderInfo.lists.size());
		assertEquals(0, response.orderInfo.totalcount);
	}
}
