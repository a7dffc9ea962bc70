package com.dorrito.util;

import android.content.Context;

/** 退出登录时清除保存的登录信息 */
public class LoginBackUtil {

	public static void clearData(Context context) {
		AuthoSharePreference.putAccount(context, "");
		AuthoSharePreference.putPASSWORD(context, "");
		AuthoSharePreference.putLoginType(context, "");
		AuthoSharePreference.putLoginORG_ID(context, "");
		AuthoSharePreference.putAutoLogin(context, false);
		AuthoSharePreference.putRemberPsw(context, false);
	}
}
