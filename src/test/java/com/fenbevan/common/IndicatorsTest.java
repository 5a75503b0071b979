/*
 * Hosts paged views, namely ViewFlow, NevigateGridLayout and Banner, with their indicators in a
 * vertical LinearLayout. It drives them with synthetic timed touches and reads what the indicators
 * select and draw. The helpers run in order: column lays the views out, swipe or touch feeds the
 * gesture, and frames advances the main looper and redraws the window so scrollers and fades step.
 * Only after that do selections and draws show the new page. Event times must rise from gesture to
 * gesture, which is why later swipes start at 1000 or beyond.
 */
package com.fenbevan.common;

import static com.fenbevan.common.WidgetsTest.attrs;
import static com.fenbevan.common.WidgetsTest.draw;
import static com.fenbevan.common.WidgetsTest.host;
import static com.fenbevan.common.WidgetsTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnofen.app.AppDriver;
import com.dalnofen.app.R;
import com.fenbevan.common.adapter.StringDataSource;
import com.fenbevan.common.nevigate.Banner;
import com.fenbevan.common.nevigate.CircleFlowIndicator;
import com.fenbevan.common.nevigate.CirclePageIndicator;
import com.fenbevan.common.nevigate.LinePageIndicator;
import com.fenbevan.common.nevigate.NevigateGridLayout;
import com.fenbevan.common.nevigate.TabPageIndicator;
import com.fenbevan.common.nevigate.TitlePageIndicator;
import com.fenbevan.common.nevigate.UnderlinePageIndicator;
import com.fenbevan.common.nevigate.ViewFlow;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

/** Paged views with their indicators: what a caller sees after swiping or tapping them. */
public class IndicatorsTest extends AppDriver {

