/*
 * Menu page whose onClick maps each row id to a page. Five rows start an activity with no launch
 * data through ActivityDataHelper, help opens through WebActivity, and any other id is ignored.
 * onCreate only sets the layout and registers no listener itself.
 */
package com.dalnofen.app.ui;

import android.os.Bundle;
import android.view.View;

import com.dalnofen.app.R;
import com.fenbevan.common.ActivityDataHelper;

/**
 * 更多：软件升级、公司介绍、服务热线、资讯、帮助和门店
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreUpdateCheck:
			ActivityDataHelper.startActivityWithData(this, UpdateCheckView.class, null);
			break;
		case R.id.moreCompanyIntro:
			ActivityDataHelper.startActivityWithData(this, CompanyIntroductionActivity.class, null);
			break;
		case R.id.moreHotline:
			ActivityDataHelper.startActivityWithData(this, InfoHotlineActivity.class, null);
			break;
		case R.id.moreInformation:
			ActivityDataHelper.startActivityWithData(this, InformationListActivity.class, null);
			break;
		case R.id.moreHelp:
			WebActivity.openHelp(this);
			break;
		case R.id.moreShopList:
			ActivityDataHelper.startActivityWithData(this, ShopListActivity.class, null);
			break;
		default:
			break;
		}
	}
}
