/*
 * Registers a customer for the account passed in as launch data, then logs them in. A tap on the
 * code button asks the server for a verification code for the phone number; submit checks phone,
 * code, name and address, then sends the registration. Replies arrive in onResponse, told apart by
 * the what value. A successful registration starts a login through LoginManager, and a successful
 * login reply closes the screen. While the progress bar is visible every click is ignored, which
 * keeps one request in flight.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.msg.DhcAliLoginRes;
import com.dalnofen.app.msg.DhcAliRegisterReq;
import com.dalnofen.app.msg.DhcAliRegisterRes;
import com.dalnofen.app.msg.DhcGetVerifyCodeReq;
import com.dalnofen.app.msg.DhcGetVerifyCodeRes;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.ActivityDataHelper;

import java.security.SecureRandom;
import java.util.Locale;

public class RegisterActivity extends BaseActivity 
                              implements View.OnClickListener, ResponseListener
{
	private ProgressBar progressBar = null;
	/**
	 * Account id from the launch data; it goes into the registration request and the login that
	 * follows.
	 */
	private String acct = null;
	
    /**
     * Birth date parts stay at -1 when no date is chosen; if any part is not above zero, the
     * request sends an empty birthday.
     */
    int birthYear = -1;
	int birthMonth = -1;
	int birthDay = -1;
	
	@Override
	public final void onResponse(String message, int what, int failCode)
	{
		// The bar is hidden first for every reply, which re-enables clicks; the registration
		// branch shows it again while the login runs.
		progressBar.setVisibility(View.GONE);
		// what names the request: 1 is the verification code, 2 is the registration and -3 is the
		// login started after registering.
		if (what == 1) {
			if (TextUtils.isEmpty(message)) {
				Toast.makeText(this, "获取验证码失败", Toast.LENGTH_SHORT).show();
			} else {
				DhcGetVerifyCodeRes res = JsonParser.fromJson(message, DhcGetVerifyCodeRes.class);
				if (res == null) {
					Toast.makeText(this, "获取验证码失败", Toast.LENGTH_SHORT).show();
				} else {
					String status = res.getStatus();
					String msg = res.getMessage();
					// Only status S counts as success; the server's message is preferred, with a
					// fixed text when it is empty.
					if (!TextUtils.isEmpty(status) && status.equals("S")) {
						if (TextUtils.isEmpty(msg)) {
							msg = "获取验证码成功";
						}
						Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
					} else {
						if (TextUtils.isEmpty(msg)) {
							msg = "获取验证码失败";
						}
						Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else if (what == 2) {
			
			if (TextUtils.isEmpty(message)) {
				Toast.makeText(this, "更新用户资料失败", Toast.LENGTH_SHORT).show();
			} else {
				DhcAliRegisterRes res = JsonParser.fromJson(message, DhcAliRegisterRes.class);
				if (res == null) {
					Toast.makeText(this, "更新用户资料失败", Toast.LENGTH_SHORT).show();
				} else {
					String status = res.getStatus();
					String msg = res.getMessage();
					if (!TextUtils.isEmpty(status) && status.equals("S")) {
						// A successful registration does not close the screen by itself; the login
						// reply decides that.
						sessionManager.aliLogin(acct, this);
						progressBar.setVisibility(View.VISIBLE);
					} else {
						if (TextUtils.isEmpty(msg)) {
							msg = "更新用户资料失败";
						}
						Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else if (-3 == what) {
			DhcAliLoginRes res = JsonParser.fromJson(message, DhcAliLoginRes.class);
			if (res == null) {
				Toast.makeText(this, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
			} else {
				String status = res.getStatus();
				if (status != null && status.equals("S")) {
					String isAliUser = res.getIs_alipay_user();
					// Login data is saved only when this flag is "1" and the reply carries data.
					// Either way a successful status closes the screen.
					if (!TextUtils.isEmpty(isAliUser) && isAliUser.equals("1") && res.getData() != null) {
						// The DhcAliLoginRes data fields are copied one by one into a DhcLoginRes,
						// the form LoginManager.saveLogin takes, after an empty Data is attached.
						DhcLoginRes loginRes = new DhcLoginRes();
						DhcAliLoginRes.Data data = res.getData();
						
						loginRes.setData(new DhcLoginRes.Data());
						
						loginRes.setAddress(data.getAddress());
						loginRes.setBirthday(data.getBirthday());
						loginRes.setCust_name(data.getCust_name());
						loginRes.setCust_no(data.getCust_no());
						loginRes.setEmail(data.getEmail());
						loginRes.setMobile(data.getMobile());
						loginRes.setPost_no(data.getPost_no());
						loginRes.setSex(data.getSex());
						loginRes.setTel(data.getTel());
						loginRes.setToken(data.getToken());
						// usable_point arrives as text and is parsed to a long only when
						// non-empty, so a missing value leaves it unset.
						if (!TextUtils.isEmpty(data.getUsable_point())) {
							loginRes.setUsable_point(Long.parseLong(data.getUsable_point()));
						}
						loginRes.setUserid(data.getUserid());
						
						LoginManager.saveLogin(loginRes, true);
						
					} else {
						Toast.makeText(this, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
					}
					finish();
				} else {
					// A failed status keeps the screen open and shows the server's message or a
					// generic login failure.
					String msg = res.getMessage();
					if (msg != null) {
						Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	@Override
	public void onClick(View v)
	{
		// Clicks are dropped while a request is pending, since each send shows the bar and
		// onResponse hides it.
		if (progressBar.getVisibility() != View.VISIBLE) {
			int id = v.getId();
			if (R.id.birthday == id) {
				// The dialog gets this activity through RegisterDateListener, along with the
				// current birth date parts.
				CustomDialog dlg = new CustomDialog(
						RegisterActivity.this, 
						birthYear, birthMonth, birthDay,
						new RegisterDateListener(this));
				dlg.show();
			} else if (R.id.getVerfiyCode == id) {
        		DhcGetVerifyCodeReq verifyReq = new DhcGetVerifyCodeReq();
        		Editable phone = ((EditText)findViewById(R.id.phoneNo)).getText();
        		if (TextUtils.isEmpty(phone.toString())) {
        			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        		} else {
            		verifyReq.setMobile_phone(phone.toString());
               		// The code request goes to an external path with what 1, matching the first
               		// branch in onResponse.
               		apiClient.sendExternalRequest(verifyReq, "/cust/authphone.jsp",  1);
               		progressBar.setVisibility(View.VISIBLE);
        		}
			} else if (R.id.submit == id) {
				Editable editable = ((EditText)findViewById(R.id.phoneNo)).getText();
				String phone;
				// Fields are checked in the order phone, code, name, address; the first empty one
				// shows its toast and stops the submit.
				if (null == editable) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
					return;
				} else {
					phone = editable.toString();
					if (TextUtils.isEmpty(phone)) {
						Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				editable = ((EditText)findViewById(R.id.verification_code)).getText();
				String verifyCode;
				if (null == editable) {
					Toast.makeText(this, "请输验证码", Toast.LENGTH_SHORT).show();
					return;	
				} else {					
					verifyCode = editable.toString();
					if (TextUtils.isEmpty(verifyCode)) {
						Toast.makeText(this, "请输验证码", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				editable = ((EditText)findViewById(R.id.user_name)).getText();
				String name;
				if (null == editable) {
					Toast.makeText(this, "请输姓名", Toast.LENGTH_SHORT).show();
					return;
				} else {
					name = editable.toString();
					if (TextUtils.isEmpty(name)) {
						Toast.makeText(this, "请输姓名", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				editable = ((EditText)findViewById(R.id.address)).getText();
				if (null == editable) {
					Toast.makeText(this, "请输地址", Toast.LENGTH_SHORT).show();
					return;
				} else {
					String address = editable.toString();
					if (TextUtils.isEmpty(address)) {
						Toast.makeText(this, "请输地址", Toast.LENGTH_SHORT).show();
						return;
					}
	        		DhcAliRegisterReq registerReq = new DhcAliRegisterReq();
	        		
	        		registerReq.setAcct(acct);
	        		
	        		registerReq.setMobile_phone(phone);
	        		// Post number is sent as the fixed value 999999. The password is a random one known
	        		// to no one; the user sets their own through forget password.
	        		registerReq.setPost_no("999999");
	        		// Masking with Long.MAX_VALUE clears the sign bit, so the base-36 text has no
	        		// minus sign and at most 13 characters.
	        		registerReq.setPasswd(Long.toString(new SecureRandom().nextLong() & Long.MAX_VALUE, 36));
	        		
	        		registerReq.setAddress(address);
	        		registerReq.setCust_name(name);
	        		registerReq.setMo_code(verifyCode);
	        		
	        		// These request fields are fixed values, sent along with the app version and
	        		// phone id from DHCApp.
	        		registerReq.setMobile_os("2");
	        		registerReq.setVersion(DHCApp.getVersionName());
	        		registerReq.setAd_type("50");
	        		registerReq.setJoint_no("2001");
	        		registerReq.setPhone_id(DHCApp.getPhoneId());
	        		
	        		if (birthYear > 0 && birthMonth > 0 && birthDay > 0) {
	        			// Formats as a zero-padded yyyyMMdd string: year 1990, month 3, day 7
	        			// gives 19900307.
	        			registerReq.setBirthday(String.format(Locale.getDefault(), "%04d%02d%02d", birthYear, birthMonth, birthDay));
	        		} else {
	        			registerReq.setBirthday("");
	        		}
	        				
	        		// The registration reply comes back with what 2.
	        		apiClient.sendExternalRequest(registerReq, "/cust/register.jsp", 2);
	        		
	         		progressBar.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * Both are created in onCreate with this activity, before any click can reach onClick.
	 */
	private JsonParser apiClient = null;
	private LoginManager sessionManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		apiClient = new JsonParser(this);
		sessionManager = new LoginManager(this);

		acct = (String)ActivityDataHelper.getLaunchData(this);

		progressBar = (ProgressBar)findViewById(R.id.progress);
	}
}
