/*
 * Builds and shows one of four button dialogs, chosen by the constructor through layoutId: OK only
 * with text, OK and Cancel with text, OK and Cancel over a single-choice list, or OK and Cancel
 * over a date picker. Each constructor only stores strings and state; show() creates a
 * BackPressDialog, sets the layout and fills it per layoutId. OK and Cancel clicks, and the back
 * key via BackPressDialog, go to the CustomDialogClickListener, whose return value decides whether
 * dismiss() runs. The chosen list row lives in checkedIndex, and fillDate() reads the picker while
 * the dialog is still shown.
 */
package com.dalnofen.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.fenbevan.common.counter.MutableInt;
import com.fenbevan.common.widget.ImageTextView;

/**
 * 自定义的Dialog，包含有Title、Content、确定和取消按钮，
 * 透过构造函数传进一个listener，其中包含了在点击按钮时的回调处理接口。
 */
public final class CustomDialog implements DialogInterface.OnKeyListener, View.OnClickListener {
	/**
	 * inflater对象
	 */
	private LayoutInflater inflater = null;
	
	/**
	 * 标题串，如果为空，不显示
	 */
	private String title = null;
	
	/**
	 * Ok按钮的显示串
	 */
	private String okText = null;
    
    /**
     * Cancel按钮的显示串
     */
    private String cancelText = null;
    
    /**
     * Content区域的内容串
     */
    private String content = null;
    
    /**
     * 如果是多选项的列表，此变量被赋值，选项为每个chkbtn/radiobtn对应的内容串
     */
    private String[] items = null;
    
    /**
     * 点击Ok和Cancel按钮的回调接口
     */
    CustomDialogClickListener listener = null;
    
    /**
     * Dialog的Layout id
     */
    int layoutId = -1;
    
    /**
     * 本类构造CustomDialog使用的Activity
     */
    private Context context = null;
        
	/**
	 * Dialog实例
	 */
	private Dialog dialog = null;
	
	/**
	 * 当前被选中的chkbtn/radiobtn的view index
	 */
	int checkedIndex = -1;
	
	/**
	 * 当前DatePicker选中的年
	 */
	private int year = -1;
	
	/**
	 * 当前DatePicker选中的月，如果是1月，此变量值为1
	 */
	private int month = -1;
	
	/**
	 * 当前DatePicker选中的日
	 */
	private int day = -1;

    /**
     * 此构造函数显示CustomOkCancelDatePicker样式Dialog
	 *
     * @param ctx             			Activity
     * @param initialYear              当前DatePicker选中的年
     * @param initialMonth             当前DatePicker选中的月，如果是1月，此变量值为1
     * @param initialDay               当前DatePicker选中的日
     * @param l             		对Ok和Cancel点击后的事件监听
     */
    public CustomDialog(Context ctx, int initialYear, int initialMonth, int initialDay,
    		CustomDialogClickListener l) {
		super();
		this.context = ctx;
		// Date-picker layout; no title or inflater is set, since show() draws neither a title nor
		// any inflated row for it.
		this.layoutId = R.layout.dialog_ok_cancel_datepicker;
		
		this.year = initialYear;
		// Kept one-based here; show() subtracts one before handing it to the DatePicker, whose
		// months start at 0.
		this.month = initialMonth;
		this.day = initialDay;
		this.listener = l;
		
		okText = ctx.getString(R.string.str_ok);
		cancelText = ctx.getString(R.string.str_cancel);
    }
	
