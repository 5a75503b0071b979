/*
 * Builds FlowLayout, ImageTextView and IconTextListView from attribute sets under a plain
 * Application, then checks child positions, sizes and texts and the list's pull header and footer.
 * measureAndLayout measures and lays each one out by hand. There is no window or activity, so each
 * test must call measureAndLayout before it reads positions. The pull helpers from AppDriver drive
 * the list's refresh and load-more listeners.
 */
package com.fenbevan.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.fenbevan.common.listview.IconTextListView;
import com.fenbevan.common.widget.FlowLayout;
import com.fenbevan.common.widget.ImageTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Builds library widgets from attribute sets made of the library's own attrs (res/values/attrs.xml,
 * pinned in public.xml to the ids StyleableAttrs holds) and checks where they put their children.
 * The widgets need no app state, so a plain Application stands in for DHCApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryLayoutTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static void measureAndLayout(View view, int width, int height) {
		// Width is always exact; a height of 0 means unspecified, so a wrap_content layout reports
		// the height its children need.
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, height == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
		// Lays the view out at (0, 0) with its measured size, as a parent would; until then every
		// child position reads 0.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	private View addBox(FlowLayout flow, int width, int height) {
		View child = new View(context);
		// FlowLayout's own params, so addView keeps them; plain and margin params are covered in
		// the alignment test.
		FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams();
		lp.width = width;
		lp.height = height;
		flow.addView(child, lp);
		return child;
	}

	@Test
	public void flowLayoutUsesSpacingAndItemsPerLine() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.horizontalSpacing, "10px")
				.addAttribute(R.attr.verticalSpacing, "5px")
				.addAttribute(R.attr.maxItemsPerLine, "2")
				.build();
		FlowLayout flow = new FlowLayout(context, attrs);
		flow.setLayoutParams(new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
		View a = addBox(flow, 40, 20);
		View b = addBox(flow, 40, 20);
		View c = addBox(flow, 40, 20);

		measureAndLayout(flow, 300, 0);

		// two per line, 10 px apart; the second line starts 20 + 5 px lower
		assertEquals(0, a.getLeft());
		assertEquals(0, a.getTop());
		assertEquals(50, b.getLeft());
		assertEquals(0, b.getTop());
		assertEquals(0, c.getLeft());
		assertEquals(25, c.getTop());
		// Two lines of 20 px with one 5 px gap: 20 + 5 + 20 = 45.
		assertEquals(45, flow.getMeasuredHeight());
	}

	@Test
	public void flowLayoutKeepsItemsThatFitExactlyOnOneLine() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.horizontalSpacing, "10px")
				.build();
		FlowLayout flow = new FlowLayout(context, attrs);
		flow.setLayoutParams(new ViewGroup.LayoutParams(90, ViewGroup.LayoutParams.WRAP_CONTENT));
		View a = addBox(flow, 40, 20);
		View b = addBox(flow, 40, 20);

		measureAndLayout(flow, 90, 0);

		// 40 + 10 + 40 = 90: both stay on the first line
		assertEquals(0, a.getLeft());
		assertEquals(50, b.getLeft());
		assertEquals(0, b.getTop());
		// One line only, so the height is the 20 px box with no vertical spacing added.
		assertEquals(20, flow.getMeasuredHeight());
	}

	@Test
	public void flowLayoutAlignsChildrenAddedInCodeToTheLineBottom() {
		FlowLayout flow = new FlowLayout(context, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.flowAlignment, "bottom").build());
		flow.setLayoutParams(new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The 30 px box sets the first line's height; every later item is shorter and is pushed
		// down to end at 30.
		addBox(flow, 40, 30);
		View shortBox = addBox(flow, 40, 20);
		View plain = new View(context);
		flow.addView(plain, new ViewGroup.LayoutParams(40, 20));
		View margined = new View(context);
		ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(40, 10);
		margins.leftMargin = 5;
		flow.addView(margined, margins);

		measureAndLayout(flow, 300, 0);

		// plain and margin params are taken over; the lower items sit on the 30 px line's bottom
		assertEquals(30, shortBox.getBottom());
		assertEquals(30, plain.getBottom());
		// 125 is three 40 px items (120) plus the 5 px left margin; no horizontal spacing was set,
		// so the items touch.
		assertEquals(125, margined.getLeft());
		// Height 10 ending at 30 puts its top at 20.
		assertEquals(30, margined.getBottom());
	}

	@Test
	public void imageTextViewPutsImageOnTheGivenSideWithTheGap() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.labelText, "Hi")
				.addAttribute(R.attr.labelTypeface, "italic")
				.addAttribute(R.attr.imageSide, "right")
				.addAttribute(R.attr.imageGap, "6px")
				.addAttribute(R.attr.imageWidth, "30px")
				.addAttribute(R.attr.imageHeight, "30px")
				.build();
		ImageTextView view = new ImageTextView(context, attrs);
		view.setLayoutParams(new ViewGroup.LayoutParams(200, 50));
		measureAndLayout(view, 200, 50);

		TextView text = view.getTextView();
		ImageView image = view.getImageView();
		assertEquals("Hi", text.getText().toString());
		assertEquals(Typeface.ITALIC, text.getTypeface().getStyle());
		// image flush right, text ending the gap before it
		assertEquals(170, image.getLeft());
		assertEquals(200, image.getRight());
		// The image is 30 px high from imageHeight, although the view is 50 px high.
		assertEquals(30, image.getHeight());
		assertEquals(164, text.getRight());
	}

	@Test
	public void imageTextViewEndAlignmentUsesRightPadding() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.imageSide, "top")
				.addAttribute(R.attr.imageAlign, "end")
				.addAttribute(R.attr.imageWidth, "30px")
				.addAttribute(R.attr.imageHeight, "30px")
				.build();
		ImageTextView view = new ImageTextView(context, attrs);
		view.setPadding(0, 0, 10, 0);
		view.setLayoutParams(new ViewGroup.LayoutParams(200, 100));
		measureAndLayout(view, 200, 100);

		// Right padding 10 ends the end-aligned image at 200 − 10 = 190, so its left is 160.
		assertEquals(160, view.getImageView().getLeft());
		assertEquals(190, view.getImageView().getRight());
		// With imageSide top and no top padding, the image's top is 0.
		assertEquals(0, view.getImageView().getTop());
	}

	@Test
	public void iconTextListViewHasHiddenPullHeaderAndFooter() {
		IconTextListView list = new IconTextListView(context, Robolectric.buildAttributeSet().build());

		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(1, list.getFooterViewsCount());
		// the header layout is found through its own ids; it starts hidden above the list
		TextView headerText = (TextView) list.findViewById(ViewIds.headerText);
		assertEquals(context.getString(StringIds.pullDownToRefresh), headerText.getText().toString());
		View headerRoot = (View) headerText.getParent().getParent();
		// A height above 0 is checked first; otherwise the negative-padding check below would hold
		// trivially.
		assertTrue(headerRoot.getMeasuredHeight() > 0);
		// Top padding of minus the full measured height shifts the whole header out of view.
		assertEquals(-headerRoot.getMeasuredHeight(), headerRoot.getPaddingTop());
		TextView footerText = (TextView) list.findViewById(ViewIds.footerText);
		assertEquals(context.getString(StringIds.pullUpToLoad), footerText.getText().toString());
		assertNotNull(((ImageView) list.findViewById(ViewIds.headerArrow)).getDrawable());
	}

	@Test
	public void iconTextListViewLoadsNoMoreWhileItRefreshes() {
		IconTextListView list = new IconTextListView(context, Robolectric.buildAttributeSet().build());
		// calls[0] counts refreshes and calls[1] load-mores; an array lets the lambdas change
		// them.
		int[] calls = { 0, 0 };
		list.setOnRefreshListener(() -> calls[0]++);
		list.setOnLoadMoreListener(() -> calls[1]++);
		list.setAdapter(new android.widget.ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		// Laid out at 300 by 800 so the pull helpers have a sized list with rows to drag.
		measureAndLayout(list, 300, 800);
		com.dalnofen.app.AppDriver.pullToRefresh(list);
		assertEquals(1, calls[0]);
		// a pull up while the refresh runs starts nothing, so the one completion call ends the refresh
		com.dalnofen.app.AppDriver.pullToLoadMore(list);
		assertEquals(0, calls[1]);
		list.onRefreshComplete();
		com.dalnofen.app.AppDriver.pullToLoadMore(list);
		assertEquals(1, calls[1]);
		// nor a pull down while that load runs
		com.dalnofen.app.AppDriver.pullToRefresh(list);
		assertEquals(1, calls[0]);
	}
}
