/*
 * Loads the member's details on creation and lets them be edited and saved. Both requests share
 * one handler and are told apart by the what values 1 and 2. The submitting flag is set before
 * each request and makes onClick ignore taps until dismissProgress clears it. The birthday is kept
 * in three ints and sent as yyyyMMdd.
 */
package com.dalnofen.app.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.dalnofen.app.R;
import com.dalnofen.app.home.LoginManager;
import com.dalnofen.app.msg.DhcLoginRes;
import com.dalnofen.app.msg.DhcModifyUserInfoReq;
import com.dalnofen.app.msg.DhcQueryUserInfoReq;
import com.dalnofen.app.msg.DhcQueryUserInfoRes;
import com.fenbevan.common.image.HttpLoader;

import java.util.Calendar;
import java.util.Locale;

/**
 * 修改会员信息：先查询会员信息（what 1），保存时发送修改请求（what 2）
 */
public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {
	/** 生日，birthMonth从0开始（同DatePickerDialog），-1表示未选择 */
	int birthYear = -1;
	int birthMonth = -1;
	int birthDay = -1;

	ProgressBar progressBar = null;

	/** 查询到的会员信息 */
	DhcQueryUserInfoRes userInfoRes = null;

	/** 请求进行中时不响应点击 */
	private boolean submitting = false;

	private ModifyUserInfoHandler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifyuserinfo);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		TopControl topControl = (TopControl) findViewById(R.id.topControl);
		topControl.setClickListener(new ModifyUserInfoDialogListener(this));
		handler = new ModifyUserInfoHandler(this);

		// Assumes a user is logged in: the customer number and token come from the cached login
		// result.
		DhcLoginRes login = LoginManager.getLoginResult();
		DhcQueryUserInfoReq req = new DhcQueryUserInfoReq();
		req.setCust_no(login.getCust_no());
		req.setToken(login.getToken());
		submitting = true;
		progressBar.setVisibility(View.VISIBLE);
		HttpLoader.asyncStringRequest("https://shop.example/mydhc/userinfo.jsp", req, handler, 1);
	}

	@Override
	public void onClick(View v) {
		if (submitting) return;

		switch (v.getId()) {
		case R.id.birthday:
			Calendar now = Calendar.getInstance();
			// With no birthday yet (birthYear -1) the picker opens on today; otherwise it opens on
			// the stored date, whose 0-based month matches the picker's.
			new DatePickerDialog(this, new ModifyUserInfoDateSetListener(this),
					birthYear > 0 ? birthYear : now.get(Calendar.YEAR),
					birthYear > 0 ? birthMonth : now.get(Calendar.MONTH),
					birthYear > 0 ? birthDay : now.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.submit:
			DhcLoginRes login = LoginManager.getLoginResult();
			DhcModifyUserInfoReq modifyReq = new DhcModifyUserInfoReq();
			modifyReq.setCust_no(login.getCust_no());
			modifyReq.setToken(login.getToken());
			modifyReq.setName(readInput(R.id.user_name));
			modifyReq.setTel(readInput(R.id.tel));
			modifyReq.setEmail(readInput(R.id.email));
			modifyReq.setPost_no(readInput(R.id.post_no));
			modifyReq.setAddress(readInput(R.id.address));
			// There is no edit field for sex, so the value from the query is sent back unchanged,
			// or null if no query result has been stored.
			modifyReq.setSex(null == userInfoRes ? null : userInfoRes.getData().getSex());
			// An unset birthday is sent as an empty string; for example, 1985, month 2, day 7
			// becomes "19850307".
			modifyReq.setBirthday(birthYear > 0 ? formatBirthday("%04d%02d%02d") : "");
			submitting = true;
			progressBar.setVisibility(View.VISIBLE);
			HttpLoader.asyncStringRequest("https://shop.example/mydhc/modifyuserinfo.jsp", modifyReq, handler, 2);
			break;
		default:
			break;
		}
	}

	private String readInput(int editTextId) {
		return ((EditText) findViewById(editTextId)).getText().toString();
	}

	private void writeInput(int editTextId, String text) {
		((EditText) findViewById(editTextId)).setText(text);
	}

	private String formatBirthday(String format) {
		// Adds 1 to the 0-based month before formatting.
		return String.format(Locale.getDefault(), format, birthYear, birthMonth + 1, birthDay);
	}

	/**
	 * 请求结束
	 */
	void dismissProgress() {
		// Clears the flag so that onClick accepts taps again.
		submitting = false;
	}

	/**
	 * 显示查询到的会员信息
	 */
	void showUserInfo() {
		DhcQueryUserInfoRes.Data data = userInfoRes.getData();
		writeInput(R.id.user_name, data.getName());
		writeInput(R.id.tel, data.getTel());
		writeInput(R.id.email, data.getEmail());
		writeInput(R.id.post_no, data.getPost_no());
		writeInput(R.id.address, data.getAddress());

		// 生日格式为yyyyMMdd
		String birthday = data.getBirthday();
		// Empty or shorter strings leave the earlier birthday in place. For example, "19850307"
		// gives year 1985, month 2 (0-based) and day 7; non-digits among the first eight
		// characters make parseInt throw.
		if (!TextUtils.isEmpty(birthday) && birthday.length() >= 8) {
			birthYear = Integer.parseInt(birthday.substring(0, 4));
			birthMonth = Integer.parseInt(birthday.substring(4, 6)) - 1;
			birthDay = Integer.parseInt(birthday.substring(6, 8));
			updateBirthdayView();
		}
	}

	/**
	 * 显示选择的生日
	 */
	void updateBirthdayView() {
		((Button) findViewById(R.id.birthday)).setText(formatBirthday("%04d-%02d-%02d"));
	}

	/**
	 * 修改成功：更新登录信息，使我的DHC页面显示修改后的内容
	 */
	void onModifySuccess() {
		DhcLoginRes login = LoginManager.getLoginResult();
		if (null != login) {
			// The cached login is updated from the inputs as submitted, not from the reply, so the
			// member page shows the new values without another query.
			login.setCust_name(readInput(R.id.user_name));
			login.setTel(readInput(R.id.tel));
			login.setEmail(readInput(R.id.email));
			login.setPost_no(readInput(R.id.post_no));
			login.setAddress(readInput(R.id.address));
			login.setBirthday(birthYear > 0 ? formatBirthday("%04d%02d%02d") : "");
		}
		finish();
	}
}
