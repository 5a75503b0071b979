/*
 * Lays out one ImageView and one TextView side by side or stacked. The image sits against a chosen
 * edge of the padded area and the text follows it, separated by gap pixels. init reads styled
 * attributes into the two children's LayoutParams and into edge, imageAlign, textAlign, gap and
 * offsetMode, then adds the text view first and the image view second. onMeasure measures the
 * image first, because the text's room along a shared axis shrinks by the image's measured size
 * plus the gap, then sizes a wrapping container from both results. onLayout reads those measured
 * sizes, so it relies on onMeasure having run, and places each child with placeAlongX or
 * placeAlongY.
 */
package com.fenbevan.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevan.common.StyleableAttrs;

public class ImageTextView extends ViewGroup {
	private TextView textView = null;
	private ImageView imageView = null;

	/**
	 * Edge of the padded area the image sits against; TOP and BOTTOM stack the children, LEFT and
	 * RIGHT put them on one row.
	 */
	private Side edge = Side.LEFT;
	/**
	 * imageAlign and textAlign position each child across the layout axis: vertically for LEFT and
	 * RIGHT, horizontally for TOP and BOTTOM.
	 */
	private Alignment imageAlign = Alignment.START;
	private Alignment textAlign = Alignment.START;
	/**
	 * Pixels between image and text along the layout axis; onMeasure adds it to a wrap-content
	 * size, and measureChild subtracts it from the text's room.
	 */
	private int gap = 0;
	/**
	 * FOLLOW always places the text gap pixels after the image; ADJUST moves the text to the far
	 * side of the padded area when the spare room exceeds the text's size.
	 */
	private ResizeMode offsetMode = ResizeMode.FOLLOW;

