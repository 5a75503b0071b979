package com.dalnofen.app.msg;

/**
 * 取认证码应答
 */
public class DhcGetCodeRes extends ExternalResHeadMsg {
}
