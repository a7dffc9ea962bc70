/*
 * Shows one market listing fetched from the server and lets its owner delete, edit or confirm it.
 * onCreate reads the "id" and "tag" extras, binds the views and starts a Mythread. The thread
 * makes the request chosen by the shared operate field, stores the reply in
 * discoverMarketDetailInfo or normalInfo, and posts HANDLER_AGO and HANDLER_OVER to mUIHandler. On
 * the main thread, mUIHandler shows and hides the loading dialog and reads that reply, choosing by
 * operate again. Result code 20 tells the calling screen that the listing changed.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrito.adapter.GridViewImgAdapter;
import com.dorrito.bean.DiscoverMarketDetailInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.imgcache.ImageLoader;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.MyGridView;

import java.io.IOException;

public class DiscoverMarketDetailActivity extends BaseActivity {
	TextView type;
	TextView title, body, linkman, phone, cata, price, creater_name,
			   create_time, status, auditor_time, auditor_name, remark;
	MyGridView img_addpic_gridview;
	/**
	 * id names the listing in every server call. tag "personal" shows the owner's bottom action
	 * bar and the audit rows.
	 */
	String id, tag;
	Button back, delete_btn,edit_btn,sure_btn;
	LinearLayout auditor_timeLayout,auditor_nameLayout,remarkLayout,bottom,liushuilayout;
	ScrollView scrollView;
	private Dialog progressBar;

	/**
	 * Message codes the worker thread sends to mUIHandler, one before its request and one after.
	 */
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	int picNum = 0;
	/**
	 * One-based index of the tapped picture, passed on to the gallery as a string.
	 */
	int selectNum = 0;
	ImageLoader mImageLoader;
	String commitstate = "";
	/**
	 * Chooses both the request Mythread makes and how mUIHandler reads the reply. It starts as
	 * "getinfo", so the thread started in onCreate loads the details.
	 */
	String operate = "getinfo";
	/**
	 * Set to "success" once the edit screen reports a change, so leaving this screen by the back
	 * button or back key returns result 20.
	 */
	String backtag = "";
	/**
	 * Both reply fields are written by the worker thread and read on the main thread after
	 * HANDLER_OVER arrives.
	 */
	DiscoverMarketDetailInfo discoverMarketDetailInfo = null;
	NormalInfo normalInfo = null;
	/**
	 * Starts from the "imgs" extra and is replaced by the listing's pic_url in setValue.
	 */
	String imgs = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discovermarketdetailactivity);
		mImageLoader = new ImageLoader(this);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		progressBar = CustomProgressDialog.createLoadingDialog(this,
				"\ufffd\ufffd\ufffd\ufffd\u016c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
		imgs = getIntent().getStringExtra("imgs");
		id = getIntent().getStringExtra("id");
		tag = getIntent().getStringExtra("tag");
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		delete_btn = (Button) findViewById(R.id.delete);
		delete_btn.setOnClickListener(onClickListener);
		edit_btn = (Button) findViewById(R.id.edit);
		edit_btn.setOnClickListener(onClickListener);
		sure_btn = (Button) findViewById(R.id.sure);
		sure_btn.setOnClickListener(onClickListener);

		auditor_timeLayout 	= (LinearLayout) findViewById(R.id.auditor_timeLayout);
		auditor_nameLayout 	= (LinearLayout) findViewById(R.id.auditor_nameLayout);
		remarkLayout 		= (LinearLayout) findViewById(R.id.remarkLayout);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		// The "tag" extra must be present, because equals is called on it. Any value other than
		// "personal" hides the audit rows and the action bar.
		if (tag.equals("personal")) {
			bottom.setVisibility(View.VISIBLE);
		}else {
			auditor_timeLayout.setVisibility(View.GONE);
			auditor_nameLayout.setVisibility(View.GONE);
			remarkLayout.setVisibility(View.GONE);
			bottom.setVisibility(View.GONE);
		}
		type = (TextView) findViewById(R.id.type);
		title = (TextView) findViewById(R.id.title);
		body = (TextView) findViewById(R.id.body);
		linkman = (TextView) findViewById(R.id.linkman);
		phone = (TextView) findViewById(R.id.phone);
		cata = (TextView) findViewById(R.id.cata);
		price = (TextView) findViewById(R.id.price);
		creater_name = (TextView) findViewById(R.id.creater_name);
		create_time = (TextView) findViewById(R.id.create_time);
		status = (TextView) findViewById(R.id.status);
		auditor_time = (TextView) findViewById(R.id.auditor_time);
		auditor_name = (TextView) findViewById(R.id.auditor_name);
		remark = (TextView) findViewById(R.id.remark);
		img_addpic_gridview = (MyGridView)findViewById(R.id.img_addpic_gridview);
		img_addpic_gridview.setOnItemClickListener(itemClickListener);
		
		Mythread workThread = new Mythread();
		workThread.start();
	};
	/**
	 * Called only when the server replies with error code "0". The type label takes one of two
	 * values: type "1" or anything else.
	 */
	private void setValue(DiscoverMarketDetailInfo discoverMarketDetailInfo){
		if (discoverMarketDetailInfo.getType().equals("1")) {
			type.setText("\ufffd\ufffd\ufffd\ufffd");
		}else{
			type.setText("\ufffd\ufffd");
		}
		String s = discoverMarketDetailInfo.getStatus();
		// Status picks the buttons. "-1" shows edit; "0" shows delete and edit; "1" hides edit and
		// shows sure; "2" hides the whole bottom bar. Any other status leaves the buttons as the
		// layout defines them.
		if (s.equals("-1")) {
			edit_btn.setVisibility(View.VISIBLE);
		}else if (s.equals("0")) {
			delete_btn.setVisibility(View.VISIBLE);
			edit_btn.setVisibility(View.VISIBLE);
		}else if (s.equals("1")) {
			edit_btn.setVisibility(View.GONE);
			sure_btn.setVisibility(View.VISIBLE);
		}else if (s.equals("2")) {
			bottom.setVisibility(View.GONE);
		}
		title.setText(discoverMarketDetailInfo.getTitle());
		body.setText(discoverMarketDetailInfo.getBody());
		linkman.setText(discoverMarketDetailInfo.getLinkman());
		phone.setText(discoverMarketDetailInfo.getPhone());
		cata.setText(discoverMarketDetailInfo.getCata_name());
		price.setText(discoverMarketDetailInfo.getPrice());
		creater_name.setText(discoverMarketDetailInfo.getCreater_name());
		create_time.setText(discoverMarketDetailInfo.getCreate_time());
		status.setText(discoverMarketDetailInfo.getStatus_name());
		// For the owner, the audit rows are hidden only while status is "0" and shown for every
		// other status.
		if (tag.equals("personal")) {
			if(discoverMarketDetailInfo.getStatus().equals("0")){
				auditor_timeLayout.setVisibility(View.GONE);
				auditor_nameLayout.setVisibility(View.GONE);
				remarkLayout.setVisibility(View.GONE);
			}else{
				auditor_timeLayout.setVisibility(View.VISIBLE);
				auditor_nameLayout.setVisibility(View.VISIBLE);
				remarkLayout.setVisibility(View.VISIBLE);
			}
		}
		auditor_time.setText(discoverMarketDetailInfo.getAuditor_time());
		auditor_name.setText(discoverMarketDetailInfo.getAuditor_name());
		remark.setText(discoverMarketDetailInfo.getRemark());
		imgs = discoverMarketDetailInfo.getPic_url();
		// pic_url holds URLs joined by "|". split takes a regex, so the pipe is escaped:
		// "a.jpg|b.jpg" gives two grid cells. A null or empty value hides the grid.
		if (imgs != null && !imgs.equals("")) {
			img_addpic_gridview.setVisibility(View.VISIBLE);
			String[] imgurl = imgs.split("\\|");
			img_addpic_gridview.setAdapter(new GridViewImgAdapter(
					DiscoverMarketDetailActivity.this,imgurl));
		}else {
			img_addpic_gridview.setVisibility(View.GONE);
		}
		
	}
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				if (backtag.equals("success")) {
					setResult(20);
				}
				finish();
				break;

			// Delete and sure differ only in the operate value. Each starts a fresh Mythread, and
			// mUIHandler uses that value to read the reply.
			case R.id.delete:
				operate = "delete";
				Mythread workThread = new Mythread();
				workThread.start();
				break;
			// The full listing object goes to the publish screen with request code 20.
			// onActivityResult checks only the result code, not the request code.
			case R.id.edit:
				Intent intent = new Intent(
						DiscoverMarketDetailActivity.this,
						DiscoverMarketPublishAndEditActivity.class);
				intent.putExtra("tag", "edit");
				intent.putExtra("id", id);
				intent.putExtra("object", discoverMarketDetailInfo);
				startActivityForResult(intent, 20);
				break;
			case R.id.sure:
				operate = "sure";
				Mythread workThread1 = new Mythread();
				workThread1.start();
				break;
			default:
				break;
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Uses the adapter's item id plus one, so an id of 0 becomes selectNum 1.
			selectNum = (int) id + 1;
			browsePicture();
		}
	};
	private void browsePicture() {
		Intent intent = new Intent(DiscoverMarketDetailActivity.this,
				PicGalleryActivity.class);
		intent.putExtra("selectNum", selectNum + "");
		// The gallery gets the whole pipe-joined string, not the split array.
		intent.putExtra("imgs", discoverMarketDetailInfo.getPic_url());
		startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// When the edit screen returns 20, the details are reloaded and backtag is set, so this
		// screen also returns 20 when closed.
		if (20 == resultCode) {
			try {
				backtag = "success";
				operate = "getinfo";
				Mythread workThread1 = new Mythread();
				workThread1.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back and home both finish the screen, with result 20 if an edit succeeded. Other keys
		// return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			if (backtag.equals("success")) {
				setResult(20);
			}
			finish();
			handled = true;
		}
		return handled;
	}
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_AGO:
				// The isShowing checks keep show and dismiss from running twice on the dialog.
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;
			case HANDLER_OVER:
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				// operate is read when the message arrives, so the reply is handled by the
				// operation that started the latest thread.
				if (operate.equals("getinfo")) {
					// If the request threw an IOException, the field keeps its earlier value. When
					// that value is null, the only thing that happens is the dialog closing.
					if (discoverMarketDetailInfo != null) {
						try {
							String code = discoverMarketDetailInfo
									.getErrorCode();
							String info = discoverMarketDetailInfo
									.getErrorMessge();
							// Error code "0" fills the views. Any other code shows the server's
							// message as a toast.
							if (code.equals("0")) {
								setValue(discoverMarketDetailInfo);
							} else {
								ToathUtil.ToathShow(
										DiscoverMarketDetailActivity.this,
										info);
							}
						} catch (Exception e) {
							// Any exception while reading the reply, such as a null error code,
							// ends in a fixed toast message.
							e.printStackTrace();
							ToathUtil.ToathShow(
									DiscoverMarketDetailActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3,\ufffd\ufffd\ufffd\ufffd\ufffd\u0523\ufffd");
						}
					}
				}else if (operate.equals("delete")) {
					if (normalInfo != null) {
						try {
							String code1 = normalInfo
									.getErrorCode();
							String info1 = normalInfo
									.getErrorMessge();
							// On success, the server's message is shown and the screen closes with
							// result 20.
							if (code1.equals("0")) {
								ToathUtil.ToathShow(
										DiscoverMarketDetailActivity.this,
										info1);
								setResult(20);
								finish();
							} else {
								ToathUtil.ToathShow(
										DiscoverMarketDetailActivity.this,
										info1);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// NetManager.state equal to "10000" picks one fixed message; any other
							// state picks the other.
							if (NetManager.state.equals("10000")) {
								ToathUtil.ToathShow(
										DiscoverMarketDetailActivity.this,
										"\ufffd\ufffd\ufffd\u04f3\ufffd\u02b1,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
							} else {
								ToathUtil.ToathShow(
										DiscoverMarketDetailActivity.this,
										"\u027e\ufffd\ufffd\u02a7\ufffd\u0723\ufffd");
							}

						}
					}
				}else if (operate.equals("sure")) {
					// Handled the same way as delete, but for the reply from marketEnd.
					if (normalInfo != null) {
						try {
							String code1 = normalInfo
									.getErrorCode();
							String info1 = normalInfo
									.getErrorMessge();
							if (code1.equals("0")) {
								ToathUtil.ToathShow(
										DiscoverMarketDetailActivity.this,
										info1);
								setResult(20);
								finish();
							} else {
								ToathUtil.ToathShow(
										DiscoverMarketDetailActivity.this,
										info1);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (NetManager.state.equals("10000")) {
								ToathUtil.ToathShow(
										DiscoverMarketDetailActivity.this,
										"\ufffd\ufffd\ufffd\u04f3\ufffd\u02b1,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01f7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
							} else {
								ToathUtil.ToathShow(
										DiscoverMarketDetailActivity.this,
										"\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\u0723\ufffd");
							}

						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Runs one request chosen by operate. HANDLER_AGO is posted first and HANDLER_OVER last, even
	 * when the request throws an IOException, so the dialog still closes.
	 */
	private class Mythread extends Thread {
		@Override
		public void run() {
			mUIHandler.sendEmptyMessage(HANDLER_AGO);
			if (operate.equals("getinfo")) {
				try {
					discoverMarketDetailInfo = GetServiceData
							.marketDetail(id);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if (operate.equals("delete")) {
				try {
					// The account comes from AuthoSharePreference and is sent together with the
					// listing id.
					String account = AuthoSharePreference
							.getAccount(DiscoverMarketDetailActivity.this);
					normalInfo = GetServiceData
							.marketDel(account, id);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if (operate.equals("edit")) {
				
			}else if (operate.equals("sure")) {
				try {
					String account = AuthoSharePreference
							.getAccount(DiscoverMarketDetailActivity.this);
					normalInfo = GetServiceData
							.marketEnd(account, id);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Posted only after the reply field is assigned, so the handler reads the new reply.
			mUIHandler.sendEmptyMessage(HANDLER_OVER);
		};
	}
}
