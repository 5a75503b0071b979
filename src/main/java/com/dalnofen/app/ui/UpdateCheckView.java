/*
 * Update check screen. onCreate shows the current version, then sends an UpdateCheckReq
 * asynchronously, and updateCheckHandler receives the reply. showUpdateInfo shows the result,
 * revealing the update description block only when an update exists. The update-now button opens
 * updateUrl with ACTION_VIEW, so updateUrl must hold the download link before it is clicked.
 */
package com.dalnofen.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnofen.app.DHCApp;
import com.dalnofen.app.R;
import com.dalnofen.app.msg.UpdateCheckReq;
import com.dalnofen.app.msg.UpdateCheckRes;
import com.fenbevan.common.image.HttpLoader;

/**
 * 软件升级页面
 */
public class UpdateCheckView extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rootLayout;

	private TopControl topControl;

	/** 当前版本号 */
	private TextView curVerText;

	/** 最新版本描述 */
	TextView newVerDescText;

	/** 更新描述层 */
	LinearLayout updateDescLayout;

	private UpdateCheckHandler updateCheckHandler;

	/** 下载链接 */
	String updateUrl = null;

	/** 进度条 */
	ProgressBar progressBar;

	/**
	 * 显示更新检测结果。
	 * 
	 * @param res
	 *            更新检测结果
	 */
	void showUpdateInfo(UpdateCheckRes res) {
		// The description text view is made visible in both cases, and only the surrounding layout
		// toggles.
		newVerDescText.setVisibility(View.VISIBLE);
		if (res.isUpdate()) {
			updateDescLayout.setVisibility(View.VISIBLE);
			// The text is the version heading, a CRLF, and then the description from the response.
			String text = getResources().getString(R.string.autoupdate_version) + "\r\n";
			text = text + res.getUpdateDescription();
			newVerDescText.setText(text);
		}
		else {
			updateDescLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update_now:
			// 立即升级
			Uri uri = Uri.parse(updateUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateCheckHandler = new UpdateCheckHandler(this);
		rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_check_update, null);
		setContentView(rootLayout);

		curVerText = (TextView) rootLayout.findViewById(R.id.cur_ver_text);
		newVerDescText = (TextView) rootLayout.findViewById(R.id.new_ver_desc_text);
		updateDescLayout = (LinearLayout) rootLayout.findViewById(R.id.update_desc_layout);
		topControl = (TopControl) rootLayout.findViewById(R.id.topControl);
		progressBar = (ProgressBar) rootLayout.findViewById(R.id.progress);

		// 显示现有版本
		String verText = getResources().getString(R.string.cur_ver);
		// cur_ver is a format string with a slot for the version name, and the result is rendered
		// as HTML.
		String curVerInfo = String.format(verText, DHCApp.getVersionName());
		curVerText.setText(Html.fromHtml(curVerInfo));

		// 绑定按钮事件
		topControl.setClickListener(new UpdateCheckDialogListener(this));

		if (null == updateCheckHandler) {
			updateCheckHandler = new UpdateCheckHandler(this);
		}

		// 请求更新检测
		UpdateCheckReq req = new UpdateCheckReq();
		// The request carries fixed platform and channel codes plus the running version name.
		req.setPlatformType((byte) 1);
		req.setProgramVer(DHCApp.getVersionName());
		req.setChannel(200);
		String url = "http://app.shop.example/mall/portal";
		// This returns at once, and the reply reaches updateCheckHandler later.
		HttpLoader.asyncProtocolRequest(url, req, updateCheckHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