	/**
	 * 构造函数
	 * 此构造函数显示CustomOkText样式Dialog
	 * 
	 * @param ctx   Activity
	 * @param titleId							标题的资源id，可以为0
	 * @param okId								OK按钮的资源id，可以为0
	 * @param message							内容
	 * @param l     Ok和Cancel点击后的事件监听
	 */
	public CustomDialog(Context ctx, int titleId, int okId,
			String message, CustomDialogClickListener l) {
		super();
		this.context = ctx;
		this.layoutId = R.layout.dialog_ok_text;
		this.listener = l;
		
		// A zero id leaves title null, which makes show() hide the title view; a zero okId or an
		// empty message likewise leaves the layout's own text.
		if(titleId > 0) {
			this.title = ctx.getString(titleId);
		}
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        if(okId > 0) {
        	this.okText = ctx.getString(okId);
        }
        if(!TextUtils.isEmpty(message)) {
        	this.content = message;
        }
	}
	
    /**
     * 此构造函数显示CustomOkCancelText样式Dialog
	 *
     * @param ctx             	Activity
     * @param contentId			对话框要显示的内容
     * @param l             	Ok和Cancel点击后的事件监听
     */
    public CustomDialog(Context ctx, int contentId, CustomDialogClickListener l) {
		super();
		this.context = ctx;
		this.layoutId = R.layout.dialog_ok_cancel_text;
		this.listener = l;
		
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The title is always the hint string for this layout, unlike the OK-only constructor
		// where it is optional.
		this.title = ctx.getString(R.string.str_hint);

		this.okText = ctx.getString(R.string.str_ok);
		this.cancelText = ctx.getString(R.string.str_cancel);
        
        if(contentId > 0) {
        	this.content = ctx.getString(contentId);
        }
    }
    
    /**
     * 构造函数
     * 此构造函数显示CustomOkText样式Dialog
     *
     * @param ctx     Activity
     * @param contentId              内容的资源id
     * @param l       Ok和Cancel点击后的事件监听
     */
     public CustomDialog(Context ctx, int contentId, CustomDialogClickListener l, byte dummy) {
   		// The byte parameter only gives this OK-only form a signature distinct from the
   		// three-argument OK-and-Cancel constructor; its value is never read.
   		super();
   		this.context = ctx;
   		this.layoutId = R.layout.dialog_ok_text;
   		this.listener = l;
		this.title = ctx.getString(R.string.str_hint);
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           
           // The button uses str_ok_text, not the str_ok used by the other layouts.
           this.okText = ctx.getString(R.string.str_ok_text);
           
           if(contentId > 0) {
           	this.content = ctx.getString(contentId);
           }
    }

    /**
     * 此构造函数显示CustomOkCancelChkBtnText样式Dialog
	 *
     * @param ctx             			Activity
     * @param strs             			对话框要显示的内容
     * @param selectedIdx           	当前被选中的index
     * @param l             	Ok和Cancel点击后的事件监听
     */
    public CustomDialog(Context ctx, String [] strs, int selectedIdx, CustomDialogClickListener l) {
		super();
		this.context = ctx;
		this.layoutId = R.layout.dialog_ok_cancel_radiobtn;
		this.listener = l;
		
		this.items = strs;
		this.checkedIndex = selectedIdx;
		this.title = ctx.getString(R.string.str_select_color_title);
		
        // An out-of-range index becomes -1, meaning no row is checked; e.g. selectedIdx 3 with
        // three items, valid indexes 0 to 2, gives -1. strs must be non-null since its length is
        // read here.
        if(this.checkedIndex < 0 || this.checkedIndex >= strs.length) {
        	this.checkedIndex = -1;
        }
		
		this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.okText = ctx.getString(R.string.str_ok);
		this.cancelText = ctx.getString(R.string.str_cancel);
    }
    
    /**
     * Dialog消失
     */
    final void dismiss() {
    	// Nulling the field makes a repeated call a no-op; fillDate() and refreshRadioChecks()
    	// must not run after this, as both read the dialog.
    	if(dialog != null) {
    		dialog.dismiss();
    		dialog = null;
    	}
    }
    