	/** A column of views in an activity, laid out. */
	static LinearLayout column(Activity activity, View... views) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		for (View v : views)
			root.addView(v, v.getLayoutParams() != null ? v.getLayoutParams() : new LinearLayout.LayoutParams(300, 20));
		activity.setContentView(root);
		// Idling the main looper runs the pending measure and layout, so sizes and positions can
		// be read as soon as column returns.
		shadowOf(Looper.getMainLooper()).idle();
		return root;
	}

	/** The host's drawing: frames of 16 ms, each drawing the whole window (which runs scrollers). */
	static void frames(View root, int count) {
		// The bitmap takes the root's laid-out size, so column must have run first; a zero width
		// or height would make createBitmap throw IllegalArgumentException.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < count; i++) {
			// Moving the clock 16 ms before each draw lets time-driven scrolls and fades advance
			// as they would once a display frame.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	static void swipe(View view, float fromX, float toX, long at) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, 50, at);
		// Ten moves 20 ms apart spread the drag evenly; from 250 to 50 each step goes 20 px left.
		for (int i = 1; i <= 10; i++)
			touch(view, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 50, at + 20 * i);
		// The gesture rests at toX for 100 ms, and 100 ms more before the up, so the release comes
		// after a pause rather than mid-motion.
		touch(view, MotionEvent.ACTION_MOVE, toX, 50, at + 300);
		touch(view, MotionEvent.ACTION_UP, toX, 50, at + 400);
	}

	@Test
	public void viewFlowMovesItsCircleIndicator() {
		Activity activity = host();
		ViewFlow flow = new ViewFlow(activity, attrs());
		flow.setLayoutParams(new LinearLayout.LayoutParams(300, 100));
		flow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "A", "B", "C" }));
		CircleFlowIndicator dots = new CircleFlowIndicator(activity, attrs(R.attr.radius, "5px", R.attr.spacing, "10px",
				R.attr.activeColor, "#ffff0000", R.attr.fadeOut, "100"));
		dots.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dots.setViewFlow(flow);
		LinearLayout root = column(activity, flow, dots);
		assertEquals(51, dots.getWidth());
		assertEquals("A", ((TextView) flow.getSelectedView()).getText().toString());

		swipe(flow, 250, 50, 0);
		frames(root, 40);
		assertEquals("B", ((TextView) flow.getSelectedView()).getText().toString());
		ShadowCanvas canvas = draw(dots);
		// Four circles are the three dots plus the active one drawn last, which is why index 3
		// carries the active colour.
		assertEquals(4, canvas.getCirclePaintHistoryCount());
		// the red dot has moved one step (2 * 5 + 10) on
		assertEquals(0xffff0000, canvas.getDrawnCircle(3).paint.getColor());
		// 25 is the first dot's centre at 5 plus one step of 2 × 5 + 10 = 20.
		assertEquals(25, canvas.getDrawnCircle(3).centerX, 0.01);

		// it fades out once the flow rests
		pass(300);
		// After a further 300 of rest and 1 s of main-looper time, the dots must end GONE, not
		// just faded.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(View.GONE, dots.getVisibility());
	}

	@Test
	public void pageIndicatorsFollowTheGridPages() {
		Activity activity = host();
		// One row of two columns makes two cells a page, so five children fill three pages, the
		// last one half empty.
		NevigateGridLayout grid = new NevigateGridLayout(activity, attrs(R.attr.rows, "1", R.attr.columns, "2"));
		grid.setLayoutParams(new LinearLayout.LayoutParams(300, 100));
		for (int i = 0; i < 5; i++)
			grid.addView(new TextView(activity));
		TabPageIndicator tabs = new TabPageIndicator(activity, attrs());
		LinePageIndicator line = new LinePageIndicator(activity, attrs(R.attr.lineWidth, "20px", R.attr.gapWidth, "5px",
				R.attr.strokeWidth, "3px", R.attr.selectedColor, "#ffff0000", R.attr.unselectedColor, "#ff0000ff"));
		UnderlinePageIndicator underline = new UnderlinePageIndicator(activity, attrs(R.attr.fadeDelay, "100"));
		TitlePageIndicator title = new TitlePageIndicator(activity, attrs());
		// set before the grid's first layout, the tabs still get its pages
		grid.setPageIndicator(tabs);
		LinearLayout root = column(activity, grid, tabs, line, underline, title);
		assertEquals(3, ((ViewGroup) tabs.getChildAt(0)).getChildCount());

		// 5 children, 2 a page: 3 tabs; tapping the second shows the second page
		grid.setPageIndicator(tabs);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
		assertEquals(3, strip.getChildCount());
		// Tab labels are one-based page numbers, so the third tab reads "3".
		assertEquals("3", ((TextView) strip.getChildAt(2)).getText().toString());
		assertTrue(strip.getChildAt(0).isSelected());
		// The selection moves on the click itself, before any frame; the 40 frames after let the
		// grid settle on page two before the next indicator is bound.
		strip.getChildAt(1).performClick();
		assertTrue(strip.getChildAt(1).isSelected());
		assertFalse(strip.getChildAt(0).isSelected());
		frames(root, 40);

		// lines 20 px with 5 px gaps, centred; the second in the selected colour and stroke
		grid.setPageIndicator(line);
		ShadowCanvas lines = draw(line);
		assertEquals(3, lines.getLinePaintHistoryCount());
		// Three 20 px lines and two 5 px gaps take 70 px; centred in 300 px they start at (300 −
		// 70) / 2 = 115.
		assertEquals(115, lines.getDrawnLine(0).startX, 0.01);
		assertEquals(20, lines.getDrawnLine(0).stopX - lines.getDrawnLine(0).startX, 0.01);
		assertEquals(0xff0000ff, lines.getDrawnLine(0).paint.getColor());
		assertEquals(0xffff0000, lines.getDrawnLine(1).paint.getColor());
		assertEquals(3, lines.getDrawnLine(1).paint.getStrokeWidth(), 0.01);

		// swiping on to the next page moves the selection with it
		swipe(grid, 250, 50, 1000);
		frames(root, 40);
		// Two rounds, 80 frames or 1.28 s, give the page scroll time to finish before the lines
		// are read.
		frames(root, 40);
		lines = draw(line);
		assertEquals(0xffff0000, lines.getDrawnLine(2).paint.getColor());

		// the underline marks the last third, then fades
		grid.setPageIndicator(underline);
		ShadowCanvas bar = draw(underline);
		// Three pages over the 300 px width make a 100 px bar; on page three it runs from 200 to
		// 300.
		assertEquals(200, bar.getDrawnRect(0).left, 0.01);
		assertEquals(300, bar.getDrawnRect(0).right, 0.01);
		frames(root, 40);
		// With fadeDelay 100 and then 40 frames of 16 ms (640 ms), the bar's paint alpha has
		// reached 0.
		assertEquals(0, draw(underline).getDrawnRect(0).paint.getAlpha());

		// the grid's pages carry no titles: the title strip shows only its line and mark
		grid.setPageIndicator(title);
		ShadowCanvas strip2 = draw(title);
		assertEquals(0, strip2.getTextHistoryCount());
		assertEquals(1, strip2.getRectPaintHistoryCount());
		assertEquals(1, strip2.getPathPaintHistoryCount());
	}

	@Test
	public void gridCellsShareTheWidthWithTheGaps() {
		Activity activity = host();
		NevigateGridLayout grid = new NevigateGridLayout(activity, attrs(R.attr.rows, "1", R.attr.columns, "4",
				R.attr.cellHorizontalSpacing, "10px"));
		grid.setLayoutParams(new LinearLayout.LayoutParams(400, 100));
		View[] cells = new View[4];
		for (int i = 0; i < 4; i++)
			grid.addView(cells[i] = new View(activity));
		NevigateGridLayout fixed = new NevigateGridLayout(activity, attrs(R.attr.rows, "1", R.attr.columns, "4",
				R.attr.cellWidth, "50px", R.attr.cellHorizontalSpacing, "10px"));
		fixed.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100));
		fixed.addView(new View(activity));
		NevigateGridLayout wide = new NevigateGridLayout(activity, attrs(R.attr.rows, "1", R.attr.cellWidth, "350px",
				R.attr.cellHorizontalSpacing, "10px"));
		wide.setLayoutParams(new LinearLayout.LayoutParams(300, 100));
		View only = new View(activity);
		wide.addView(only);
		column(activity, grid, fixed, wide);
		// (400 - 3 * 10) / 4 = 92 a cell
		assertEquals(92, cells[0].getWidth());
		// Cell two starts at 92 + 10 = 102, and cell four at 3 × (92 + 10) = 306.
		assertEquals(102, cells[1].getLeft());
		assertEquals(306, cells[3].getLeft());
		// four 50 px cells and three gaps
		assertEquals(230, fixed.getWidth());
		// a cell wider than the row still makes one cell, as wide as the row
		assertEquals(300, only.getWidth());
	}

	@Test
	public void bannerIndicatorWrapsLoopedPages() {
		Activity activity = host();
		Banner banner = new Banner(activity, attrs());
		banner.setLayoutParams(new LinearLayout.LayoutParams(300, 100));
		StringDataSource images = new StringDataSource();
		images.addItem("http://127.0.0.1:1/a.png");
		images.addItem("http://127.0.0.1:1/b.png");
		// Two items give two real pages; the banner loops them, so two page moves from page one
		// come back to the first dot.
		banner.setAdapter(images);
		CirclePageIndicator dots = new CirclePageIndicator(activity, attrs(R.attr.radius, "5px", R.attr.spacing, "10px"));
		banner.bindIndicator(dots);
		LinearLayout root = column(activity, banner, dots);

		// two swipes of exactly a page (the drag starts once past the slop, at 230) come round to the first page
		for (int i = 0; i < 2; i++) {
			// Rounds start 1000 ms apart so each is a new gesture; 290 to 230 passes the slop,
			// then 230 to -70 is the 300 px page width.
			touch(banner, MotionEvent.ACTION_DOWN, 290, 50, 1000 * i);
			touch(banner, MotionEvent.ACTION_MOVE, 230, 50, 1000 * i + 20);
			touch(banner, MotionEvent.ACTION_MOVE, -70, 50, 1000 * i + 40);
			touch(banner, MotionEvent.ACTION_MOVE, -70, 50, 1000 * i + 300);
			touch(banner, MotionEvent.ACTION_UP, -70, 50, 1000 * i + 400);
			frames(root, 30);
		}
		ShadowCanvas canvas = draw(dots);
		// Three circles are the two dots plus the active one; after two moves it sits over the
		// first dot again.
		assertEquals(3, canvas.getCirclePaintHistoryCount());
		assertEquals(canvas.getDrawnCircle(0).centerX, canvas.getDrawnCircle(2).centerX, 0.01);

		// a touch that ends in a cancel, and a stop and start in a row, leave it sliding on by
		// itself, one page in its 5 s interval
		touch(banner, MotionEvent.ACTION_DOWN, 150, 50, 3000);
		touch(banner, MotionEvent.ACTION_CANCEL, 150, 50, 3100);
		banner.startAutoScroll();
		banner.stopAutoScroll();
		banner.startAutoScroll();
		// 390 frames of 16 ms is 6.24 s, past one 5 s interval but short of two, so exactly one
		// automatic step is expected.
		frames(root, 390);
		canvas = draw(dots);
		// The active circle over the second dot shows one page on, not two, so the stop and two
		// starts left a single schedule running.
		assertEquals(canvas.getDrawnCircle(1).centerX, canvas.getDrawnCircle(2).centerX, 0.01);
	}
}
