package com.dorrito.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrito.OnPasswordInputFinish;
import com.dorrito.R;
import com.dorrito.SaoYiSaoPayActivity;
import com.dorrito.bean.PayInfo;

/**
 * 输入支付密码的弹出框: 显示付款信息, 用数字键盘输入6位支付密码
 */
public class PopEnterPassword extends PopupWindow {

	/** 输完6位密码后回调 */
	public interface InputCallBack {
		void onInputFinish(String result);
	}

	private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

	private InputCallBack inputCallBack;
	private TextView[] tvPass = new TextView[6];
	private StringBuilder password = new StringBuilder();

	public PopEnterPassword(Activity context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_enter_password, null);
		// 付款信息
		PayInfo payInfo = SaoYiSaoPayActivity.payInfo;
		if (payInfo != null) {
			((TextView) view.findViewById(R.id.pay_amount)).setText(payInfo.getAmount());
			((TextView) view.findViewById(R.id.shoukuanshanghu)).setText(payInfo.getMechant_name());
			((TextView) view.findViewById(R.id.danqianshebei)).setText(payInfo.getDevice_name());
			((TextView) view.findViewById(R.id.bankname)).setText(payInfo.getPay_bankName());
		}
		int[] ids = {R.id.tv_pass1, R.id.tv_pass2, R.id.tv_pass3, R.id.tv_pass4, R.id.tv_pass5, R.id.tv_pass6};
		for (int i = 0; i < 6; i++) {
			tvPass[i] = (TextView) view.findViewById(ids[i]);
		}
		view.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		final OnPasswordInputFinish finish = new OnPasswordInputFinish() {
			@Override
			public void inputFinish(String psd) {
				dismiss();
				if (inputCallBack != null) {
					inputCallBack.onInputFinish(psd);
				}
			}
		};
		GridView keyboard = (GridView) view.findViewById(R.id.gv_keybord);
		keyboard.setAdapter(new KeyAdapter(context));
		keyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (position == 11) {// 删除
					if (password.length() > 0) {
						password.deleteCharAt(password.length() - 1);
					}
				} else if (position != 9 && password.length() < 6) {
					password.append(KEYS[position]);
				}
				for (int i = 0; i < 6; i++) {
					tvPass[i].setText(i < password.length() ? "●" : "");
				}
				if (password.length() == 6) {
					finish.inputFinish(password.toString());
				}
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setAnimationStyle(R.style.mystyle);
	}

	public void setInputCallBack(InputCallBack inputCallBack) {
		this.inputCallBack = inputCallBack;
	}

	private class KeyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		KeyAdapter(Activity context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return KEYS.length;
		}

		@Override
		public Object getItem(int position) {
			return KEYS[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.grid_item_virtual_keyboard, null);
			((TextView) view.findViewById(R.id.btn_keys)).setText(KEYS[position]);
			return view;
		}
	}
}
