/*
 * Lays out its items as a grid split into horizontally paged screens. Items added through the
 * addView methods or inflated as children are kept in childViews instead of as real children; the
 * only real child is a ViewPagerExt, created once and fed by a GridPageAdapter. onMeasure works
 * out, per axis, how many cells fit and how big each is, and getPageCount turns those counts into
 * pages. Each add or remove refreshes the pager and any attached PageIndicator once the pager
 * exists, and clicks on items go to an OnGridPageListener with the current page index.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevan.common.StyleableAttrs;
import com.fenbevan.common.pool.ViewPool;

import java.util.ArrayList;
import java.util.List;

public class NevigateGridLayout extends ViewGroup implements View.OnClickListener {

    Drawable backgroundDrawable = null;
    Drawable foregroundDrawable = null;

    private ViewPagerExt viewPager = null;

    /**
     * The grid items in order; getChildAt and getChildCount report these, not the real children.
     */
    List<View> childViews = null;

    ViewPool<Integer> dataHolder = null;
    /**
     * On each axis, fixedCount and fixedSize of -1 mean "not set"; count and size are filled in by
     * computeSize during measuring.
     */
    GridDimension verticalLayout = new GridDimension(this);
    GridDimension horizontalLayout = new GridDimension(this);

    private PageIndicator pageIndicator = null;
    private OnGridPageListener pageListener = null;

    public NevigateGridLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public NevigateGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public NevigateGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Fills in the cell count and cell size of one axis for the given measure
     * mode and returns the measured size of that axis.
     */
    private static int computeSize(int mode, int size, GridDimension axis)
            throws IllegalArgumentException {
        // Throws when neither a cell count nor a cell size is set, which is the case when no
        // attributes were given.
        if (axis.fixedSize == -1 && axis.fixedCount == -1)
            throw new IllegalArgumentException();

        if (MeasureSpec.AT_MOST == mode) {
            if (axis.fixedSize == -1) {
                // Only the count is set: cells share the space, e.g. size 100, spacing 1,
                // fixedCount 3 gives (100 - 2) / 3 = 32 pixels each.
                axis.size = (size - (axis.spacing * (axis.fixedCount - 1))) / axis.fixedCount;
                axis.count = axis.fixedCount;
            } else if (axis.fixedCount == -1) {
                // Only the size is set: as many cells as fit, at least one, then stretched to
                // fill, e.g. fixedSize 30, spacing 1, size 100 gives 100 / 31 = 3 cells of (100 -
                // 2) / 3 = 32.
                axis.count = Math.max(1, size / (axis.fixedSize + axis.spacing));
                axis.size = (size - (axis.spacing * (axis.count - 1))) / axis.count;
            } else {
                axis.count = axis.fixedCount;
                // Both set: the count drops until the cells fit, e.g. fixedCount 4, fixedSize 30,
                // spacing 1, size 100: 123 is too wide, 3 cells take 92.
                while (axis.count >= 0 && (axis.count * axis.fixedSize) + ((axis.count - 1) * axis.spacing) > size)
                    axis.count--;
                axis.size = axis.fixedSize;
                // Under AT_MOST the axis shrinks to the cells it holds, 92 in that example, while
                // EXACTLY keeps the given size.
                return (axis.size * axis.count) + ((axis.count - 1) * axis.spacing);
            }
            return size;
        } else if (MeasureSpec.EXACTLY == mode) {
            if (axis.fixedSize == -1) {
                axis.size = (size - (axis.spacing * (axis.fixedCount - 1))) / axis.fixedCount;
                axis.count = axis.fixedCount;
            } else if (axis.fixedCount == -1) {
                axis.count = Math.max(1, size / (axis.fixedSize + axis.spacing));
                axis.size = (size - (axis.spacing * (axis.count - 1))) / axis.count;
            } else {
                axis.count = axis.fixedCount;
                while (axis.count >= 0 && (axis.count * axis.fixedSize) + ((axis.count - 1) * axis.spacing) > size)
                    axis.count--;
                axis.size = axis.fixedSize;
            }
            return size;
        } else if (MeasureSpec.UNSPECIFIED == mode) {
            // UNSPECIFIED leaves the axis counts and sizes as they were and measures as zero.
            return 0;
        }

        return 0;
    }

    private void readAttributes(AttributeSet attrs) {
        // Created here because every constructor runs this method before any view can be added.
        childViews = new ArrayList<View>();

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                StyleableAttrs.flowLayoutAttrs);
        if (a != null) {
            // Negative values are normalised to -1 so computeSize sees them as unset.
            verticalLayout.fixedCount = a.getInt(0, -1);
            if (verticalLayout.fixedCount < 0)
                verticalLayout.fixedCount = -1;
            horizontalLayout.fixedCount = a.getInt(1, -1);
            if (horizontalLayout.fixedCount < 0)
                horizontalLayout.fixedCount = -1;

            verticalLayout.fixedSize = a.getDimensionPixelSize(2, -1);
            if (verticalLayout.fixedSize < 0)
                verticalLayout.fixedSize = -1;
            horizontalLayout.fixedSize = a.getDimensionPixelSize(3, -1);
            if (horizontalLayout.fixedSize < 0)
                horizontalLayout.fixedSize = -1;

            // Spacing defaults to one pixel when the attribute is absent.
            horizontalLayout.spacing = a.getDimensionPixelSize(5, 1);
            verticalLayout.spacing = a.getDimensionPixelSize(4, 1);

            backgroundDrawable = a.getDrawable(7);
            foregroundDrawable = a.getDrawable(6);

            a.recycle();
        }
    }

    private void initPager() {
        if (null == dataHolder) {
            // dataHolder also marks that the pager exists, so this body runs at most once.
            dataHolder = new ViewPool<Integer>((byte) 0);
            viewPager = new ViewPagerExt(getContext(), false);
            viewPager.setPageViewProvider(new GridPageAdapter(this));
            super.addView(viewPager, 0);
            viewPager.refreshPages();
            // An indicator set before the pager existed is attached to it now.
            if (null != pageIndicator)
                pageIndicator.setViewPager(viewPager);
        }
    }

    private void updatePages() {
        // Before initPager has run there is no pager to refresh.
        if (null == dataHolder || null == dataHolder.getMaps())
            return;
        viewPager.refreshPages();
        if (null != pageIndicator)
            pageIndicator.refresh();
    }

    public final int getPageCount() {
        int perPage = 0, pages = 0;
        // Before the first measure pass the cell sizes are unknown, so there are no pages yet.
        if (horizontalLayout.size <= 0 || verticalLayout.size <= 0)
            return 0;

        perPage = horizontalLayout.count * verticalLayout.count;
        if (perPage != 0)
            pages = (childViews.size() + perPage - 1) / perPage;
        return pages;
    }

    public final void setPageIndicator(PageIndicator indicator) {
        // The old indicator is detached from the pager before being replaced.
        if (null != pageIndicator)
            pageIndicator.setViewPager(null);
        pageIndicator = indicator;

        // Without a pager yet, initPager attaches the indicator later.
        if (null != pageIndicator && null != viewPager)
            pageIndicator.setViewPager(viewPager);
    }

    public final void setPageListener(OnGridPageListener listener) {
        pageListener = listener;
    }

    @Override
    public void addView(View view) {
        childViews.add(view);
        view.setOnClickListener(this);
        updatePages();
    }

    @Override
    public void addView(View view, int index) {
        // An index out of range appends instead of throwing.
        if (index >= 0 && index <= childViews.size())
            childViews.add(index, view);
        else
            childViews.add(view);

        view.setOnClickListener(this);
        updatePages();
    }

    @Override
    public void addView(View view, int width, int height) {
        childViews.add(view);
        view.setOnClickListener(this);
        updatePages();
    }

    @Override
    public View getChildAt(int index) {
        if (index >= 0 && index < childViews.size())
            return childViews.get(index);
        return null;
    }

    @Override
    public int getChildCount() {
        return childViews.size();
    }

    @Override
    public void onClick(View view) {
        int currentItem, firstIndex, count, columns, rows;
        if (null == pageListener)
            return;
        // Only the cells of the page now shown are searched; the listener gets the page index, not
        // the clicked item.
        currentItem = viewPager.getCurrentItem();
        columns = horizontalLayout.count;
        rows = verticalLayout.count;
        count = rows * columns;
        firstIndex = currentItem * count;
        for (int i = 0; i < count; i++) {
			if (view == childViews.get(firstIndex + i)) {
				pageListener.onGridPageChanged(currentItem);
				break;
			}
		}
    }

    @Override
    protected void onFinishInflate() {
        View v;
        super.onFinishInflate();
        // super is used because getChildCount is overridden to count grid items.
        int childCount = super.getChildCount();

        for (int i = 0; i < childCount; i++) {
            // Index 0 each time, since removing a view shifts the rest down; inflated children
            // keep their order.
            v = super.getChildAt(0);
            super.removeView(v);
            v.setOnClickListener(this);
            childViews.add(v);
        }
        initPager();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int widthSpec, heightSpec;

        // Covers layouts built in code, where onFinishInflate never ran.
        initPager();
        viewPager.refreshPages();

        // The pager always fills this layout's whole bounds.
        widthSpec = MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY);
        viewPager.measure(widthSpec, heightSpec);
        viewPager.layout(0, 0, (r - l), (b - t));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth, measuredHeight;
        measuredWidth = measuredHeight = 0;

        // Its measured size is overwritten by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is measured first, through the vertical axis, then width through the horizontal
        // one.
        int vmode = MeasureSpec.getMode(heightMeasureSpec);
        int vsize = MeasureSpec.getSize(heightMeasureSpec);
        measuredHeight = computeSize(vmode, vsize, verticalLayout);

        int hmode = MeasureSpec.getMode(widthMeasureSpec);
        int hsize = MeasureSpec.getSize(widthMeasureSpec);
        measuredWidth = computeSize(hmode, hsize, horizontalLayout);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void removeAllViews() {
        // Click listeners are cleared so removed items no longer call back into this layout.
        for (View view : childViews) {
			view.setOnClickListener(null);
		}
        childViews.clear();
        updatePages();
    }

    @Override
    public void removeView(View view) {
        // Only the first matching entry is removed.
        for (int size = childViews.size(), i = 0; i < size; i++) {
            if (view == childViews.get(i)) {
                childViews.remove(i);
                view.setOnClickListener(null);
                updatePages();
                break;
            }
        }
    }

    @Override
    public void removeViewAt(int index) {
        if (index < childViews.size()) {
            childViews.remove(index).setOnClickListener(null);
            updatePages();
        }
    }
}
