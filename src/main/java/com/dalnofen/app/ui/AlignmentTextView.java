/*
 * A TextView that spreads its characters evenly across the width of maxCount characters, so labels
 * of different lengths line up at both ends. Width and spacing are worked out once in the
 * constructor from the text given in the layout. onMeasure forces that width, and onDraw places
 * each character itself instead of letting TextView draw.
 */
package com.dalnofen.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalnofen.app.R;

public class AlignmentTextView extends TextView {  
	  
	/** maxCount字符对齐**/  
	private int maxCount = 5;  
	private int measuredWidth;  
	private float charSpacing =  0f;  
	private float firstCharWidth;  
	public AlignmentTextView(Context context) {  
	this(context,null);  
	}  
	public AlignmentTextView(Context context, AttributeSet attrs) {  
	super(context, attrs);  
	//获取要显示字符的个数  
	TypedArray ta = getContext().obtainStyledAttributes(attrs,R.styleable.AlignmentTextView);  
	maxCount = ta.getInt(R.styleable.AlignmentTextView_alignMaxCount, maxCount);  
	ta.recycle();  
	// Empty text leaves measuredWidth and charSpacing at 0.
	if (getText()==null || getText().length() == 0){  
	return;  
	}  
	if (getText().length()> maxCount){  
	throw new IllegalStateException("text size more than maxCount");  
	}  
	String text = getText().toString();  
	//最后一个字符的宽度  
	float lastCharWidth = getPaint().measureText(text.substring(text.length()-1, text.length()));  
	firstCharWidth = getPaint().measureText(text.substring(0,1));  
	//测量view的宽度，为maxCount个字符的宽度  
	measuredWidth = (int) (firstCharWidth*(maxCount-1)+lastCharWidth) + getPaddingLeft() + getPaddingRight();  
	//计算每份字符的间隔距离  
	charSpacing = firstCharWidth * (maxCount-2)/(getText().length()-2);  
	}  
	  
	@Override  
	protected void onDraw(Canvas canvas) {  
	if (getBackground() != null)  
	getBackground().draw(canvas);  
	int left = getPaddingLeft();  
	int top = getPaddingTop() + getBaseline();  
	String text = getText().toString();  
	if (text!=null){  
	getPaint().setColor(getCurrentTextColor());  
	int length = text.length();  
	int drawLeft = left;  
	for (int i=0;i<length-1;i++){  
	drawLeft = (int) (charSpacing*i);  
	canvas.drawText(text.substring(i, i+1), drawLeft, top, getPaint());  
	}  
	//最后一个字符绘制  
	canvas.drawText(text.substring(length-1, length), drawLeft + (int)firstCharWidth , top, getPaint());  
	}  
	}  
	  
	@Override  
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
	// The parent's width spec is ignored in favour of the constructor's value, so text set later
	// does not resize the view.
	super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), heightMeasureSpec);  
	} 
}
