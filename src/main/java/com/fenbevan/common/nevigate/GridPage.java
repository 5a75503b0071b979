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

  public GridPage(NevigateGridLayout paramNevigateGridLayout, Context paramContext, int paramInt)
  {
    super(paramContext);
    this.layout = paramNevigateGridLayout;
    // ViewGroups skip onDraw by default, and the separators are drawn there.
    setWillNotDraw(false);
    loadPage(paramInt);
  }

  private void loadPage(int paramInt)
  {
    this.pageIndex = paramInt;
    // Items per page is rows times columns; e.g. 3 rows of 4 put page 2 at items 24 to 35.
    int i = this.layout.verticalLayout.count * this.layout.horizontalLayout.count;
    this.firstItem = (this.pageIndex * i);
    this.itemCount = i;
    removeAllViews();
    int j = this.layout.childViews.size();
    if (this.firstItem < j)
    {
      // The last page takes only the remainder: 30 items at 12 per page leaves 6 on page 2.
      if (i + this.firstItem >= j)
        this.itemCount = (this.layout.childViews.size() - this.firstItem);
      int k = 0;
      int m = 0;
      while (m < this.layout.verticalLayout.count)
      {
        int n = 0;
        while (n < this.layout.horizontalLayout.count)
        {
          View localView = (View)this.layout.childViews.get(this.firstItem + k);
          // A view can have only one parent, so it is detached from its previous page first.
          ViewGroup localViewGroup = (ViewGroup)localView.getParent();
          if (localViewGroup != null)
            localViewGroup.removeView(localView);
          addView(localView);
          k++;
          if (k >= this.itemCount)
            return;
          n++;
        }
        m++;
      }
    }
    else
    {
      // A page past the end stays empty and draws and lays out nothing.
      this.itemCount = 0;
    }
  }

  public final void setPage(int paramInt)
  {
    loadPage(paramInt);
    requestLayout();
  }

  @Override
  protected final void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    if ((this.itemCount == 0) || ((this.layout.backgroundDrawable == null) && (this.layout.foregroundDrawable == null)))
      return;
    int i = 0;
    int j = 0;
    int k = 0;
    while (k < this.layout.verticalLayout.count)
    {
      int m = 0;
      int n = 0;
      while (n < this.layout.horizontalLayout.count)
      {
        // The background fills the horizontal gap left of every cell after the first column.
        if ((n > 0) && (this.layout.backgroundDrawable != null))
        {
          this.layout.backgroundDrawable.setBounds(m - this.layout.horizontalLayout.spacing, j, m, this.layout.verticalLayout.size + j);
          this.layout.backgroundDrawable.draw(paramCanvas);
        }
        // The foreground fills the vertical gap above every cell after the first row.
        if ((k > 0) && (this.layout.foregroundDrawable != null))
        {
          this.layout.foregroundDrawable.setBounds(m, j - this.layout.verticalLayout.spacing, this.layout.horizontalLayout.size + m, j);
          this.layout.foregroundDrawable.draw(paramCanvas);
        }
        i++;
        // Stops at the last item, so empty cells on a short page get no separators.
        if (i >= this.itemCount)
          return;
        m += this.layout.horizontalLayout.size + this.layout.horizontalLayout.spacing;
        n++;
      }
      j += this.layout.verticalLayout.size + this.layout.verticalLayout.spacing;
      k++;
    }
  }

  @Override
  protected final void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (this.itemCount == 0)
      return;
    int i = 0;
    // Every child gets the same cell-sized specs and is placed at column*(size+spacing),
    // row*(size+spacing).
    int k = View.MeasureSpec.makeMeasureSpec(this.layout.horizontalLayout.size, 1073741824);
    int l = View.MeasureSpec.makeMeasureSpec(this.layout.verticalLayout.size, 1073741824);
    int m = 0;
    int n = 0;
    while (m < this.layout.verticalLayout.count)
    {
      int i1 = 0;
      int i2 = 0;
      while (i2 < this.layout.horizontalLayout.count)
      {
        View localView = (View)this.layout.childViews.get(this.firstItem + i);
        localView.measure(k, l);
        localView.layout(i1, n, this.layout.horizontalLayout.size + i1, this.layout.verticalLayout.size + n);
        i++;
        if (i >= this.itemCount)
          return;
        i1 += this.layout.horizontalLayout.size + this.layout.horizontalLayout.spacing;
        i2++;
      }
      n += this.layout.verticalLayout.size + this.layout.verticalLayout.spacing;
      m++;
    }
  }
}
