/*
 * Centres content in ShopDetailActivity after the first layout pass. It compares the parent's
 * measured height with the visible view's height, and if the gap exceeds 4 pixels, it adds about
 * half the gap to both the top and the bottom padding of the view with id pad.
 */
package com.dalnofen.app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dalnofen.app.R;

/**
 * OnGlobalLayoutListener
 */
final class KeyboardPaddingListener implements
    ViewTreeObserver.OnGlobalLayoutListener {
    final ShopDetailActivity activity;
    final View visibleView;
    final View parentView;
    
    KeyboardPaddingListener(ShopDetailActivity activity,
        View visibleView, View parentView) {
        this.activity = activity;
        this.visibleView = visibleView;
        this.parentView = parentView;
    }
    
    @Override
    public final void onGlobalLayout() {
        // The listener is removed first so the padding is added only once; otherwise every later
        // layout would add it again.
        visibleView.getViewTreeObserver()
            .removeGlobalOnLayoutListener(this);
        
        int height = parentView.getMeasuredHeight();
        int visibleHeight = visibleView.getMeasuredHeight();
        if (height - visibleHeight > 4) {
            View view = parentView.findViewById(R.id.pad);
            // Split the spare height between top and bottom padding.
            int padding = (height - visibleHeight) / 2 - 1;
            final int paddingLeft = view.getPaddingLeft();
            final int paddingRight = view.getPaddingRight();
            // For example, a parent of 500 and a visible view of 400 give padding 49, added on top
            // of the existing top and bottom padding.
            view.setPadding(paddingLeft, view.getPaddingTop() + padding, paddingRight, padding
                + view.getPaddingBottom());
        }
    }
}