	/**
	 * Without attrs, init keeps the field defaults, and both children use WRAP_CONTENT with no
	 * text or image set.
	 */
	public ImageTextView(Context context) {
		super(context);
		init(context, null);
	}

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * @param dimension
	 *            the LayoutParams dimension dimension
	 * @param parentSize
	 *            parent's size
	 * @param size
	 *            the LayoutParams size
	 * @param paddingStart
	 *            first padding
	 * @param paddingEnd
	 *            last padding
	 * 
	 * @return value of MeasureSpec
	 */
	private static int measureSpecFor(int dimension, int parentSize, int size,
			int paddingStart, int paddingEnd) {
		// dimension is the container's own LayoutParams value. When the container wraps, a
		// MATCH_PARENT or WRAP_CONTENT child is measured UNSPECIFIED so it reports its natural
		// size, since there is no fixed parent size to fill; an explicit pixel size stays EXACTLY.
		if (ViewGroup.LayoutParams.WRAP_CONTENT == dimension) {
			if (size == ViewGroup.LayoutParams.MATCH_PARENT
					|| size == ViewGroup.LayoutParams.WRAP_CONTENT) {
				return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else {
				return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
			}
		} else {// TODO What if dimension == ViewGroup.LayoutParams.MATCH_PARENT ?
			// Otherwise parentSize comes from the incoming MeasureSpec, less both paddings:
			// MATCH_PARENT gets exactly that, WRAP_CONTENT gets it as an upper bound. Example:
			// parentSize 300 with paddings 10 and 10 gives EXACTLY or AT_MOST 280.
			if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
				return MeasureSpec.makeMeasureSpec(
						parentSize - paddingStart - paddingEnd, MeasureSpec.EXACTLY);
			} else if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
				return MeasureSpec.makeMeasureSpec(
						parentSize - paddingStart - paddingEnd, MeasureSpec.AT_MOST);
			} else {
				return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
			}
		}
	}

	/**
	 * @param dimension
	 *            the LayoutParams dimension dimension
	 * @param parentSize
	 *            parent's size
	 * @param size
	 *            the LayoutParams size
	 * @param paddingStart
	 *            first padding
	 * @param paddingEnd
	 *            last padding
	 * 
	 * @return value of MeasureSpec
	 */
	private final int measureChild(int dimension, int parentSize, int size,
			int paddingStart, int paddingEnd, int sibling, boolean noWrap) {
		int spec = 0;
		// Same rules as measureSpecFor, except that sibling and noWrap take effect when the
		// container does not wrap.
		if (ViewGroup.LayoutParams.WRAP_CONTENT == dimension) {
			if (size == ViewGroup.LayoutParams.MATCH_PARENT
					|| size == ViewGroup.LayoutParams.WRAP_CONTENT) {
				spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			} else {
				spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
			}
		} else {
			// noWrap is true when the image shares this axis with the text, so the image's
			// measured size and the gap come out of the room first. Example: parentSize 300,
			// paddings 10 and 10, image 64, gap 8, text WRAP_CONTENT gives AT_MOST 300 - 72 - 20 =
			// 208.
			if (noWrap) {
				parentSize -= gap + sibling;
			}
			if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
				spec = MeasureSpec.makeMeasureSpec(
						parentSize - paddingStart - paddingEnd, MeasureSpec.EXACTLY);
			} else if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
				spec = MeasureSpec.makeMeasureSpec(
						parentSize - paddingStart - paddingEnd, MeasureSpec.AT_MOST);
			} else {
				spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
			}
		}

		return spec;
	}

	/**
	 * Read attribute of width or height.
	 */
	private static int readSizeAttr(TypedArray ta, int index) {
		int size;
		try {
			// A size attribute may hold MATCH_PARENT or WRAP_CONTENT as an int, or a dimension; an
			// absent attribute defaults to WRAP_CONTENT.
			size = ta.getInt(index, ViewGroup.LayoutParams.WRAP_CONTENT);
			switch (size) {
			case ViewGroup.LayoutParams.MATCH_PARENT:
			case ViewGroup.LayoutParams.WRAP_CONTENT:
				return size;
			default:
				break;
			}
		} catch (Exception e) {
		}
		// Any exception from getInt is swallowed, and any int other than the two LayoutParams
		// constants also falls through, so the value is then read as a pixel dimension, again
		// defaulting to WRAP_CONTENT.
		size = ta.getDimensionPixelSize(index,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return size;
	}

	/**
	 * Maps 0, 1 and 2 to START, CENTER and END; any other value, including the -1 used when the
	 * attribute is absent, gives START.
	 */
	private static Alignment toAlignment(int state) {
		Alignment to = null;
		switch (state) {
		case 0:
			to = Alignment.START;
			break;
		case 1:
			to = Alignment.CENTER;
			break;
		case 2:
			to = Alignment.END;
			break;
		default:
			to = Alignment.START;
			break;
		}
		return to;
	}

	private final void init(Context context, AttributeSet attrs) {
		// Both children default to WRAP_CONTENT in each dimension; the size attributes read below
		// overwrite these before the params are attached.
		ViewGroup.LayoutParams lpImage = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams lpText = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		boolean singleLine = false;
		Drawable imageSource = null;
		String textSource = null;
		// -1 for typeface and textSize means not set: the typeface switch and the textSize > 0
		// check below then leave the TextView's own values.
		int typeface = -1;
		int textSize = -1;
		int gravity = Gravity.NO_GRAVITY;
		int textColor = Color.BLACK;
		Drawable textBackground = null;
		Drawable imageBackground = null;
		int ellipsize = 0;

		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					StyleableAttrs.placeholderAttrs);
			// Indices refer to positions in StyleableAttrs.placeholderAttrs; each read falls back
			// to the current field value or the local default above when the attribute is missing.
			gap = ta.getDimensionPixelSize(12, gap);

			// Only 1 selects ADJUST; 0, any other value and a missing attribute (-1) all select
			// FOLLOW.
			switch (ta.getInt(13, -1)) {
			case 0:
				offsetMode = ResizeMode.FOLLOW;
				break;
			case 1:
				offsetMode = ResizeMode.ADJUST;
				break;
			default:
				offsetMode = ResizeMode.FOLLOW;
				break;
			}

			singleLine = ta.getBoolean(6, false);

			imageSource = ta.getDrawable(4);
			textSource = ta.getString(5);
			typeface = ta.getInt(1, -1);
			textSize = ta.getDimensionPixelSize(0, textSize);

			textColor = ta.getColor(2, textColor);

			lpImage.width = readSizeAttr(ta, 14);
			lpImage.height = readSizeAttr(ta, 15);

			lpText.width = readSizeAttr(ta, 16);
			lpText.height = readSizeAttr(ta, 17);

			ellipsize = ta.getInt(3, 0);

			imageAlign = toAlignment(ta.getInt(8, -1));
			textAlign = toAlignment(ta.getInt(9, -1));

			// 0 is TOP, 1 LEFT, 2 RIGHT, 3 BOTTOM; anything else, including absence, gives LEFT.
			switch (ta.getInt(7, -1)) {
			case 0:
				edge = Side.TOP;
				break;
			case 1:
				edge = Side.LEFT;
				break;
			case 2:
				edge = Side.RIGHT;
				break;
			case 3:
				edge = Side.BOTTOM;
				break;
			default:
				edge = Side.LEFT;
				break;
			}

			gravity = ta.getInt(18, Gravity.NO_GRAVITY);

			textBackground = ta.getDrawable(10);
			imageBackground = ta.getDrawable(11);

			// Recycled only after every index has been read; the TypedArray must not be used after
			// this.
			ta.recycle();
		}

		// The TextView is built from the same attrs, so standard TextView attributes in the XML
		// reach it too, and the values read above are then applied over them.
		textView = new TextView(context, attrs);
		textView.setLayoutParams(lpText);
		textView.setBackgroundDrawable(textBackground);
		textView.setSingleLine(singleLine);
		textView.setTextColor(textColor);
		textView.setGravity(gravity);

		TruncateAt ellipsizeState = null;
		// 0 and any value outside 1 to 4 leave ellipsizing off (null).
		switch (ellipsize) {
		case 0:
			ellipsizeState = null;
			break;
		case 1:
			ellipsizeState = TruncateAt.START;
			break;
		case 2:
			ellipsizeState = TruncateAt.MIDDLE;
			break;
		case 3:
			ellipsizeState = TruncateAt.END;
			break;
		case 4:
			ellipsizeState = TruncateAt.MARQUEE;
			break;
		default:
			break;
		}
		textView.setEllipsize(ellipsizeState);

		// The bold styles use Typeface.DEFAULT_BOLD; -1 and other values keep the typeface the
		// TextView already has.
		switch (typeface) {
		case 0:
			textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			break;
		case 1:
			textView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
			break;
		case 2:
			textView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
			break;
		case 3:
			textView.setTypeface(Typeface.DEFAULT_BOLD,
					Typeface.BOLD_ITALIC);
			break;
		default:
			break;
		}

		if (textSize > 0) {
			// textSize is already in pixels from getDimensionPixelSize, so the unit must be PX. A scaled
			// unit would convert it a second time.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}

		if (null != textSource) {
			textView.setText(textSource);
		}

		// The text view is added first and the image second, so the image is child index 1 and
		// draws over the text where they overlap.
		addView(textView);

		imageView = new ImageView(context, attrs);
		imageView.setLayoutParams(lpImage);
		// A null imageBackground leaves the ImageView with no background.
		imageView.setBackgroundDrawable(imageBackground);
		if (null != imageSource) {
			imageView.setImageDrawable(imageSource);
		}

		addView(imageView);
	}

	/**
	 * Sets a child's vertical position inside the padded height; the caller fixes its left edge,
	 * and width is the child's own width. Example with CENTER: height 100, paddings 10 and 10,
	 * childHeight 30 gives top (80 - 30) / 2 + 10 = 35.
	 */
	private static void placeAlongY(Alignment align, View child, int left,
			int height, int width, int childHeight, int paddingTop,
			int paddingBottom) {
		switch (align) {
		case CENTER:
			int c = (height - paddingTop - paddingBottom - childHeight) / 2
					+ paddingTop;
			child.layout(left, c, left + width, c + childHeight);
			break;
		case START:
			child.layout(left, paddingTop, left + width, paddingTop + childHeight);
			break;
		case END:
			int t = height - paddingBottom;
			child.layout(left, t - childHeight, left + width, t);
			break;
		default:
			break;
		}
	}

	/**
	 * Horizontal counterpart of placeAlongY: the caller fixes top, and the child goes to the
	 * START, the center or the END of the padded width.
	 */
	private static void placeAlongX(Alignment align, View child, int top,
			int width, int childWidth, int childHeight, int paddingLeft,
			int paddingRight, int paddingBottom) {
		switch (align) {
		case CENTER:
			int c = (width - paddingLeft - paddingRight - childWidth) / 2
					+ paddingLeft;
			child.layout(c, top, c + childWidth, top + childHeight);
			break;
		case START:
			child.layout(paddingLeft, top, paddingLeft + childWidth, top + childHeight);
			break;
		case END:
			int t = width - paddingRight;
			child.layout(t - childWidth, top, t, top + childHeight);
			break;
		default:
			break;
		}
	}

	/**
	 * Give direct access to the children built in init, for setting text, images or styling in
	 * code; they stay children of this view.
	 */
	public final TextView getTextView() {
		return textView;
	}

	public final ImageView getImageView() {
		return imageView;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the measured sizes, not l, t, r and b, so coordinates are relative to this view and
		// include its padding.
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();

		int textWidth = textView.getMeasuredWidth();
		int textHeight = textView.getMeasuredHeight();
		int imageWidth = imageView.getMeasuredWidth();
		int imageHeight = imageView.getMeasuredHeight();
		int containerWidth = getMeasuredWidth();
		int containerHeight = getMeasuredHeight();

		switch (edge) {
		case TOP:
			// lay the ImageView at the container's top
			placeAlongX(imageAlign, imageView, paddingTop, containerWidth,
					imageWidth, imageHeight, paddingLeft, paddingRight,
					paddingBottom);

			// Without the gap the text would start right under the image; the check below decides
			// between adding the gap and moving the text to the bottom padding edge.
			int textTop = paddingTop + imageHeight;
			// judge the TextView size
			if (ResizeMode.FOLLOW != offsetMode
					&& containerHeight - paddingTop - paddingBottom
							- imageHeight - gap > textHeight) {
				if (ResizeMode.ADJUST == offsetMode) {
					// adjust the top dimension to fillParentHeight
					textTop = containerHeight - paddingBottom - textHeight;
				}
			} else {
				// there is a gap
				textTop += gap;
			}

			// lay the TextView below the ImageView
			placeAlongX(textAlign, textView, textTop, containerWidth, textWidth,
					textHeight, paddingLeft, paddingRight, paddingBottom);
			break;
		case LEFT:
			placeAlongY(imageAlign, imageView, paddingLeft, containerHeight,
					imageWidth, imageHeight, paddingTop, paddingBottom);

			int textLeft = paddingLeft + imageWidth;
			// Example: padding 0, container width 300, image 64, gap 8, text 100: the spare 228
			// exceeds 100, so ADJUST puts the text at 200 against the right edge, while FOLLOW
			// puts it at 64 + 8 = 72. When the text does not fit, ADJUST also uses the gap
			// placement.
			if (ResizeMode.FOLLOW != offsetMode
					&& containerWidth - paddingLeft - paddingRight - imageWidth
							- gap > textWidth) {
				if (ResizeMode.ADJUST == offsetMode) {
					textLeft = containerWidth - paddingRight - textWidth;
				}
			} else {
				textLeft += gap;
			}

			placeAlongY(textAlign, textView, textLeft, containerHeight,
					textWidth, textHeight, paddingTop, paddingBottom);
			break;
		case RIGHT:
			// The image sits against the right padding edge, and the text position is counted back
			// from it.
			int imageLeft = containerWidth - paddingRight - imageWidth;
			placeAlongY(imageAlign, imageView, imageLeft, containerHeight,
					imageWidth, imageHeight, paddingTop, paddingBottom);

			textLeft = paddingLeft;
			// ADJUST with room to spare puts the text at the left padding edge, away from the
			// image; otherwise the text ends gap pixels before the image.
			if (ResizeMode.FOLLOW != offsetMode
					&& containerWidth - paddingLeft - paddingRight - imageWidth
							- gap > textWidth) {
				if (ResizeMode.ADJUST == offsetMode) {
					textLeft = paddingLeft;
				}
			} else {
				textLeft = imageLeft - gap - textWidth;
			}

			placeAlongY(textAlign, textView, textLeft, containerHeight,
					textWidth, textHeight, paddingTop, paddingBottom);
			break;
		case BOTTOM:
			// Mirror of TOP: the image sits against the bottom padding edge, and ADJUST with spare
			// room moves the text to the top padding edge.
			int imageTop = containerHeight - paddingBottom - imageHeight;
			// lay the ImageView at the container's bottom
			placeAlongX(imageAlign, imageView, imageTop, containerWidth,
					imageWidth, imageHeight, paddingLeft, paddingRight,
					paddingBottom);

			textTop = paddingTop;
			// judge the TextView size
			if (ResizeMode.FOLLOW != offsetMode
					&& containerHeight - paddingTop - paddingBottom
							- imageHeight - gap > textHeight) {
				if (ResizeMode.ADJUST == offsetMode) {
					textTop = paddingTop;
				}
			} else {
				// there is a gap
				textTop = imageTop - gap - textHeight;
			}

			// lay the TextView above the ImageView
			placeAlongX(textAlign, textView, textTop, containerWidth, textWidth,
					textHeight, paddingLeft, paddingRight, paddingBottom);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();

		ViewGroup.LayoutParams tlp = textView.getLayoutParams();
		ViewGroup.LayoutParams ilp = imageView.getLayoutParams();

		int width = 0;
		int height = 0;
		// The container's own LayoutParams, not the MeasureSpec modes, decide wrap behaviour; with
		// no LayoutParams both stay 0, which is handled as a fixed size.
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			width = lp.width;
			height = lp.height;
		}

		// Only the sizes of the incoming specs are used, as parentSize for the children.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int widthSpec = measureSpecFor(width, widthSize, ilp.width,
				paddingLeft, paddingRight);
		int heightSpec = measureSpecFor(height, heightSize, ilp.height,
				paddingTop, paddingBottom);
		// The image is measured before the text because the text's specs need the image's measured
		// size when they share an axis.
		imageView.measure(widthSpec, heightSpec);
		int imageMeasuredHeight = imageView.getMeasuredHeight();
		int imageMeasuredWidth = imageView.getMeasuredWidth();

		widthSpec = measureChild(width, widthSize, tlp.width, paddingLeft,
				paddingRight, imageMeasuredWidth, edge == Side.LEFT
						|| edge == Side.RIGHT);
		heightSpec = measureChild(height, heightSize, tlp.height, paddingTop,
				paddingBottom, imageMeasuredHeight, edge == Side.TOP
						|| edge == Side.BOTTOM);
		textView.measure(widthSpec, heightSpec);
		int textMeasuredHeight = textView.getMeasuredHeight();
		int textMeasuredWidth = textView.getMeasuredWidth();

		// Only a WRAP_CONTENT dimension swaps the incoming spec for an EXACTLY one; other
		// dimensions pass the incoming spec to super.onMeasure. Horizontal example: image 64 by
		// 64, text 120 by 20, gap 8, all paddings 4: width 64 + 120 + 8 + 8 = 200, height max(64,
		// 20) + 8 = 72.
		if (edge == Side.LEFT || edge == Side.RIGHT) {
			// horizontal
			if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
				if (imageMeasuredHeight > textMeasuredHeight) {
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(
							imageMeasuredHeight + paddingTop + paddingBottom,
							MeasureSpec.EXACTLY);
				} else {
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(
							textMeasuredHeight + paddingTop + paddingBottom,
							MeasureSpec.EXACTLY);
				}
			}
			if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(imageMeasuredWidth
						+ textMeasuredWidth + gap + paddingLeft
						+ paddingRight, MeasureSpec.EXACTLY);
			}
		} else {
			// vertical
			if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
				// Stacked children add their heights plus the gap; the width is the wider child
				// plus both horizontal paddings.
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(textMeasuredHeight
						+ imageMeasuredHeight + gap + paddingTop
						+ paddingBottom, MeasureSpec.EXACTLY);
			}
			if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
				if (imageMeasuredWidth > textMeasuredWidth) {
					widthMeasureSpec = MeasureSpec.makeMeasureSpec(imageMeasuredWidth
							+ paddingLeft + paddingRight, MeasureSpec.EXACTLY);
				} else {
					widthMeasureSpec = MeasureSpec.makeMeasureSpec(textMeasuredWidth
							+ paddingLeft + paddingRight, MeasureSpec.EXACTLY);
				}
			}
		}

		// Report our final dimensions
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
