/*
 * Builds the user's profile ("mine") screen: it shows the avatar, name and account, and sends taps
 * on its entries to other activities. onCreate inflates the layout and creates the image loader.
 * It binds the shared click listener to the avatar and six layouts, and lets xUtils bind the
 * twelve shop-link buttons to onAppLinkButtonClick. Each onResume calls initvalue, which reads
 * MyApplication's UserInfo and the stored account. The shop links read static AdvInfo entries held
 * by SchoolcardActivity at tap time and open them in WebViewNormalActivity, or show a toast when
 * an entry is absent.
 */
package com.dorrito;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.AdvInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.imgcache.ImageLoader;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.BitmapCircleUtil;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class MineActivity extends StevenButtonTabActivity {
	ScrollView scrollview;// 滚动区域
	TextView nameTv;// 姓名
	TextView accountTv;// 账号
	TextView noteTv;// 签名
	ImageView userphoto;// 图像
	/**
	 * Created in onCreate and used by initvalue on every resume; onCreate always runs before
	 * onResume, so it is set before first use.
	 */
	ImageLoader mImageLoader;// 图片加载器
	LinearLayout personmsg_layout;// 个人信息按钮
	LinearLayout lostAndFound_layout;// 失物招领
	LinearLayout marketPersonal_layout;// 市场个人
	LinearLayout comprehensivebill_layout;// 校园网电子账户综合账单
	LinearLayout notice_layout;// 通知公告
	LinearLayout bindschool_layout;// 绑定学校
	LinearLayout set_layout;// 系统设置

	/**
	 * 按钮点击处理
	 * 
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Handles only the avatar and the six layouts registered in onCreate, each opening its
			// own activity with no extras; any other id falls through to default and does nothing.
			switch (v.getId()) {
			case R.id.userphoto:
				startActivity(new Intent(MineActivity.this,
						PhotoEditActivity.class));
				break;
			case R.id.comprehensivebill_layout:
				startActivity(new Intent(MineActivity.this,
						TranRecordListActivity.class));
				break;
			case R.id.personmsg_layout:
				startActivity(new Intent(MineActivity.this,
						MinePersonMessageActivity.class));
				break;
			case R.id.lostAndFound_layout:
				startActivity(new Intent(MineActivity.this,
						ServiceLostFoundPersonalActivity.class));
				break;
			case R.id.marketPersonal_layout:
				startActivity(new Intent(MineActivity.this,
						DiscoverMarketPersonalActivity.class));
				break;
			case R.id.bindschool_layout:
				startActivity(new Intent(MineActivity.this,
						SchoolListActivity.class));
				break;
			case R.id.set_layout:
				startActivity(new Intent(MineActivity.this,
						MineSetActivity.class));
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mineactivity);
		// Must exist before onResume calls initvalue, which passes the avatar URL to this loader.
		mImageLoader = new ImageLoader(this);
		// xUtils binds the @Event method below to views in the current content view, so this has
		// to follow setContentView.
		x.view().inject(this);
		userphoto = (ImageView) findViewById(R.id.userphoto);
		nameTv = (TextView) findViewById(R.id.name);
		accountTv = (TextView) findViewById(R.id.account);
		userphoto.setOnClickListener(onClickListener);
		// All six layouts share one listener that switches on view id; each id must exist in the
		// mineactivity layout, or findViewById returns null and setting the listener throws.
		for (int id : new int[] { R.id.comprehensivebill_layout, R.id.personmsg_layout, R.id.lostAndFound_layout,
				R.id.marketPersonal_layout, R.id.bindschool_layout, R.id.set_layout }) {
			findViewById(id).setOnClickListener(onClickListener);
		}
	}

	/**
	 * xUtils routes clicks on these twelve ids here after inject; every id has a matching case
	 * below.
	 */
	@Event({ R.id.allappbill, R.id.appbillreturn, R.id.appbilldelivering,
			R.id.appbilldelivered, R.id.appbillfinished, R.id.appmycart,
			R.id.appbillnopay, R.id.appreceiveaddress, R.id.appsign,
			R.id.appfavorite, R.id.appcouponmy, R.id.appcouponget })
	private void onAppLinkButtonClick(View v) {
		// One intent is built for every case but started only when the chosen entry is non-null,
		// so tapping a button with no data opens nothing.
		Intent intent = new Intent(MineActivity.this, WebViewNormalActivity.class);
		// Every case follows the same pattern: read the matching static AdvInfo, then pass its
		// title as "name" and its link as "url". For example, if SchoolcardActivity.appmycart
		// holds a title and link, tapping appmycart opens WebViewNormalActivity with those two
		// extras; if it is null, the toast appears instead.
		switch (v.getId()) {
		case R.id.allappbill:// 全部订单
			// The static field is read at click time rather than cached, so a value filled in
			// after this screen opened is still used.
			AdvInfo appbillall = SchoolcardActivity.appbillall;
			if (appbillall != null) {
				intent.putExtra("name", appbillall.getTitle());
				intent.putExtra("url", appbillall.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		case R.id.appbillnopay:// 未支付订单
			AdvInfo appbillnopay = SchoolcardActivity.appbillnopay;
			if (appbillnopay != null) {
				intent.putExtra("name", appbillnopay.getTitle());
				intent.putExtra("url", appbillnopay.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		case R.id.appbilldelivering:// 订单配送中
			AdvInfo appbilldelivering = SchoolcardActivity.appbilldelivering;
			if (appbilldelivering != null) {
				intent.putExtra("name", appbilldelivering.getTitle());
				intent.putExtra("url", appbilldelivering.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		case R.id.appbilldelivered:// 配送完成
			AdvInfo appbilldelivered = SchoolcardActivity.appbilldelivered;
			if (appbilldelivered != null) {
				intent.putExtra("name", appbilldelivered.getTitle());
				intent.putExtra("url", appbilldelivered.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		case R.id.appbillfinished:// 已完成订单
			AdvInfo appbillfinished = SchoolcardActivity.appbillfinished;
			if (appbillfinished != null) {
				intent.putExtra("name", appbillfinished.getTitle());
				intent.putExtra("url", appbillfinished.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		case R.id.appbillreturn:// 订单退货
			AdvInfo appbillreturn = SchoolcardActivity.appbillreturn;
			if (appbillreturn != null) {
				intent.putExtra("name", appbillreturn.getTitle());
				intent.putExtra("url", appbillreturn.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		case R.id.appmycart:// 我的购物车
			AdvInfo appmycart = SchoolcardActivity.appmycart;
			if (appmycart != null) {
				intent.putExtra("name", appmycart.getTitle());
				intent.putExtra("url", appmycart.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		case R.id.appreceiveaddress:// 收货地址
			AdvInfo appreceiveaddress = SchoolcardActivity.appreceiveaddress;
			if (appreceiveaddress != null) {
				intent.putExtra("name", appreceiveaddress.getTitle());
				intent.putExtra("url", appreceiveaddress.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		case R.id.appfavorite:// 我的收藏
			AdvInfo appfavorite = SchoolcardActivity.appfavorite;
			if (appfavorite != null) {
				intent.putExtra("name", appfavorite.getTitle());
				intent.putExtra("url", appfavorite.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		case R.id.appsign:// 我签到的
			AdvInfo appsign = SchoolcardActivity.appsign;
			if (appsign != null) {
				intent.putExtra("name", appsign.getTitle());
				intent.putExtra("url", appsign.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		case R.id.appcouponmy:// 我的优惠券
			AdvInfo appcouponmy = SchoolcardActivity.appcouponmy;
			if (appcouponmy != null) {
				intent.putExtra("name", appcouponmy.getTitle());
				intent.putExtra("url", appcouponmy.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		case R.id.appcouponget:// 领取优惠券
			AdvInfo appcouponget = SchoolcardActivity.appcouponget;
			if (appcouponget != null) {
				intent.putExtra("name", appcouponget.getTitle());
				intent.putExtra("url", appcouponget.getLink_adress());
				startActivity(intent);
			} else {
				ToathUtil.ToathShow(this, "暂无数据");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Refreshing on every resume means changes made in the screens this activity opens show up
		// on return.
		super.onResume();
		// 更新值
		initvalue();
	}

	@Override
	protected void onRestart() {
		// Only calls super; no extra work happens on restart.
		super.onRestart();
	}

	/**
	 * 消息点击
	 * 
	 * @param view
	 */
	public void msgOnclick(View view) {
		startActivity(new Intent(MineActivity.this,
				MineMessageListActivity.class));
	}

	/**
	 * 卡务之声——扫一扫
	 * 
	 * @param view
	 */
	public void CardMessageOnclick(View view) {
		Intent intent = new Intent(MineActivity.this, SaoYiSaoActivity.class);
		// The "tag" extra is set to "school" for SaoYiSaoActivity to read.
		intent.putExtra("tag", "school");
		startActivity(intent);
	}

	/**
	 * 设置
	 * 
	 * @param view
	 */
	public void MinesetClick(View view) {
		Intent intent = new Intent(MineActivity.this, MineSetActivity.class);
		startActivity(intent);
	}

	/**
	 * 我的房间
	 * 
	 * @param view
	 */
	public void MyRoomClick(View view) {
		// Hands the opening of MyRoomActivity to SchoolcardActivity.openWithRoom instead of
		// starting it directly.
		SchoolcardActivity.openWithRoom(this, MyRoomActivity.class);
	}

	/**
	 * 获取数据并赋值
	 */
	private void initvalue() {
		// 显示头像
		// 获取未登陆状态默认数据
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.unlogin_default_icon);
		// The rounded default icon goes in first, so it stays visible when the user has no photo
		// URL or loading throws.
		userphoto.setImageBitmap(BitmapCircleUtil.toRoundBitmap(bmp));
		String photourl = MyApplication.myApplication.getUserInfo().getPhoto_url();
		// A null or empty URL skips loading and keeps the default icon.
		if (photourl != null && !photourl.equals("")) {
			// 使用ImageLoader加载图片
			try {
				// Any exception from the loader is caught and logged, so a failed load leaves the
				// default icon in place.
				mImageLoader.DisplayImage("userphoto", photourl, userphoto,
						false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Fetches the same UserInfo again for the name; the account comes from stored preferences,
		// not from UserInfo.
		UserInfo userInfo = MyApplication.myApplication.getUserInfo();
		// 获取存储的账号
		String account = AuthoSharePreference.getAccount(MineActivity.this);
		String name = userInfo.getName();
		nameTv.setText(name);
		// The account is shown with a fixed prefix, e.g. a stored account 1001 displays as
		// "账号:1001".
		accountTv.setText("账号:" + account);
	}

	/**
	 * 完善用户信息
	 * 
	 * @param view
	 */
	public void UserInfoClick(View view) {
		startActivity(new Intent(MineActivity.this,
				CardMessageActivity.class));
	}

}
