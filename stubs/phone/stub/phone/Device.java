/*
 * Device stand-in, in stubs/: the phone that the app runs on here. It runs the app's activities
 * under Robolectric as a phone would: it starts each activity that the app starts, hands results
 * back when one finishes, and lets the app's requests to the server stand-in finish before it
 * answers. A user (Phone) or a test works it by the id names and texts that the screen shows.
 */
package stub.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.callback.AbstractAjaxCallback;
import com.caltavan.ecmobile.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.server.ShopServer;

public class Device {

	public final ShopServer server;
	/** How long the app must stay still before an action counts as done. */
	public long quietMillis = 300;
	/** Whether the phone's clock moves on with the real time (the Phone's), so that timers run; a test's stands still. */
	public boolean clockRuns;
	private long clockMoved = System.currentTimeMillis();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Intent> outside = new ArrayList<Intent>();

	/** Starts the server stand-in on the port of the app's api_url. */
	public Device() throws Exception {
		server = new ShopServer().start(RuntimeEnvironment.getApplication().getString(R.string.api_url));
	}

	public void off() {
		server.stop();
	}

	/** Signs the member in as the app keeps it: uid and sid in "userInfo". */
	public void signIn(String name, String password) throws Exception {
		org.json.JSONObject reply = server.call("/user/signin",
				new org.json.JSONObject().put("name", name).put("password", password))
				.getJSONObject("data").getJSONObject("session");
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("uid", reply.getString("uid")).putString("sid", reply.getString("sid")).commit();
	}

	public Activity start(Intent intent) {
		push(intent);
		settle();
		return current();
	}

	/** Opens the activity on top, as a phone does: the one below pauses, then stops. */
	private void push(Intent intent) {
		ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (top != null && !top.get().isFinishing()) {
			top.pause();
		}
		// Every start pushes a new instance, because launch modes such as singleTop or singleTask
		// are not applied here; on a phone they can reuse an instance already in the task.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(classOf(intent), intent);
		stack.add(controller);
		controller.setup();
		if (top != null && !top.get().isFinishing()) {
			top.stop();
		}
	}

	public Activity start(Class<? extends Activity> activity) {
		return start(new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The intents the app sent outside itself (a share chooser, say). */
	public List<Intent> outside() {
		return outside;
	}

	/** Runs the app until it has been still for quietMillis: no due task, request or screen change. */
	public void settle() {
		long still = System.currentTimeMillis();
		while (System.currentTimeMillis() - still < quietMillis) {
			tick();
			ShadowLooper looper = shadowOf(Looper.getMainLooper());
			boolean worked = server.busy() || requesting();
			if (!looper.isIdle()) {
				looper.idle();
				worked = true;
			}
			worked |= follow();
			if (worked) {
				still = System.currentTimeMillis();
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * With clockRuns, moves the phone's clock on by the real time since it last moved, running the timers that came
	 * due, and draws each window that changed, as a phone's frames do (a pager's scroll moves on as it is drawn).
	 */
	public void tick() {
		long now = System.currentTimeMillis();
		if (clockRuns && now > clockMoved) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clockMoved));
			for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
				if (window.isDirty() && window.getWidth() > 0 && window.getHeight() > 0) {
					window.draw(new Picture().beginRecording(window.getWidth(), window.getHeight()));
				}
			}
		}
		clockMoved = now;
	}

	private static Field fetchExe;

	/** True while the app's HTTP library has a request queued or on the wire. */
	private static boolean requesting() {
		try {
			if (fetchExe == null) {
				fetchExe = AbstractAjaxCallback.class.getDeclaredField("fetchExe");
				fetchExe.setAccessible(true);
			}
			Object executor = fetchExe.get(null);
			return executor instanceof ThreadPoolExecutor && (((ThreadPoolExecutor) executor).getActiveCount() > 0
					|| !((ThreadPoolExecutor) executor).getQueue().isEmpty());
		} catch (ReflectiveOperationException e) {
			return false;
		}
	}

