/*
 * A view group that holds one generated button; clicking it toggles the visibility of a target
 * view, found by resource id in the subtrees of this view's ancestors, with optional hide and show
 * animations. The constructors read the size, position code, background, target id and animations
 * from styled attributes, then create the button and make this group its click listener. onClick
 * finds the target on first use and caches it, and onLayout places the button at an edge chosen by
 * the gravity code.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.fenbevan.common.StyleableAttrs;

public class AutoHideButton extends ViewGroup implements
        View.OnClickListener{

    public AutoHideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoHideButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        Drawable bg = null;
        if (attrs != null) {
            // Indices follow StyleableAttrs.slidingPanelAttrs: 0 target id, 1 background, 2 and 3
            // button width and height in pixels, 4 gravity code, 5 hide animation, 6 show
            // animation. Returning on a null array also skips creating the button.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.slidingPanelAttrs);
            if(a == null){
                return;
            }
            this.targetId = a.getResourceId(0, -1);
            bg = a.getDrawable(1);
            buttonWidth = a.getDimensionPixelSize(2, 0);
            buttonHeight = a.getDimensionPixelSize(3, 0);
            gravity = a.getInt(4, 0);
            // Animations are not loaded in the layout editor preview or when not given, so they stay null then.
            if(!isInEditMode() && a.hasValue(5)){
                hideAnimation = AnimationUtils.loadAnimation(context,a.getResourceId(5, -1));
            }

            if(!isInEditMode() && a.hasValue(6)){
                showAnimation = AnimationUtils.loadAnimation(context, a.getResourceId(6, -1));
            }

            a.recycle();
        }

        // The button is the only child and is created even without attributes; its clicks reach
        // onClick in this class.
        button = new Button(context);
        this.addView(button);
        button.setOnClickListener(this);
        if(bg != null){
            button.setBackgroundDrawable(bg);
        }
    }

    private Button button;
    private ButtonMarker listener = null;
    private int buttonWidth = 0;
    private int buttonHeight = 0;
    /**
     * Position code read by onLayout: 1 right, 2 top, 3 bottom, anything else left.
     */
    private int gravity = 0;

    /**
     * Resource id of the view to toggle; -1 means none, and onClick then never searches.
     */
    private int targetId;
    /**
     * Cached result of the ancestor search; while it is null, each click searches again.
     */
    View targetView;

    private Animation hideAnimation = null;
    private Animation showAnimation = null;

    @Override
    public void onClick(View v) {
        VisibilityAction visibilityAction = VisibilityAction.NO_ACTION;
        if(this.targetView == null && targetId != -1){
            // look for the target view in this view's ancestors
            View found = null;
            // Starting at the direct parent, each ancestor's subtree is searched with
            // findViewById, so the target may be a sibling or any view under a shared ancestor;
            // the walk ends at the first match or at a parent that is not a ViewGroup.
            Object parent = this.getParent();
            ViewGroup groupParent = null;
            while(found == null){

                groupParent = (ViewGroup)parent;
                found = groupParent.findViewById(targetId);
                if(found == null){
                    parent = groupParent.getParent();
                    if(parent instanceof ViewGroup){
                        parent = (ViewGroup)parent;
                    }
                    else{
                        parent = null;
                    }

                    if(parent == null){
                        break;
                    }
                }
            }
            this.targetView = found;
        }

        if(this.targetView != null){
            // Only VISIBLE counts as shown, so an INVISIBLE or GONE target is made VISIBLE on the
            // next click.
            if(this.targetView.getVisibility() == View.VISIBLE){
                this.targetView.setVisibility(View.INVISIBLE);
                visibilityAction = VisibilityAction.HIDE;

                // With a hide animation the view stays INVISIBLE while it runs and
                // HideOnAnimationEnd is attached to the animation; without one it goes straight to
                // GONE and gives up its layout space.
                if(hideAnimation != null){
                    this.targetView.startAnimation(hideAnimation);
                    hideAnimation.setAnimationListener(new HideOnAnimationEnd(this));
                }
                else{
                    this.targetView.setVisibility(View.GONE);
                }
            }
            else{
                this.targetView.setVisibility(View.VISIBLE);
                visibilityAction = VisibilityAction.SHOW;

                if(showAnimation != null){
                    this.targetView.startAnimation(showAnimation);
                }
            }
        }
        if(this.listener != null){
            ButtonMarker listener = this.listener;
            View targetView = this.targetView;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int viewleft = 0, viewtop = 0;

        int width = this.getWidth();
        int height = this.getHeight();

        // Positions are relative to this view: for width 400, height 100, a button of 80 by 40 and
        // gravity 1, the button spans left 320 to 400 and top 30 to 70.
        switch (gravity) {
            case 1:
                // right edge, vertically centred
                viewleft = width - buttonWidth;
                viewtop = (height - buttonHeight) / 2;
                break;
            case 2:
                // top edge, horizontally centred
                viewleft = (width - buttonWidth) / 2;
                viewtop = 0;
                break;
            case 3:
                // bottom edge, horizontally centred
                viewleft = (width - buttonWidth) / 2;
                viewtop = height - buttonHeight;
                break;
            default:
                // left edge, vertically centred
                viewleft = 0;
                viewtop = (height - buttonHeight) / 2;
                break;
        }

        button.layout(viewleft, viewtop, viewleft+buttonWidth, viewtop+buttonHeight);
    }
}
