/*
 * Demonstrates a session-based payment. The user types a session id, and a tap wraps it in an
 * OrderBean with order type 7. The bean's signed XML is requested without setting any sign or key
 * here, and IPOSUtils.iPay delivers the result to the handler, which shows it in the callback text
 * view. The screen reuses the session demo's layout and changes only the title and the initial
 * result text.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.iposdemo.R;

public class ProNetworkHallDemoActivity extends Activity {

	private IPOSUtils ipos;

	private EditText sessionIdEidtText;
	private Button buttonGotoPay;
	private TextView mCallbackText;
	private TextView title;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				String strRet = (String) msg.obj;
				// Only the code passed to iPay is handled, so any other what value leaves the
				// screen unchanged.
				switch (msg.what) {
				// 支付完成，商户自行处理
				case 622890:
					mCallbackText.setText(strRet);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public void findViews() {
		sessionIdEidtText = (EditText) findViewById(R.id.session_id_edittext);
		mCallbackText = (TextView) findViewById(R.id.ipay_callback);
		buttonGotoPay = (Button) findViewById(R.id.ipay_button);
		title = (TextView) findViewById(R.id.title);
		title.setText("模拟省网厅缴话费调用支付插件");
		mCallbackText.setText("Here show the pay result.");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ipos = new IPOSUtils(this);

		setContentView(R.layout.main_for_sina);

		findViews();

		buttonGotoPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String orderNo = sessionIdEidtText.getText().toString();

					OrderBean order = new OrderBean();
					order.setOrderType("7");
					order.setOrderSession(orderNo);

					// Any exception from building the XML or calling iPay is printed, and the tap
					// otherwise has no effect.
					String requestXmlData = order.getSignedXml();
					ipos.iPay(requestXmlData, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		ipos.onDestroy();
		super.onDestroy();
	}
}