    /**
     * 刷新ChkBtnText的打钩状态
     */
    private void refreshRadioChecks() {
    	// Relies on show() having added rows in item order, so child index i is the row tagged i;
    	// exactly one row, or none when checkedIndex is -1, gets the checked image.
    	ViewGroup parent = (ViewGroup)dialog.findViewById(R.id.radioList);
    	final int count = parent.getChildCount();
    	for(int i=0; i<count; i++) {
    		ImageTextView view = (ImageTextView)parent.getChildAt(i).findViewById(R.id.imgText);
    		if(checkedIndex == i) {
        		view.getImageView().setImageResource(R.drawable.chkbtn_checked);
        	} else {
        		view.getImageView().setImageResource(R.drawable.chkbtn_unchecked);
        	}
    	}
    }
    
    /**
     * 显示Dialog
     */
    public final void show() {
    	// A new BackPressDialog is made on each call so back presses reach this object's listener;
    	// the layout must be set before the views below are looked up.
    	dialog = new BackPressDialog(this, context);
		dialog.setOnKeyListener(this);
		dialog.setContentView(layoutId);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		
		TextView tv;
		Button btn;
		final ViewGroup parent;
		View view;
		final int cnt;
		
		// Each branch wires OK and, where present, Cancel to this object's onClick and fills only
		// the views its layout has; a null string keeps the layout's own text.
		switch(layoutId) {
		case R.layout.dialog_ok_cancel_text:
			tv = (TextView)dialog.findViewById(R.id.title);
	        if(title != null) {
	        	tv.setVisibility(View.VISIBLE);
	        	tv.setText(title);
	        } else {
	        	tv.setVisibility(View.GONE);
	        }
	        
	        btn = (Button)dialog.findViewById(R.id.idOk);
	        btn.setOnClickListener(this);
	        if(okText != null) {
	        	btn.setText(okText);
	        }

	        btn = (Button)dialog.findViewById(R.id.idCancel);
	        btn.setOnClickListener(this);
	        if(cancelText != null) {
		        btn.setText(cancelText);	        	
	        }
	        
	        if(okText != null) {
		        tv = (TextView)dialog.findViewById(R.id.content);
		        tv.setText(content);	        			        	
	        }
			break;
			
		case R.layout.dialog_ok_text:
			tv = (TextView)dialog.findViewById(R.id.title);
	        if(title != null) {
	        	tv.setVisibility(View.VISIBLE);
	        	tv.setText(title);
	        } else {
	        	tv.setVisibility(View.GONE);
	        }
	        
	        btn = (Button)dialog.findViewById(R.id.idOk);
	        btn.setOnClickListener(this);
	        if(okText != null) {
	        	btn.setText(okText);
	        }
	        
	        if(content != null) {
		        tv = (TextView)dialog.findViewById(R.id.content);
		        tv.setText(content);	        			        	
	        }
			break;
			
		case R.layout.dialog_ok_cancel_radiobtn:
			tv = (TextView)dialog.findViewById(R.id.title);
	        if(title != null) {
	        	tv.setVisibility(View.VISIBLE);
	        	tv.setText(title);
	        } else {
	        	tv.setVisibility(View.GONE);
	        }
	        
	        btn = (Button)dialog.findViewById(R.id.idOk);
	        btn.setOnClickListener(this);
	        if(okText != null) {
	        	btn.setText(okText);
	        }
	        
	        btn = (Button)dialog.findViewById(R.id.idCancel);
	        btn.setOnClickListener(this);
	        if(cancelText != null) {
		        btn.setText(cancelText);	        	
	        }
	        
	        // row doubles as the tag each row carries back to onClick as its index.
	        long row = 0;
	        cnt = items.length;
	        parent = (ViewGroup)dialog.findViewById(R.id.radioList);
	        
	        for(String str : items) {
	        	view = inflater.inflate(R.layout.dialog_radio, parent, false);
	        	view.setTag(Long.valueOf(row));
	        	// Id 0 keeps row clicks out of the OK and Cancel cases in onClick, so they reach
	        	// the default branch that reads the tag.
	        	view.setId(0);
	        	
	        	parent.addView(view);
	        	
	        	tv = ((ImageTextView)view.findViewById(R.id.imgText)).getTextView();
	        	tv.setText(str);
	        	
	        	row++;
	        	// row is incremented first, so row == cnt marks the last row, e.g. the third of three.
	        	if(row == cnt) {
	        		// remove split for last child
	        		view.findViewById(R.id.split).setVisibility(View.GONE);
	        	}
	        	
	        	view.setOnClickListener(this);
	        }
	        
	        // Shows the initial checkedIndex from the constructor.
	        refreshRadioChecks();
			break;
			
		case R.layout.dialog_ok_cancel_datepicker:
			btn = (Button)dialog.findViewById(R.id.idOk);
	        btn.setOnClickListener(this);
	        if(okText != null) {
	        	btn.setText(okText);
	        }
	        
	        btn = (Button)dialog.findViewById(R.id.idCancel);
	        btn.setOnClickListener(this);
	        if(cancelText != null) {
		        btn.setText(cancelText);	        	
	        }
	        
	        // Only a fully positive date is applied; otherwise the picker keeps its own default.
	        // E.g. month 3 becomes 2 here, the picker's zero-based March.
	        if(year > 0 && month > 0 && day > 0) {
	        	DatePicker datePicker = (DatePicker)dialog.findViewById(R.id.datePicker);
	        	datePicker.updateDate(year, month - 1, day);
	        }
			break;
		}
    }
    