	/** Starts what the app started and closes what it finished; true when something changed. */
	private boolean follow() {
		boolean changed = false;
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			ComponentName component = next.getComponent();
			// An implicit intent always counts as outside here, even where a phone would resolve
			// it to one of the app's own activities, and outside intents are only recorded, never
			// started.
			if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
				outside.add(next);
				continue;
			}
			// FLAG_ACTIVITY_CLEAR_TOP always finishes the instance it finds and starts a new one.
			// On a phone, a singleTop target or FLAG_ACTIVITY_SINGLE_TOP makes the existing
			// instance receive the intent instead.
			for (int i = stack.size() - 1; (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i >= 0; i--) {
				// a running instance of the activity closes with all above it, as on a phone
				if (stack.get(i).get().getClass().getName().equals(component.getClassName())) {
					for (int j = i; j < stack.size(); j++) {
						stack.get(j).get().finish();
					}
					break;
				}
			}
			push(next);
			changed = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (!controller.get().isFinishing()) {
				continue;
			}
			changed = true;
			boolean top = i == stack.size() - 1;
			stack.remove(i);
			Activity finished = controller.get();
			if (top && !stack.isEmpty()) {
				ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
				try {
					shadowOf(below.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
							shadowOf(finished).getResultIntent());
				} catch (RuntimeException notForResult) {
					// started without asking for a result
				}
				if (!below.get().isFinishing()) {
					below.restart().resume();
				}
			}
			controller.pause().stop().destroy();
		}
		return changed;
	}

	// ---- what a user does

	private Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private View root() {
		Dialog dialog = dialog();
		return dialog != null ? dialog.getWindow().getDecorView() : popup() != null ? popup() : current().getWindow().getDecorView();
	}

	/** The content of the last popup window (a drop-down menu) that is still open, or null. */
	private static View popup() {
		View popup = null;
		for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
			if (window.getClass().getName().startsWith("android.widget.PopupWindow") && window.isAttachedToWindow()) {
				popup = window;
			}
		}
		return popup;
	}

	private static String idName(View view) {
		if (view.getId() <= 0) {
			return null;
		}
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String textOf(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		return view.getContentDescription() == null ? null : view.getContentDescription().toString();
	}

	/** The shown view whose id name or text is what. */
	public View find(String what) {
		View found = find(root(), what);
		if (found == null) {
			throw new IllegalArgumentException("no view \"" + what + "\" on " + current().getClass().getSimpleName());
		}
		return found;
	}

	private static View find(View view, String what) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (what.equals(idName(view)) || what.equals(textOf(view))
				|| what.equals(String.valueOf(view.getContentDescription()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), what);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the view, list row, checkbox or dialog button whose id name or text is what. */
	public void tap(String what) {
		View view = find(what);
		View clicked = view;
		while (clicked != null && !clicked.hasOnClickListeners() && !(clicked instanceof Checkable)
				&& !(clicked.getParent() instanceof AdapterView) && clicked.getParent() instanceof View) {
			clicked = (View) clicked.getParent();
		}
		if (clicked != null && !clicked.isEnabled()) {
			// a disabled view takes no tap, as on a phone
		} else if (clicked != null && clicked.getParent() instanceof AdapterView && !clicked.hasOnClickListeners()) {
			AdapterView<?> list = (AdapterView<?>) clicked.getParent();
			int position = list.getPositionForView(clicked);
			list.performItemClick(clicked, position, list.getItemIdAtPosition(position));
		} else if (clicked != null && (clicked.hasOnClickListeners() || clicked instanceof Checkable)) {
			clicked.performClick();
		} else {
			touch(view);
		}
		settle();
	}

	/** Touches the view's centre as a finger does: the window hands the touch to the view that lies there. */
	private static void touch(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// The up event comes at the same instant as the down, with no move events between them, so
		// a gesture that needs time or movement, such as a long press or a swipe, is never made.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Scrolls the list to its end (direction 1: its last rows and footer show) or its top (-1), as a finger does; an endless list a hundred screens at most. */
	public void scroll(String id, int direction) {
		AbsListView list = (AbsListView) find(id);
		for (int i = 0; i < 100 && list.canScrollList(direction); i++) {
			// Jumps a whole list height per step with no touch events and no fling, so views that
			// react to a finger dragging the list see none of it.
			list.scrollListBy(direction * list.getHeight());
		}
		settle();
	}

	/** Taps a link to url in the screen's web page: the page's WebViewClient decides where it goes. */
	public void link(String url) {
		WebView web = webView(root());
		// Only asks the client; when shouldOverrideUrlLoading returns false the page is not
		// loaded, where a phone's WebView would go on to load the url.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		settle();
	}

	private static WebView webView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public void type(String id, String text) {
		EditText field = (EditText) find(id);
		// a disabled field takes no typing, as on a phone
		if (field.isEnabled()) {
			// Sets the whole text at once, with no key events or input method as a phone's
			// keyboard gives, though text watchers still see the change.
			field.setText(text);
		}
		settle();
	}

	/** Chooses the spinner's entry whose text is the given one. */
	public void pick(String id, String text) {
		Spinner spinner = (Spinner) find(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			View row = spinner.getAdapter().getView(i, null, spinner);
			if (text.equals(String.valueOf(spinner.getItemAtPosition(i))) || find(row, text) != null) {
				spinner.setSelection(i);
				settle();
				return;
			}
		}
		throw new IllegalArgumentException("no entry \"" + text + "\" in " + id);
	}

	public void back() {
		Dialog dialog = dialog();
		View popup = popup();
		if (dialog != null) {
			dialog.cancel();
		} else if (popup != null) {
			// the open menu's window takes the key and closes, as on a phone
			popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else {
			// With no dialog or popup, onBackPressed is called on the activity directly, so no
			// back key event passes through its views as it would on a phone.
			current().onBackPressed();
		}
		settle();
	}

	private int toastsShown;

	public String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The screen as text: the activity, each shown text, field and button, an open dialog, the last toast. */
	public String show() {
		StringBuilder out = new StringBuilder("screen: " + current().getClass().getSimpleName() + "\n");
		describe(current().getWindow().getDecorView(), out, "  ");
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("dialog:\n");
			describe(dialog.getWindow().getDecorView(), out, "  ");
		}
		if (popup() != null) {
			out.append("popup:\n");
			describe(popup(), out, "  ");
		}
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			out.append("toast: ").append(lastToast()).append("\n");
		}
		return out.toString();
	}

	private static void describe(View view, StringBuilder out, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = idName(view);
		String text = textOf(view);
		String kind = view.getClass().getSimpleName();
		int line = out.length();
		if (view instanceof EditText) {
			out.append(indent).append("[field ").append(id != null ? id : view.getContentDescription()).append("] ").append(text)
					.append(text.isEmpty() && ((EditText) view).getHint() != null ? "(" + ((EditText) view).getHint() + ")" : "").append("\n");
		} else if (view instanceof CompoundButton) {
			out.append(indent).append("[").append(((CompoundButton) view).isChecked() ? "x" : " ").append("] ")
					.append(text).append(id != null ? "  (" + id + ")" : "").append("\n");
		} else if (view instanceof TextView && (!text.isEmpty() || id != null)) {
			out.append(indent).append(view.isClickable() || view.hasOnClickListeners() ? "[button " + id + "] " : (id != null ? "(" + id + ") " : "")).append(text).append("\n");
		} else if (view instanceof Spinner) {
			View shown = ((Spinner) view).getSelectedView();
			out.append(indent).append("[spinner ").append(id).append("] ")
					.append(shown instanceof TextView ? textOf(shown) : ((Spinner) view).getSelectedItem()).append("\n");
		} else if ((view instanceof ImageView || view.hasOnClickListeners()) && (id != null || text != null)) {
			out.append(indent).append(view.hasOnClickListeners() ? "[button " : "[").append(kind).append(" ").append(id)
					.append("]").append(text != null ? " " + text : "").append("\n");
		} else if (view instanceof WebView) {
			out.append(indent).append("[web page] ").append(((WebView) view).getUrl()).append("\n");
		} else if (view instanceof AdapterView && id != null) {
			out.append(indent).append("[list ").append(id).append("]\n");
		}
		if (!view.isEnabled() && out.length() > line) {
			out.insert(out.length() - 1, " (disabled)");
		}
		if (view instanceof ViewGroup && !(view instanceof Spinner)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), out, view instanceof AdapterView ? indent + "  " : indent);
			}
		}
	}

	/** Writes a PNG of the screen. */
	public void shot(String file) throws IOException {
		View decor = root();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
