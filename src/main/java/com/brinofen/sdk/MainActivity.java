/*
 * Serves as a launcher menu. onCreate inflates the main layout, looks up seven buttons and
 * registers the activity itself as their shared click listener. onClick then maps the clicked
 * view's id to one demo screen and starts it, keeping no state between clicks.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brinofen.iposdemo.R;

public class MainActivity extends Activity implements View.OnClickListener {
	private Button bt_network;
	private Button bt_sina;// 模拟新浪微博调用接口
	private Button bt_login;
	private Button determin;
	private Button swt;//省网厅缴费
	private Button bankPay;
	private Button jfcllpay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bt_network = (Button) findViewById(R.id.network);
		bt_sina = (Button) findViewById(R.id.sina);
		bt_login = (Button) findViewById(R.id.login);
		determin = (Button) findViewById(R.id.determin);
		swt = (Button) findViewById(R.id.swt);
		bankPay = (Button) findViewById(R.id.bankpay);
		jfcllpay = (Button) findViewById(R.id.jfcllpay);
		// All seven buttons share this one listener, so onClick must tell them apart by view id. A
		// button added to the layout needs both a lookup and registration here and a branch there.
		bt_network.setOnClickListener(this);
		bt_sina.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		determin.setOnClickListener(this);
		swt.setOnClickListener(this);
		bankPay.setOnClickListener(this);
		jfcllpay.setOnClickListener(this);
	}
	
	/**
	 * Ids are tested in an else-if chain, so at most one activity starts per click, and a view
	 * whose id matches no branch is ignored.
	 */
	@Override
	public void onClick(View v) {
		// 网上商城
		if (v.getId() == R.id.network) {
			startActivity(new Intent(this, MercOrderDemoActivity.class));
		}
		// 模拟微博
		else if (v.getId() == R.id.sina) {
			startActivity(new Intent(this, SessionDemoActivity.class));
		}
		// 登录
		else if (v.getId() == R.id.login) {
			// setClass targets the activity class the same way the Intent constructor used in the
			// other branches does.
			Intent intent = new Intent();
			intent.setClass(this, LoginDemoActivity.class);
			startActivity(intent);
		}
		// 选择订单类型
		else if (v.getId() == R.id.determin) {
			startActivity(new Intent(this, ChooseOrdTypeDemoActivity.class));
		}
		// 省网厅移动
		else if (v.getId() == R.id.swt) {
			startActivity(new Intent(this, ProNetworkHallDemoActivity.class));
		}
		// 网银支付接口测试
		else if (v.getId() == R.id.bankpay) {
			startActivity(new Intent(this, BankPayDemoActivity.class));
		}
		// 集分串流量支付接口测试
		else if (v.getId() == R.id.jfcllpay) {
			startActivity(new Intent(this, JFCLLDemoActivity.class));
		}
	}
}
