/*
 * Checks account names against a single regular expression.
 */
package com.dalnofen.app.net;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PasswordValidator {

	/**
	 * 检测帐户名的合法性
	 * 
	 * @param account 帐户名
	 * @return true，如果帐户名由5到20位字母或数字组成
	 */
	public static boolean isValid(String account) {
		// The anchors make find() require a whole-string match: "abc12" passes, while "abc1" (4
		// chars) and "abc_12" fail; a null account throws inside matcher.
		Pattern p = Pattern.compile("^[a-zA-Z0-9]{5,20}$");
		Matcher m = p.matcher(account);
		return m.find();
	}

}
