/*
 * Bridges ViewPagerExt's PageViewProvider to the support PagerAdapter: pages are requested from
 * the provider and added to the container, then removed and released back to it. In loop mode the
 * pager sees Integer.MAX_VALUE pages, and each pager position is folded into the real range modulo
 * the count.
 */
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
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    if (object != null)
    {
      View view = (View)object;
      container.removeView(view);
      if (this.ext.viewProvider != null)
      {
        int count = this.ext.viewProvider.getCount();
        // Folds the position as instantiateItem does, so the provider releases the index it built;
        // for example, position 7 with 3 pages releases index 1.
        if ((this.ext.loop) && (count > 0))
          position %= count;
        this.ext.viewProvider.releaseView(position, view);
      }
    }
  }

  @Override
  public final int getCount()
  {
    if (this.ext.viewProvider != null)
    {
      int count = this.ext.viewProvider.getCount();
      // In loop mode the pager pretends to have an endless number of pages.
      if ((this.ext.loop) && (count > 0))
        return Integer.MAX_VALUE;
      return count;
    }
    return 0;
  }

  @Override
  public final int getItemPosition(Object object)
  {
    // POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged.
    return POSITION_NONE;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    if (this.ext.viewProvider != null)
    {
      int count = this.ext.viewProvider.getCount();
      // With no pages there is no item, and returning here also keeps the loop-mode modulo from
      // dividing by zero.
      if (count == 0)
        return null;
      if (this.ext.loop)
        position %= count;
      View view = this.ext.viewProvider.getView(position);
      if (view != null)
      {
        // Index 0 inserts the page at the front of the container's children.
        container.addView(view, 0);
        return view;
      }
      return view;
    }
    return null;
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
