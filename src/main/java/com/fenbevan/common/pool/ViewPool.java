/*
 * View pool keyed by K whose byte constructor builds a one-type pool; getMaps returns the internal
 * map list itself.
 */
package com.fenbevan.common.pool;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public final class ViewPool<K> extends ObjectPool<K, View> {
	public ViewPool() {
		super();
	}
	
	// 只有一种类型的池
	public ViewPool(byte dummy) {
		super(1);
	}
	
	public final ArrayList<HashMap<K, View>> getMaps() {
		return keyedMaps;
	}
}
