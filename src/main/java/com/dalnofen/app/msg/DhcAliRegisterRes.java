/*
 * Registration response that adds no fields to the inherited external response header.
 */
package com.dalnofen.app.msg;

public class DhcAliRegisterRes extends ExternalResHeadMsg {
}
