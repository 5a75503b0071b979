package com.dalnofen.app.msg;

/**
 * 修改会员信息应答
 */
public class DhcModifyUserInfoRes extends ExternalResHeadMsg {
}
