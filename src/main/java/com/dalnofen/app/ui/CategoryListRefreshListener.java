/*
 * Pull-to-refresh callback that asks the owning CategoryListActivity to request its category list
 * again; it keeps no state of its own.
 */
package com.dalnofen.app.ui;

import com.fenbevan.common.listview.OnRefreshListener;

/**
 * OnRefreshListener
 */
final class CategoryListRefreshListener implements OnRefreshListener {
    final CategoryListActivity activity;

    CategoryListRefreshListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.requestCategoryList();
    }
}
