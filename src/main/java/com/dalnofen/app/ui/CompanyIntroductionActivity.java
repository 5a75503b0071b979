/*
 * Shows a fixed introduction text, read from the raw resource named companyintroduction, in a
 * single TextView when the screen is created.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.dalnofen.app.R;
import com.fenbevan.common.image.StorageUtil;

public class CompanyIntroductionActivity extends BaseActivity {
	private TextView contentText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companyintroduction);
		
		contentText = (TextView) findViewById(R.id.content_text);
		
		String content = StorageUtil.readRawResource(this, "companyintroduction");
		contentText.setText(content);
	}
}
