/*
 * Plain holder for the six first-page icons; iconUrlN and titleN with the same N describe one
 * icon, and all are null until filled.
 */
package com.dalnofen.app.home;

/**
 * 首页6个图标的配置（图标地址和标题），以JSON保存在first_page_icon.json中
 */
final class FirstPageConfig {
	String iconUrl1 = null;
	String iconUrl2 = null;
	String iconUrl3 = null;
	String iconUrl4 = null;
	String iconUrl5 = null;
	String iconUrl6 = null;

	String title1 = null;
	String title2 = null;
	String title3 = null;
	String title4 = null;
	String title5 = null;
	String title6 = null;
}
