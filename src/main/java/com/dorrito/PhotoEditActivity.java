/*
 * Lets the user pick a gallery image, cropped to a square, then shows it as a round avatar,
 * compresses it to a Base64 JPEG and uploads it as the user's head image. Tapping xiangce starts
 * the picker. onActivityResult decodes the returned bitmap and passes it to getImageViewStream,
 * which fills uploadBuffer. Tapping Bn_safe starts MyThread only once uploadBuffer is set.
 * MyThread brackets the upload call with HANDLER_AGO and HANDLER_OVER messages, and mUIHandler
 * shows or hides the progress dialog and acts on the result. uploadBuffer, User_id and normalInfo
 * are fields shared between the UI thread and the worker thread.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.Base64;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.imgcache.ImageLoader;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.view.BitmapCircleUtil;
import com.dorrito.view.CustomProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 更换头像
 *
 */
public class PhotoEditActivity extends BaseActivity{

	private ImageView editImg;
	
	/**
	 * Message codes that MyThread sends to mUIHandler: HANDLER_AGO before the upload starts and
	 * HANDLER_OVER after it ends.
	 */
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	
	/**
	 * 按钮
	 */
	private Button back;

	Button upload;
	
	LinearLayout Bn_safe;
	
	LinearLayout xiangce;
	
	UserInfo userInfo = null;
	
	String User_id;
	
	/**
	 * 屏幕尺寸
	 */
	int screenWidth;
	int screenHeight;
	
	/**
	 * Written by the worker thread and read by mUIHandler once HANDLER_OVER arrives; it stays null
	 * until an upload returns a result.
	 */
	NormalInfo normalInfo;//上传头像返回信息
	
	//图片加载类
	ImageLoader mImageLoader;

	//进度对话框
	private Dialog progressBar;

	/**
	 * Stays null until a picked image has been compressed, so the save button cannot upload before
	 * a pick.
	 */
	String uploadBuffer;
	Bitmap UserPhotoBitmap;//用户头像

	String xiangcefileName;
	
	/**
	 * 按钮点击事件监听
	 */
	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.xiangce:
				Intent xiangceintent = new Intent(Intent.ACTION_GET_CONTENT);
				xiangceintent.addCategory(Intent.CATEGORY_OPENABLE);
				xiangceintent.setType("image/*");
				xiangceintent.putExtra("crop", "true");// 开启裁剪
				xiangceintent.putExtra("aspectX", 1);// 裁剪框比例
				xiangceintent.putExtra("aspectY", 1);
				// outputX outputY 是裁剪图片宽高
				if(screenHeight>800){
					xiangceintent.putExtra("outputX", 300);
					xiangceintent.putExtra("outputY", 300);
				}else{
					xiangceintent.putExtra("outputX", 200);
					xiangceintent.putExtra("outputY", 200);
				}
				// Asks the picker to return the cropped bitmap inline in the "data" extra, which
				// onActivityResult reads when no URI comes back.
				xiangceintent.putExtra("return-data", true);
				// Request code 0 is the only code that onActivityResult handles.
				startActivityForResult(xiangceintent, 0);

