/*
 * Shows the school name and failure reason passed in the "schoolname" and "message" intent extras;
 * the back button closes the screen.
 */
package com.dorrito;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 付款失败: 显示学校和失败原因
 */
public class QrcodeFailtActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcodefail);
		((TextView) findViewById(R.id.schoolname)).setText(getIntent().getStringExtra("schoolname"));
		((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("message"));
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
