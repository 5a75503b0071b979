/*
 * A password-reset screen with two actions: ask the server to send a verification code to a phone
 * number, and submit phone, code and a new password. Both requests go through HttpLoader to the
 * same ForgetPasswordHandler, which tells them apart by request type 1 or 2. The submitting flag
 * is set before each request and blocks further taps. The progress bar and the flag are fields the
 * handler can reach, so clearing them after a reply lies with it. Input is checked here, and each
 * failed check shows one toast and sends nothing.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.dalnofen.app.msg.DhcGetCodeReq;
import com.dalnofen.app.msg.DhcResetPasswordReq;
import com.dalnofen.app.net.PasswordValidator;
import com.fenbevan.common.image.HttpLoader;
import com.fenbevan.common.image.KeyboardUtil;

/**
 * 忘记密码、找回密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 发送验证码url
	 */
	private final String getCodePath = "/mydhc/getcode.jsp";
	
	/**
	 * 忘记密码->提交url
	 */
	private final String resetPasswordPath = "/mydhc/resetpasswd.jsp";
	
	/**
	 * 发送验证码或者提交忘记密码时,等待圈
	 */
	ProgressBar progressBar;
	
	/**
	 * 手机号码
	 */
	private EditText phoneEdit;
	
	/**
	 * 新密码
	 */
	private EditText newPasswordEdit;
	
	/**
	 * 确认密码
	 */
	private EditText surePasswordEdit;
	
	/**
	 * 验证码
	 */
	private EditText verificationCodeEdit;
	
	/**
	 *　“获取验证码”提交成功后，弹出提示文本
	 */
	TextView sendSuccessTip;
	
	/**
	 * 网络请求回调
	 */
	private ForgetPasswordHandler callback;
	
	/**
	 * True while a request is in flight; both buttons do nothing until something resets it.
	 */
	boolean submitting = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//进入页面时始终隐藏输入法
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Built before the views exist; the handler holds this activity so it can update the views
		// when a reply arrives.
		callback = new ForgetPasswordHandler(this);
		
		setContentView(R.layout.activity_forgetpassword);
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		
		phoneEdit = (EditText) findViewById(R.id.phone_content_edit);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_content_edit);
		surePasswordEdit = (EditText) findViewById(R.id.sure_password_content_edit);
		verificationCodeEdit = (EditText) findViewById(R.id.verification_code_content_edit);
		sendSuccessTip = (TextView) findViewById(R.id.send_success_tip_text);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard whenever the screen leaves the foreground, so it does not stay open
		// over the next screen.
		KeyboardUtil.hideKeyboard(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the phone number is needed for a code; if it is empty, a toast shows and submitting
		// stays false.
		case R.id.btn_get_verification_code:
			if (!submitting) {
				CharSequence txt = phoneEdit.getText();
				if (TextUtils.isEmpty(txt)) {
					Toast.makeText(this, R.string.phone_input_tip, Toast.LENGTH_SHORT).show();
					return;
				}
				
				submitting = true;
				progressBar.setVisibility(View.VISIBLE);
				
				DhcGetCodeReq dhcGetCodeReq = new DhcGetCodeReq();
				dhcGetCodeReq.setTel(txt.toString());
		    	// Request type 1 tells the shared callback that this reply is for the code
		    	// request.
		    	HttpLoader.asyncStringRequest("https://app.store.example/mydhc/getcode.jsp", dhcGetCodeReq, callback, 1);
		    	
			}
			break;
		case R.id.btn_sure:
			if (!submitting) {
				// 收集输入内容，并检查合法性。
				boolean valid = false;
				
				// The checks run in this order: phone present, code present, new password present,
				// new password meets the rule, confirmation present, confirmation equal. The first
				// that fails shows its toast and leaves valid false. For example, a fully filled
				// form whose password passes the rule but whose confirmation differs stops at the
				// last check.
				CharSequence txt = phoneEdit.getText();
				if (TextUtils.isEmpty(txt)) {
					Toast.makeText(this, R.string.phone_input_tip, Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(verificationCodeEdit.getText().toString())) {
					Toast.makeText(this, R.string.verification_code_input_tip, Toast.LENGTH_SHORT).show();
				} else {
					
					String newPassword = newPasswordEdit.getText().toString();
					if (TextUtils.isEmpty(newPassword)) {
						Toast.makeText(this, R.string.password_input_tip, Toast.LENGTH_SHORT).show();
					} else if (!PasswordValidator.isValid(newPassword)) {
						Toast.makeText(this, R.string.password_input_tip2, Toast.LENGTH_SHORT).show();
					} else {
						
						String surePassword = surePasswordEdit.getText().toString();
						
						if (TextUtils.isEmpty(surePassword)) {
							Toast.makeText(this, R.string.sure_password_input_tip, Toast.LENGTH_SHORT).show();
						} else if (!newPassword.equals(surePassword)) {
							Toast.makeText(this, R.string.two_password_no_equals_tip, Toast.LENGTH_SHORT).show();
						} else {
							valid = true;
						}
					}
				}
				
				// submitting is set only after every check passes, so a rejected form can be
				// corrected and sent again at once.
				if (valid) {
					progressBar.setVisibility(View.VISIBLE);
					
					submitting = true;
					
					DhcResetPasswordReq dhcResetPasswordReq = new DhcResetPasswordReq();
					// The fields are read again from the views; the text is the same as what was
					// just checked.
					dhcResetPasswordReq.setTel(phoneEdit.getText().toString());
					dhcResetPasswordReq.setCode(verificationCodeEdit.getText().toString());
					dhcResetPasswordReq.setPasswd(newPasswordEdit.getText().toString());
					// Request type 2 marks this reply as the reset submission for the callback.
					HttpLoader.asyncStringRequest("https://app.store.example/mydhc/resetpasswd.jsp", dhcResetPasswordReq, callback, 2);
					
				}
				
			}
			break;
		default:
			break;
		}
	}
	
}
