/*
 * Inflates the smallsecretaryactivity layout in onCreate and does nothing more; none of the view
 * fields, the scroll view or the click listener declared here is assigned or attached by this
 * code.
 */
package com.dorrito;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrito.view.CustomScrollView;

public class SchoolSmallSecretaryActivity extends BaseActivity {
	LinearLayout zsfjn_layout,zsdfjn_layout,cxfjn_layout,yktcz_layout,
	zswfjn_layout,jsjdj_layout,zssfjn_layout,xfjn_layout,djks46_layout;
	private final int HANDLER_AGO = 0, HANDLER_OVER = 1;
	String operate = "getList";
	CustomScrollView scrollview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smallsecretaryactivity);

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			}
		}
	};
}
