/*
 * Source of pager pages: a count, a view for each position, and a release hook when a page is
 * removed.
 */
package com.fenbevan.common.nevigate;

import android.view.View;

interface PageViewProvider
{
  public abstract int getCount();

  public abstract View getView(int position);

  public abstract void releaseView(int position, View view);
}
