/*
 * Builds each item view by inflating one fixed layout. The parent is passed to inflate so the
 * layout root gets layout params for that parent, but the view is not attached; the adapter's list
 * adds it itself.
 */
package com.fenbevan.common.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ResourceViewFactory implements ViewFactory
{
    private LayoutInflater layoutInflater = null;
    private int            layoutId       = -1;

    protected ResourceViewFactory(Context context, int layoutId)
    {
        this.layoutId = layoutId;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View createView(ViewGroup parent)
    {
        final View view = layoutInflater.inflate(layoutId, parent, false);
        view.requestLayout();
        return view;
    }
}
