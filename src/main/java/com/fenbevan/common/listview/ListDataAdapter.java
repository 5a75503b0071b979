/*
 * BaseAdapter whose item views come from a ViewFactory and are filled either by an ItemUpdater or,
 * when none is given, by the item view itself cast to ItemUpdater. An optional header view sits at
 * position 0 and shifts each data index by one; it gets its own view type, so it is never passed
 * back in as a recycled item view.
 */
package com.fenbevan.common.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public final class ListDataAdapter<DATA_TYPE> extends BaseAdapter
{
    private ViewFactory          viewFactory = null;
    private List<DATA_TYPE>      data        = null;
    private ItemUpdater<DATA_TYPE> updater     = null;
    private View                 headerView  = null;


    /**
     * The list is replaced, not copied, and notifyDataSetChanged makes the attached list redraw.
     */
    public final void setData(List<DATA_TYPE> data)
    {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        // Example: 3 items with a header give 4; null data with a header gives 1, and without a
        // header gives 0.
        return data != null ? (headerView != null ? data.size() + 1 : data.size()) : headerView != null ? 1 : 0;
    }

    @Override
    public final Object getItem(int position)
    {
        // With a header, position 0 is the header (no item) and item n is data index n - 1. null
        // data yields null.
        if (headerView != null && position-- == 0)
        {
            return null;
        }
        return data != null ? data.get(position) : null;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0L;
    }

    @Override
    public final int getItemViewType(int position)
    {
        // With a header, position 0 is type 0 and every item is type 1; without one, all rows are
        // type 0. This matches getViewTypeCount.
        return headerView != null && position != 0 ? 1 : 0;
    }
    

    /**
     * getView
     * 有头部视图时, 第 0 项返回头部视图, 其余项下标减一
     */
    @Override
    public final View getView(int idx, View convertView, ViewGroup parent)
    {
        if (headerView != null)
        {
            if (idx == 0)
            {
                return headerView;
            }
            // After the header check, idx is a data index: list position 1 reads data.get(0).
            idx--;
        }
        
        View view;
        // A recycled view is reused as-is and filled again; otherwise the factory makes a new one.
        if (convertView == null)
        {
            view = viewFactory.createView(parent);
        }
        else
        {
            view = convertView;
        }
        
        final DATA_TYPE item = data.get(idx);
        // When no updater was given, the item view itself must implement ItemUpdater, or this cast
        // throws.
        if (updater != null)
        {
            updater.update(view, idx, item);
        }
        else
        {
            ((ItemUpdater<DATA_TYPE>)view).update(view, idx, item);
        }
        
        return view;
    }

    @Override
    public final int getViewTypeCount()
    {
        return headerView != null ? 2 : 1;
    }

    public ListDataAdapter(ViewFactory viewFactory, List<DATA_TYPE> data, ItemUpdater<DATA_TYPE> updater)
    {
        this.viewFactory = viewFactory;
        this.data = data;
        this.updater = updater;
    }

    public ListDataAdapter(ViewFactory viewFactory, ItemUpdater<DATA_TYPE> updater)
    {
        this.viewFactory = viewFactory;
        this.data = null;
        this.updater = updater;
        this.headerView = null;
    }

    /**
     * No updater is set here, so each view fills itself.
     */
    public ListDataAdapter(ViewFactory viewFactory, List<DATA_TYPE> data)
    {
        this.viewFactory = viewFactory;
        this.data = data;
    }

    public ListDataAdapter(ViewFactory viewFactory, View headerView, List<DATA_TYPE> data)
    {
        this.viewFactory = viewFactory;
        this.data = data;
        this.headerView = headerView;
    }
}
