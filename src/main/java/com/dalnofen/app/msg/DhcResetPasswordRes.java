package com.dalnofen.app.msg;

/***********************
 * 重置密码
 * ***/
public class DhcResetPasswordRes extends ExternalResHeadMsg{

}
