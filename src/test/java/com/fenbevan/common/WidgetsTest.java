/*
 * Exercises the library's custom widgets inside an activity under Robolectric. Static helpers hold
 * the setup every test shares: host builds a resumed activity, attrs turns id and value pairs into
 * an AttributeSet, show lays a view out at a fixed size, touch sends events on one gesture clock,
 * and draw renders onto a canvas that records its calls. The tests then read child bounds,
 * visibility, attached animations and recorded draw calls. host is package-visible and
 * ShareAndStorageTest uses it too.
 */
package com.fenbevan.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnofen.app.AppDriver;
import com.dalnofen.app.R;
import com.fenbevan.common.widget.AutoHideButton;
import com.fenbevan.common.widget.BusQueryView;
import com.fenbevan.common.widget.FlightQueryView;
import com.fenbevan.common.widget.HScrollViewExt;
import com.fenbevan.common.widget.ImageBrowserView;
import com.fenbevan.common.widget.ImageTextView;
import com.fenbevan.common.widget.PropLayout;
import com.fenbevan.common.widget.RoundImageView;
import com.fenbevan.common.widget.TrainQueryView;
import com.fenbevan.common.widget.VScrollViewExt;
import com.fenbevan.common.widget.ZoomLayer;
import com.fenbevan.common.widget.CircleLayout;
import com.fenbevan.common.widget.KeywordsFlow;
import com.fenbevan.common.widget.TrackView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;

/**
 * The library's widgets as a caller uses them: built from the library's own attributes inside an
 * activity, driven by touch or their public calls, read back from their children and drawing.
 */
public class WidgetsTest extends AppDriver {

	static Activity host() {
		// setup() runs create, start and resume and makes the activity visible, so views added
		// later can lay out and take touch.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static AttributeSet attrs(Object... pairs) {
		// pairs alternate an attribute id (Integer) and its text value; an odd count fails at
		// pairs[i + 1] and other types fail the casts. With no pairs the set is empty and the
		// widget keeps its defaults.
		org.robolectric.android.AttributeSetBuilder b = Robolectric.buildAttributeSet();
		for (int i = 0; i < pairs.length; i += 2)
			b.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
		return b.build();
	}

