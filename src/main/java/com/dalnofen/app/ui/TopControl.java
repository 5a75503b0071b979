/*
 * Title bar with a title between left and right text buttons. init inflates top_control, applies
 * optional styled attributes for the title, button backgrounds and button texts, and attaches
 * click listeners built with this control to both buttons. clickListener holds the callback given
 * to setClickListener. onMeasure narrows the title so it stays clear of the wider button, and the
 * setters change the title and right-button text later.
 */
package com.dalnofen.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.dalnofen.app.StyleableAttrs;
import com.fenbevan.common.image.DisplayUtil;

/** 页面上方标题栏控件 */
public class TopControl extends RelativeLayout {

	// 标题栏
	TextView titleView;

	// 左端按钮
	TextView leftButton;

	// 右端按钮
	TextView rightButton;

	// 当前Activity上下文
	Activity activity;

	/**
	 * 标题栏按钮单击事件监听。
	 */
	DialogButtonListener clickListener = null;

	/**
	 * 设置点击事件的监听。
	 * 
	 * @param listener
	 *            点击事件的监听
	 */
	final void setClickListener(final DialogButtonListener listener) {
		clickListener = listener;
	}

	/**
	 * 显示标题栏
	 * 
	 * @param text
	 *            标题内容
	 */
	public final void setTitle(final String text) {
		// A null text leaves the current title unchanged.
		if (text != null) {
			titleView.setText(text);
		}
	}

	/**
	 * 设置标题栏
	 * 
	 * @param resId
	 *            资源ID
	 */
	public final void setTitleRes(final int resId) {
		// An id of zero or less is ignored, and the title stays as it is.
		if (resId > 0) {
			titleView.setText(getContext().getString(resId));
		}
	}

	/**
	 * 右侧按钮的文字
	 * 
	 * @param text
	 *            按钮文字内容
	 */
	public final void setRightButtonText(final String text) {
		rightButton.setText(text);
	}

	/**
	 * 隐藏左侧按钮
	 */
	public final void hideLeftButton() {
		leftButton.setVisibility(View.GONE);
	}

	public TopControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TopControl(Context context) {
		super(context);
		init(context, null);
	}

	public TopControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// activity stays null when the context is not an Activity.
		if (context instanceof Activity) {
			activity = (Activity) context;
		}

		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.top_control, this);

		titleView = (TextView) findViewById(R.id.topTitle);
		leftButton = (TextView) findViewById(R.id.topLeftBtn);
		rightButton = (TextView) findViewById(R.id.topRightBtn);

		if (attrs != null) {
			// The indices read below are 0 left background, 1 right background, 2 title, 3 left
			// text and 4 right text, all taken from StyleableAttrs.TOP_CONTROL.
			TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableAttrs.TOP_CONTROL);
			if (array != null) {
				String str = array.getString(2);
				if (str != null) {
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(str);
				}

				// Skipped in the layout editor preview, where isInEditMode is true and resource
				// lookups are avoided.
				if (!isInEditMode()) {
					float titleSize = getResources().getDimensionPixelSize(R.dimen.top_ctrl_text_size);
					titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
				}

				// -1 is the default when the attribute is absent, so a set resource id is 0 or
				// more and shows the button with that background.
				int background = array.getResourceId(0, -1);
				if (background >= 0) {
					leftButton.setVisibility(View.VISIBLE);
					leftButton.setBackgroundResource(background);
				}

				background = array.getResourceId(1, -1);
				if (background >= 0) {
					rightButton.setVisibility(View.VISIBLE);
					rightButton.setBackgroundResource(background);
				}

				str = array.getString(3);
				if (!TextUtils.isEmpty(str)) {
					leftButton.setText(str);

					// Buttons with text get horizontal padding only, and their vertical padding is
					// set to zero.
					int padding = context.getResources().getDimensionPixelSize(R.dimen.top_control_text_padding);
					leftButton.setPadding(padding, 0, padding, 0);
				}

				str = array.getString(4);
				if (!TextUtils.isEmpty(str)) {
					rightButton.setText(str);

					int padding = context.getResources().getDimensionPixelSize(R.dimen.top_control_text_padding);
					rightButton.setPadding(padding, 0, padding, 0);
				}

				// The styled array is recycled once all five attributes have been read.
				array.recycle();
			}
		}

		// Click listeners are attached only at run time, not in the preview.
		if (!isInEditMode()) {
			leftButton.setOnClickListener(new LeftButtonClickListener(this));
		}

		if (!isInEditMode()) {
			rightButton.setOnClickListener(new RightButtonClickListener(this));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!isInEditMode()) {
			int width = getMeasuredWidth();
			int leftBtnWidth = leftButton.getMeasuredWidth();
			int rightBtnWidth = rightButton.getMeasuredWidth();
			int padding = DisplayUtil.dpToPx(getContext(), 15.0f);

			// Title width is the total width minus twice the wider button plus 15dp, which keeps
			// it centred. For example, 1080px with buttons of 120 and 90 and 45px padding gives
			// 1080 - 2 × 165 = 750.
			int maxBtnWidth = leftBtnWidth > rightBtnWidth ? leftBtnWidth : rightBtnWidth;
			ViewGroup.LayoutParams params = titleView.getLayoutParams();
			// Layout is requested only when the width changes, so the next measure pass finds it
			// equal and stops.
			if (params.width != width - (maxBtnWidth + padding) * 2) {
				params.width = width - (maxBtnWidth + padding) * 2;
				titleView.setLayoutParams(params);

				requestLayout();
			}
		}
	}
}
