/*
 * Device stand-in, in stubs/: the phone's screen and touch, as lines typed on standard input. It
 * starts the server stand-in and the app's launcher under Robolectric, then answers each command:
 *   show             the current screen: its texts, fields and buttons (with their id names, the
 *                    disabled ones marked), an open dialog, the last toast
 *   tap X            taps the view, list row, checkbox or dialog button whose id name or text is X
 *   type ID TEXT     fills a field
 *   pick ID TEXT     chooses a spinner's entry
 *   scroll LIST [up] scrolls a list to its end (or its top)
 *   link URL         taps a link to URL in the screen's web page
 *   back             the back key: closes an open dialog or menu, else the screen
 *   shot FILE        writes a PNG of the screen
 *   quit
 * The phone's clock moves on with the real time, so the app's timers run as on a phone.
 * Started by stubs/phone/run (see README); surefire does not run it as a test.
 */
package stub.phone;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.caltavan.ecmobile.activity.EcmobileMainActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

	@Test
	public void run() throws Exception {
		Device device = new Device();
		device.quietMillis = 1000;
		device.clockRuns = true;
		device.start(EcmobileMainActivity.class);
		System.out.println(device.show());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split(" ", 3);
			try {
				device.tick();
				switch (words[0]) {
				case "":
					continue;
				case "quit":
					device.off();
					return;
				case "show":
					device.settle();
					break;
				case "tap":
					device.tap(line.trim().substring(4));
					break;
				case "type":
					device.type(words[1], words.length > 2 ? words[2] : "");
					break;
				case "pick":
					device.pick(words[1], words[2]);
					break;
				case "scroll":
					device.scroll(words[1], line.trim().endsWith(" up") ? -1 : 1);
					break;
				case "link":
					device.link(words[1]);
					break;
				case "back":
					device.back();
					break;
				case "shot":
					device.shot(words[1]);
					System.out.println("wrote " + words[1]);
					continue;
				default:
					System.out.println("commands: show, tap X, type ID TEXT, pick ID TEXT, scroll LIST [up], link URL, back, shot FILE, quit");
					continue;
				}
				if (device.current() == null) {
					System.out.println("the app has closed");
					device.off();
					return;
				}
				System.out.println(device.show());
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
				device.settle();
			}
		}
		device.off();
	}
}
