/*
 * Adapts the grid layout to PageViewProvider with one GridPage per page. Pages are cached in the
 * layout's dataHolder by page index, reloaded with setPage when they are found there, and dropped
 * from the cache on release.
 */
package com.fenbevan.common.nevigate;

import android.view.View;

final class GridPageAdapter
  implements PageViewProvider
{
  final NevigateGridLayout layout;

  GridPageAdapter(NevigateGridLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final int getCount()
  {
    return this.layout.getPageCount();
  }

  @Override
  public final View getView(int page)
  {
    GridPage gridPage = (GridPage)this.layout.dataHolder.get(page);
    if (gridPage == null)
    {
      gridPage = new GridPage(this.layout, this.layout.getContext(), page);
      this.layout.dataHolder.put(gridPage, page);
    }
    else
    {
      // Reloading rereads the layout's childViews, so a cached page shows the current children.
      gridPage.setPage(page);
    }
    return gridPage;
  }

  @Override
  public final void releaseView(int page, View view)
  {
    this.layout.dataHolder.remove(page);
  }
}
