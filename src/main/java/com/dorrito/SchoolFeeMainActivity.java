/*
 * Entry screen for school fees. Its two public click methods, each taking a View, open the
 * year-selection screen or the student ID card binding screen.
 */
package com.dorrito;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SchoolFeeMainActivity extends BaseActivity {

	TextView selectyear;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolfeemainselectactivity);
	}
	
	public void bindedclick(View v)
	{
		// Starts the year-selection screen with no extras. This screen stays on the back stack
		// beneath it.
		Intent intent = new Intent(SchoolFeeMainActivity.this, SchoolFeeSelectYearActivity.class);
		startActivity(intent);
	}
	
	public void unbindclick(View v)
	{
		Intent intent = new Intent(SchoolFeeMainActivity.this, 
				StudentIDcardBindActivity.class);
		startActivity(intent);
	}
	
}
