/*
 * Callback that fills one item view with the data at a given index.
 */
package com.fenbevan.common.listview;

import android.view.View;

public interface ItemUpdater<DATA_TYPE>
{
    public void update(View container, int index, DATA_TYPE data);
}
