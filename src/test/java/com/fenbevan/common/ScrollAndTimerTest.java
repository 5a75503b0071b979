/*
 * Drives ScrollController with timed touches on a shown view and records every state change
 * together with the vertical offset at that moment. From that record it checks where flings end
 * and where bounces settle. It also checks how ReversedTransform maps content rectangles onto a
 * canvas. Finally it checks how TimerManager pools timers and hands them out again, each with its
 * own condition and callback.
 */
package com.fenbevan.common;

import static com.fenbevan.common.WidgetsTest.host;
import static com.fenbevan.common.WidgetsTest.show;
import static com.fenbevan.common.WidgetsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.dalnofen.app.AppDriver;
import com.fenbevan.common.scroll.Offset;
import com.fenbevan.common.scroll.ReversedTransform;
import com.fenbevan.common.scroll.ScrollController;
import com.fenbevan.common.scroll.ScrollListener;
import com.fenbevan.common.scroll.ScrollState;
import com.fenbevan.common.timer.ActivityFinishedCondition;
import com.fenbevan.common.timer.Timer;
import com.fenbevan.common.timer.TimerManager;
import com.fenbevan.common.timer.TimerType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The scroll engine and the timer service as a caller drives them. */
public class ScrollAndTimerTest extends AppDriver {

	@Test
	public void verticalFlingRunsIntoTheOverscrollAndBouncesBack() {
		View view = show(host(), new View(host()), 100, 200);
		ScrollController scroller = new ScrollController(view);
		List<ScrollState> states = new ArrayList<>();
		List<Float> offsets = new ArrayList<>();
		scroller.setListener(new ScrollListener() {
			public void onScroll(int dx, int dy) {}
			public void onScrollStart() {}
			public void onScrollStop() {}
			public boolean canScrollTo(int x, int y) { return true; }
			public void onStateChange(ScrollState state) {
				states.add(state);
				// Logging the offset with each state means the offset at the last SLIDE is where
				// the slide ended, before the bounce.
				offsets.add(scroller.getY());
			}
		});
		// Viewport 100 × 200 over content 100 × 1000 lets y rest between 200 − 1000 = −800 and 0;
		// the 50 px overscroll widens that to −850 and 50 while overshooting.
		scroller.setViewport(100, 200);
		scroller.setContentSize(100, 1000);
		scroller.setOverscroll(50);

		// a quick upward swipe: the content flies on to the overscroll bound (200 - 1000 - 50)
		touch(view, MotionEvent.ACTION_DOWN, 50, 150, 0);
		touch(view, MotionEvent.ACTION_MOVE, 50, 100, 10);
		touch(view, MotionEvent.ACTION_MOVE, 50, 50, 20);
		touch(view, MotionEvent.ACTION_UP, 50, 30, 25);
		pass(1500);
		assertEquals(-850, offsets.get(states.lastIndexOf(ScrollState.SLIDE)), 0.5);
		// then bounces back to the end of the content, the whole way in its 0.2 s
		assertEquals(ScrollState.BOUNCE_STOP, states.get(states.size() - 1));
		assertEquals(-800, scroller.getY(), 0.5);
		assertEquals(0, scroller.getX(), 0.5);
		float lastStep = offsets.get(states.lastIndexOf(ScrollState.BOUNCE));
		// A last BOUNCE step above −815 shows the bounce covered most of the 50 px before
		// BOUNCE_STOP rather than jumping the rest at the end.
		assertTrue("bounce stopped at " + lastStep, lastStep > -815);

		// and a downward one overshoots the top by the overscroll before it comes back
		states.clear();
		offsets.clear();
		// Times from 2000 on keep this gesture clear of the first one's 1.5 s of scrolling.
		touch(view, MotionEvent.ACTION_DOWN, 50, 50, 2000);
		touch(view, MotionEvent.ACTION_MOVE, 50, 100, 2010);
		touch(view, MotionEvent.ACTION_MOVE, 50, 150, 2020);
		touch(view, MotionEvent.ACTION_UP, 50, 170, 2025);
		pass(1500);
		// 50 is the overscroll past the top, the mirror of −850 at the bottom.
		assertEquals(50, offsets.get(states.lastIndexOf(ScrollState.SLIDE)), 0.5);
		assertEquals(0, scroller.getY(), 0.5);

		// content wider than the view too, no overscroll: a straight upward fling at the left edge
		// still runs on to the end of the content
		scroller.setContentSize(200, 1000);
		scroller.setOverscroll(0);
		touch(view, MotionEvent.ACTION_DOWN, 50, 150, 4000);
		touch(view, MotionEvent.ACTION_MOVE, 50, 100, 4010);
		touch(view, MotionEvent.ACTION_MOVE, 50, 50, 4020);
		touch(view, MotionEvent.ACTION_UP, 50, 30, 4025);
		pass(1500);
		assertEquals(-800, scroller.getY(), 0.5);
		assertEquals(0, scroller.getX(), 0.5);
	}

	@Test
	public void reversedTransformDrawsABitmapTheRightWayUp() {
		Offset origin = new Offset();
		origin.setX(10);
		origin.setY(100);
		ReversedTransform painter = new ReversedTransform(origin);
		Canvas canvas = new Canvas(Bitmap.createBitmap(50, 120, Bitmap.Config.ARGB_8888));
		painter.setCanvas(canvas);
		// Origin (10, 100): the destination x 0..20 lands at 10..30 and y 0..30 at 100 up to 70,
		// giving a 20 by 30 image at (10, 70).
		painter.drawBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null, new Rect(0, 0, 20, 30), null);
		// content y 0..30 goes up the screen from the origin's 100 to 70
		String drawn = shadowOf(canvas).getDescription();
		assertTrue(drawn, drawn.contains("at (10,70) with height=30 and width=20"));
	}

	@Test
	public void reusedTimerKeepsItsNewCancelCondition() {
		// The shared manager from AppConfig; the first timer is cancelled so the next createTimer
		// can take it from the pool.
		TimerManager timers = AppConfig.getTimerManager();
		int[] ticks = { 0, 0, 0 };
		// The last argument is the tick callback; each timer counts into its own slot of ticks.
		Timer first = timers.createTimer(TimerType.INFINITE, null, null, t -> ticks[0]++);
		first.start();
		pass(50);
		assertTrue(ticks[0] > 0);
		first.cancel();

		// the next timer comes from the pool, and stops once its activity finishes
		Activity activity = host();
		// If the pooled timer kept the first one's null condition, finishing the activity would
		// not stop it.
		Timer second = timers.createTimer(TimerType.INFINITE, null, new ActivityFinishedCondition(activity), t -> ticks[1]++);
		second.start();
		pass(50);
		assertTrue(ticks[1] > 0);
		activity.finish();
		pass(50);
		// Read after one more pass so that a tick already due when finish ran is counted; from
		// then on the count must stay fixed.
		int stoppedAt = ticks[1];
		pass(50);
		assertEquals(stoppedAt, ticks[1]);
		assertFalse(second.isRunning());

		// a stopped timer goes back to the pool on the next tick, and handed out again it ticks
		TimerManager own = new TimerManager();
		Timer stopped = own.createTimer(TimerType.INFINITE, null, null, t -> {});
		stopped.start();
		pass(50);
		stopped.stop();
		// A tick after stop returns the timer to the pool; the next createTimer may hand it out
		// again, and it must then tick.
		pass(50);
		own.createTimer(TimerType.INFINITE, null, null, t -> ticks[2]++).start();
		pass(50);
		assertTrue(ticks[2] > 0);
	}
}
