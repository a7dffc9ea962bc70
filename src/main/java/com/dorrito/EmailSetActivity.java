/*
 * Email settings menu. Back closes it. email_layout opens EmailChangeSendCodeActivity to enter a
 * new address and request a code. changeemail_layout opens EmailChangeActivity directly.
 */
package com.dorrito;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EmailSetActivity extends BaseActivity {
	Button back;
	ImageView userphoto;
	/**
	 * Both rows share onClickListener, which picks the screen by view id.
	 */
	LinearLayout email_layout, changeemail_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.emailsetactivity);

		// 返回按钮
		back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(this.onClickListener);

		email_layout = (LinearLayout) this.findViewById(R.id.email_layout);
		changeemail_layout = (LinearLayout) this
				.findViewById(R.id.changeemail_layout);
		email_layout.setOnClickListener(this.onClickListener);
		changeemail_layout.setOnClickListener(this.onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.email_layout:
				startActivity(new Intent(EmailSetActivity.this,
						EmailChangeSendCodeActivity.class));
				break;
			case R.id.changeemail_layout:
				// No "email" extra is added, so EmailChangeActivity gets null from getStringExtra
				// for its prefill.
				startActivity(new Intent(EmailSetActivity.this,
						EmailChangeActivity.class));
				break;

			default:
				break;
			}
		}
	};

}
