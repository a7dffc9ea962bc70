package com.dorrito;

import android.os.Bundle;

/**
 * 学生证绑定: 学校缴费入口 (未绑定，去绑定学生证) 经 TuitionDetail (from "2") 进入:
 * 已绑定进入学费信息 (解除绑定), 未绑定进入学费绑定界面
 */
public class StudentIDcardBindActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This screen has no layout of its own and closes right after forwarding.
		SaoYiSaoActivity.TuitionDetail(this, "2");
		finish();
	}
}
