/*
 * A login fragment for a MyDhcActivity host that offers phone/password and Alipay sign-in through
 * a LoginManager. Each tap that starts a request shows the progress bar, and the bar also works as
 * a busy flag: onClick ignores every tap while it is visible. onResponse hides the bar, parses the
 * JSON and then does one of three things: saves the login and tells the activity, opens
 * registration, or shows a toast. Alipay replies are copied into the same DhcLoginRes shape before
 * saving, with the second saveLogin argument set true instead of false.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.msg.DhcAliLoginRes;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.net.JsonParser;
import com.dalnofen.app.net.ResponseListener;
import com.fenbevan.common.ActivityDataHelper;
import com.fenbevan.common.image.KeyboardUtil;

/**
 * Login screen. Phone/password results arrive with type -1 and Alipay results with type -3, both
 * through onResponse.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, ResponseListener
{	
	private View rootView = null;
	
	private ProgressBar progressBar = null;
	/** 自动登录 */
	private CheckBox rememberCheck = null;
	
	private String password = null;
	private String phone = null;
	
	private LoginManager loginHelper = null;
	
	/**
	 * Entry point for an Alipay auth code obtained elsewhere; the reply comes back to onResponse.
	 */
	public final void startAlipayLogin(String authCode)
	{
		loginHelper.aliLogin(authCode, this);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
    public final void onResponse(String json, int type, int responseCode)
    {
		// The bar is hidden before the null check so it never stays on, and a reply that arrives
		// after the fragment is detached is dropped. The cast throws unless the host is a
		// MyDhcActivity.
		MyDhcActivity activity = (MyDhcActivity) getActivity();
    	progressBar.setVisibility(View.GONE);
        
    	if (null == activity) {
    		return;
    	}
    	
		switch (type) {
		case -1:
			// 普通登录
			if (null == json) {
				Toast.makeText(activity, R.string.str_login_fail_nonetwork, Toast.LENGTH_SHORT).show();
				break;
			}
			
			DhcLoginRes loginRes = JsonParser.fromJson(json, DhcLoginRes.class);
			if (null == loginRes) {
				Toast.makeText(activity, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
				break;
			}
			
			DhcLoginRes.Data data = loginRes.getData();
			if (null == data) {
				// 因为data为null应该不应该出现，所以提示登录异常
				Toast.makeText(activity, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
				break;
			}
			
    		String status = loginRes.getStatus();
    		// Only status "S" counts as success, and even then all five identity fields must be
    		// non-empty. Otherwise the login is rejected and nothing is saved.
    		if (null != status && status.equals("S")) {
        		
    			// 登录异常
    			if (TextUtils.isEmpty(loginRes.getToken())
        				|| TextUtils.isEmpty(loginRes.getCust_name())
        				|| TextUtils.isEmpty(loginRes.getCust_no())
        				|| TextUtils.isEmpty(loginRes.getAddress())
        				|| TextUtils.isEmpty(loginRes.getUserid())) {
        			Toast.makeText(activity, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
        			return;
        		}
        		
        		// 成功
        		loginHelper.saveLogin(loginRes, false);
    			activity.onLoginSuccess();
            } else {
            	// 失败
            	String message = loginRes.getMessage();
            	// A server message is shown as it is when present; otherwise a generic failure
            	// string is shown.
            	if (null != message) {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
				}
            }
			break;
			
		case -3:
			// 支付宝登录
			DhcAliLoginRes aliLoginRes = JsonParser.fromJson(json, DhcAliLoginRes.class);
	        
			if (null == aliLoginRes) {
				Toast.makeText(activity, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
				break;
			}
			
			String is_alipay_user = aliLoginRes.getIs_alipay_user();
			// 如果是未注册用户，则跳转到注册页面
			if (TextUtils.isEmpty(is_alipay_user) || !is_alipay_user.equals("1")) {
				// 跳转到注册页面
				ActivityDataHelper.startActivityWithData(activity, RegisterActivity.class, loginHelper.getAliAccount());
				break;
			}
			
			// 转换为普通登录数据
			DhcLoginRes dhcLoginRes = new DhcLoginRes();
			DhcAliLoginRes.Data aliData = aliLoginRes.getData();
			if (null == aliData) {
				Toast.makeText(activity, R.string.str_login_fail, Toast.LENGTH_SHORT).show();
				break;
			}
			// A new empty Data object is attached so the result carries data like a phone login
			// reply; the other fields are then copied across by name.
			dhcLoginRes.setData(new DhcLoginRes.Data());
			dhcLoginRes.setAddress(aliData.getAddress());
			dhcLoginRes.setBirthday(aliData.getBirthday());
			dhcLoginRes.setCust_name(aliData.getCust_name());
			dhcLoginRes.setCust_no(aliData.getCust_no());
			dhcLoginRes.setEmail(aliData.getEmail());
			dhcLoginRes.setMobile(aliData.getMobile());
			dhcLoginRes.setPost_no(aliData.getPost_no());
			dhcLoginRes.setSex(aliData.getSex());
			dhcLoginRes.setTel(aliData.getTel());
			dhcLoginRes.setToken(aliData.getToken());
			// usable_point, when given, must be a decimal integer string, or Long.parseLong throws
			// NumberFormatException; an empty or missing one leaves 0.
			if (!TextUtils.isEmpty(aliData.getUsable_point())) {
				dhcLoginRes.setUsable_point(Long.parseLong(aliData.getUsable_point()));
			}
			dhcLoginRes.setUserid(aliData.getUserid());
			
			// 成功
    		loginHelper.saveLogin(dhcLoginRes, true);
			activity.onLoginSuccess();
			break;
			
		default:
			break;
		}
    }
	
	@Override
	public void onClick(View v)
	{
		// A visible progress bar means a request is running, so every button, remember-me
		// included, is ignored until onResponse hides the bar.
		if (progressBar.getVisibility() == View.VISIBLE) {
			return;
		}
		
		switch (v.getId()) {
		
		case R.id.login:
			
			// Phone is checked before password; an empty field shows its toast and stops the
			// login. Both values are stored in fields before the request is sent.
			CharSequence text = ((EditText) rootView.findViewById(R.id.input_no)).getText();
			if (TextUtils.isEmpty(text)) {
				Toast.makeText(getActivity(), R.string.str_input_phone, Toast.LENGTH_SHORT).show();
				break;
			}
			this.phone = text.toString();
			
			text = ((EditText) rootView.findViewById(R.id.input_pwd)).getText();
			if (TextUtils.isEmpty(text)) {
				Toast.makeText(getActivity(), R.string.str_input_password, Toast.LENGTH_SHORT).show();
				break;
			}
			this.password = text.toString();
			
			// 隐藏输入法
			KeyboardUtil.hideKeyboard(getActivity());
			
			loginHelper.login(phone, password, this);
			progressBar.setVisibility(View.VISIBLE);
			break;
			
		case R.id.rememberMe:
			// 是否自动登录
			LoginManager.setAutoLogin(rememberCheck.isChecked());
			break;
			
		case R.id.resetPwd:
			// 启动重置密码
			ActivityDataHelper.startActivityWithData(getActivity(), ForgetPasswordActivity.class, null);
			break;
			
		case R.id.register:
			// 快速注册
			WebActivity.openQrCode(getActivity(), getString(R.string.str_quick_reqister));
			break;

		case R.id.alipayLogin:
			// 支付宝登录
			if (com.alipay.a.c.a(getActivity())) {
				loginHelper.aliLogin(null, this);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				ActivityDataHelper.startActivityForResultWithData(getActivity(), AliWapLoginActivity.class, null, 1);
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_login, container, false);
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		
		// Created each time the view is built; onClick and startAlipayLogin use it, so neither may
		// run before onCreateView.
		loginHelper = new LoginManager(getActivity());
		
		// 默认填写帐号
		String userName = LoginManager.getUserName();
		// Prefills the phone field with the stored user name when there is one.
		if (!TextUtils.isEmpty(userName)) {
			((EditText) rootView.findViewById(R.id.input_no)).setText(userName);
		}
		
		// 自动登录
		boolean isAutoLogin = LoginManager.isAutoLogin();
		rememberCheck = (CheckBox) rootView.findViewById(R.id.rememberMe);
		// The checkbox starts from the saved auto-login setting; only a tap on it changes that
		// setting.
		rememberCheck.setChecked(isAutoLogin);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		
		FragmentActivity activity = getActivity();
		if (null != activity) {
			// getActivity returns null once the fragment is detached, so the keyboard is hidden
			// only while the fragment is attached.
			KeyboardUtil.hideKeyboard(activity);
		}
	}
}
