/*
 * Handles the cart's login prompt. OK closes the pages above the tabs and selects the My DHC tab,
 * which shows the login page when no one is logged in; every button returns true.
 */
package com.dalnofen.app.ui;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.PageTarget;
import com.dalnofen.app.R;

/**
 * CustomDialogClickListener
 */
final class ShoppingCartLoginPromptListener implements CustomDialogClickListener {
    final ShoppingCartActivity activity;

    ShoppingCartLoginPromptListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClick(CustomDialog dialog, int id, int position) {
        if (id == R.id.idOk) {
            DHCApp.clearHistory();
            DHCApp.switchTo(PageTarget.MY_DHC);
        }
        return true;
    }
}
