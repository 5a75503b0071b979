/*
 * Hosts two coupon lists, not-yet-used and used, as two copies of PreferentialListFragment in
 * stacked frames, and switches between them with slide animations. onClick swaps the tab indicator
 * images, makes the incoming frame visible and starts one slide-in and one slide-out animation.
 * onAnimationEnd then hides whichever frame slid out. currentTabId keeps repeated taps on the open
 * tab from restarting the animations.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalnofen.app.R;

public class PreferentialListActivity extends BaseActivity implements View.OnClickListener,
        Animation.AnimationListener {

    /**
     * The not-used tab counts as open at start, so a first tap on it does nothing.
     */
    private int currentTabId = R.id.notUseBtn;

    private ImageView notUseImg = null;
    private ImageView usedImg = null;

    private FrameLayout usedFragment = null;
    private FrameLayout notUseFragment = null;

    private Animation slideLeftOutAnim = null;
    private Animation slideLeftInAnim = null;
    private Animation slideRightOutAnim = null;
    private Animation slideRightInAnim = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preferential_list);

        notUseImg = (ImageView) findViewById(R.id.notUseImg);
        usedImg = (ImageView) findViewById(R.id.usedImg);

        usedFragment = (FrameLayout) findViewById(R.id.usedFragment);
        notUseFragment = (FrameLayout) findViewById(R.id.notUseFragment);

        slideLeftOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        slideLeftInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideRightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        slideRightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);

        // Only the two slide-out animations report back, because only the end of an outgoing slide
        // needs a follow-up: hiding that frame.
        slideLeftOutAnim.setAnimationListener(this);
        slideRightOutAnim.setAnimationListener(this);

        PreferentialListFragment notUseListFragment = new PreferentialListFragment();
        // Each fragment gets its own one-entry Bundle naming which list to load; the fragment
        // reads LIST_TYPE in its onCreate.
        Bundle arguments = new Bundle(1);
        arguments.putInt(PreferentialListFragment.LIST_TYPE,
                PreferentialListFragment.LIST_TYPE_NOT_USED);
        notUseListFragment.setArguments(arguments);

        PreferentialListFragment usedListFragment = new PreferentialListFragment();
        arguments = new Bundle(1);
        arguments
                .putInt(PreferentialListFragment.LIST_TYPE, PreferentialListFragment.LIST_TYPE_USED);
        usedListFragment.setArguments(arguments);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.add(R.id.notUseFragment, notUseListFragment);
        ft.add(R.id.usedFragment, usedListFragment);

        ft.commit();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Tapping the tab that is already open would replay the animations on the visible frame,
        // so it is ignored.
        if (currentTabId == id) {
            return;
        }

        switch (id) {
         case R.id.notUseBtn:
             currentTabId = id;
             notUseImg.setVisibility(View.VISIBLE);
             usedImg.setVisibility(View.INVISIBLE);

             // The incoming frame must be visible before its slide-in starts, since an earlier
             // slide-out may have set it to GONE.
             notUseFragment.setVisibility(View.VISIBLE);
             notUseFragment.startAnimation(slideLeftInAnim);
             usedFragment.startAnimation(slideRightOutAnim);
             break;
         case R.id.usedBtn:
             currentTabId = id;
             notUseImg.setVisibility(View.INVISIBLE);
             usedImg.setVisibility(View.VISIBLE);

             usedFragment.setVisibility(View.VISIBLE);
             notUseFragment.startAnimation(slideLeftOutAnim);
             usedFragment.startAnimation(slideRightInAnim);
             break;
         default:
             break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Compared by identity with the loaded animations; the slide-in animations have no
        // listener and never reach here.
        if (slideLeftOutAnim == animation) {
            notUseFragment.setVisibility(View.GONE);
        }
        else if (slideRightOutAnim == animation) {
            usedFragment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
