/*
 * A horizontal one-item-per-screen AdapterView in which only the current item and up to
 * SIDE_BUFFER items on each side exist as children. The children sit side by side one view-width
 * apart, and the scroll position is measured within that strip of children. Touch handling drags
 * the strip within the loaded children, and on release snapToScreen animates the Scroller to a
 * target child. When the animation ends, computeScroll moves currentPosition by the children
 * crossed and calls fill(true) to rebuild the window around it. It then rebases the scroll so the
 * same item stays on screen. setSelection and adapter changes rebuild the window outright, and
 * listeners get scroll offsets in whole-adapter coordinates plus each new current index.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * 横向滑屏的AdapterView：一屏一项，拖动或快速滑动切换到相邻项。只加载当前项和两侧各
 * SIDE_BUFFER项；滚动位置和当前项通知给OnIndexScrollListener（如CircleFlowIndicator）。
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * At most 2 × 2 + 1 = 5 children are loaded at once.
	 */
	private static final int SIDE_BUFFER = 2;
	/**
	 * Release speed in pixels per second past which one item is changed even when the drag covered
	 * less than half a screen.
	 */
	private static final int SNAP_VELOCITY = 1000;

	Adapter adapter = null;
	// 当前项在适配器中的位置
	int currentPosition = 0;
	// 当前项在子视图中的位置
	int currentChildIndex = 0;
	// 屏幕方向改变后，布局完成时重新定位到当前项
	final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewFlowLayoutListener(this);

	/**
	 * Adapter position of child 0; fill(true) uses it to match old children to their items.
	 */
	private int firstPosition = 0;
	/**
	 * Child index that a running snap is heading for, or -1 when none is pending; computeScroll
	 * consumes it once the Scroller stops.
	 */
	private int nextScreen = -1;
	private final Scroller scroller;
	private VelocityTracker velocityTracker = null;
	private float lastMotionX;
	private boolean dragging = false;
	private final int touchSlop;
	private final int maximumVelocity;
	private int lastOrientation = -1;
	private ViewFlowDataObserver dataObserver = null;
	private OnIndexScrollListener indexListener = null;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	final void setOnIndexScrollListener(OnIndexScrollListener listener) {
		indexListener = listener;
	}

	public final int getViewsCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter newAdapter) {
		// Unregisters from the old adapter before switching, so only the current adapter is
		// observed.
		if (adapter != null && dataObserver != null)
			adapter.unregisterDataSetObserver(dataObserver);
		adapter = newAdapter;
		if (adapter != null) {
			dataObserver = new ViewFlowDataObserver(this);
			adapter.registerDataSetObserver(dataObserver);
		}
		// Children from the previous adapter are discarded instead of being offered for reuse.
		removeAllViewsInLayout();
		setSelection(0);
	}

	@Override
	public View getSelectedView() {
		// Null when no children are loaded, for example with an empty adapter.
		return currentChildIndex < getChildCount() ? getChildAt(currentChildIndex) : null;
	}

	/**
	 * Shows the item at position at once, rebuilding all loaded views.
	 */
	@Override
	public void setSelection(int position) {
		nextScreen = -1;
		// nextScreen is cleared first, so the stopped snap's move is never applied by
		// computeScroll.
		scroller.forceFinished(true);
		int count = getViewsCount();
		// Clamped into the adapter: with 5 items, 9 becomes 4 and −3 becomes 0; with no items it
		// stays 0.
		currentPosition = count == 0 ? 0 : Math.max(0, Math.min(position, count - 1));
		fill(false);
		// Shows the current child: child 2 in a 300-wide view scrolls to 600. Before the first
		// layout the width is 0, and onSizeChanged repeats this once the size is known.
		scrollTo(currentChildIndex * getWidth(), 0);
		if (indexListener != null)
			indexListener.onIndexChanged(currentPosition);
	}

	/**
	 * Reapplies the current position, clamping it to the adapter's possibly changed count and
	 * rebuilding every child.
	 */
	static void updateSelection(ViewFlow flow) {
		flow.setSelection(flow.currentPosition);
	}

	/**
	 * Loads the items around currentPosition as children. With keep, views still showing their
	 * own item stay as they are; the other old views are handed to the adapter for reuse.
	 */
	private void fill(boolean keep) {
		int count = getViewsCount();
		// Window of positions: current 1 of 10 loads 0 to 3 and current 9 loads 7 to 9; an empty
		// adapter gives last −1 and no views.
		int first = Math.max(0, currentPosition - SIDE_BUFFER);
		int last = Math.min(count - 1, currentPosition + SIDE_BUFFER);
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++)
			old[i] = getChildAt(i);
		View[] views = new View[Math.max(0, last - first + 1)];
		// With keep, a child whose position is still in the window moves over unchanged, and its
		// old slot is cleared so it is not reused for another item; with firstPosition 3 and a
		// window 4 to 8, old[1] becomes views[0].
		for (int p = first; keep && p <= last; p++) {
			int k = p - firstPosition;
			if (k >= 0 && k < old.length) {
				views[p - first] = old[k];
				old[k] = null;
			}
		}
		int spare = 0;
		for (int p = first; p <= last; p++) {
			if (views[p - first] != null)
				continue;
			// The remaining old children are handed over in order as convertView; once they run
			// out the adapter gets null and must create a view.
			while (spare < old.length && old[spare] == null)
				spare++;
			views[p - first] = adapter.getView(p, spare < old.length ? old[spare++] : null, this);
		}
		// Old children that were not reused are dropped here.
		removeAllViewsInLayout();
		for (View view : views) {
			// Children without LayoutParams get MATCH_PARENT both ways; onMeasure forces the width
			// anyway.
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params == null)
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			addViewInLayout(view, -1, params, true);
		}
		firstPosition = first;
		// Current item's index among the children: current 1 with window 0 to 3 gives 1, and
		// current 5 with window 3 to 7 gives 2.
		currentChildIndex = currentPosition - first;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child is exactly as wide as this view and gets the parent's height spec unchanged;
		// this view takes the spec sizes whatever their mode.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(childWidthSpec, heightMeasureSpec);
		setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Side by side, one screen wide each.
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans i to i + 1 screen widths, so a scrollX of i × width shows it; each
			// child keeps its own measured height.
			child.layout(left, 0, left + (r - l), child.getMeasuredHeight());
			left += r - l;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the current child on screen whenever the width changes, including the first
		// layout.
		scrollTo(currentChildIndex * w, 0);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != lastOrientation) {
			lastOrientation = newConfig.orientation;
			// Repositioning waits for the next full layout, when the new width is known;
			// lastOrientation starts at −1, so the first configuration change always registers the
			// listener.
			getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// For example, current position 7 at child 2 in a 300-wide view with scrollX 650 is
		// reported as 650 + 5 × 300 = 2150.
		super.onScrollChanged(l, t, oldl, oldt);
		// Reported as if every item were loaded: item n starts at n screen widths.
		if (indexListener != null)
			indexListener.onIndexScrolled(l + (currentPosition - currentChildIndex) * getWidth());
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame scrolls to its current position and asks for another
		// frame.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != -1) {
			// After the snap, the item moves by the number of children crossed, so child 2 to
			// child 3 advances currentPosition by 1. fill(true) then re-centres the window, which
			// shifts child indices, so the scroll is rebased to the new currentChildIndex.
			int moved = nextScreen - currentChildIndex;
			nextScreen = -1;
			// A snap back to the same child changes nothing and reports no index change.
			if (moved != 0) {
				currentPosition += moved;
				fill(true);
				scrollTo(currentChildIndex * getWidth(), 0);
				if (indexListener != null)
					indexListener.onIndexChanged(currentPosition);
			}
		}
	}

	private void snapToScreen(int screen) {
		// The target is clamped to the loaded children, and the animation takes 2 ms per pixel, so
		// 150 px left to go lasts 300 ms.
		nextScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		int dx = nextScreen * getWidth() - getScrollX();
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		trackTouch(ev);
		// Children get the touches until a drag starts; from then on this view takes the rest of
		// the gesture.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackTouch(ev);
		// Consumes every event it receives, so it keeps getting the rest of the gesture.
		return true;
	}

	private void trackTouch(MotionEvent ev) {
		// With no children there is nothing to drag, and no velocity tracker is obtained.
		if (getChildCount() == 0)
			return;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		float x = ev.getX();

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A running snap is finished at once, so the drag starts from its target.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
				// computeScroll then sees the Scroller finished and applies nextScreen, rebuilding
				// the window before the drag begins.
				computeScroll();
			}
			lastMotionX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// A positive dx means the finger moved left, scrolling towards later items.
			int dx = (int) (lastMotionX - x);
			// Moves within the touch slop are left to the children; lastMotionX is not updated
			// until the drag starts, so the slop distance becomes part of the first scroll.
			if (!dragging && Math.abs(dx) > touchSlop)
				dragging = true;
			if (dragging) {
				lastMotionX = x;
				// Dragging stops at the first and the last loaded view.
				int max = getChildAt(getChildCount() - 1).getRight() - getWidth();
				// The step is clamped between scrollX 0 and the last child's right edge: with 5
				// children 300 wide, max is 1200, so at 1190 a step of 30 becomes 10.
				scrollBy(Math.max(-getScrollX(), Math.min(dx, max - getScrollX())), 0);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// Pixels per second, capped at the system maximum; a positive value means the
				// finger moved right, towards earlier items.
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocity = (int) velocityTracker.getXVelocity();
				// A fast fling moves one child when one exists on that side; otherwise the nearest
				// child wins, so scrollX 470 in a 300-wide view gives (470 + 150) / 300 = 2.
				if (velocity > SNAP_VELOCITY && currentChildIndex > 0)
					snapToScreen(currentChildIndex - 1);
				else if (velocity < -SNAP_VELOCITY && currentChildIndex < getChildCount() - 1)
					snapToScreen(currentChildIndex + 1);
				else
					snapToScreen((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1));
			}
			// The tracker is recycled at the end of every gesture, whether or not it was a drag,
			// and a new one is obtained on the next event.
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
	}
}
