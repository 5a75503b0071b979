/*
 * Scatters a set of keywords as TextViews across the frame, each with a random slot position, text
 * size and color, then pulls each one toward the vertical center and animates it. init loads
 * keywords from a text-array resource into pendingKeywords, copies them into keywords, sets
 * needsLayout and registers the view as its own global-layout listener. onGlobalLayout acts only
 * when the size has changed to a positive one and there are keywords. It builds one view per
 * keyword, tagged with an int[4] of left, top, text width and distance from the center line,
 * splits them above and below center, and hands each list to placeViews.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbevan.common.StyleableAttrs;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class KeywordsFlow extends FrameLayout implements View.OnClickListener,
		ViewTreeObserver.OnGlobalLayoutListener {
	private int spacing = 1;
	private int maxTextSize = 25;
	private int minTextSize = 15;

	private int animationDuration;

	/**
	 * keywords is the set laid out by onGlobalLayout; pendingKeywords collects what addKeywords
	 * reads and is copied into keywords in init.
	 */
	private Vector<String> keywords;
	private Vector<String> pendingKeywords;

	/**
	 * Last size seen by onGlobalLayout, used to ignore layout passes that leave it unchanged.
	 */
	private int viewWidth;
	private int viewHeight;

	private Random random;

	/**
	 * placeViews adds nothing to the AnimationSet for any value outside 1 to 4.
	 */
	private int animationMode;// 1 in, 2 out, 3 zoom in, 4 zoom out

	/**
	 * Set only in init when a keyword resource is given, and cleared by the first layout that
	 * scatters keywords, so the scatter runs once.
	 */
	private boolean needsLayout;

	private long lastLayoutTime;

	public ListMarker listener;

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		lastLayoutTime = 0;

		// Default duration in milliseconds, also the fallback when index 1 is missing.
		animationDuration = 800;

		random = new Random();
		keywords = new Vector<String>(10);
		pendingKeywords = new Vector<String>(10);

		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					StyleableAttrs.ratingAttrs);

			animationDuration = ta.getInt(1, 800);

			int entriesResourceId = ta.getResourceId(0, -1);
			if (-1 != entriesResourceId) {
				CharSequence[] arr = context.getResources()
						.getTextArray(entriesResourceId);
				addKeywords(arr);
				// the layout's keywords are scattered at the first layout
				keywords.addAll(pendingKeywords);
				needsLayout = true;
			}

			spacing = ta.getInt(4, 1);

			maxTextSize = ta.getInt(2, 25);
			minTextSize = ta.getInt(3, 15);

			ta.recycle();
		}

		// Registering here makes onGlobalLayout run after each layout pass of the view tree.
		getViewTreeObserver().addOnGlobalLayoutListener(this);

		// These fields are static, so each construction replaces the interpolator and animation
		// objects shared by every KeywordsFlow instance.
		interpolator = AnimationUtils.loadInterpolator(getContext(),
				android.R.anim.decelerate_interpolator);
		fadeIn = new AlphaAnimation(0, 1);
		fadeOut = new AlphaAnimation(1, 0);
		scaleDownIn = new ScaleAnimation(2, 1, 2, 1);
		scaleUpOut = new ScaleAnimation(1, 2, 1, 2);
		zoomIn = new ScaleAnimation(0.0f, 1, 0, 1);
		zoomOut = new ScaleAnimation(1, 0.0f, 1, 0);
	}

	// bubble sorting by the absolute distance of the view's y-coordinate and
	// parent center
	private static void sortByTop(LinkedList<TextView> arr, int length) {
		// Exchange sort of the first length entries in ascending tag[3], so views nearer the
		// center line come first; later entries keep their places.
		for (int i = 0; i < length; i++) {
			for (int j = i + 1; j < length; j++) {
				int[] t1 = (int[]) arr.get(j).getTag();
				int[] t2 = (int[]) arr.get(i).getTag();
				if (t1[3] < t2[3]) {
					TextView mid = arr.get(i);
					arr.set(i, arr.get(j));
					arr.set(j, mid);
				}
			}
		}
	}

	private static Interpolator interpolator;
	private static AlphaAnimation fadeIn;
	private static AlphaAnimation fadeOut;
	private static ScaleAnimation scaleDownIn;
	private static ScaleAnimation scaleUpOut;
	private static ScaleAnimation zoomIn;
	private static ScaleAnimation zoomOut;

	/**
	 * x and y are the container center; slot is the row height, the largest vertical distance a
	 * view may keep from its neighbor or from the center line.
	 */
	private void placeViews(LinkedList<TextView> arr, int x, int y, int slot) {
		int arrLen = arr.size();
		// sort the textviews by the absolute distance of view's y-coordinate and
		// parent y-center
		sortByTop(arr, arrLen);

		TextView tmp_tv = null;

		for (int i = 0; i < arrLen; i++) {
			tmp_tv = arr.get(i);

			// offsetY is the signed distance from the center line, positive below it; deltaY
			// starts as its magnitude.
			int offsetY = ((int[]) tmp_tv.getTag())[1] - y;
			int deltaY = Math.abs(offsetY);

			int left = ((int[]) tmp_tv.getTag())[0];
			int right = ((int[]) tmp_tv.getTag())[0]
					+ ((int[]) tmp_tv.getTag())[2];
			// Scans the already handled, nearer views starting from the entry just before this
			// one; the first one on the same side whose horizontal span overlaps gives the
			// distance used instead of the distance to the center.
			FLOOR1: for (int k = i - 1; k >= 0; k--) {
				TextView prev_tv = arr.get(k);
				int[] tag = (int[]) prev_tv.getTag();
				int prevLeft = tag[0];
				int prevRight = tag[0] + tag[2];
				// A product above zero means both views lie on the same side of the center line; a
				// view exactly on it never matches.
				if ((tag[1] - y) * offsetY > 0) {
					// in the same direction prev look up
					boolean overlapped = false;
					if (left >= prevLeft && left <= prevRight) {
						overlapped = true;
					} else if (right >= prevLeft && right <= prevRight) {
						overlapped = true;
					} else if (prevLeft >= left && prevLeft <= right) {
						overlapped = true;
					} else if (prevRight >= left && prevRight <= right) {
						overlapped = true;
					}

					if (overlapped) {
						deltaY = Math.abs(((int[]) tmp_tv.getTag())[1]
								- tag[1]);
						if (deltaY <= slot) {
							// close enough to the overlapping neighbor, keep the position
							deltaY = 0;
						}
						break FLOOR1;
					}
				}
			}

			// Example: deltaY 100 and slot 40 give excess 60, so the view moves between 30 and 59
			// pixels toward the center; an excess of 1 moves it 0.
			if (deltaY > slot) {
				int excess = deltaY - slot;
				deltaY = Math.max(random.nextInt(excess), excess >> 1);
				// The sign of offsetY is applied so that subtracting always moves the view toward y.
				// tag[3] is then refreshed and the first i + 1 entries re-sorted to keep the order
				// by distance.
				deltaY = deltaY * offsetY / Math.abs(offsetY);
				((int[]) tmp_tv.getTag())[1] -= deltaY;
				((int[]) tmp_tv.getTag())[3] = Math.abs(((int[]) tmp_tv
						.getTag())[1] - y);

				// resort partial
				sortByTop(arr, i + 1);
			}

			// Each view is positioned by left and top margins from the top-left corner, taken from
			// its tag after any move.
			FrameLayout.LayoutParams tmp_lp = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tmp_lp.gravity = Gravity.TOP | Gravity.LEFT;
			tmp_lp.leftMargin = ((int[]) tmp_tv.getTag())[0];
			tmp_lp.topMargin = ((int[]) tmp_tv.getTag())[1];
			addView(tmp_tv, tmp_lp);

			int action = animationMode;
			AnimationSet set = new AnimationSet(true);
			set.setInterpolator(interpolator);

			// Mode 1 starts the view offset by twice the distance of its middle from x and of its
			// top from y, then slides it into place; mode 2 slides it out the same way.
			if (action == 1) {
				set.addAnimation(fadeIn);
				set.addAnimation(scaleDownIn);
				TranslateAnimation move = new TranslateAnimation(
						((((int[]) tmp_tv.getTag())[0] + (((int[]) tmp_tv
								.getTag())[2] >> 1)) - x) << 1, 0, (((int[]) tmp_tv
								.getTag())[1] - y) << 1, 0);
				set.addAnimation(move);
			} else if (action == 2) {
				set.addAnimation(fadeOut);
				set.addAnimation(scaleUpOut);
				TranslateAnimation move = new TranslateAnimation(0,
						((((int[]) tmp_tv.getTag())[0] + (((int[]) tmp_tv
								.getTag())[2] >> 1)) - x) << 1, 0,
						(((int[]) tmp_tv.getTag())[1] - y) << 1);
				set.addAnimation(move);
			} else if (action == 4) {
				set.addAnimation(fadeOut);
				set.addAnimation(zoomOut);
				TranslateAnimation move = new TranslateAnimation(0, -((int[]) tmp_tv
						.getTag())[0] + x, 0, -((int[]) tmp_tv.getTag())[1] + y);
				set.addAnimation(move);
			} else if (action == 3) {
				set.addAnimation(fadeIn);
				set.addAnimation(zoomIn);
				TranslateAnimation move = new TranslateAnimation(
						-((int[]) tmp_tv.getTag())[0] + x, 0,
						-((int[]) tmp_tv.getTag())[1] + y, 0);
				set.addAnimation(move);
			}

			// Each view starts its own AnimationSet inside this loop, so all of them run together.
			set.setDuration(animationDuration);
			tmp_tv.startAnimation(set);
		}
	}

	/**
	 * Null arrays are ignored; each entry is converted to a String and appended, duplicates
	 * included.
	 */
	private void addKeywords(CharSequence[] arr) {
		if (arr != null) {
			for (CharSequence c : arr) {
				pendingKeywords.add(c.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v instanceof TextView) {
			if (listener != null) {
				((TextView) v).getText().toString();
			}
		}
	}

	@Override
	public void onGlobalLayout() {
		int w, h;
		w = getWidth();
		h = getHeight();

		// The new size is stored before the empty checks, so a later pass at the same size returns
		// early even if nothing was laid out.
		if (viewWidth != w || viewHeight != h) {
			viewWidth = w;
			viewHeight = h;

			if ((viewWidth <= 0 || viewHeight <= 0)
					|| (null == keywords || keywords.size() <= 0)) {
				return;
			}
		} else {
			return;
		}

		if (needsLayout) {
			needsLayout = false;

			lastLayoutTime = System.currentTimeMillis();

			int cx, cy, slotX, slotY;
			cx = viewWidth >> 1;
			cy = viewHeight >> 1;
			LinkedList<Integer> periodX = new LinkedList<Integer>();
			LinkedList<Integer> periodY = new LinkedList<Integer>();

			int arrLen = keywords.size();
			// Width and height are split into one slot per keyword. Example: 600 by 400 with 4
			// keywords gives slotX 150 and slotY 100, columns 0, 150, 300, 450 and rows 25, 125,
			// 225, 325.
			slotX = viewWidth / arrLen;
			slotY = viewHeight / arrLen;

			for (int i = 0; i < arrLen; i++) {
				periodX.add(i * slotX);
				periodY.add(i * slotY + (slotY >> 2));
			}

			LinkedList<TextView> topArr = new LinkedList<TextView>();
			LinkedList<TextView> bottomArr = new LinkedList<TextView>();

			for (int i = 0; i < arrLen; i++) {
				String keyword = keywords.get(i);
				int color = random.nextInt(0x77FFFF)
						| 0xFF000000;
				int[] ia = new int[4];
				// Removing a random entry gives each keyword its own column and row.
				ia[0] = periodX
						.remove(random.nextInt(periodX.size()));// X-offset
				ia[1] = periodY
						.remove(random.nextInt(periodY.size()));// Y-offset
				// The size lies between minTextSize and maxTextSize inclusive, in sp; a
				// maxTextSize below minTextSize makes nextInt throw.
				int textSize = minTextSize
						+ random.nextInt(maxTextSize - minTextSize + 1);

				TextView textView = new TextView(getContext());
				textView.setOnClickListener(this);
				textView.setText(keyword);
				textView.setTextColor(color);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				textView.setShadowLayer(1.0f, 1.0f, 1.0f,
						0xDD696969);
				textView.setGravity(Gravity.CENTER);

				TextPaint paint = textView.getPaint();
				int measuredWidth = (int) Math.ceil(paint
						.measureText(keyword));
				ia[2] = measuredWidth;

				// make sure the width is enough;
				if (ia[0] + measuredWidth > viewWidth - (slotX >> 1)) {
					// A keyword running past the last half slot is pulled back so it ends between
					// slotX and slotX / 2 before the right edge; a keyword in column 0 gets a left
					// offset of at least slotX / 3.
					ia[0] = viewWidth - measuredWidth - slotX
							+ random.nextInt(slotX >> 1);
				} else if (ia[0] == 0) {
					ia[0] = Math.max(random.nextInt(slotX), slotX / 3);
				}

				// tag[3] is the sort key used by sortByTop.
				ia[3] = Math.abs(ia[1] - cy);
				textView.setTag(ia);

				// Rows exactly on the center line go to the top list.
				if (ia[1] > cy) {
					bottomArr.add(textView);
				} else {
					topArr.add(textView);
				}
			}

			// Each side is placed separately, so the overlap checks in placeViews only compare
			// views on the same side.
			placeViews(topArr, cx, cy, slotY);
			placeViews(bottomArr, cx, cy, slotY);
		}
	}
}
