/*
 * Makes a new item view for a parent; ListDataAdapter calls it only when no recycled view is
 * available.
 */
package com.fenbevan.common.listview;

import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory
{
    View createView(ViewGroup viewgroup);
}
