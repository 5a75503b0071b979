/*
 * KeywordSearch calls this with true whenever the applied keyword list has non-null data.
 */
package com.dalnofen.app.home;

/**
 * 热词状态改变回调
 */
public interface SearchStateListener {
	void onStateChanged(boolean isValid);

}