	/** Puts the view into the activity at the given size and lets it lay out. */
	static <T extends View> T show(Activity activity, T view, int width, int height) {
		FrameLayout root = new FrameLayout(activity);
		root.addView(view, new FrameLayout.LayoutParams(width, height));
		activity.setContentView(root);
		// idle() runs the layout pass posted by setContentView; the bounds read right after show
		// depend on it.
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	static void touch(View view, int action, float x, float y, long at) {
		// Every event shares the down time 1,000,000 ms and is stamped down + at, so at is the
		// gesture's own clock: at 50 gives event time 1,000,050, and the gaps between at values
		// set how fast a gesture is.
		long down = 1000000;
		MotionEvent e = MotionEvent.obtain(down, down + at, action, x, y, 0);
		// dispatchTouchEvent goes through interception, so a ViewGroup can take events from its
		// children as it would on a device.
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	static void assertCentre(View child, int x, int y) {
		// Positions are computed from angles and rounded to whole pixels, hence the 1.5 px
		// allowance.
		assertEquals("x", x, (child.getLeft() + child.getRight()) / 2.0, 1.5);
		assertEquals("y", y, (child.getTop() + child.getBottom()) / 2.0, 1.5);
	}

	static ShadowCanvas draw(View view) {
		// The bitmap takes the view's laid-out size, so draw only works after show; a zero width
		// or height makes createBitmap throw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return shadowOf(canvas);
	}

	@Test
	public void circleLayoutTurnsByDragTapAndFling() {
		CircleLayout circle = new CircleLayout(host(), attrs());
		for (int i = 0; i < 4; i++)
			circle.addView(new View(circle.getContext()));
		show((Activity) circle.getContext(), circle, 400, 400);
		// radius 200, inner ratio 0.4: children sit 126 px from the centre, the first at 270 degrees (bottom)
		assertCentre(circle.getChildAt(0), 200, 326);
		// Child 1 sits a quarter turn from child 0: four children share the circle 90 degrees
		// apart.
		assertCentre(circle.getChildAt(1), 326, 200);

		// dragging the bottom child 60 degrees round turns the circle with the finger, release snaps to 90
		touch(circle, MotionEvent.ACTION_DOWN, 200, 326, 0);
		touch(circle, MotionEvent.ACTION_MOVE, 263, 309, 50);
		touch(circle, MotionEvent.ACTION_MOVE, 309, 263, 100);
		assertCentre(circle.getChildAt(0), 309, 263);
		// The finger rests for 300 ms before lifting, so the release carries no fling speed and
		// only the snap runs.
		touch(circle, MotionEvent.ACTION_MOVE, 309, 263, 400);
		touch(circle, MotionEvent.ACTION_UP, 309, 263, 600);
		pass(400);
		// The finger left child 0 30 degrees below the right-hand side (dx 109, dy 63); the nearer
		// slot is straight right, so the snap turns it back 30 degrees to (326, 200).
		assertCentre(circle.getChildAt(0), 326, 200);
		assertCentre(circle.getChildAt(2), 74, 200);

		// a tap on the child on the left turns it to the start angle
		touch(circle, MotionEvent.ACTION_DOWN, 74, 200, 1000);
		touch(circle, MotionEvent.ACTION_UP, 74, 200, 1050);
		pass(400);
		assertCentre(circle.getChildAt(2), 200, 326);

		// a quick swipe spins it on (60 degrees by hand, about 140 more), then it snaps: half a turn
		touch(circle, MotionEvent.ACTION_DOWN, 200, 326, 2000);
		// The events are 10 ms apart here, against 50 ms and a 300 ms rest above, which is what
		// makes this release a fling.
		touch(circle, MotionEvent.ACTION_MOVE, 263, 309, 2010);
		touch(circle, MotionEvent.ACTION_MOVE, 309, 263, 2020);
		touch(circle, MotionEvent.ACTION_UP, 326, 200, 2030);
		pass(1000);
		// Child 2 ends opposite where it started, and child 0, at the top before, comes to the
		// bottom.
		assertCentre(circle.getChildAt(2), 200, 74);
		assertCentre(circle.getChildAt(0), 200, 326);

		// a finger put down on a spin holds the circle still while it rests there
		touch(circle, MotionEvent.ACTION_DOWN, 200, 326, 3000);
		touch(circle, MotionEvent.ACTION_MOVE, 263, 309, 3010);
		touch(circle, MotionEvent.ACTION_MOVE, 309, 263, 3020);
		touch(circle, MotionEvent.ACTION_UP, 326, 200, 3030);
		pass(60);
		// The down lands while the circle is still spinning; with no move or release after it,
		// neither drag nor snap can shift child 0.
		touch(circle, MotionEvent.ACTION_DOWN, 200, 326, 3500);
		View held = circle.getChildAt(0);
		int left = held.getLeft(), top = held.getTop();
		pass(300);
		assertEquals(left, held.getLeft());
		assertEquals(top, held.getTop());
	}

	@Test
	public void circleLayoutDrawsCentreDrawableAndText() {
		// The centre drawable is given as a colour, so one drawRect records it.
		CircleLayout circle = new CircleLayout(host(), attrs(R.attr.centerText, "Hi", R.attr.centerTextColor, "#ff00ff00",
				R.attr.centerDrawable, "#ff0000ff", R.attr.innerRatio, "50%"));
		// At 400 x 300 the centre is (200, 150) and the radius is the smaller half, 150.
		show((Activity) circle.getContext(), circle, 400, 300);
		ShadowCanvas canvas = draw(circle);

		// the drawable is centred, as wide as the inner radius (150 * 0.5); no debug rings (config debug=false)
		assertEquals(1, canvas.getRectPaintHistoryCount());
		ShadowCanvas.RectPaintHistoryEvent rect = canvas.getDrawnRect(0);
		// The drawable is a 75 px square about the centre: left 200 - 37.5 = 162.5, right 237.5,
		// top 150 - 37.5 = 112.5, each within 1 px.
		assertEquals(163, rect.left, 1);
		assertEquals(237, rect.right, 1);
		assertEquals(113, rect.top, 1);
		assertEquals(0, canvas.getCirclePaintHistoryCount());
		ShadowCanvas.TextHistoryEvent text = canvas.getDrawnTextEvent(0);
		assertEquals("Hi", text.text);
		assertEquals(0xff00ff00, text.paint.getColor());
		// The text's x is its left edge, set half its measured width left of the centre so that it
		// reads as centred.
		assertEquals(200 - text.paint.measureText("Hi") / 2, text.x, 0.5);
	}

	@Test
	public void trackViewSlidesItsContentBetweenTheEnds() {
		TrackView track = new TrackView(host(), attrs(R.attr.snapMode, "progress"));
		View knob = new View(track.getContext());
		track.addView(knob, new ViewGroup.LayoutParams(60, ViewGroup.LayoutParams.MATCH_PARENT));
		show((Activity) track.getContext(), track, 300, 50);
		assertEquals(0, knob.getLeft());
		assertEquals(50, knob.getHeight());

		// dragged past the middle, it goes on to the end edge
		touch(track, MotionEvent.ACTION_DOWN, 30, 25, 0);
		touch(track, MotionEvent.ACTION_MOVE, 120, 25, 50);
		touch(track, MotionEvent.ACTION_MOVE, 200, 25, 100);
		// The knob keeps that grab offset: a finger at 200 puts its left edge at 200 - 30 = 170.
		assertEquals(170, knob.getLeft());
		touch(track, MotionEvent.ACTION_MOVE, 200, 25, 400);
		touch(track, MotionEvent.ACTION_UP, 200, 25, 450);
		pass(400);
		// Released after a rest at left 170, past the middle of its 0 to 240 travel, it goes on to
		// the end: 300 - 60 = 240.
		assertEquals(240, knob.getLeft());
		assertEquals(300, knob.getRight());

		// a tap on the start half sends it back there
		touch(track, MotionEvent.ACTION_DOWN, 50, 25, 1000);
		touch(track, MotionEvent.ACTION_UP, 50, 25, 1050);
		pass(400);
		assertEquals(0, knob.getLeft());
	}

	@Test
	public void autoHideButtonHidesAndShowsItsTarget() {
		Activity activity = host();
		FrameLayout root = new FrameLayout(activity);
		View target = new View(activity);
		target.setId(R.id.list);
		root.addView(target);
		// targetView names the id of the view to hide; the target gets that id and is added to the
		// root before the button.
		AutoHideButton hide = new AutoHideButton(activity, attrs(R.attr.targetView, "@id/list", R.attr.buttonWidth, "40px",
				R.attr.buttonHeight, "20px", R.attr.buttonGravity, "right", R.attr.hideAnimation, "@anim/slide_left_out",
				R.attr.showAnimation, "@anim/slide_left_in"));
		root.addView(hide, new FrameLayout.LayoutParams(100, 60));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
		View button = hide.getChildAt(0);
		// Gravity right puts the 40 x 20 button against the right edge of the 100 x 60 layout, at
		// 100 - 40 = 60, and centres it in height, at (60 - 20) / 2 = 20.
		assertEquals(60, button.getLeft());
		assertEquals(20, button.getTop());

		button.performClick();
		// On hide the target turns INVISIBLE at once with the hide animation attached, and becomes
		// GONE only after the looper has run a further second.
		assertEquals(View.INVISIBLE, target.getVisibility());
		assertNotNull(target.getAnimation());
		pass(100);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(View.GONE, target.getVisibility());

		button.performClick();
		assertEquals(View.VISIBLE, target.getVisibility());
		assertNotNull(target.getAnimation());
	}

	@Test
	public void keywordsFlowScattersItsKeywords() {
		// Equal minimum and maximum sizes give every word 12 sp, so each text size is 12 times
		// scaledDensity in px.
		KeywordsFlow flow = new KeywordsFlow(host(), attrs(R.attr.keywords, "@array/info_hotline_items",
				R.attr.minKeywordSize, "12", R.attr.maxKeywordSize, "12"));
		show((Activity) flow.getContext(), flow, 480, 800);
		String[] keywords = flow.getResources().getStringArray(R.array.info_hotline_items);
		assertEquals(keywords.length, flow.getChildCount());
		java.util.Set<Integer> tops = new java.util.HashSet<>();
		for (int i = 0; i < flow.getChildCount(); i++) {
			TextView word = (TextView) flow.getChildAt(i);
			assertTrue(java.util.Arrays.asList(keywords).contains(word.getText().toString()));
			assertEquals(12 * word.getResources().getDisplayMetrics().scaledDensity, word.getTextSize(), 0.1);
			// A word must start inside the 480 px width but may run up to 120 px past its right
			// edge.
			assertTrue(word.getLeft() >= 0 && word.getRight() <= 480 + 120);
			tops.add(word.getTop());
		}
		// one keyword a row slot
		assertEquals(keywords.length, tops.size());
	}

	@Test
	public void scrollViewsPullTheirContentAtTheEnds() {
		Activity activity = host();
		HScrollViewExt h = new HScrollViewExt(activity, attrs(R.attr.edgePullEnabled, "true"));
		View wide = new View(activity);
		// A 600 px child in a 300 px view leaves 300 px to scroll; at scroll 0, a drag to the
		// right pulls past the start.
		wide.setMinimumWidth(600);
		h.addView(wide);
		show(activity, h, 300, 100);
		touch(h, MotionEvent.ACTION_DOWN, 150, 50, 0);
		touch(h, MotionEvent.ACTION_MOVE, 200, 50, 50);
		// The pull follows the finger one to one: 200 - 150 = 50 px.
		assertEquals(50, wide.getLeft());
		touch(h, MotionEvent.ACTION_UP, 200, 50, 100);
		assertEquals(0, wide.getLeft());
		assertNotNull(wide.getAnimation());
		// a pull whose gesture is cancelled (a parent takes it) puts the content back too
		touch(h, MotionEvent.ACTION_DOWN, 150, 50, 200);
		touch(h, MotionEvent.ACTION_MOVE, 200, 50, 250);
		touch(h, MotionEvent.ACTION_CANCEL, 200, 50, 300);
		assertEquals(0, wide.getLeft());
		// a pull that starts on a clickable child follows the finger from this gesture's down
		wide.setClickable(true);
		touch(h, MotionEvent.ACTION_DOWN, 100, 50, 400);
		touch(h, MotionEvent.ACTION_MOVE, 130, 50, 450);
		touch(h, MotionEvent.ACTION_MOVE, 140, 50, 500);
		// 40 = 140 - 100, measured from this down; measuring from the first move at 130 would give
		// 10, and from the earlier down at 150 it would give -10.
		assertEquals(40, wide.getLeft());
		touch(h, MotionEvent.ACTION_UP, 140, 50, 550);

		VScrollViewExt v = new VScrollViewExt(activity, attrs(R.attr.edgePullEnabled, "true"));
		View tall = new View(activity);
		tall.setMinimumHeight(600);
		v.addView(tall);
		show(activity, v, 100, 300);
		// Scrolled to its end, 600 - 300 = 300, so an upward drag pulls past the end: 160 - 200 =
		// -40.
		v.scrollTo(0, 300);
		touch(v, MotionEvent.ACTION_DOWN, 50, 200, 0);
		touch(v, MotionEvent.ACTION_MOVE, 50, 160, 50);
		assertEquals(-40, tall.getTop());
		touch(v, MotionEvent.ACTION_UP, 50, 160, 100);
		assertEquals(0, tall.getTop());
		touch(v, MotionEvent.ACTION_DOWN, 50, 200, 200);
		touch(v, MotionEvent.ACTION_MOVE, 50, 160, 250);
		touch(v, MotionEvent.ACTION_CANCEL, 50, 160, 300);
		assertEquals(0, tall.getTop());
		tall.setClickable(true);
		touch(v, MotionEvent.ACTION_DOWN, 50, 250, 400);
		touch(v, MotionEvent.ACTION_MOVE, 50, 220, 450);
		touch(v, MotionEvent.ACTION_MOVE, 50, 210, 500);
		assertEquals(-40, tall.getTop());
		touch(v, MotionEvent.ACTION_UP, 50, 210, 550);
	}

	@Test
	public void zoomLayerCoversThenZoomsAway() {
		Activity activity = host();
		activity.setContentView(R.layout.activity_main);
		ZoomLayer layer = activity.findViewById(R.id.zoomLayer);
		boolean[] done = { false };
		// The listener is set before the first idle, so it is in place before anything queued by
		// the layer runs.
		layer.setOnZoomCompleteListener(() -> done[0] = true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.app_name), ((TextView) layer.getChildAt(0)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2900));
		assertEquals(View.VISIBLE, layer.getVisibility());
		assertFalse(done[0]);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		// Between 2900 and 3100 ms the layer turns INVISIBLE, with its zoom animation attached.
		assertEquals(View.INVISIBLE, layer.getVisibility());
		assertNotNull(layer.getAnimation());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
		// Completion comes by 4200 ms, within 1100 ms of the zoom starting.
		assertTrue(done[0]);
	}

	@Test
	public void propRoundBrowserAndQueryViews() {
		Activity activity = host();
		PropLayout prop = new PropLayout(activity, attrs(R.attr.ratioAxis, "width", R.attr.ratio, "50%"));
		View inner = new View(activity);
		prop.addView(inner);
		show(activity, prop, 200, ViewGroup.LayoutParams.WRAP_CONTENT);
		// ratio 50% on the width axis gives a height of 200 x 0.5 = 100, even though WRAP_CONTENT
		// was asked for, and the child fills 200 x 100.
		assertEquals(100, prop.getHeight());
		assertEquals(200, inner.getWidth());
		assertEquals(100, inner.getHeight());

		RoundImageView round = new RoundImageView(activity, attrs(R.attr.radius, "8px", R.attr.roundImage, "@drawable/pull_arrow"));
		Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) round.getDrawable()).getBitmap();
		assertEquals(100, bitmap.getWidth());
		// rounded into a new bitmap; without a radius the decoded image is shown as it is
		assertTrue(shadowOf(bitmap).getCreatedFromResId() != R.drawable.pull_arrow);
		round = new RoundImageView(activity, attrs(R.attr.roundImage, "@drawable/pull_arrow"));
		bitmap = ((android.graphics.drawable.BitmapDrawable) round.getDrawable()).getBitmap();
		assertEquals(R.drawable.pull_arrow, shadowOf(bitmap).getCreatedFromResId());

