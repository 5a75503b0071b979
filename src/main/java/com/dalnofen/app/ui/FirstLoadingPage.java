/*
 * A full-screen guide view that inflates a layout holding a ViewPager and hands paging to an
 * adapter and a page-change listener. Both are given this view so they can reach its fields. A
 * static check decides whether the guide should show, using the stored app version and a stored
 * flag. While touchLocked is set the view swallows every touch, and releaseImagesOnFirstLoading
 * clears the backgrounds of the page images in pageImages.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.fenbevan.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class FirstLoadingPage extends FrameLayout {

	MainActivity mainActivity;
	
	/** 为true时拦截全部触摸事件 */
    boolean touchLocked = false;
	
    private ViewPager viewPager = null;
    /**
     * Four entries, with the last one -1 instead of a drawable id.
     */
    int[] howToPlayImages = new int[] {
		    R.drawable.how_to_play1,
		    R.drawable.how_to_play2,
		    R.drawable.how_to_play3,
		    -1
    };
    
    List<ImageView> pageImages = new ArrayList<>();
    
    public FirstLoadingPage(Context context) {
        this(context, null);
    }

    public FirstLoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The cast throws ClassCastException unless the view is created with a MainActivity
        // context.
        mainActivity = (MainActivity) context;
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.first_loading_layout, this);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        
        viewPager.setAdapter(new FirstLoadingPagerAdapter(this));
        viewPager.setOnPageChangeListener(new FirstLoadingPageChangeListener(this));
    }
    
    /**
     * 检查是否首次运行
     * @return 版本变化或尚未标记时返回true
     */
	public static Boolean isFirstLoading() {
	// 读取本地保存的app版本号
		String appVer = AppConfig.getProperty("appVer");
	
		String ver = DHCApp.getVersionName();
		// A stored version that does not equal the running one counts as a first run, and the flag
		// is written false at once so later calls with the same version return false.
		if (!ver.equals(appVer)) {
			AppConfig.saveProperty("appVer", ver);
			AppConfig.saveProperty("isFirstLoading", "false");
			return true;
		}
		String value = AppConfig.getProperty("isFirstLoading");
		if (value != null && value.equals("false")) {
			return false;
		}
		// Same version but the flag is missing or not "false": mark it and report a first run this
		// one time.
		AppConfig.saveProperty("isFirstLoading", "false");
		return true;
	}
	
	/** 释放引导页图片 */
	void releaseImagesOnFirstLoading() {
		for (ImageView image : pageImages) {
			// Resource id 0 clears the background, dropping the drawable each guide page was
			// showing.
			image.setBackgroundResource(0);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Returning true consumes the event without dispatching it, so neither the pager nor its
    	// pages see touches while locked.
    	if (touchLocked) {
    		return true;
    	}
    	
		return super.dispatchTouchEvent(ev);
	}
	
}
