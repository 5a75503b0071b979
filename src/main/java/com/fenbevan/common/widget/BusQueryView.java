/*
 * A WebView that, as soon as it is constructed, installs BusWebViewClient, enables JavaScript and
 * caching outside the layout editor preview, and loads a bus query page for the city held in the
 * city field.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BusQueryView extends WebView {

    private String city = "guangzhou";

    public BusQueryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BusQueryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        this.requestFocus();
        this.setWebViewClient(new BusWebViewClient(this));
        // Settings are applied only outside the layout editor preview.
        if(!isInEditMode()){
            this.getSettings().setJavaScriptEnabled(true);
            this.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            this.getSettings().setAppCacheEnabled(true);
        }

        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A null city falls back to a page with no city in its path.
        if(city != null){
            this.loadUrl("http://m.8684.cn/"+city+"_bus");
        }
        else{
            this.loadUrl("http://m.8684.cn/bus_switch");
        }

    }
}
