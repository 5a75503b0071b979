/*
 * Shows one page of the layout's childViews as a fixed grid. loadPage picks the page's slice and
 * reparents those views here, onLayout sizes each to one cell and places it, and onDraw paints
 * separators into the gaps. Layout and drawing walk the cells row by row and stop after itemCount,
 * so both depend on the firstItem and itemCount that loadPage sets. setPage reuses the object for
 * another page.
 */
package com.fenbevan.common.nevigate;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

// One page of the grid: lays out its share of the layout's child views in rows and columns.
final class GridPage extends ViewGroup
{
  final NevigateGridLayout layout;
  int pageIndex = -1;
  int firstItem = -1;
  int itemCount = -1;

  public GridPage(NevigateGridLayout layout, Context context, int page)
  {
    super(context);
    this.layout = layout;
    // ViewGroups skip onDraw by default; clearing the flag lets the separators be drawn.
    setWillNotDraw(false);
    loadPage(page);
  }

  private void loadPage(int page)
  {
    this.pageIndex = page;
    // Items per page is rows times columns; with 2 rows of 4 that is 8, so page 2 starts at item
    // 16.
    int perPage = this.layout.verticalLayout.count * this.layout.horizontalLayout.count;
    this.firstItem = (this.pageIndex * perPage);
    this.itemCount = perPage;
    removeAllViews();
    int total = this.layout.childViews.size();
    if (this.firstItem < total)
    {
      // The last page shows only the remainder: with 19 children, page 2 at 8 per page holds 19 -
      // 16 = 3 items.
      if (perPage + this.firstItem >= total)
        this.itemCount = (this.layout.childViews.size() - this.firstItem);
      int added = 0;
      int row = 0;
      while (row < this.layout.verticalLayout.count)
      {
        int column = 0;
        while (column < this.layout.horizontalLayout.count)
        {
          View child = this.layout.childViews.get(this.firstItem + added);
          // A view can have only one parent, so it is detached from any earlier page before it is
          // added here.
          ViewGroup parent = (ViewGroup)child.getParent();
          if (parent != null)
            parent.removeView(child);
          addView(child);
          added++;
          if (added >= this.itemCount)
            return;
          column++;
        }
        row++;
      }
    }
    else
    {
      // A page past the end keeps no views, and onLayout and onDraw then return at once.
      this.itemCount = 0;
    }
  }

  public final void setPage(int page)
  {
    loadPage(page);
    requestLayout();
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if ((this.itemCount == 0) || ((this.layout.backgroundDrawable == null) && (this.layout.foregroundDrawable == null)))
      return;
    int drawn = 0;
    int top = 0;
    int row = 0;
    while (row < this.layout.verticalLayout.count)
    {
      int left = 0;
      int column = 0;
      while (column < this.layout.horizontalLayout.count)
      {
        if ((column > 0) && (this.layout.backgroundDrawable != null))
        {
          // Fills the vertical gap to the left of this cell: spacing wide and one cell tall.
          this.layout.backgroundDrawable.setBounds(left - this.layout.horizontalLayout.spacing, top, left, this.layout.verticalLayout.size + top);
          this.layout.backgroundDrawable.draw(canvas);
        }
        if ((row > 0) && (this.layout.foregroundDrawable != null))
        {
          // Fills the horizontal gap above this cell: one cell wide and spacing tall.
          this.layout.foregroundDrawable.setBounds(left, top - this.layout.verticalLayout.spacing, this.layout.horizontalLayout.size + left, top);
          this.layout.foregroundDrawable.draw(canvas);
        }
        drawn++;
        if (drawn >= this.itemCount)
          return;
        left += this.layout.horizontalLayout.size + this.layout.horizontalLayout.spacing;
        column++;
      }
      top += this.layout.verticalLayout.size + this.layout.verticalLayout.spacing;
      row++;
    }
  }

  @Override
  protected final void onLayout(boolean changed, int l, int t, int r, int b)
  {
    if (this.itemCount == 0)
      return;
    int placed = 0;
    int widthSpec = View.MeasureSpec.makeMeasureSpec(this.layout.horizontalLayout.size, View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(this.layout.verticalLayout.size, View.MeasureSpec.EXACTLY);
    int row = 0;
    int top = 0;
    while (row < this.layout.verticalLayout.count)
    {
      int left = 0;
      int column = 0;
      while (column < this.layout.horizontalLayout.count)
      {
        View child = this.layout.childViews.get(this.firstItem + placed);
        child.measure(widthSpec, heightSpec);
        // Coordinates are relative to this page. A cell at row r and column c starts c times (size
        // plus spacing) across and r times (size plus spacing) down, using each axis's own values.
        child.layout(left, top, this.layout.horizontalLayout.size + left, this.layout.verticalLayout.size + top);
        placed++;
        if (placed >= this.itemCount)
          return;
        left += this.layout.horizontalLayout.size + this.layout.horizontalLayout.spacing;
        column++;
      }
      top += this.layout.verticalLayout.size + this.layout.verticalLayout.spacing;
      row++;
    }
  }
}
