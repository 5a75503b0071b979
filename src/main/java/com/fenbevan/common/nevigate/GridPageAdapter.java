package com.fenbevan.common.nevigate;

import android.view.View;

final class GridPageAdapter
  implements PageViewProvider
{
  final NevigateGridLayout layout;

  GridPageAdapter(NevigateGridLayout paramNevigateGridLayout)
  {
    this.layout = paramNevigateGridLayout;
  }

  @Override
  public final int getCount()
  {
    return this.layout.getPageCount();
  }

  @Override
  public final View getView(int paramInt)
  {
    // Reuses the page stored for this index and reloads its children; otherwise one is created and
    // stored.
    GridPage localGridPage = (GridPage)this.layout.dataHolder.get(Integer.valueOf(paramInt));
    if (localGridPage == null)
    {
      localGridPage = new GridPage(this.layout, this.layout.getContext(), paramInt);
      this.layout.dataHolder.put(localGridPage, Integer.valueOf(paramInt));
    }
    else
    {
      localGridPage.setPage(paramInt);
    }
    return localGridPage;
  }

  @Override
  public final void releaseView(int paramInt, View paramView)
  {
    // Drops the page by index; the view argument is not consulted.
    this.layout.dataHolder.remove(Integer.valueOf(paramInt));
  }
}
