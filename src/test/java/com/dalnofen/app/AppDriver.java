package com.dalnofen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnofen.app.ui.MainActivity;
import com.fenbevan.common.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: the shop server stand-in runs in-process on 127.0.0.1, the app starts
 * from MainActivity as the launcher does, and the host's part (embedding a tab's activity) is
 * done here by launching the Intent the TabHost recorded.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppDriver {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
	}

	/** Each test is a fresh install: AppConfig.init runs once a process, so let the next test's DHCApp init it again. */
	@After
	public void resetProcess() throws Exception {
		StubServer.start().reset();
		Field f = AppConfig.class.getDeclaredField("initialized");
		f.setAccessible(true);
		f.setBoolean(null, false);
	}

	public static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Selects a tab and starts the activity its TabHost records for it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openTab(MainActivity main, PageTarget target) {
		main.selectTab(target.ordinal());
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return (T) start(intent);
	}

	/** Starts the activity that {@code from} asked for last. */
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (intent == null) throw new AssertionError("no activity started");
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (replies arrive on other threads), at most 15 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the screen shows the text. */
	public static void waitForText(Activity activity, String text) {
		try {
			waitFor(() -> screen(activity).contains(text));
		} catch (AssertionError e) {
			throw new AssertionError("'" + text + "' not shown; screen:\n" + screen(activity));
		}
	}

	/** The visible texts of the activity's window, one a line. */
	public static String screen(Activity activity) {
		StringBuilder sb = new StringBuilder();
		texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	public static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		if (v == null) throw new AssertionError("no view " + id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
