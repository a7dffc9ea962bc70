package com.dorrito.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrito.R;

/** 自定义等待提示框 */
public class CustomProgressDialog {

	/**
	 * 得到自定义的progressDialog
	 * @param msg 提示文字
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.customprogressdialog, null);
		ImageView img = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		// 加载动画
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);
		img.startAnimation(anim);
		tipTextView.setText(msg);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(v);
		return loadingDialog;
	}
}