		ImageBrowserView browser = show(activity, new ImageBrowserView(activity, attrs()), 300, 300);
		touch(browser, MotionEvent.ACTION_DOWN, 100, 100, 0);
		touch(browser, MotionEvent.ACTION_MOVE, 50, 50, 50);
		touch(browser, MotionEvent.ACTION_UP, 50, 50, 100);
		// with no image to show it takes no drag and draws nothing
		assertEquals("Bitmap (300 x 300)", draw(browser).getDescription());

		// the query pages load at once, with scripts, and their links stay in the view
		String[] pages = { "/guangzhou_bus", "/h5/flight/", "/hc" };
		android.webkit.WebView[] webs = { new BusQueryView(activity, attrs()), new FlightQueryView(activity, attrs()),
				new TrainQueryView(activity, attrs()) };
		for (int i = 0; i < 3; i++) {
			android.webkit.WebView web = webs[i];
			// Each query view starts loading in its constructor; no show() is needed before the
			// last loaded URL is read.
			assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(pages[i]));
			assertTrue(web.getSettings().getJavaScriptEnabled());
			// A false return lets the WebView load the link itself rather than hand it elsewhere.
			assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/next"));
		}
	}

	@Test
	public void imageTextViewAdjustPinsTheTextToTheFarEdge() {
		ImageTextView view = new ImageTextView(host(), attrs(R.attr.imageSide, "top", R.attr.resizeMode, "adjust",
				R.attr.imageWidth, "30px", R.attr.imageHeight, "30px", R.attr.labelHeight, "20px", R.attr.labelText, "Hi"));
		// wide side paddings leave the height free: 100 - 30 > 20, so the text goes to the bottom
		view.setPadding(40, 0, 40, 0);
		show((Activity) view.getContext(), view, 100, 100);
		// With the 30 px image on top, the 20 px label goes to the bottom: its top is 100 - 20 =
		// 80.
		assertEquals(80, view.getTextView().getTop());
		assertEquals(0, view.getImageView().getTop());
	}
}
