/*
 * Click listener that accepts clicks and does nothing; the activity reference it keeps is never
 * read.
 */
package com.dalnofen.app.ui;

import android.view.View;

/**
 * OnClickListener
 */
final class CategoryNoopClickListener implements View.OnClickListener {
    final CategoryListActivity activity;

    CategoryNoopClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Do nothing.
    }
}
