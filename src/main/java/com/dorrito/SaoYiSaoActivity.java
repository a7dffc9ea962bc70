/*
 * Shows a one-card payment QR code and the card's balances, polling the server so the screen can
 * move on once a scan is paid. onCreate fills the views from the card info held by the application
 * and, when the online wallet flag is 1, starts the first fetch. Each fetch runs on a worker
 * thread, draws the returned code on the UI thread, then queues a refetch after 60 s and one
 * status check after 10 s through two main-thread handlers. A paid status opens the success
 * screen, while error "6" routes through phone binding, whose result decides between refetching
 * and closing.
 */
package com.dorrito;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.TuitionInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;

import java.util.Hashtable;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SaoYiSaoActivity extends Activity{

	@ViewInject(R.id.img_qr_pic)
	private ImageView imgQrPic;
	@ViewInject(R.id.amount)
	TextView amountTv;
	@ViewInject(R.id.amount1)
	TextView amount1Tv;
	@ViewInject(R.id.titename)
	TextView titeTv;
	@ViewInject(R.id.name)
	TextView nameTv;
	@ViewInject(R.id.member_no)
	TextView member_noTv;
	@ViewInject(R.id.schoolname)
	TextView schoolnameTv;
	/**
	 * onCreate shows either this layout or paycodelayout, depending on whether the wallet is open.
	 */
	@ViewInject(R.id.Nopaycodelayout)
	LinearLayout Nopaycodelayout;
	@ViewInject(R.id.paycodelayout)
	LinearLayout paycodelayout;
	@ViewInject(R.id.studentcardlayout)
	LinearLayout studentcardlayout;
	@ViewInject(R.id.account_online)
	TextView accountonline;
	@ViewInject(R.id.account_online_subsidies)
	TextView accountonlinesubsidies;
	/**
	 * Replaced in onCreate by the "tag" intent extra, which is null when the extra is absent.
	 */
	String tag = "school";
	DisplayMetrics dm = null;
	UserInfo userInfo = null;
	/**
	 * 1 means the wallet is open; it gates the QR fetch, the scanner and the pay-code tab.
	 */
	int Online_wallet = 0;
	String Org_id;
	String User_id;
	String Phone_number;
	/**
	 * Stays true until onDestroy; a fetch that completes after that skips queueing the next
	 * refresh and status check.
	 */
	boolean close = true;
	/**
	 * Created on the main thread with no looper argument, so messages are handled there;
	 * refreshQRcode then does its network work on its own thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			refreshQRcode();
		}

	};
	//每10s查询订单状态
	private Handler handler2 = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			QrCodeTradeStatus();
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saoyisao);

		MyApplication.myApplication.addrechargeactivity(this);
		x.view().inject(this);
		userInfo = MyApplication.myApplication.getUserInfo();
		// Cached because both worker threads send these values with every request.
		Org_id = userInfo.getOrg_id();
		User_id = userInfo.getUser_id();
		Phone_number = userInfo.getPhone_number();
		dm = new DisplayMetrics();
		// The screen width from these metrics sizes the QR bitmap in refreshQRcode.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		OneCardInfo cardInfo = MyApplication.myApplication.getOneCardInfo();
		// Without card info the text views keep their layout defaults.
		if (cardInfo!=null){
			amountTv.setText(cardInfo.getAccount());
			amount1Tv.setText(cardInfo.getAccount1());
			nameTv.setText(cardInfo.getName());
			accountonline.setText(cardInfo.getAccount_online());
			accountonlinesubsidies.setText(cardInfo.getAccount_online_subsidies());
			member_noTv.setText(cardInfo.getCard_no());
			schoolnameTv.setText(MyApplication.myApplication.getUserInfo().getOrg_name());
		}
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		tag = getIntent().getStringExtra("tag");
		UserInfo userInfo = MyApplication.myApplication.getUserInfo();
		//是否开通一卡通
		Online_wallet = userInfo.getOnline_wallet();
		// 是否开通付款码
		userInfo.getQr_pay();

		if (Online_wallet == 1) {
			Nopaycodelayout.setVisibility(View.GONE);
			paycodelayout.setVisibility(View.VISIBLE);
			// Fetching and polling start only with the wallet open; otherwise the pay-code layout
			// stays hidden.
			refreshQRcode();
		} else {
			Nopaycodelayout.setVisibility(View.VISIBLE);
			paycodelayout.setVisibility(View.GONE);
		}
	}
	
	public void saoyisaoclick(View v){
		if(Online_wallet == 1){
			// The scanner opens only with the wallet open; otherwise a toast says the feature is
			// not yet available.
			Intent intent = new Intent(this,CaptureActivity.class);
			startActivity(intent);
		}else{
			ToathUtil.ToathShow(this, "暂未开通");
		}
		
	}
	public void refreshCLick(View v){
		refreshQRcode();
	}
	/**
	 * Written on the UI thread by each successful fetch and read by the status-check thread, so a
	 * check asks about the code drawn most recently.
	 */
	String Qr_code;
	public void QrCodeTradeStatus(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {


				try {
					// Error code "0" means paid and the screen switch is posted to the UI thread;
					// any other code or a null result leaves the screen as is.
					final NormalInfo normalInfo = GetServiceData.QrCodeTradeStatus(Org_id, Qr_code);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if(normalInfo != null){
								if(normalInfo.getErrorCode().equals("0")){
									Intent intent = new Intent(SaoYiSaoActivity.this, QrcodeSuccessActivity.class);
									 intent.putExtra("place",normalInfo.getPlace());
									 intent.putExtra("trade_amount",normalInfo.getTrade_amount());
										startActivity(intent);
										finish();
								}

							}



						}
					});
				} catch (ConnectTimeoutException e) {
					// A connect timeout is only logged, and no further check is queued from here.
					e.printStackTrace();
				}


			}
		}).start();
		
	}
	public void refreshQRcode(){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {


				try {
					// A result of "0" draws the code, "6" sends the user to phone binding with
					// request code 20, and any other code only shows the server's message.
					final NormalInfo normalInfo = GetServiceData.radeQRCode(User_id, Org_id,Phone_number);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if(normalInfo != null){
								if(normalInfo.getErrorCode().equals("0")){
									Qr_code = normalInfo.getQr_code();
									// Side length is half the screen width minus 80 px: a 1080 px
									// wide screen gives 540 - 80 = 460 px square. If createQRImage
									// returns null, the image view is cleared.
									Bitmap bitmap = createQRImage(Qr_code, (dm.widthPixels)/2-80, (dm.widthPixels)/2-80, null);
									imgQrPic.setImageBitmap(bitmap);
									if(close){
										// The handler message is only a trigger: what field 0
										// means is ignored and handleMessage always refetches.
										// A fetch replaces the ones still queued, so one chain runs.
										handler.removeMessages(0);
										handler2.removeMessages(0);
										handler.sendEmptyMessageDelayed(0, 60000);
										handler2.sendEmptyMessageDelayed(0, 10000);
									}
								}else if(normalInfo.getErrorCode().equals("6")){
									ToathUtil.ToathShow(SaoYiSaoActivity.this, normalInfo.getErrorMessge());
									Intent intent = new Intent(SaoYiSaoActivity.this, OnecardPhoneBindActivity.class);
									startActivityForResult(intent, 20);
								}
								else{
									ToathUtil.ToathShow(SaoYiSaoActivity.this, normalInfo.getErrorMessge());
								}

							}



						}
					});
				} catch (ConnectTimeoutException e) {
					// Nothing is queued from here, so if no refresh is still pending, polling
					// stops until refresh is tapped.
					e.printStackTrace();
				}

			}
		}).start();
	}
	@Override
	protected void onDestroy() {
		
		// Clearing close stops later fetches from queueing further refresh and status messages;
		// the queued ones are dropped so no refresh or status check runs after the screen closes.
		close = false;
		handler.removeCallbacksAndMessages(null);
		handler2.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
 
			default:
				break;
			}
		}
	};
	/**
	 * Encodes content as UTF-8 with zero margin into an imgWidth by imgHeight grid, then paints
	 * set cells black and clear cells white in an ARGB_8888 bitmap; returns null when encoding
	 * fails.
	 */
	private static Bitmap createQRImage(String content, int imgWidth,
			int imgHeight, Bitmap logoBm) {
		try {
			QRCodeWriter writer = new QRCodeWriter();
			// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
			BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,
					imgWidth, imgHeight);
			System.out.println("w:" + matrix.getWidth() + "h:"
					+ matrix.getHeight());

			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
			hints.put(EncodeHintType.MARGIN, 0); // 设置二维码边的空度，非负数
			// 实例化BitMatrix对象
			BitMatrix bitMatrix = new QRCodeWriter().encode(content,
					BarcodeFormat.QR_CODE, imgWidth, imgHeight, hints);

			// 去除二维码多余白边
			// 获取二维码有效信息在全图中的矩形体,
			// 从而求出有效信息的长宽,再进行截取
			int[] rec = bitMatrix.getEnclosingRectangle(); // 左上角的x,y及有效区域的宽和高
			int resWidth = rec[2] + 1;
			int resHeight = rec[3] + 1;

			// 声明新的BitMatrix对象,并填充相关信息
			BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
			resMatrix.clear();
			for (int i = 0; i < resWidth; i++) {
				for (int j = 0; j < resHeight; j++) {
					if (bitMatrix.get(rec[0] + i, rec[1] + j)) {
						resMatrix.set(i, j);
					}
				}
			}

			// Pixels are packed row by row, so cell (x, y) sits at y * imgWidth + x; with a 460 px
			// width, cell (3, 2) lands at index 923.
			int[] pixels = new int[imgWidth * imgHeight];
			for (int y = 0; y < imgHeight; y++) {
				for (int x = 0; x < imgWidth; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * imgWidth + x] = 0xff000000;
					} else {
						pixels[y * imgWidth + x] = 0xffffffff;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(imgWidth, imgHeight,
					Bitmap.Config.ARGB_8888);
			// The stride equals imgWidth because the rows in the array have no padding.
			bitmap.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
	public void elecardclick(View v){
		ToathUtil.ToathShow(SaoYiSaoActivity.this, "该功能暂未开通");
	}
	/**
	 * Switches the title and shows the pay-code layout in place of the student card, without
	 * fetching a new code.
	 */
	public void paycodeclick(View v){
		if(Online_wallet == 1){
			titeTv.setText("付款码");
			studentcardlayout.setVisibility(View.GONE);
			paycodelayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onPause() {

		super.onPause();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result of the binding screen opened on error "6": a "code" of "0" means binding
		// succeeded and the code is fetched again, while anything else closes this screen.
		if(requestCode == 20){
			if(data.getStringExtra("code").equals("0")){
				refreshQRcode();
			}else{
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Fetches tuition details off the UI thread, stores them on the application, then opens the
	 * tuition main screen when Code is "0" and the binding screen otherwise, both with the given from
	 * ("1" shows the bill button, "2" the unbind button).
	 */
	public static void TuitionDetail(final Activity activity, final String from) {
		// Read on the caller's thread before the worker starts; results are posted to the given
		// activity's UI thread before any screen is opened.
		final UserInfo userInfo = MyApplication.myApplication.getUserInfo();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					GetServiceData.TuitionDetail(userInfo.getUser_id(), userInfo.getOrg_id(), new InterfaceUtil.TuitionListener() {
						@Override
						public void finish(boolean isSuccess, String message, String Code, final  TuitionInfo tuitionInfo) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									activity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Tuition info is stored whatever Code is, so the
											// binding screen also receives what the server
											// returned.
											MyApplication.myApplication.setTuitionInfo(tuitionInfo);
											if(Code.equals("0")){
												Intent intent = new Intent(activity,TuitionMainActivity.class);
												intent.putExtra("from",from);
												activity.startActivity(intent);
											}else{
												Intent intent = new Intent(activity,TuitionBindActivity.class);
												intent.putExtra("from",from);
												activity.startActivity(intent);
											}
										}
									});

								}
							});
						}
					});
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