				break;
			case R.id.Bn_safe:
				if(uploadBuffer!=null){
					new MyThread().start();
				}else{
					Toast.makeText(PhotoEditActivity.this, "", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
	
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_edit);
		
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		//进度对话框
		progressBar = CustomProgressDialog.createLoadingDialog(PhotoEditActivity.this, "");
				
		// The user id read here is sent with the upload.
		userInfo = MyApplication.myApplication.getUserInfo();
		User_id = userInfo.getUser_id();
		
		mImageLoader = new ImageLoader(this);
			
		editImg = (ImageView) findViewById(R.id.editImg);//头像
		
		//头像图片
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),R.drawable.unlogin_default_icon);
		// The default icon is shown round until the stored photo URL, if any, loads over it.
		editImg.setImageBitmap(BitmapCircleUtil.toRoundBitmap(bmp));
		if (AuthoSharePreference.getPHOTO(PhotoEditActivity.this)!=null&&!AuthoSharePreference.getPHOTO(PhotoEditActivity.this).equals("")) {
			try {
				mImageLoader.DisplayImage("userphoto", AuthoSharePreference.getPHOTO(PhotoEditActivity.this), editImg,false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//返回按钮
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(onclick);
		
		//确认修改
		Bn_safe = (LinearLayout)findViewById(R.id.Bn_safe);
		Bn_safe.setOnClickListener(onclick);
		
		//相册选图
		xiangce = (LinearLayout)findViewById(R.id.xiangce);
		xiangce.setOnClickListener(onclick);
		
		
	}
			
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Only request code 0 with a non-null Intent is handled; a pick that returns no Intent
		// changes nothing.
		if (requestCode == 0 && data != null) {
			try {
				Uri uri = data.getData();
				// The result comes in one of two forms: an inline cropped bitmap when there is no
				// URI, or a content URI that must be streamed and decoded.
				if (uri == null) {
					Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
					editImg.setImageBitmap(BitmapCircleUtil.toRoundBitmap(bitmap));
					getImageViewStream(bitmap);
				} else {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPreferredConfig = Bitmap.Config.RGB_565;
					opt.inPurgeable = true;
					opt.inInputShareable = true;
					InputStream is=getContentResolver().openInputStream(uri);
					BitmapFactory.Options opts = new BitmapFactory.Options();
			        // 设置缩放比例
			        opts.inSampleSize = 2;
			        // 根据设置的缩放比例，重新生成Bitmap
					Bitmap bitmap = BitmapFactory.decodeStream(is,null,opts);
					editImg.setImageBitmap(BitmapCircleUtil.toRoundBitmap(bitmap));
					// The round copy is only for display; the unrounded bitmap is what gets
					// encoded for upload.
					getImageViewStream(bitmap);
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(PhotoEditActivity.this,"\u56fe\u7247\u51fa\u9519\u5566\uff01", Toast.LENGTH_SHORT).show();
			} catch (OutOfMemoryError e) {
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 取得图片编码
	 * @param bitmap
	 */
	private void getImageViewStream(Bitmap bitmap){
		try {
			/**
			 * 压缩图片
			 */
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			int options = 100;
			// Integer division means the loop stops once the output is below 101 KB (103424
			// bytes). The first pass inside the loop recompresses at quality 100 again, so the
			// qualities go 100, 100, 90, 80 and so on.
			while (baos.toByteArray().length / 1024 > 100) {    //循环判断如果压缩后图片是否大于100kb,大于继续压缩      
				baos.reset();//重置baos即清空baos
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
				options -= 10;//每次都减少10
			}
			// uploadBuffer is set only when compression finishes, so an exception leaves any
			// earlier value in place.
			uploadBuffer=new String(Base64.encode(baos.toByteArray()));
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
		}
	}
	
	/**
	 * 上传头像线程
	 *
	 */
	private class MyThread extends Thread{

		@Override
		public void run() {
			// The upload runs off the UI thread; results reach the views only through mUIHandler
			// messages.
			super.run();
			mUIHandler.sendEmptyMessage(HANDLER_AGO);
			try {
				normalInfo = GetServiceData.UploadHeadImg(User_id, uploadBuffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// HANDLER_OVER is sent even after an IOException, so the dialog is always dismissed.
			// normalInfo then keeps whatever value it held before.
			mUIHandler.sendEmptyMessage(HANDLER_OVER);					
		}		
	}
	
	
	/**
	 * Created on the UI thread, so handleMessage runs there and may touch the dialog and show
	 * toasts.
	 */
	private Handler mUIHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case HANDLER_AGO:
					if(!progressBar.isShowing()){
						progressBar.show();
					}
				break;
				case HANDLER_OVER:
					if(progressBar.isShowing()){
						progressBar.dismiss();
					}
					
					// When normalInfo is null, the dialog is dismissed and nothing else happens.
					if(normalInfo!=null){
						try {
							String code = normalInfo.getErrorCode();
							String info = normalInfo.getErrorMessge();
							// An error code of "0" means success; a null code throws and lands in
							// the catch below.
							if(code.equals("0")){
								Toast.makeText(PhotoEditActivity.this, "\u5934\u50cf\u4e0a\u4f20\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
								// Saves the photo URL held in userInfo since onCreate, not a value
								// taken from the upload response.
								AuthoSharePreference.putPHOTO(PhotoEditActivity.this, userInfo.getPhoto_url());
								finish();
							}else{
								Toast.makeText(PhotoEditActivity.this, info, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(PhotoEditActivity.this, "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
						}
					}
					
				break;
			}			
		};	
	};	
	
	/**
	 *  返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
