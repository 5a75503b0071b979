/*
 * Shared Robolectric harness for the app tests. The main looper is paused, so nothing posted runs
 * until a helper idles it. Activities are always built fresh with buildActivity from an Intent:
 * either a tab's recorded content Intent or the last Intent an activity asked for. The UI is read
 * back as visible text. The @Before and @After methods start and reset StubServer and clear static
 * state in AppConfig, LoginManager, KeywordSearch, TimerManager and ImageLoader by reflection, so
 * each test starts like a new process.
 */
package com.dalnofen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnofen.app.home.LoginManager;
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
		// The flag is written by reflection, so this field name must match AppConfig's.
		Field f = AppConfig.class.getDeclaredField("initialized");
		f.setAccessible(true);
		f.setBoolean(null, false);
	}

	public static MainActivity launch() {
		// setup() runs create, start, postCreate, resume and visible, so the returned activity is
		// laid out and resumed.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Selects a tab and starts the activity its TabHost records for it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openTab(MainActivity main, PageTarget target) {
		main.selectTab(target.ordinal());
		// The tab's activity is not started by the TabHost here, so its content Intent is read
		// from the current tab spec's shadow and launched.
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return (T) start(intent);
	}

	/** Starts the activity that {@code from} asked for last. */
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Some activities are started through the application context rather than the activity, so
		// the application's queue is the fallback.
		if (intent == null) {
			intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		if (intent == null) throw new AssertionError("no activity started");
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The class is resolved from the Intent's component name; an Intent without a
			// component throws NullPointerException here.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (replies arrive on other threads), at most 15 s. */
	public static void waitFor(BooleanSupplier condition) {
		// The 15000 ms limit is measured on the wall clock, because replies come from real threads
		// while the looper's clock is paused.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling before each check runs queued main-thread work; the 20 ms sleep between
			// checks gives background threads time to post their results.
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
		// A view that is not VISIBLE is skipped together with its whole subtree, so hidden layouts
		// add no text.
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
		// Idling after the click runs what the listener posted, so checks made right after a click
		// see its local effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through the My DHC tab's login page as a user would; returns the My DHC activity. */
	public static Activity logIn(MainActivity main, String phone, String password) {
		Activity myDhc = openTab(main, PageTarget.MY_DHC);
		type(myDhc, R.id.input_no, phone);
		type(myDhc, R.id.input_pwd, password);
		click(myDhc, R.id.login);
		waitFor(LoginManager::isLoggedIn);
		return myDhc;
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** A fresh process also starts logged out: LoginManager keeps its login state in static fields. */
	@After
	public void resetLoginState() throws Exception {
		// Static non-final fields are reset by type: boolean to false, long to 0, and anything
		// else to null. These fields must therefore be boolean, long or reference types.
		for (Field f : LoginManager.class.getDeclaredFields()) {
			if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				f.set(null, f.getType() == boolean.class ? Boolean.FALSE : f.getType() == long.class ? (Object) 0L : null);
			}
		}
	}

	/** A fresh process has no hot keywords in memory either: KeywordSearch keeps them in static fields. */
	@After
	public void resetKeywordState() throws Exception {
		forgetKeywords();
	}

	/** What a new process of the app starts with: no hot keyword list in memory, to be fetched again. */
	public static void forgetKeywords() throws Exception {
		for (Field f : com.dalnofen.app.home.KeywordSearch.class.getDeclaredFields()) {
			if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				// Unlike the LoginManager reset, booleans become true here and every other static
				// field becomes null.
				f.set(null, f.getType() == boolean.class ? Boolean.TRUE : null);
			}
		}
	}

	/** Lets the splash end and, on a first start, swipes through the guide page by page as a user would. */
	public static void passSplash(MainActivity main) {
		// Five seconds of looper time let the splash's delayed work run. There is one
		// right-to-left drag per guide page after the first, so a guide of 3 pages takes 2 drags.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		android.support.v4.view.ViewPager guide = main.findViewById(R.id.viewPager);
		View window = main.getWindow().getDecorView();
		for (int page = 1; guide != null && page < guide.getAdapter().getCount(); page++) {
			drag(window, window.getWidth() - 10, window.getHeight() / 2, 10, window.getHeight() / 2);
		}
	}

	/** The visible texts of a dialog, one a line. */
	public static String screen(android.app.Dialog dialog) {
		StringBuilder sb = new StringBuilder();
		texts(dialog.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/** A fresh process has no library timers either: the looper drops its messages between tests, so the shared timer list goes too. */
	@After
	public void resetTimers() throws Exception {
		// handler and head are cleared on the shared instance that AppConfig returns.
		for (String name : new String[] {"handler", "head"}) {
			Field f = com.fenbevan.common.timer.TimerManager.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(AppConfig.getTimerManager(), null);
		}
	}

	/** Lets time pass for the library's timers and animations: they tick on the main looper's clock but measure the wall clock. */
	public static void pass(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The loop runs at least millis / 10 steps of 10 ms of looper time, and keeps going until
		// the wall clock also passes the end. For 100 ms that is at least 10 steps.
		for (long tick = 0; tick < millis / 10 || System.currentTimeMillis() < end; tick++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Pulls a pull-to-refresh list (IconTextListView) down from its top and lets go, as a finger would. */
	public static void pullToRefresh(android.widget.ListView list) {
		// Selecting row 0 and idling 100 ms put the list at its top before the drag starts.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		// Drags 690 px down along x 10 in ten equal moves.
		drag(list, 10, 10, 10, 700);
	}

	/**
	 * Scrolls a pull-to-refresh list to its end and pulls it up past its footer (load more). The
	 * finger starts on the list's last row, so the list itself scrolls its zero-height footer in.
	 */
	public static void pullToLoadMore(android.widget.ListView list) {
		scrollToEnd(list);
		// The drag starts 10 px above the bottom edge and ends 700 px higher.
		drag(list, 10, list.getHeight() - 10, 10, list.getHeight() - 710);
	}

	/** Scrolls a list so its last rows show (the footer row itself is not selectable, so the row before it). */
	public static void scrollToEnd(android.widget.ListView list) {
		// count - 2 skips the last adapter item, which is the footer row.
		list.setSelection(list.getAdapter().getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	private static void drag(View view, int fromX, int fromY, int toX, int toY) {
		// All events share down time t and are 10 ms apart, with UP at 120 ms. Move i lies i
		// tenths of the way, so from y 10 to 700 the third move lands at 10 + 690 * 3 / 10 = 217.
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, toX, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone the app runs on has its shared storage mounted: the app keeps its caches there (WRITE_EXTERNAL_STORAGE). */
	@Before
	public void mountStorage() {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
	}

	/** A fresh process has no pictures in memory either: ImageLoader keeps them in a static map. */
	@After
	public void forgetPictures() throws Exception {
		Field f = com.fenbevan.common.image.ImageLoader.class.getDeclaredField("bitmapCache");
		f.setAccessible(true);
		((java.util.Map<?, ?>) f.get(null)).clear();
	}

	/** Clicks the view and starts the activity that the click asked for. */
	public static <T extends Activity> T open(Activity from, int id) {
		click(from, id);
		return next(from);
	}

	/** Taps the microphone at the search box's right end and answers the speech recognizer it starts with the words. */
	public static void speak(Activity activity, String words) {
		View input = activity.findViewById(R.id.search_input);
		long t = android.os.SystemClock.uptimeMillis();
		// The tap lands 10 px from the input's right edge and 5 px from its top, with DOWN and UP
		// 50 ms apart.
		input.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, input.getWidth() - 10, 5, 0));
		input.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, input.getWidth() - 10, 5, 0));
		Intent voice = shadowOf(activity).getNextStartedActivity();
		// The started Intent must be a speech recognition request; otherwise the tap did not reach
		// the microphone.
		if (voice == null || !android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(voice.getAction())) {
			throw new AssertionError("no speech recognizer started: " + voice);
		}
		// The words come back as a one-item EXTRA_RESULTS list.
		shadowOf(activity).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				android.speech.RecognizerIntent.EXTRA_RESULTS, new java.util.ArrayList<>(java.util.Arrays.asList(words))));
	}
}
