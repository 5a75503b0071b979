/*
 * Global layout listener that removes the flow's layout listener after a layout pass and then
 * applies the stored currentPosition with setSelection.
 */
package com.fenbevan.common.nevigate;

import android.view.ViewTreeObserver;

final class ViewFlowLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ViewFlow flow;

  ViewFlowLayoutListener(ViewFlow flow)
  {
    this.flow = flow;
  }

  @Override
  public final void onGlobalLayout()
  {
    this.flow.getViewTreeObserver().removeGlobalOnLayoutListener(this.flow.layoutListener);
    this.flow.setSelection(this.flow.currentPosition);
  }
}
