/*
 * Runs a sample merchant payment. The screen prefills a timestamp order number and an amount of 1.
 * A tap copies those fields into shared string fields, builds a signed XML order through build,
 * and passes it to IPOSUtils.iPay together with a message code and the activity's handler. The
 * handler receives the outcome and, for either code it knows, re-enables the button that the tap
 * disabled. The IPOSUtils instance lives from onCreate to onDestroy.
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
import com.brinofen.b2c.api.util.SignUtils;
import com.brinofen.iposdemo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 商户网站微订购接入示例
 */

public class MercOrderDemoActivity extends Activity {

	private IPOSUtils iposUtils;

	private EditText editTextOrderMoney;
	private EditText editTextOrderNo;
	private Button buttonToPay;
	private TextView textViewCallbackText;
	
	/** 商户号	 */
	private  String strParter;
	/** 签名密钥	 */
	private  String strSignKey;
	/** 记账日期	*/
	private String strAcDate = "";
	/** 日期	*/
	private String strOrderDate = "";
	/** 商户订单号	*/
	private String strOrderNo = "";
	/** 商户流水号	*/
	private String strRequestId = "";
	/** 交易金额	*/
	private String strTxnAmt = "";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iposUtils = new IPOSUtils(this);

		setContentView(R.layout.main);
		editTextOrderNo = (EditText) findViewById(R.id.orderEditId);
		textViewCallbackText = (TextView) findViewById(R.id.callback);

		/* 商户方定义 */
		strParter = "YOUR_PARTNER_ID";
		strSignKey = "YOUR_SIGN_KEY";

		// The default order number is the current time as 14 digits, so each opening of the screen
		// proposes a fresh number.
		String timeStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		editTextOrderNo.setText(timeStr);

		editTextOrderMoney = (EditText) findViewById(R.id.totalPriceId);
		editTextOrderMoney.setText("1");


		buttonToPay = (Button) findViewById(R.id.ipay);

		buttonToPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled until the handler sees one of its two result codes, so
				// repeated taps cannot start a second payment in the meantime.
				buttonToPay.setEnabled(false);
				strOrderNo = editTextOrderNo.getText().toString();
				strTxnAmt = editTextOrderMoney.getText().toString();
				// The request id reuses the order number. Both date fields are today's date in
				// yyyyMMdd form, taken at tap time rather than at screen creation.
				strRequestId = strOrderNo;
				strOrderDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
				strAcDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
				String requestXmlData = build();
				System.out.println(requestXmlData);
				try {
					// The code passed here is the same what value the handler matches in order to
					// show the result text.
					iposUtils.iPay(requestXmlData, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so messages arrive
	 * there and handleMessage can touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// The cast to String sits inside the try, so a non-string payload is caught
				// instead of crashing the handler. Codes other than the two cases are ignored.
				String strRet = (String) msg.obj;
				switch (msg.what) {
				// 支付完成，商户自行处理
				case 622890:
					textViewCallbackText.setText(strRet);
					buttonToPay.setEnabled(true);
					break;
				// 支付失败
				case 619068:
					buttonToPay.setEnabled(true);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 生成发送支付客户端报文（商户方密钥签名）
	 */
	public String build() {
		// Every field must be set before getSignStr is called, since the signature covers the
		// string built from them. The MD5 result is stored as the sign, and only after that is the
		// XML produced, so it carries the signature.
		OrderBean orderBean = new OrderBean();
		orderBean.setCharacter("01");
		orderBean.setNotifyUrl("http://cmpay.10086.cn");
		orderBean.setPartner(strParter);
		orderBean.setRequestId(strRequestId);
		orderBean.setSignType("MD5");
		orderBean.setType("CASDirectPayConfirm");
		orderBean.setItfVer("2.0.0");
		orderBean.setTxnAmt(strTxnAmt);
		orderBean.setCcy("00");
		orderBean.setOrderDate(strOrderDate);
		orderBean.setOrderNo(strOrderNo);
		orderBean.setAcDate(strAcDate);
		orderBean.setPeriod("7");
		orderBean.setPeriodUnit("02");
		orderBean.setProDesc("Test prodesc from client");
		orderBean.setProId("ClientProId");
		orderBean.setProName("The test Product");
		orderBean.setProNum("1");
		orderBean.setCouponsFlag("00");

		String signStr = orderBean.getSignStr();
		signStr = SignUtils.MD5SignData(signStr, strSignKey);
		orderBean.setSign(signStr);

		return orderBean.getSignedXml();
	}

	@Override
	protected void onDestroy() {
		// Teardown of the IPOSUtils created in onCreate runs before the superclass call.
		iposUtils.onDestroy();
		super.onDestroy();
	}
}
