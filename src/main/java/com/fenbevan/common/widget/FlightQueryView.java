/*
 * A WebView that, as soon as it is constructed, installs FlightWebViewClient, enables JavaScript
 * and caching outside the layout editor preview, lays its scroll bars over the content and loads a
 * flight query page.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class FlightQueryView extends WebView {

    public FlightQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlightQueryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        this.requestFocus();
        this.setWebViewClient(new FlightWebViewClient(this));
        if(!isInEditMode()){
            this.getSettings().setJavaScriptEnabled(true);
            this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            this.getSettings().setAppCacheEnabled(true);
        }

        // Inside-overlay scroll bars draw over the content without taking up width.
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.loadUrl("http://touch.qunar.com/h5/flight/");
    }
}
