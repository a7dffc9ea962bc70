/*
 * Fills a profile screen each time it comes to the front and routes each row to its editor.
 * initvalue reads name, phone and photo URL from the application's UserInfo and the other fields
 * from AuthoSharePreference. It runs from onResume, so a value saved by an editor shows once the
 * user returns, and also on first open, right after onCreate.
 */
package com.dorrito;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.UserInfo;
import com.dorrito.imgcache.ImageLoader;
import com.dorrito.util.AuthoSharePreference;

/**
 * Shows the user's name, phone and photo, and the profile fields the editors store locally; each
 * row opens its editor activity.
 */
public class MinePersonMessageActivity extends BaseActivity{
	
	ImageLoader mImageLoader;
	
	Button back;
	ImageView userphoto;
	TextView nameTv,phoneTv,sexTv,nichenTv,emailTv,qqTv,wxTv,wbTv,qxahTv;
	/**
	 * Only userphoto_layout, name_layout and phone_layout are assigned in onCreate, and the other
	 * row fields stay null.
	 */
	LinearLayout comprehensivebill_layout,userphoto_layout,name_layout,phone_layout,set_layout,
	sex_layout,nichen_layout,email_layout,qq_layout,wx_layout,wb_layout;
	RelativeLayout qxah_layout;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minepersonmessageactivity);
		mImageLoader = new ImageLoader(MinePersonMessageActivity.this);
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		userphoto = (ImageView)findViewById(R.id.userphoto);
		nameTv = (TextView)findViewById(R.id.name);
		phoneTv = (TextView)findViewById(R.id.phone);
		sexTv = (TextView)findViewById(R.id.sex);
		nichenTv = (TextView)findViewById(R.id.nichen);
		emailTv = (TextView)findViewById(R.id.email);
		qqTv = (TextView)findViewById(R.id.qq);
		wxTv = (TextView)findViewById(R.id.wx);
		wbTv = (TextView)findViewById(R.id.wb);
		qxahTv = (TextView)findViewById(R.id.qxah);
		
		userphoto_layout = (LinearLayout)findViewById(R.id.userphoto_layout);
		name_layout = (LinearLayout)findViewById(R.id.name_layout);
		phone_layout = (LinearLayout)findViewById(R.id.phone_layout);

		userphoto_layout.setOnClickListener(onClickListener);
		name_layout.setOnClickListener(onClickListener);
		phone_layout.setOnClickListener(onClickListener);
		// These seven rows get the shared listener without a cast or a field. qxah_layout is a
		// RelativeLayout, which works because setOnClickListener belongs to View.
		for (int id : new int[] { R.id.sex_layout, R.id.nichen_layout, R.id.email_layout, R.id.qq_layout,
				R.id.wx_layout, R.id.wb_layout, R.id.qxah_layout }) {
			findViewById(id).setOnClickListener(onClickListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initvalue();
	}
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back: 
					finish();
					break;
				case R.id.userphoto_layout: 
					startActivity(new Intent(MinePersonMessageActivity.this, PhotoEditActivity.class));
					break;					
				case R.id.name_layout: 
					startActivity(new Intent(MinePersonMessageActivity.this, TrueNameChangeActivity.class));
					break;
				case R.id.sex_layout: 
					startActivity(new Intent(MinePersonMessageActivity.this, SexChangeActivity.class));
					break;
				case R.id.nichen_layout: 
					startActivity(new Intent(MinePersonMessageActivity.this, NiChenChangeActivity.class));
					break;	
				case R.id.phone_layout: 
					startActivity(new Intent(MinePersonMessageActivity.this, PhoneChangeActivity.class));
					break;
				// The email row opens MineSafeSetActivity, the same screen as the settings page's
				// safe row.
				case R.id.email_layout: 
					startActivity(new Intent(MinePersonMessageActivity.this, MineSafeSetActivity.class));
					break;
				case R.id.qq_layout: 
					startActivity(new Intent(MinePersonMessageActivity.this, QQChangeActivity.class));
					break;
				case R.id.wx_layout: 
					startActivity(new Intent(MinePersonMessageActivity.this, WxChangeActivity.class));
					break;
				case R.id.wb_layout: 
					startActivity(new Intent(MinePersonMessageActivity.this, WbChangeActivity.class));
					break;
				case R.id.qxah_layout: 
					startActivity(new Intent(MinePersonMessageActivity.this, InterestListActivity.class));
					break;	
			}
		}
	};
	private void initvalue(){
		UserInfo userInfo = MyApplication.myApplication.getUserInfo();
		String account = userInfo.getPhone_number();
		String name = userInfo.getName();
		nameTv.setText(name);
		phoneTv.setText(account);
		String sex = AuthoSharePreference.getSEX(this);
		// The stored sex is a string: "true" shows 男, "false" shows 女, and any other value leaves
		// the field blank.
		sexTv.setText(sex.equals("true") ? "男" : sex.equals("false") ? "女" : "");
		nichenTv.setText(AuthoSharePreference.getNICHEN(this));
		emailTv.setText(AuthoSharePreference.getEMAIL(this));
		qqTv.setText(AuthoSharePreference.getQQ(this));
		wxTv.setText(AuthoSharePreference.getWX(this));
		wbTv.setText(AuthoSharePreference.getWB(this));
		qxahTv.setText(AuthoSharePreference.getInterest(this));
		
		String photoUrl = userInfo.getPhoto_url();
		// The photo is loaded only for a non-empty URL, under the cache key "userphoto". A thrown
		// exception is printed and the view keeps its current image.
		if(photoUrl!=null&&!photoUrl.equals("")){
			try{
				mImageLoader.DisplayImage("userphoto",photoUrl, userphoto, false);
			}catch(Exception e){
				e.printStackTrace();
			}		
		}
		
		
	}
}
