/*
 * Sends two kinds of signed orders through `IPOSUtils.iPay` from two buttons. The orders differ
 * only in business type, "1" or "2", and both use the fixed merchant id "10000000". `build()`
 * fills fixed product, currency and period fields, adds the phone field as user token, MD5-signs
 * the bean's sign string with `strSignKey` via `SignUtils`, and returns the signed XML. Replies
 * tagged 622890 reach the handler, which only shows the text. No button is disabled while a
 * request is pending.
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

public class JFCLLDemoActivity extends Activity {
    private Button btn_cll;
    private Button btn_jf;
    private IPOSUtils ipos;
    private EditText phone_num;
    private String strParter;
    private String strSignKey;
    private TextView textViewCallbackText;
    private String strRequestId = "";
    /**
     * Handles only the 622890 code passed to `iPay`; other codes fall through the switch with no
     * effect.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 622890:
                        JFCLLDemoActivity.this.textViewCallbackText.setText(strRet);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ipos = new IPOSUtils(this);
        // The layout is set before `findViews`, which needs it to locate the buttons and text
        // fields.
        setContentView(R.layout.main_for_jfcll);
        this.strParter = "YOUR_PARTNER_ID";
        this.strSignKey = "YOUR_SIGN_KEY";
        findViews();
    }

    private void findViews() {
        this.btn_jf = (Button) findViewById(R.id.btn_jf);
        this.btn_cll = (Button) findViewById(R.id.btn_cll);
        this.textViewCallbackText = (TextView) findViewById(R.id.textViewCallbackText);
        this.phone_num = (EditText) findViewById(R.id.phone_num);
        this.btn_jf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The `btn_jf` button sends business type "1"; `btn_cll` below is identical except
                // for "2".
                String requestXmlData = JFCLLDemoActivity.this.build("1", "10000000");
                System.out.println(requestXmlData);
                try {
                    JFCLLDemoActivity.this.ipos.iPay(requestXmlData, 622890, JFCLLDemoActivity.this.handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.btn_cll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String requestXmlData = JFCLLDemoActivity.this.build("2", "10000000");
                System.out.println(requestXmlData);
                try {
                    JFCLLDemoActivity.this.ipos.iPay(requestXmlData, 622890, JFCLLDemoActivity.this.handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds and signs one order. `businessType` and `merId` come from the caller; everything else
     * comes from constants, the fields and the phone field.
     */
    public String build(String businessType, String merId) {
        OrderBean orderBean = new OrderBean();
        orderBean.setCharacter("01");
        orderBean.setNotifyUrl("http://cmpay.10086.cn");
        orderBean.setPartner(this.strParter);
        orderBean.setRequestId(this.strRequestId);
        orderBean.setSignType("MD5");
        orderBean.setType("CASDirectPayConfirm");
        orderBean.setItfVer("2.0.0");
        orderBean.setCcy("00");
        orderBean.setPeriod("7");
        orderBean.setPeriodUnit("02");
        orderBean.setProDesc("Test prodesc from client");
        orderBean.setProId("ClientProId");
        orderBean.setProName("The test Product");
        orderBean.setProNum("1");
        orderBean.setCouponsFlag("00");
        orderBean.setBusinessType(businessType);
        // The user token is set only when `getText()` returns non-null; otherwise the bean keeps
        // whatever default it holds.
        if (this.phone_num.getText() != null) {
            orderBean.setUserToken(this.phone_num.getText().toString());
        }
        orderBean.setMerId(merId);
        // The sign string is taken after every field above is set. It is then signed with the key
        // and stored in the bean before `getSignedXml` produces the output.
        String signStr = orderBean.getSignStr();
        String sign = SignUtils.MD5SignData(signStr, this.strSignKey);
        orderBean.setSign(sign);
        return orderBean.getSignedXml();
    }
}
