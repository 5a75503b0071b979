/*
 * Keeps ViewFlow's current position in step with its adapter. On a data change it stores the index
 * of the item equal to the shown view as currentPosition, then has ViewFlow update the selection.
 */
package com.fenbevan.common.nevigate;

import android.database.DataSetObserver;
import android.view.View;

final class ViewFlowDataObserver extends DataSetObserver
{
  final ViewFlow flow;

  ViewFlowDataObserver(ViewFlow flow)
  {
    super();
    this.flow = flow;
  }

  @Override
  public final void onChanged()
  {
    // Find the adapter position of the view currently shown.
    View shown = this.flow.getChildAt(this.flow.currentChildIndex);
    // If no item matches, or nothing is shown, currentPosition keeps its old value.
    if (shown != null)
    {
      int i = 0;
      while (i < this.flow.adapter.getCount())
      {
        if (shown.equals(this.flow.adapter.getItem(i)))
        {
          this.flow.currentPosition = i;
          break;
        }
        i++;
      }
    }
    ViewFlow.updateSelection(this.flow);
  }

  @Override
  public final void onInvalidated()
  {
  }
}
