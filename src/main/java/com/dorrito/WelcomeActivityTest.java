/*
 * Splash screen that fetches a basic key, then the latest version info, and then either starts an
 * update flow or opens LoginActivity after two seconds. getBaseKey runs the key request on a
 * worker thread. Back on the UI thread, it stores the key in MyApplication and calls GetVersion,
 * which handles the version lookup the same way. Every path other than an available update posts
 * HANDLER_GUID to mUIHandler, which starts LoginActivity and closes this screen.
 */
package com.dorrito;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.baidu.mobstat.StatService;
import com.dorrito.R;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BasicKey;
import com.dorrito.bean.UserInfo;
import com.dorrito.bean.VersionInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.UpdatebVersion;

import org.apache.http.conn.ConnectTimeoutException;

public class WelcomeActivityTest extends BaseActivity {

	private final int HANDLER_GUID = 0, HANDLER_OVER = 1;
	
	/**
	 * Runs on the main thread and acts only on HANDLER_GUID: it starts LoginActivity and finishes
	 * this activity, so Back from login does not come back here.
	 */
	private Handler mUIHandler = new Handler(){       
		
		@Override   
		public void handleMessage(Message msg) {   
			super.handleMessage(msg);   
			switch(msg.what) {
			case HANDLER_GUID:
				startActivity(new Intent(WelcomeActivityTest.this, LoginActivity.class));
				finish();
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		StatService.setDebugOn(false);
		StatService.start(this);
		// This is null when the launching intent carries no "mobile_num" extra.
		mobile_num=this.getIntent().getStringExtra("mobile_num");
		getBaseKey();
	}
	
	public void getBaseKey(){
		new Thread(new Runnable() {
			public void run() {
				try {
					GetServiceData.GetBasicKey(new InterfaceUtil.BaseKeyListener() {

						// GetBasicKey calls this with the outcome, and the result is moved to the
						// UI thread before application state is touched.
						public void finish(final boolean isSuccess, final BasicKey basicKey) {
							runOnUiThread(new Runnable() {
								public void run() {
									try {
										if(isSuccess){
											MyApplication.myApplication.setBasicKey(basicKey);
											GetVersion();
										}
										else{
											// A failed fetch restarts the whole request on a new
											// thread, so GetVersion runs only after a key has been
											// stored.
											getBaseKey();
										}
									} catch (Exception e) {}
								}
							});
						}

					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	public void GetVersion(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					final VersionInfo versionInfo = GetServiceData.GetLatestVersion();
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							try {
								if(versionInfo != null){
									PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
									int currentVersion = packageInfo.versionCode;
									// Dots are stripped so the name can be compared with the
									// integer versionCode, e.g. "1.3.0" becomes 130. A value that
									// still is not a number throws and ends in the delayed login
									// below.
									int serviceVersion = Integer.parseInt(versionInfo.getVersion_code().replaceAll("\\.", ""));
									int ersionfloor=Integer.parseInt(versionInfo.getVersion_floor().replaceAll("\\.", ""));
									// With currentVersion 120 and version_code "1.3.0" (130), an
									// update is offered. A version_floor of "1.2.5" (125) picks
									// type "1", while "1.1.0" (110) picks "0".
									if (serviceVersion > currentVersion) {
										if (ersionfloor > currentVersion) {
											updateVersion(versionInfo.getDownload_url(),
													versionInfo.getUpgradeMsg(),
													"1");
										}
										else {
											updateVersion(versionInfo.getDownload_url(),
													versionInfo.getUpgradeMsg(),
													"0");
										}
									}else{
										Message msg = new Message();
										msg.what = HANDLER_GUID;
										mUIHandler.sendMessageDelayed(msg, 2000);
									}
								}else{
									Message msg = new Message();
									msg.what = HANDLER_GUID;
									mUIHandler.sendMessageDelayed(msg, 2000);
								}
							} catch (Exception e) {
								e.printStackTrace();
								Message msg = new Message();
								msg.what = HANDLER_GUID;
								mUIHandler.sendMessageDelayed(msg, 2000);
							}
						}
					});
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
					// A connection timeout in GetLatestVersion skips the UI step and schedules the
					// same delayed switch to login.
					mUIHandler.sendEmptyMessageDelayed(HANDLER_GUID, 2000);
				}
			}
		}).start();
	}
	
	String mobile_num;

	UserInfo userInfo;
	String operate="login";
	
	private void updateVersion(String updateURL, String content,
			String UpdateType) {
		// The fixed "ossp_ss" argument is passed unchanged, together with the URL, message and
		// type chosen in GetVersion.
		UpdatebVersion updatebVersion = new UpdatebVersion(
				WelcomeActivityTest.this, updateURL, content, "ossp_ss", UpdateType);
		updatebVersion.checkUpdate();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home close the screen and consume the event. Other keys return false without
		// reaching the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			return true;
		}
		return false;
	}
	
}
