/*
 * Creates list item views by reflection: each createView call builds a fresh instance of the
 * stored class through its public constructor taking a Context. The parent argument is ignored and
 * nothing is reused.
 */
package com.fenbevan.common.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates every item as a new instance of one View class through its (Context) constructor. The
 * class also implements ItemUpdater, so each item binds its own data.
 */
public final class ClassViewFactory implements ViewFactory
{
    private Context  context   = null;
    private Class<?> viewClass = null;

    protected ClassViewFactory(Context context, Class<?> cls)
    {
        this.context = context;
        this.viewClass = cls;
    }

    @Override
    public final View createView(ViewGroup parent)
    {
        try
        {
            return (View) viewClass.getConstructor(Context.class).newInstance(context);
        }
        catch (Exception e)
        {
            // Any failure surfaces unchecked when an item is created, such as a missing public
            // (Context) constructor, a throwing constructor, or a class that is not a View.
            throw new RuntimeException(e);
        }
    }
}
