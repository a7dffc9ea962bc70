/*
 * Lets a user publish a new market listing or edit an existing one, with optional pictures, and
 * sends it to the server. onCreate picks the mode from the "tag" extra: edit mode fills the form
 * and shows the listing's server pictures through setvalue, while any other tag prefills the
 * contact fields from preferences. Network work runs on a Mythread chosen by the shared operate
 * field, and mUIHandler shows and hides progressBar and reads the result fields the thread wrote.
 * Pictures picked in the gallery are scaled, shown as thumbnails, compressed to Base64 JPEG in
 * getImageViewStream and joined into imgs, which is sent on publish with pic_url.
 */
package com.dorrito;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrito.adapter.AbstractSpinerAdapter;
import com.dorrito.bean.DiscoverMarketDetailInfo;
import com.dorrito.bean.ImagesBean;
import com.dorrito.bean.ImgCallBack;
import com.dorrito.bean.MarketCataInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.Base64;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.imgcache.ImageLoader;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ImgUtil;
import com.dorrito.util.LayoutParamsUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.SpinerPopWindow;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class DiscoverMarketPublishAndEditActivity extends BaseActivity
		implements AbstractSpinerAdapter.IOnItemSelectListener {
	/**
	 * Form widgets; back closes the screen and sure_btn validates the form and starts the publish
	 * thread.
	 */
	Button back, sure_btn;
	TextView typeTV, cataTV;
	private Dialog progressBar;
	/**
	 * Contact values sent on publish; they hold the preference values until sure_btn copies the
	 * edit texts into them.
	 */
	String phone, linkman;
	EditText titleET, bodyET, phoneET, linkmanET, priceET;
	/**
	 * type and cata hold the codes sent to the server, not the labels shown in typeTV and cataTV.
	 */
	String title, body, price, type, cata;
	private ImageButton selectschoolDropDown_1;
	private ImageButton cata_dropdown_1;
	/**
	 * Screen size in pixels, used to size every thumbnail and the add tile and to scale picked
	 * images.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * The listing's "|"-separated server picture paths, read in edit mode.
	 */
	String imgsurl;
	/**
	 * Listing id sent on publish: "0" for a new listing, the listing's own id in edit mode.
	 */
	String id;
	/**
	 * Holds the existing pictures, the add tile and the picked thumbnails, with the add tile kept
	 * last.
	 */
	private RelativeLayout select_layout;
	LinearLayout liushuilayout;
	private SpinerPopWindow mSpinerPopWindow1;
	/**
	 * Message codes for mUIHandler: HANDLER_AGO shows the loading dialog, HANDLER_OVER hides it
	 * and handles the result.
	 */
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	private SpinerPopWindow mSpinerPopWindow2;
	private List<String> mSpinerPopWindowList_1 = new ArrayList<String>();
	private List<String> mSpinerPopWindowList_2 = new ArrayList<String>();
	/**
	 * Categories from the server; index i matches entry i of mSpinerPopWindowList_2, which
	 * setSpinerData relies on.
	 */
	private List<MarketCataInfo> marketCataInfos = null;
	/**
	 * Pictures already on the server in edit mode; each imgId is its index, matching the id of its
	 * ImageView.
	 */
	List<ImagesBean> strings = new ArrayList<ImagesBean>();
	String commitstate = "";
	ScrollView scrollView;
	String tag = "";
	/**
	 * "|"-joined server paths still kept, rebuilt each time an existing picture is tapped away.
	 */
	String pic_url = "";

	ImageLoader mImageLoader;
	// 当前后台线程要执行的操作
	String operate = "getinfo";

	/**
	 * progressBar must exist before the category thread starts, because mUIHandler calls isShowing
	 * on it for every message.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discovermarketpublishandeditactivity);
		mImageLoader = new ImageLoader(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// Only the value "edit" switches to edit mode; then the "object" extra must carry the
		// listing.
		tag = getIntent().getStringExtra("tag");
		discoverMarketDetailInfo = (DiscoverMarketDetailInfo) getIntent().getSerializableExtra("object");
		linkman = AuthoSharePreference.getName(this);
		phone = AuthoSharePreference.getPHONE(this);
		progressBar = CustomProgressDialog.createLoadingDialog(this,
				"\ufffd\ufffd\ufffd\ufffd\u016c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
		setupViews();
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(onClickListener);
		typeTV = (TextView) findViewById(R.id.type);
		typeTV.setOnClickListener(onClickListener);
		selectschoolDropDown_1 = (ImageButton) findViewById(R.id.type_dropdown_1);
		selectschoolDropDown_1.setOnClickListener(onClickListener);
		cataTV = (TextView) findViewById(R.id.cata);
		cataTV.setOnClickListener(onClickListener);
		cata_dropdown_1 = (ImageButton) findViewById(R.id.cata_dropdown_1);
		cata_dropdown_1.setOnClickListener(onClickListener);
		select_layout = (RelativeLayout) findViewById(R.id.selected_image_layout);
		titleET = (EditText) findViewById(R.id.title);
		bodyET = (EditText) findViewById(R.id.body);
		linkmanET = (EditText) findViewById(R.id.linkman);
		phoneET = (EditText) findViewById(R.id.phone);
		priceET = (EditText) findViewById(R.id.price);
		// setvalue runs before the add tile is added, so existing pictures come first and the tile
		// ends up last in select_layout.
		if (!tag.equals("edit")) {
			linkmanET.setText(linkman);
			phoneET.setText(phone);
			id = "0";
		} else {
			setvalue(discoverMarketDetailInfo);
		}
		// Add tile: tapping it opens the gallery picker with request code 1.
		ImageView iview = new ImageView(this);
		LinearLayout.LayoutParams params = LayoutParamsUtil.LayoutParams(
				screenWidth, screenHeight);
		iview.setLayoutParams(params);
		iview.setBackgroundResource(R.drawable.addicon);
		iview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addIcon();
			}
		});
		select_layout.addView(iview);
		// Loads the category list in the background; the handler then builds the second popup from
		// it.
		operate = "marketCata";
		new Mythread().start();
	}

	/**
	 * Reads a category left in preferences by the category screen, then clears it so it is applied
	 * only once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String supercode = AuthoSharePreference.getMarket_Code(this);
		String cataname = AuthoSharePreference.getMarket_Code_Name(this);
		if (!supercode.equals("") && supercode != null) {
			AuthoSharePreference.putMarket_Code(this, "");
			AuthoSharePreference.putMarket_Code_Name(this, "");
			cata = supercode;
			cataTV.setText(cataname);
		}
	}

	DiscoverMarketDetailInfo discoverMarketDetailInfo = null;

	/**
	 * Fills the form from a listing and adds one tappable view per server picture; tapping a view
	 * removes its entry from strings and the layout and rebuilds pic_url.
	 */
	private void setvalue(DiscoverMarketDetailInfo discoverMarketDetailInfo) {
		titleET.setText(discoverMarketDetailInfo.getTitle());
		bodyET.setText(discoverMarketDetailInfo.getBody());
		linkmanET.setText(discoverMarketDetailInfo.getLinkman());
		phoneET.setText(discoverMarketDetailInfo.getPhone());
		priceET.setText(discoverMarketDetailInfo.getPrice());
		imgsurl = discoverMarketDetailInfo.getPic_url();
		pic_url = imgsurl;
		id = discoverMarketDetailInfo.getId();
		type = discoverMarketDetailInfo.getType();
		// Code "1" shows one fixed label and any other code shows the other.
		if (type.equals("1")) {
			typeTV.setText("\ufffd\ufffd\ufffd\ufffd");
		} else {
			typeTV.setText("\ufffd\ufffd");
		}
		cata = discoverMarketDetailInfo.getCata();
		cataTV.setText(discoverMarketDetailInfo.getCata_name());
		if (imgsurl != null && !imgsurl.equals("")) {
			try {
				// The paths are split on a literal "|"; for "a.jpg|b.jpg" two beans get imgIds "0"
				// and "1".
				String[] imgurls = imgsurl.split("\\|");
				for (int i = 0; i < imgurls.length; i++) {
					ImagesBean imagesBean = new ImagesBean();
					imagesBean.setImgId(String.valueOf(i));
					imagesBean.setBImage(imgurls[i]);
					strings.add(imagesBean);
				}
				if (strings.size() > 0) {
					for (int i = 0; i < strings.size(); i++) {
						ImageView iview = new ImageView(
								DiscoverMarketPublishAndEditActivity.this);
						LinearLayout.LayoutParams params = LayoutParamsUtil
								.LayoutParams(screenWidth, screenHeight);
						// The view id equals the bean's imgId, which is how the tap handler finds
						// the bean to remove.
						iview.setId(i);
						iview.setScaleType(ImageView.ScaleType.FIT_XY);
						// The stored value is a path appended to a fixed server address to form
						// the image URL.
						mImageLoader.DisplayImage("",
								"http://www.campus-market.example"
										+ strings.get(i).getBImage(),
								iview, false);
						iview.setLayoutParams(params);
						iview.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									int id = view.getId();
									for (int i = 0; i < strings.size(); i++) {
										if (id == Integer.parseInt(strings
												.get(i).getImgId())) {
											strings.remove(i);
										}
									}
									select_layout.removeView(view);
									if (strings.size() < 1) {
										pic_url = "";
									} else {
										StringBuilder sb = new StringBuilder();
										for (ImagesBean imagesBean : strings) {
											sb.append(imagesBean.getBImage())
													.append("|");
										}
										// Joins with "|" and drops the trailing one, so removing
										// "b" from "a|b|c" leaves "a|c".
										pic_url = sb.toString().substring(0,
												sb.length() - 1);
									}
								} catch (Exception e) {
								}
							}

						});
						select_layout.addView(iview);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Shows the type popup under typeTV at the same width; exceptions are swallowed.
	 */
	public void showSpinWindow1() {
		try {
			mSpinerPopWindow1.setWidth(typeTV.getWidth());
			mSpinerPopWindow1.showAsDropDown(typeTV);
		} catch (Exception e) {
		}
	}

	public void showSpinWindow2() {
		try {
			mSpinerPopWindow2.setWidth(cataTV.getWidth());
			mSpinerPopWindow2.showAsDropDown(cataTV);
		} catch (Exception e) {
		}
	}

	/**
	 * description:初始化控件
	 */
	public void setupViews() {
		// Fills the type popup from a string array resource; selections come back through
		// onItemClick.
		String[] types = getResources().getStringArray(R.array.discovermarket_if_flag);
		for (int i = 0; i < types.length; i++) {
			mSpinerPopWindowList_1.add(types[i]);
		}
		mSpinerPopWindow1 = new SpinerPopWindow(this);
		mSpinerPopWindow1.refreshData(mSpinerPopWindowList_1, 0);
		mSpinerPopWindow1.setItemListener(this);
	}

	/**
	 * 设置下拉popwindow的数据
	 * 
	 * @param position
	 */
	public void setSpinerData(int position) {
		// && binds tighter than ||, so each half is a range check plus a test of which view opened
		// the popup; viewID picks the type or category list.
		if (position >= 0 && position <= mSpinerPopWindowList_1.size()
				&& viewID == R.id.type_dropdown_1 || position >= 0
				&& position <= mSpinerPopWindowList_1.size()
				&& viewID == R.id.type) {
			String str = mSpinerPopWindowList_1.get(position);
			typeTV.setText(str);
			// One of two fixed labels maps type to "1" and the other to "2"; any other label
			// leaves type unchanged.
			if (str.equals("\ufffd\ufffd\ufffd\ufffd")) {
				type = "1";
			} else if (str.equals("\ufffd\ufffd")) {
				type = "2";
			}
		} else if (position >= 0 && position <= mSpinerPopWindowList_2.size()
				&& viewID == R.id.cata_dropdown_1 || position >= 0
				&& position <= mSpinerPopWindowList_2.size()
				&& viewID == R.id.cata) {
			String str = mSpinerPopWindowList_2.get(position);
			cataTV.setText(str);
			// The category code comes from marketCataInfos at the same position as the picked
			// name.
			cata = marketCataInfos.get(position).getId();
		}
	}

	/**
	 * Id of the last clicked view, set before any popup opens so setSpinerData knows which list
	 * the position refers to.
	 */
	private int viewID;
	/**
	 * description:点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Recorded for every click, including ones the switch ignores.
			viewID = view.getId();
			switch (view.getId()) {
			case R.id.back:
				finish();
				break;

			case R.id.sure_btn:
				// These locals only check that the labels are not empty; the values sent are the
				// fields type and cata, set by setSpinerData, setvalue or onResume.
				String type = typeTV.getText().toString();
				String cata = cataTV.getText().toString();
				title = titleET.getText().toString();
				body = bodyET.getText().toString();
				linkman = linkmanET.getText().toString();
				phone = phoneET.getText().toString();
				price = priceET.getText().toString();
				// Checks run in order and stop at the first empty field, showing a toast and, for
				// edit texts, focusing it.
				if (type == null || type.equals("")) {
					ToathUtil.ToathShow(DiscoverMarketPublishAndEditActivity.this,
							"\ufffd\ufffd\u0461\ufffd\ufffd\ufffd\ufffd\ufffd\u0363\ufffd");
				} else if (title == null || title.equals("")) {
					ToathUtil.ToathShow(DiscoverMarketPublishAndEditActivity.this,
							"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u28e1");
					titleET.requestFocus();
				} else if (body == null || body.equals("")) {
					ToathUtil.ToathShow(DiscoverMarketPublishAndEditActivity.this,
							"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0763\ufffd");
					bodyET.requestFocus();
				} else if (cata == null || cata.equals("")) {
					ToathUtil.ToathShow(DiscoverMarketPublishAndEditActivity.this,
							"\ufffd\ufffd\u0461\ufffd\ufffd\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\u0363\ufffd");
				} else if (price == null || price.equals("")) {
					ToathUtil.ToathShow(DiscoverMarketPublishAndEditActivity.this,
							"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u06f8\ufffd");
					priceET.requestFocus();
				} else if (linkman == null || linkman.equals("")) {
					ToathUtil.ToathShow(DiscoverMarketPublishAndEditActivity.this,
							"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f5\ufffd\u02e3\ufffd");
					linkmanET.requestFocus();
				} else if (phone == null || phone.equals("")) {
					ToathUtil.ToathShow(DiscoverMarketPublishAndEditActivity.this,
							"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03f5\ufffd\u7ef0\ufffd\ufffd");
					phoneET.requestFocus();
				} else {
					// A fresh dialog replaces progressBar before the thread starts, so the handler
					// shows and hides this one.
					progressBar = CustomProgressDialog.createLoadingDialog(
							DiscoverMarketPublishAndEditActivity.this,
							"\ufffd\ufffd\ufffd\ufffd\u016c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
					operate = "lostAndFoundPublish";
					new Mythread().start();
				}
				break;

			// 类别
			case R.id.type:
				showSpinWindow1();
				break;

			// Opens the category screen; its choice comes back through preferences, read in
			// onResume.
			case R.id.cata:
				Intent intent = new Intent(
						DiscoverMarketPublishAndEditActivity.this,
						DiscoverMarketSearchStyle2Activity.class);
				startActivityForResult(intent, 21);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Callback from both popups; setSpinerData decides which one by viewID.
	 */
	@Override
	public void onItemClick(int pos) {
		setSpinerData(pos);
	}

	/**
	 * Any image content can be picked; onActivityResult handles request code 1.
	 */
	public void addIcon() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 1);
	}

	/**
	 * imgs is the joined Base64 of new pictures; imagesbeans holds one bean per picked picture
	 * still shown.
	 */
	String imgs = "";
	String uploadimages;
	List<ImagesBean> imagesbeans = new ArrayList<ImagesBean>();
	/**
	 * Compresses a picked bitmap, stores it as a new bean, rebuilds imgs and moves the add tile
	 * after the new thumbnail, which the caller has already appended.
	 */
	private void getImageViewStream(Bitmap bitmap, String w, String h,
			String imgId) {
		try {
			ByteArrayOutputStream outstr = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstr);
			int options = 100;
			// Integer division means the loop runs while the JPEG is 101 KB or more; the first
			// pass repeats quality 100, then drops 10 per pass, so 300 KB goes 100, 100, 90, 80
			// until it fits.
			while (outstr.toByteArray().length / 1024 > 100) {
				outstr.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, outstr);
				options -= 10;
			}
			// The sent picture is this Base64 text; the width and height are those of the bitmap
			// before compression.
			uploadimages = new String(Base64.encode(outstr.toByteArray()));
			ImagesBean imagesBean = new ImagesBean();
			imagesBean.setGUID("");
			imagesBean.setWidth(w);
			imagesBean.setHeight(h);
			imagesBean.setOptType("0");
			imagesBean.setBImage(uploadimages);
			imagesBean.setImgId(imgId);
			imagesbeans.add(imagesBean);
			joinImgs();
			// The old add tile is second to last, just before the new thumbnail; with no server
			// pictures and this as the first pick, it is the first child.
			if (strings.size() > 0) {
				select_layout.removeViewAt(select_layout.getChildCount() - 2);
			} else {
				if (imagesbeans.size() == 1) {
					select_layout.removeViewAt(0);
				} else {
					select_layout.removeViewAt(select_layout.getChildCount() - 2);
				}
			}
			// A new add tile goes at the end, keeping it after every thumbnail.
			ImageView iview = new ImageView(this);
			LinearLayout.LayoutParams params = LayoutParamsUtil.LayoutParams(
					screenWidth, screenHeight);
			iview.setLayoutParams(params);
			iview.setBackgroundResource(R.drawable.addicon);
			iview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					addIcon();
				}
			});
			select_layout.addView(iview);
		} catch (Exception e) {
		}
	}

	/**
	 * Puts a loaded bitmap into the given view.
	 */
	ImgCallBack imgCallBack = new ImgCallBack() {
		@Override
		public void resultImgCall(ImageView imageView, Bitmap bitmap) {
			imageView.setImageBitmap(bitmap);
		}
	};
	/**
	 * Builds a thumbnail for a picked picture; its id is the imgId that links it to its bean, and
	 * a tap removes both.
	 */
	@SuppressLint("NewApi")
	public ImageView iconImage(Bitmap bitmap, int i) {
		LinearLayout.LayoutParams params = LayoutParamsUtil.LayoutParams(
				screenWidth, screenHeight);
		ImageView imageView = new ImageView(
				DiscoverMarketPublishAndEditActivity.this);
		imageView.setId(i);
		imageView.setLayoutParams(params);
		imageView.setPadding(5, 0, 0, 0);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmap);
		imageView.setOnClickListener(new ImgOnclick(""));
		return imageView;
	}

	/**
	 * Runs on the main thread; it reads the shared operate field to learn which thread result to
	 * handle.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_AGO:
			// Shows only if not already showing, since the picker path and the threads both send
			// HANDLER_AGO.
			if (!progressBar.isShowing()) {
				progressBar.show();
			}
				break;
			case HANDLER_OVER:
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				// normalInfo stays null when the publish request throws IOException; then only the
				// dialog is closed.
				if (operate.equals("lostAndFoundPublish")) {
					if (normalInfo != null) {
						try {
							String code = normalInfo.getErrorCode();
							String info = normalInfo.getErrorMessge();
							// Error code "0" means success: the server message is shown and the
							// screen returns result code 20 with the type code.
							if (code.equals("0")) {
								ToathUtil.ToathShow(
										DiscoverMarketPublishAndEditActivity.this,
										info);
								Intent intent = new Intent();
								intent.putExtra("type", type);
								setResult(20, intent);
								finish();
							} else {
								ToathUtil.ToathShow(
										DiscoverMarketPublishAndEditActivity.this,
										info);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToathUtil.ToathShow(
									DiscoverMarketPublishAndEditActivity.this,
									"\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3,\ufffd\ufffd\ufffd\ufffd\ufffd\u0523\ufffd");
						}
					}
				} else if (operate.equals("marketCata")) {
					// The list is cleared first so a repeated load does not append duplicates.
					mSpinerPopWindowList_2.clear();
					// A timed-out category fetch leaves marketCataInfos null: the user is told.
					if (marketCataInfos == null) {
						ToathUtil.ToathShow(DiscoverMarketPublishAndEditActivity.this, "连接超时,请检查网络是否正常！");
						break;
					}
					for (int i = 0; i < marketCataInfos.size(); i++) {
						mSpinerPopWindowList_2.add(marketCataInfos.get(i)
								.getName());
					}
					mSpinerPopWindow2 = new SpinerPopWindow(
							DiscoverMarketPublishAndEditActivity.this);
					mSpinerPopWindow2.refreshData(mSpinerPopWindowList_2, 0);
					mSpinerPopWindow2.setItemListener(DiscoverMarketPublishAndEditActivity.this);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Result of the last publish request, written by Mythread and read by mUIHandler after
	 * HANDLER_OVER.
	 */
	NormalInfo normalInfo = null;
	/**
	 * Does one network call chosen by operate at start; operate must stay the same until the
	 * handler reads it on HANDLER_OVER.
	 */
	private class Mythread extends Thread {
		@Override
		public void run() {
			// The dialog shows before the call and HANDLER_OVER is always sent after it, even when
			// the call throws a caught exception.
			mUIHandler.sendEmptyMessage(HANDLER_AGO);
			if (operate.equals("lostAndFoundPublish")) {
				try {
					String username = AuthoSharePreference.getAccount(
							DiscoverMarketPublishAndEditActivity.this);
					// Sends the form, the server paths still kept in pic_url and the new Base64
					// pictures in imgs.
					normalInfo = GetServiceData.marketPublish(username,
							id, type, phone, cata, price, linkman, title, body,
							pic_url, imgs);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if (operate.equals("marketCata")) {
				try {
					marketCataInfos = GetServiceData.marketCata("");
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}
			mUIHandler.sendEmptyMessage(HANDLER_OVER);
		}
	}

	/**
	 * Handles the gallery result for request code 1; HANDLER_OVER is sent for every request code
	 * so the dialog is closed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			try {
				progressBar = CustomProgressDialog.createLoadingDialog(
						DiscoverMarketPublishAndEditActivity.this,
						"\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd\u037c\u01ac...");
				// A cancelled pick with null data ends in the catch below, and nothing is added.
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
				try {
					Uri selectedImage = data.getData();
					Bitmap img = null;
					if (selectedImage == null) {
						// With no content URI the picture is taken from the "data" extra as a
						// bitmap.
						img = (Bitmap) data.getParcelableExtra("data");
					} else {
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(selectedImage,
								filePathColumn, null, null, null);
						// Looks up the file path of the picked picture in MediaStore.
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						String filepath = cursor.getString(column_index);
						// When the MediaStore row has no file path, the image is decoded from the
						// content stream at full size in RGB_565 (opt); otherwise ImgUtil scales
						// it to the screen size.
						if (filepath == null) {
							 BitmapFactory.Options opt=new BitmapFactory.Options();
							 opt.inPreferredConfig=Bitmap.Config.RGB_565;
							 opt.inPurgeable = true;
							 opt.inInputShareable = true;
							 InputStream is = this.getContentResolver().openInputStream(selectedImage);
							 img = BitmapFactory.decodeStream(is,null,opt);
						} else {
							img = ImgUtil.getSmallBitmap(filepath, screenWidth,
									screenHeight);
						}
					}
					// The thumbnail is added before getImageViewStream, which expects it as the
					// last child when it moves the add tile.
					ImageView iview = iconImage(img, imgId);
					select_layout.addView(iview);
					String Width = String.valueOf(img.getWidth());
					String Height = String.valueOf(img.getHeight());
					// The same imgId becomes the view id and the bean id, then advances so each
					// picked picture gets a new one.
					getImageViewStream(img, Width, Height, imgId + "");
					imgId++;
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Also closes the dialog after the category screen returns with request code 21.
		mUIHandler.sendEmptyMessage(HANDLER_OVER);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Next id for a picked picture; it only grows, so removing a picture does not reuse its id.
	 */
	int imgId = 0;

	/**
	 * Removes a tapped new thumbnail and its bean, and rebuilds imgs so it is not uploaded.
	 */
	class ImgOnclick implements View.OnClickListener {
		String filepath;
		public ImgOnclick(String filepath) {
			this.filepath = filepath;
		}
		@Override
		public void onClick(View view) {
			int id = view.getId();
			// Matches the view id against each bean's imgId.
			for (int i = 0; i < imagesbeans.size(); i++) {
				// Removes the tapped image's bean, and imgs is rebuilt below without it.
				if (id == Integer.parseInt(imagesbeans.get(i).getImgId())) {
					imagesbeans.remove(i);
				}
			}
			joinImgs();
			select_layout.removeView(view);
		}
	}

	/**
	 * imgs always ends with a trailing "|" and holds every picked image still in imagesbeans,
	 * joined in pick order; unlike pic_url it is never trimmed.
	 */
	private void joinImgs() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < imagesbeans.size(); i++) {
			sb.append(imagesbeans.get(i).getBImage());
			sb.append("|");
		}
		imgs = sb.toString();
	}
}
