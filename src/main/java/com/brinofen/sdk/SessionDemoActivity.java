/*
 * Sends a hand-written session request to the payment SDK. The text box supplies a session id, and
 * fixed phone and merchant values fill the rest of a small XML document. IPOSUtils.iPay reports
 * back through the handler, which writes the returned string into the callback view. IPOSUtils is
 * created in onCreate and torn down in onDestroy.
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
import com.brinofen.iposdemo.R;

/**
 * 模拟新浪微博示例
 */

public class SessionDemoActivity extends Activity {

	private IPOSUtils ipos;

	private EditText sessionIdEidtText;
	private Button buttonGotoPay;
	private TextView mCallbackText;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				String strRet = (String) msg.obj;
				// Only the code passed to iPay is handled; a non-string payload or any other code
				// leaves the view as it was.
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
					String phone = "13800000000";
					String merId = "10000000";
					// The XML is assembled by concatenation with the typed text inserted as
					// entered. For example, an entry of abc yields a SESSIONID element containing
					// abc, followed by the fixed USRTOKEN and MERID elements.
					String requestXmlData = "<ORDERSESSIONS><SESSIONID>"
							+ orderNo + "</SESSIONID><USRTOKEN>" + phone
							+ "</USRTOKEN><MERID>" + merId
							+ "</MERID></ORDERSESSIONS>";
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
