/*
 * Shows the reward-module screen; onCreate only sets its layout.
 */
package com.dorrito;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DiscoverSchoolRewardActivity extends BaseActivity  {
	/**
	 * 悬赏模块
	 */
	LinearLayout personmsg_layout ;
	LinearLayout schoolcardmessage_layout;
	LinearLayout comprehensivebill_layout;
	LinearLayout message_layout; 
	LinearLayout system_layout;
	LinearLayout notice_layout;
	LinearLayout set_layout;
	ImageView  userphoto;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discoverschoolrewardactivity);
	}  


	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Dispatches on the clicked view's id; the back case and the default both do nothing.
			switch (v.getId()) {
			case R.id.back:
				break;
			default:
				break;
			}
		}
	};
}
