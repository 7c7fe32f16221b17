package com.fenvizo.ddpzforb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.ActGuide;
import com.fenvizo.ddpzforb.ui.ActSplash;
import com.fenvizo.stub.MerchantServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: one stand-in merchant server for the whole run, the app started as the
 * manifest starts it, screens opened as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	public static final String WAITER = "waiter01";
	public static final String WAITER_PASSWORD = "123456";
	public static final String MANAGER = "manager01";
	public static final String MANAGER_PASSWORD = "888888";

	static {
		// System properties are JVM-wide, so a host set from outside or by an earlier load of this
		// class is kept and no second server starts.
		if (System.getProperty("merchant.host") == null) {
			System.setProperty("merchant.host",
					MerchantServer.start(new File("stubs/server/merchant.json")).getHost());
		}
	}

	protected MApplication app;
	/** The controller of the activity that next() built last. */
	protected ActivityController<? extends Activity> controller;

	@Before
	public void setUpApp() {
		app = (MApplication) RuntimeEnvironment.getApplication();
		// The app keeps these in statics, which outlive one test's application.
		MApplication.setAPPKEY(null);
		MApplication.setLoginBody(null);
	}

	/** Runs the main looper, its clock going on, until the condition holds; ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) {
		// Ten seconds in nanoseconds. This uses the real clock, because idleFor moves the looper's
		// clock ahead.
		long end = System.nanoTime() + 10_000_000_000L;
		while (true) {
			// Each round moves the looper's clock 50 ms so delayed messages come due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so a condition that holds on the last round still
			// passes.
			assertTrue("timed out", System.nanoTime() < end);
			try {
				// Real time for work on other threads, such as network replies, before the looper
				// runs again.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Builds the next activity the app started, as Android would. */
	protected <T extends Activity> T next(Class<T> clazz) {
		// Pops the intent, so each started activity is built once and a later call sees the one
		// after.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		ActivityController<T> built = Robolectric.buildActivity(clazz, intent).setup();
		controller = built;
		return built.get();
	}

	/** Opens a screen the way the app does, through ActGuide, from a created launcher screen. */
	protected ActGuide open(int fragValue) {
		// The splash is only created, to serve as the activity that go starts from.
		ActGuide.go(Robolectric.buildActivity(ActSplash.class).create().get(), fragValue);
		return next(ActGuide.class);
	}

	/** The screen fragment an ActGuide shows. */
	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T frag(FragmentActivity act, Class<T> clazz) {
		// Lets pending fragment transactions commit first; gives null if no fragment has that
		// class name as tag.
		ShadowLooper.idleMainLooper();
		return (T) act.getSupportFragmentManager().findFragmentByTag(clazz.getName());
	}

	/** The screen fragment of the next ActGuide the app started. */
	protected Fragment nextScreen() {
		ActGuide act = next(ActGuide.class);
		ShadowLooper.idleMainLooper();
		// Found by container id here, not by tag as in frag.
		return act.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	protected static String text(Activity act, int id) {
		return text(act.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		// Fails with a cast or null error if the id is no TextView in this tree.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void click(Activity act, int id) {
		View v = act.findViewById(id);
		assertTrue("no view " + id, v != null);
		v.performClick();
		// Runs what the click posted to the main looper.
		ShadowLooper.idleMainLooper();
	}

	/** Logs in on the login screen and returns the home screen the app opened. */
	protected ActGuide login(String account, String password) {
		ActGuide act = open(ActGuide.FRAG_DENGLU);
		((EditText) act.findViewById(R.id.frag_dl_sjh_ed)).setText(account);
		((EditText) act.findViewById(R.id.frag_dl_yzm_ed)).setText(password);
		click(act, R.id.frag_dl_dl);
		// The login screen finishes once the server accepts; only then is the home screen's intent
		// pending.
		waitFor(() -> act.isFinishing());
		return next(ActGuide.class);
	}

	/** Starts the app from its launcher screen and returns the screen the splash opened. */
	protected ActGuide startApp() {
		Robolectric.buildActivity(ActSplash.class).setup();
		// The splash starts its next screen later, so the looper runs until an intent is queued.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		return next(ActGuide.class);
	}
}
