/*
 * Settings menu with three tappable views that share one click listener dispatching on view id.
 * Back closes the screen, the password row opens PasswordChangePswActivity, and the email row
 * opens EmailSetActivity.
 */
package com.dorrito;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 账号安全: 设置页的安全项和个人资料的邮箱项打开此页; 修改登录密码, 邮箱设置.
 */
public class MineSafeSetActivity extends BaseActivity{
	Button back;
	LinearLayout psw_layout;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minesafesetactivity);
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		psw_layout = (LinearLayout)findViewById(R.id.psw_layout);
		psw_layout.setOnClickListener(onClickListener);
		findViewById(R.id.email_layout).setOnClickListener(onClickListener);
	}

	/**
	 * This field initializer runs during construction, before onCreate, so the listener already
	 * exists when onCreate assigns it.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ids other than the three cases fall through and do nothing.
			switch (v.getId()) {
				case R.id.back: 
					finish();
					break;
				case R.id.psw_layout: 
					startActivity(new Intent(MineSafeSetActivity.this, PasswordChangePswActivity.class));
					break;
				case R.id.email_layout: 
					startActivity(new Intent(MineSafeSetActivity.this, EmailSetActivity.class));
					break;
			}
		}
	};
}
