/*
 * Settings screen whose rows depend on the stored login type. "login" shows the password and
 * logout rows, and "ydlogin" hides them. Logout asks for confirmation in a custom dialog, then
 * calls the application's exit, clears saved login data and opens the login screen that matches
 * the login type.
 */
package com.dorrito;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.LoginBackUtil;
import com.dorrito.util.ToathUtil;

public class MineSetActivity extends BaseActivity{
	Button back;
	ImageView userphoto;
	String logintype;
	LinearLayout safe_layout,psw_layout,about_layout,loginexit_layout;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minesetactivity);
		
		logintype = AuthoSharePreference.getLoginType(MineSetActivity.this);
		
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		safe_layout = (LinearLayout)findViewById(R.id.safe_layout);
		psw_layout = (LinearLayout)findViewById(R.id.psw_layout);
		about_layout = (LinearLayout)findViewById(R.id.about_layout);
		loginexit_layout = (LinearLayout)findViewById(R.id.loginexit_layout);
		
		loginexit_layout.setOnClickListener(onClickListener);
		safe_layout.setOnClickListener(onClickListener);
		psw_layout.setOnClickListener(onClickListener);
		about_layout.setOnClickListener(onClickListener);
		// Any other login type leaves both rows at the visibility set in the layout.
		if(logintype.equals("login")){
			psw_layout.setVisibility(View.VISIBLE);
			loginexit_layout.setVisibility(View.VISIBLE);
		}else if(logintype.equals("ydlogin")){
			psw_layout.setVisibility(View.GONE);
			loginexit_layout.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back: 
					finish();
					break;
				case R.id.psw_layout: 
					startActivity(new Intent(MineSetActivity.this, PasswordChangePswActivity.class));
					break;
				case R.id.safe_layout: 
					startActivity(new Intent(MineSetActivity.this, MineSafeSetActivity.class));
					break;
				case R.id.about_layout: 
					ToathUtil.ToathShow(MineSetActivity.this,"关于我们");
					break;	
				case R.id.loginexit_layout: 
					// show() comes before the window's setContentView, so the normal_diolog layout
					// is placed into the dialog's window after it is shown.
					final AlertDialog dlgdelete = new AlertDialog.Builder(MineSetActivity.this).create();
					dlgdelete.show();
					Window windowdelete = dlgdelete.getWindow();
			        windowdelete.setContentView(R.layout.normal_diolog);
					TextView dialog_msg = (TextView)windowdelete.findViewById(R.id.dialog_message);
					dialog_msg.setText("是否退出当前账号?");
					Button sureBndel = (Button)windowdelete.findViewById(R.id.sure);
					Button cancleBndel = (Button)windowdelete.findViewById(R.id.cancle);
					sureBndel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Order on confirm: close the dialog, call the application's exit,
							// clear stored login data, and only then open a login screen.
							dlgdelete.cancel();
							MyApplication.getMyApplication();
							MyApplication.allActivityExit(0);
							LoginBackUtil.clearData(MineSetActivity.this);
							// logintype was read in onCreate. A type other than the two checked
							// here opens no login screen.
							if(logintype.equals("login")){
								startActivity(new Intent(MineSetActivity.this, LoginActivity.class));
							}else if(logintype.equals("ydlogin")){
								startActivity(new Intent(MineSetActivity.this, LoginOtherActivity.class));
							}
						}
					});
					cancleBndel.setOnClickListener(new View.OnClickListener() {
						@Override
						 public void onClick(View v) {
							dlgdelete.cancel();
						 }
				    });
					break;
			}	
		}
	};
	
}
