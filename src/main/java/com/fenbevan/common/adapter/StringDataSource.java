/*
 * Holds image URLs in insertion order and passes one to an ImageLoader whenever an item is
 * requested. Observers hear of changes only when notifyChanged is called; addItem and clear tell
 * no one.
 */
package com.fenbevan.common.adapter;

import android.database.DataSetObserver;

import com.fenbevan.common.image.BitmapCallback;
import com.fenbevan.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class StringDataSource implements DataSource {
	private ImageLoader loader = new ImageLoader();
	private List<String> items = new ArrayList<String>();
	private List<DataSetObserver> observers = new ArrayList<DataSetObserver>();
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final void loadItem(int pos, BitmapCallback cb) {
		// A position at or past the end answers the callback with null instead of throwing, while
		// a negative position still throws from the list.
		if (pos >= items.size()) {
			cb.onBitmapLoaded(null);
			return;
		}
		String url = items.get(pos);
		loader.displayCallback(url, cb);
	}
	
	@Override
	public final void registerObserver(DataSetObserver o) {
		// Observers are deduplicated by identity, so registering the same instance twice keeps one
		// entry.
		for (DataSetObserver obs : observers) {
			if (obs == o)
				return;
		}
		observers.add(o);
	}
	
	@Override
	public final void unregisterObserver(DataSetObserver o) {
		observers.remove(o);
	}
	
	public final void addItem(String url) {
		items.add(url);
	}
	
	public final void notifyChanged() {
		for (DataSetObserver ob : observers) {
			ob.onChanged();
		}
	}
	
	public final void clear() {
		items.clear();
	}
}