    /**
     * 在使用DatePicker，Dialog消失之前，填写此参数的值
     * 
     * @param year	年份
     * @param month 	月份
     * @param day 	日期
     * @return 当前layout是DatePicker，return true，否则return false
     */
    public final boolean fillDate(MutableInt year, MutableInt month, MutableInt day) {
    	// Other layouts have no picker, so the out-parameters are left untouched and false tells
    	// the caller so.
    	if(layoutId != R.layout.dialog_ok_cancel_datepicker) {
    		return false;
    	}
    	
    	// dialog must still be shown; onClick calls the listener before dismiss(), so the listener
    	// can read the date here when OK is clicked.
    	DatePicker datePicker = (DatePicker)dialog.findViewById(R.id.datePicker);
    	year.setValue(datePicker.getYear());
    	// Converts the picker's zero-based month back to the one-based form the constructor takes,
    	// e.g. 0 becomes 1 for January.
    	month.setValue(datePicker.getMonth() + 1);
    	day.setValue(datePicker.getDayOfMonth());
    	return true;
    }
    
    /**
     * 点击Ok或Cancel按钮，Dialog消失，并且回调setOnClick方法。
     */
	@Override
	public final void onClick(View v) {
		// Stays true when there is no listener, so OK and Cancel then always close the dialog.
		boolean shouldDismiss = true;
        switch(v.getId()) {
        case R.id.idOk:
        case R.id.idCancel:
        	if(listener != null) {
        		// checkedIndex is passed for every layout; it stays -1 for layouts other than the
        		// list.
        		shouldDismiss = listener.onClick(this, v.getId(), checkedIndex);
        	}
        	if(shouldDismiss) {
        		dismiss();
        	}
            break;
            
        default:
        	// Any other clicked view is a list row only in the list layout; its Long tag becomes
        	// the new checkedIndex and the checks are redrawn without closing the dialog.
        	if(layoutId == R.layout.dialog_ok_cancel_radiobtn) {
        		Object tag = v.getTag();
        		if(tag instanceof Long) {
        			checkedIndex = ((Long)tag).intValue();
        			refreshRadioChecks();
        		}
        	}
        	break;
        }
	}

	/**
	 * 拦截搜索键，其它按键照常处理
	 */
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the search key; false lets every other key through to normal
        // dialog handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true; //pretend we handled it
        } else {
            return false; //any other keys are still processed as normal
        }
	}
}
