/*
 * Shows the payment place and amount passed in the "place" and "trade_amount" intent extras; the
 * back button closes the screen.
 */
package com.dorrito;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 付款成功: 显示收款地点和金额
 */
public class QrcodeSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcodesuccess);
		((TextView) findViewById(R.id.place)).setText(getIntent().getStringExtra("place"));
		((TextView) findViewById(R.id.trade_amount)).setText(getIntent().getStringExtra("trade_amount"));
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
