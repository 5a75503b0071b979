package com.fenbevan.common.nevigate;

import android.view.View;

final class TabClickListener
  implements View.OnClickListener
{
  final TabPageIndicator indicator;

  TabClickListener(TabPageIndicator indicator)
  {
    this.indicator = indicator;
  }

  @Override
  public final void onClick(View view)
  {
    TabView tab = (TabView)view;
    // Read before switching, so previous equal to index means the tapped tab was already current.
    int previous = this.indicator.viewPager.getCurrentItem();
    int index = tab.getIndex();
    this.indicator.viewPager.setCurrentItem(index);
    if ((previous == index) && (this.indicator.tabReselectedListener != null))
    {
      OnTabReselectedListener reselectedListener = this.indicator.tabReselectedListener;
    }
  }
}
