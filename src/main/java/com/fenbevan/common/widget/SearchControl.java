/*
 * Search box that inflates its own layout into itself and wires an EditText and a Button. The text
 * reaches the StringCallback when the button is clicked or when a speech result arrives. The host
 * Activity must forward its activity results to handleActivityResult, because the speech request
 * is started through that Activity with request code 1.
 */
package com.fenbevan.common.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.fenbevan.common.LayoutIds;
import com.fenbevan.common.ViewIds;

import java.util.ArrayList;

/**
 * Search box with voice input and a search button
 */
public class SearchControl extends LinearLayout implements View.OnClickListener
{
	private Button     searchButton ;
	EditText     searchInput ;
	private View.OnTouchListener 
	               touchListener = new SearchTouchListener(this);
	private View.OnKeyListener   
	               keyListener = new SearchKeyListener(this);

	Context  context;
	Activity activity;

	StringCallback listener;

	public SearchControl(Context context)
	{
		this(context, null);
	}
	
	public SearchControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;
		// Cast throws ClassCastException unless the view is created with an Activity context.
		this.activity = (Activity)context;

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(LayoutIds.search_control, this);

		//input field
		searchInput = (EditText)findViewById(ViewIds.search_input);
		// Places the platform's speak-now icon at the right end of the field.
		searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_btn_speak_now, 0);
      	searchInput.setOnClickListener(this);
      	searchInput.setOnTouchListener(touchListener);
      	searchInput.setOnKeyListener(keyListener);
      	
      	//button
		searchButton = (Button)findViewById(ViewIds.search_button);
		searchButton.setOnClickListener(this);
	}

	/**
	 * Launches the speech recognizer; the result arrives with request code 1
	 */
	static void startSpeechRecognition(SearchControl control)
	{
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		try
		{
			// Request code 1 must match the case in handleActivityResult. If no speech recognizer
			// is available, the exception is caught and a short toast is shown instead.
			control.activity.startActivityForResult(intent, 1);
		}
		catch(ActivityNotFoundException e)
		{
			Toast.makeText(control.context, "\u60a8\u7684\u8bbe\u5907\u4e0d\u652f\u6301\u8be5\u529f\u80fd", Toast.LENGTH_SHORT).show();
		}
	}

	public final EditText getSearchInput()
	{
		return searchInput;
	}
	
	public final void handleActivityResult(int requestCode, 
			int resultCode, Intent data)
	{
		switch(requestCode)
		{
		case 1:
			if(resultCode == Activity.RESULT_OK
				&& null != data)
			{
				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				String text = results.get(0);
				searchInput.setText(text);
				// Delivers the text read back from the field after setText, not the raw result
				// string.
				if(null != listener)
					listener.deliver(searchInput.getText().toString());
			}
			break;
		default:
			break;
		}
	}
	
	public final void setListener(StringCallback listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v)
	{
		// The input field also routes clicks here, but only the button id triggers delivery.
		if(ViewIds.search_button == v.getId() && null != listener)
		{
			listener.deliver(searchInput.getText().toString());
		}
	}
}
