package com.dorrito.util;

import android.content.Context;

import com.dorrito.application.MyApplication;

/** 退出登录时清除保存的登录信息和登录的用户 */
public class LoginBackUtil {

	public static void clearData(Context context) {
		AuthoSharePreference.putAccount(context, "");
		AuthoSharePreference.putPASSWORD(context, "");
		AuthoSharePreference.putLoginType(context, "");
		AuthoSharePreference.putLoginORG_ID(context, "");
		AuthoSharePreference.putAutoLogin(context, false);
		AuthoSharePreference.putRemberPsw(context, false);
		MyApplication.myApplication.setUserInfo(null);
	}
}
