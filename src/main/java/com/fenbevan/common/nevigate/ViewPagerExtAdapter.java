package com.fenbevan.common.nevigate;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ViewPagerExtAdapter extends PagerAdapter
{
  final ViewPagerExt ext;

  ViewPagerExtAdapter(ViewPagerExt ext)
  {
    super();
    this.ext = ext;
  }

  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    if (paramObject != null)
    {
      View localView = (View)paramObject;
      paramViewGroup.removeView(localView);
      if (this.ext.viewProvider != null)
      {
        int i = this.ext.viewProvider.getCount();
        // Maps the looped index back to a real one, so releaseView sees 0 to count-1; e.g. index 7
        // with 3 pages is 1.
        if ((this.ext.loop) && (i > 0))
          paramInt %= i;
        this.ext.viewProvider.releaseView(paramInt, localView);
      }
    }
  }

  @Override
  public final int getCount()
  {
    if (this.ext.viewProvider != null)
    {
      int i = this.ext.viewProvider.getCount();
      // In loop mode the pager pretends to have an endless number of pages.
      if ((this.ext.loop) && (i > 0))
        return 2147483647;
      return i;
    }
    return 0;
  }

  @Override
  public final int getItemPosition(Object paramObject)
  {
    // -2 is PagerAdapter.POSITION_NONE, so every page is destroyed and rebuilt on
    // notifyDataSetChanged.
    return -2;
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    if (this.ext.viewProvider != null)
    {
      int i = this.ext.viewProvider.getCount();
      // With zero pages no page object is made; a null from getView is also passed back unchanged.
      if (i == 0)
        return null;
      if (this.ext.loop)
        paramInt %= i;
      View localView = this.ext.viewProvider.getView(paramInt);
      if (localView != null)
      {
        paramViewGroup.addView(localView, 0);
        return localView;
      }
      return localView;
    }
    return null;
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // Identity works because instantiateItem returns the page view itself.
    return paramView == paramObject;
  }
}
