package com.dalnofen.app.ui;

import com.fenbevan.common.listview.OnRefreshListener;

/**
 * OnRefreshListener
 */
final class CategoryListLoadMoreListener implements OnRefreshListener {
    final CategoryListActivity activity;

    CategoryListLoadMoreListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.requestCategoryList();
    }
}
