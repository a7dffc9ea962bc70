package com.dorrito.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrito.LoginActivity;
import com.dorrito.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新提示。updateType "1" 为强制更新：提示框不能关闭，只能更新；"0" 为可选更新：可以“以后再说”，
 * 然后继续进入登录界面。安装包下载到缓存目录，下载完成后交给系统的安装程序。
 */
public class UpdatebVersion {

	private Context context;
	private String updateURL;
	private String content;
	private String appName;
	private String updateType;

	private Dialog dialog;
	private ProgressBar updateProgress;
	private TextView dialog_message;
	private Button update_btn, cancleBn;
	private Handler handler = new Handler(Looper.getMainLooper());

	public UpdatebVersion(Context context, String updateURL, String content, String appName, String updateType) {
		this.context = context;
		this.updateURL = updateURL;
		this.content = content;
		this.appName = appName;
		this.updateType = updateType;
	}

	/** 显示更新提示框 */
	public void checkUpdate() {
		View view = LayoutInflater.from(context).inflate(R.layout.update_diolog, null);
		TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		dialog_message = (TextView) view.findViewById(R.id.dialog_message);
		updateProgress = (ProgressBar) view.findViewById(R.id.updateProgress);
		update_btn = (Button) view.findViewById(R.id.update_btn);
		cancleBn = (Button) view.findViewById(R.id.cancleBn);
		boolean force = "1".equals(updateType);
		dialog_title.setText(force ? "发现新版本，请更新后使用" : "发现新版本");
		dialog_message.setText(content);
		updateProgress.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(view);
		// 强制更新时不能关闭
		dialog.setCancelable(!force);
		dialog.setCanceledOnTouchOutside(false);
		cancleBn.setVisibility(force ? View.GONE : View.VISIBLE);
		update_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update_btn.setEnabled(false);
				updateProgress.setVisibility(View.VISIBLE);
				dialog_message.setText("正在下载...");
				download();
			}
		});
		cancleBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				goOn();
			}
		});
		dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(android.content.DialogInterface d) {
				goOn();
			}
		});
		dialog.show();
	}

	/** 不更新，继续进入登录界面 */
	private void goOn() {
		context.startActivity(new Intent(context, LoginActivity.class));
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/** 下载安装包到缓存目录 */
	private void download() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(updateURL).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new java.io.IOException("HTTP " + conn.getResponseCode());
					}
					int length = conn.getContentLength();
					File file = new File(context.getCacheDir(), appName + ".apk");
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int n, count = 0;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						count += n;
						if (length > 0) {
							final int progress = (int) (count * 100L / length);
							handler.post(new Runnable() {
								public void run() {
									updateProgress.setProgress(progress);
								}
							});
						}
					}
					out.close();
					in.close();
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) conn.disconnect();
				}
				final boolean success = ok;
				handler.post(new Runnable() {
					public void run() {
						updateProgress.setProgress(success ? 100 : 0);
						dialog_message.setText(success ? "下载完成，请安装新版本" : "下载失败，请重试");
						update_btn.setEnabled(!success);
						if (success) {// 交给系统安装
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(new File(context.getCacheDir(), appName + ".apk")), "application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}
				});
			}
		}).start();
	}
}
