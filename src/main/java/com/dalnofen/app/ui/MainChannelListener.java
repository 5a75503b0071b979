package com.dalnofen.app.ui;

import com.fenbevan.common.widget.ZoomCallback;

final class MainChannelListener implements ZoomCallback {
	final MainActivity activity;
	
	MainChannelListener(MainActivity act) {
		super();
		this.activity = act;
	}
	
	@Override
    public final void onComplete() {
    	// Clears ChannelActivity's splashShowing flag once the zoom finishes.
    	ChannelActivity.splashShowing = false;
    }
}
