/*
 * Registers every subclass instance with MyApplication in onCreate, so subclasses overriding
 * onCreate must call super.onCreate.
 */
package com.dorrito;

import android.app.Activity;
import android.os.Bundle;

import com.dorrito.application.MyApplication;

/**
 * 所有页面的基类: 登记到MyApplication, 退出登录时统一关闭
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.myApplication.addAllActivity(this);
	}
}
