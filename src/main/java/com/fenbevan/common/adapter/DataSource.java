/*
 * Contract for a counted list that delivers each item as a bitmap through a callback and accepts
 * change observers.
 */
package com.fenbevan.common.adapter;

import android.database.DataSetObserver;

import com.fenbevan.common.image.BitmapCallback;

public interface DataSource {
	public int getCount();
	public void loadItem(int pos, BitmapCallback cb);
	public void registerObserver(DataSetObserver o);
	public void unregisterObserver(DataSetObserver o);
}
