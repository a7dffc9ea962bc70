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

/**
 * Shows the user's name, phone and photo, and opens an editor activity per row. Only the photo,
 * name and phone rows get click listeners here, so the other cases in onClickListener never fire
 * from this screen.
 */
public class MinePersonMessageActivity extends BaseActivity{
	
	ImageLoader mImageLoader;
	
	Button back;
	ImageView userphoto;
	TextView nameTv,phoneTv,sexTv,nichenTv,emailTv,qqTv,wxTv,wbTv,qxahTv;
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
		
		userphoto_layout = (LinearLayout)findViewById(R.id.userphoto_layout);
		name_layout = (LinearLayout)findViewById(R.id.name_layout);
		phone_layout = (LinearLayout)findViewById(R.id.phone_layout);

		userphoto_layout.setOnClickListener(onClickListener);
		name_layout.setOnClickListener(onClickListener);
		phone_layout.setOnClickListener(onClickListener);
		
	}

	/**
	 * Values are read in onResume, not onCreate, so edits made in the child activities show on
	 * return.
	 */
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
		
		String photoUrl = userInfo.getPhoto_url();
		// The loader is skipped for a null or empty URL, leaving the layout's default image.
		if(photoUrl!=null&&!photoUrl.equals("")){
			try{
				mImageLoader.DisplayImage("userphoto",photoUrl, userphoto, false);
			}catch(Exception e){
				e.printStackTrace();
			}		
		}
		
		
	}
}
