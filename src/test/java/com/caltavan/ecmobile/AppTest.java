/*
 * Gives each Robolectric test a new Device before it runs and turns it off afterwards, so no phone
 * or server state carries over between tests. Subclasses drive screens through phone and read
 * results back through the helpers. demo reads the server's record of the demo member, text reads
 * view text, pref reads stored preferences and logged searches the device log.
 */
package com.caltavan.ecmobile;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stub.phone.Device;
import stub.server.ShopServer;

/** A test of a job: the app on the phone stand-in, against a fresh server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Device phone;

	@Before
	public void phoneOn() throws Exception {
		phone = new Device();
	}

	@After
	public void phoneOff() {
		phone.off();
	}

	/** The demo member as the server holds it. */
	protected JSONObject demo() {
		return phone.server.memberWhere("name", "demo");
	}

	/** The text of the view with this id name or text. */
	protected String text(String id) {
		return ((TextView) phone.find(id)).getText().toString();
	}

	protected String pref(String key) {
		// Reads the "userInfo" preferences in private mode (0). A missing key gives an empty
		// string, so a signed-out state compares equal to "".
		return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString(key, "");
	}

	/** Whether a line of the device log holds the text. */
	protected static boolean logged(String text) {
		// ShadowLog holds the log lines written so far in the test. String.valueOf turns a null
		// msg into "null" instead of throwing.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (String.valueOf(item.msg).contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** The server refuses each request to this path with a reply that carries no data. */
	protected void refuseWithoutData(String path, int code, String desc) {
		phone.server.route(path, request -> {
			JSONObject reply = ShopServer.fail(code, desc);
			// The "data" key is removed after ShopServer.fail builds the reply, so the app must
			// cope with a refusal whose data is absent.
			reply.remove("data");
			return reply;
		});
	}
}
