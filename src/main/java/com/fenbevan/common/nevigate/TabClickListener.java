package com.fenbevan.common.nevigate;

import android.view.View;

final class TabClickListener
  implements View.OnClickListener
{
  final TabPageIndicator indicator;

  TabClickListener(TabPageIndicator paramTabPageIndicator)
  {
    this.indicator = paramTabPageIndicator;
  }

  @Override
  public final void onClick(View paramView)
  {
    TabView localTabView = (TabView)paramView;
    // Read before switching, so i equal to j means the tapped tab was already current.
    int i = this.indicator.viewPager.getCurrentItem();
    int j = localTabView.getIndex();
    this.indicator.viewPager.setCurrentItem(j);
    if ((i == j) && (this.indicator.tabReselectedListener != null))
    {
      OnTabReselectedListener localOnTabReselectedListener = this.indicator.tabReselectedListener;
    }
  }
}
