/*
 * Displays the signed-in user's profile and opens an edit screen for each field. onCreate binds
 * the views and attaches a single shared click listener to the back button and to the ten field
 * rows; onClick then switches on the view id to pick the target activity. Values are not loaded in
 * onCreate: onResume calls initvalue each time the screen returns to the foreground, so any change
 * saved by an edit screen shows up on return. initvalue first draws a round default icon and then,
 * only if a photo URL is stored, asks ImageLoader to load it into the same view. Every other field
 * is read from AuthoSharePreference and copied straight into its text view.
 */
package com.dorrito;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrito.imgcache.ImageLoader;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.view.BitmapCircleUtil;

/*
 * 个人资料
 */
public class CardMessageActivity extends BaseActivity {
	Button back;
	TextView nameTv,sexTv,phoneTv,emailTv,qqTv,wxTv,wbTv,nichenTv,qxahTv;
	ImageView userphoto;
	LinearLayout comprehensivebill_layout,userphoto_layout,name_layout,sex_layout,nichen_layout,phone_layout,email_layout,qq_layout,wx_layout,wb_layout;
	RelativeLayout qxah_layout;
	LinearLayout set_layout;
	/**
	 * Created once in onCreate, so it already exists when onResume runs initvalue for the first
	 * time.
	 */
	ImageLoader mImageLoader;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardmessageactivity);
		mImageLoader=new ImageLoader(this);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		userphoto = (ImageView) findViewById(R.id.userphoto);
		nameTv = (TextView) findViewById(R.id.name);
		sexTv = (TextView) findViewById(R.id.sex);
		nichenTv = (TextView) findViewById(R.id.nichen);
		phoneTv = (TextView) findViewById(R.id.phone);
		emailTv = (TextView) findViewById(R.id.email);
		qqTv = (TextView) findViewById(R.id.qq);
		wxTv = (TextView) findViewById(R.id.wx);
		wbTv = (TextView) findViewById(R.id.wb);
		qxahTv = (TextView) findViewById(R.id.qxah);
		userphoto_layout = (LinearLayout) findViewById(R.id.userphoto_layout);
		name_layout = (LinearLayout) findViewById(R.id.name_layout);
		sex_layout = (LinearLayout) findViewById(R.id.sex_layout);
		nichen_layout = (LinearLayout) findViewById(R.id.nichen_layout);
		phone_layout = (LinearLayout) findViewById(R.id.phone_layout);
		email_layout = (LinearLayout) findViewById(R.id.email_layout);
		qq_layout = (LinearLayout) findViewById(R.id.qq_layout);
		wx_layout = (LinearLayout) findViewById(R.id.wx_layout);
		wb_layout = (LinearLayout) findViewById(R.id.wb_layout);
		qxah_layout = (RelativeLayout) findViewById(R.id.qxah_layout);
		// The array is typed as View because the interest row is a RelativeLayout while the others
		// are LinearLayouts; each row shares onClickListener, which tells them apart by id.
		for (View row : new View[] { userphoto_layout, name_layout, sex_layout, nichen_layout, phone_layout,
				email_layout, qq_layout, wx_layout, wb_layout, qxah_layout }) {
			row.setOnClickListener(onClickListener);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here instead of in onCreate refreshes the fields whenever an edit screen
		// opened from this one is closed.
		initvalue();
	}
	/*
	 * 资料赋值
	 * */
	private void initvalue() {
		Resources res = getResources();
		// The default icon is set before any remote load, so if no URL is stored, or if loading
		// throws, the round placeholder stays visible.
		Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.unlogin_default_icon);
		userphoto.setImageBitmap(BitmapCircleUtil.toRoundBitmap(bmp));
		String photourl = AuthoSharePreference.getPHOTO(CardMessageActivity.this);
		// Only a non-null, non-empty URL triggers a load; an exception from the loader is printed
		// and otherwise ignored.
		if(photourl!=null&&!photourl.equals("")){
			try {
				mImageLoader.DisplayImage("userphoto", photourl, userphoto,false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String name = AuthoSharePreference.getName(CardMessageActivity.this);
		String sex = AuthoSharePreference.getSEX(CardMessageActivity.this);
		String phone = AuthoSharePreference.getPHONE(CardMessageActivity.this);
		String email = AuthoSharePreference.getEMAIL(CardMessageActivity.this);
		String qq = AuthoSharePreference.getQQ(CardMessageActivity.this);
		String wx = AuthoSharePreference.getWX(CardMessageActivity.this);
		String wb = AuthoSharePreference.getWB(CardMessageActivity.this);
		String nc = AuthoSharePreference.getNICHEN(CardMessageActivity.this);
		String qxah = AuthoSharePreference.getInterest(CardMessageActivity.this);
		qxahTv.setText(qxah);
		nichenTv.setText(nc);
		qqTv.setText(qq);
		wxTv.setText(wx);
		wbTv.setText(wb);

		nameTv.setText(name);
		// Sex is stored as a string; only the exact value "true" selects the first label, and any
		// other value selects the second.
		if(sex.equals("true")){
			sexTv.setText("\ufffd\ufffd");
		}else {
			sexTv.setText("\u016e");
		}
		phoneTv.setText(phone);
		emailTv.setText(email);
	}
	
	/**
	 * Each case only starts an activity and asks for no result, so edits reach this screen through
	 * the reload in onResume; an id with no case does nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.userphoto_layout://头像 
				startActivity(new Intent(CardMessageActivity.this,PhotoEditActivity.class));
				break;
			case R.id.name_layout://全名 
				startActivity(new Intent(CardMessageActivity.this,TrueNameChangeActivity.class));
				break;
			case R.id.sex_layout://性别 
				startActivity(new Intent(CardMessageActivity.this,SexChangeActivity.class));
				break;
			case R.id.nichen_layout://昵称
				startActivity(new Intent(CardMessageActivity.this,NiChenChangeActivity.class));
				break;
			case R.id.phone_layout://手机
				startActivity(new Intent(CardMessageActivity.this,PhoneChangeActivity.class));
				break;
			case R.id.email_layout://邮箱
				startActivity(new Intent(CardMessageActivity.this,MineSafeSetActivity.class));
				break;
			case R.id.qq_layout://qq
				startActivity(new Intent(CardMessageActivity.this,QQChangeActivity.class));
				break;
			case R.id.wx_layout://wechat 
				startActivity(new Intent(CardMessageActivity.this,WxChangeActivity.class));
				break;
			case R.id.wb_layout://微博 
				startActivity(new Intent(CardMessageActivity.this,WbChangeActivity.class));
				break;
			case R.id.qxah_layout://兴趣爱好 
				startActivity(new Intent(CardMessageActivity.this,InterestListActivity.class));
				break;
			}
		}
	};
}
