/*
 * A base class for the payment plugin helpers that holds a Context and runs UI work on the main
 * thread. Subclasses call sendMessage from any thread, and uiHandler dispatches on the code. 401
 * shows a non-cancelable progress dialog from String[]{title, message}; 404 shows a cancelable one
 * from Object[]{title, message, cancel listener}. 402 closes the dialog, and 403 closes it and
 * then asks to install the APK at the given path.
 */
package com.brinofen.b2c.api.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * IPOSUtils和IPOSBinder的基类: 上下文, 以及在主线程上显示/关闭等待框、提示安装插件
 */
public abstract class IPOSBase {
	/** 等待框在IPOSUtils和IPOSBinder之间共用: IPOSBinder显示的框由IPOSUtils关闭 */
	private static ProgressDialog progressDialog;

	/**
	 * Set by subclasses; iposUtils is told to cancel when the install prompt is declined, and may
	 * be null.
	 */
	protected String tagName;
	protected IPOSUtils iposUtils;
	private Context context;

	/**
	 * Bound to the main looper, so dialogs are created and dismissed on the UI thread whoever
	 * sends the message.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 401: {
				String[] infos = (String[]) msg.obj;
				showProgress(infos[0], infos[1], false, null);
				break;
			}
			case 402:
				closeProgress();
				break;
			case 403:
				closeProgress();
				askInstall((String) msg.obj);
				break;
			case 404: {
				Object[] infos = (Object[]) msg.obj;
				// The cancel listener in infos[2] may be null.
				showProgress((String) infos[0], (String) infos[1], true, (DialogInterface.OnCancelListener) infos[2]);
				break;
			}
			}
		}
	};

	public IPOSBase(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	protected abstract String getTag();

	/** assets中安全支付插件安装包的文件名 */
	protected String getIPosReleaseName() {
		return "ipos2.apk";
	}

	protected void sendMessage(int what) {
		uiHandler.sendEmptyMessage(what);
	}

	protected void sendMessage(int what, Object obj) {
		uiHandler.obtainMessage(what, obj).sendToTarget();
	}

	/**
	 * Sends to the given handler instead of uiHandler, so the what codes mean whatever that
	 * handler defines.
	 */
	protected void sendMessage(int what, Object obj, Handler target) {
		target.obtainMessage(what, obj).sendToTarget();
	}

	private void showProgress(String title, String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
		// Closing first keeps at most one progress dialog open.
		closeProgress();
		// Showing a dialog needs a context that can host a window, such as an Activity.
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(listener);
		progressDialog.show();
	}

	private static void closeProgress() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}

	/** 询问是否安装安全支付组件, 确定则打开安装界面, 取消则通知调用方 */
	private void askInstall(final String apkPath) {
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("需要安装安全支付组件, 是否安装?")
				.setPositiveButton("安装", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 安装包在应用自己的目录中: 安装程序可以读取, 其他应用不能改写
						new File(apkPath).setReadable(true, false);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// A file Uri with the package-archive MIME type asks the system installer
						// to open the APK.
						intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
						// Needed because the context may not be an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining ends the pending operation through iposUtils when one is set.
						if (iposUtils != null) {
							iposUtils.cancel();
						}
					}
				})
				.show();
	}
}
