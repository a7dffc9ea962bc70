/*
 * Lets the user choose one of six order types with a radio group and pay an entered order number
 * through `IPOSUtils.iPay`. `ordType` starts at "1", and checking `radioBtn_cmpay` in `onCreate`
 * fires the group listener, which sets the title. Each click disables the button, copies the order
 * number, builds signed XML from order type, order number and partner, and sends it with code
 * 622890. The handler shows the reply, prints it and enables the button again.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.iposdemo.R;

public class ChooseOrdTypeDemoActivity extends Activity {
    private Button buttonToPay;
    private IPOSUtils iposUtils;
    private TextView orderTitle;
    private RadioButton radioBtn_cmpay;
    private RadioGroup radioBtn_group;
    private String strParter;
    private TextView textViewCallbackText;
    private EditText editTextOrderNo = null;
    private String cmpayOrderId = "";
    private String ordType = null;
    /**
     * Handles replies on the thread that created the activity. A 619068 or 622890 message
     * re-enables the button that the click listener disabled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // A non-String `obj` makes this cast throw, the catch prints it, and the button
                // stays disabled.
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 619068:
                        ChooseOrdTypeDemoActivity.this.buttonToPay.setEnabled(true);
                        break;
                    // Matches the code given to `iPay`, so this branch carries the payment reply
                    // text.
                    case 622890:
                        ChooseOrdTypeDemoActivity.this.textViewCallbackText.setText(strRet);
                        ChooseOrdTypeDemoActivity.this.buttonToPay.setEnabled(true);
                        System.out.println("返回结果：" + strRet);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds a smaller order than the bank screen's: only order type, order number and partner go
     * into the bean before its signed XML is returned.
     */
    public String build() {
        OrderBean orderBean = new OrderBean();
        orderBean.setOrderType(this.ordType);
        orderBean.setCmpayOrderId(this.cmpayOrderId);
        orderBean.setPartner(this.strParter);
        return orderBean.getSignedXml();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.strParter = "YOUR_PARTNER_ID";
        this.iposUtils = new IPOSUtils(this);
        // `IPOSUtils` is constructed before the layout here; only the view lookups need the layout
        // in place.
        setContentView(R.layout.main_for_cmpay);
        this.editTextOrderNo = (EditText) findViewById(R.id.orderEditId);
        this.orderTitle = (TextView) findViewById(R.id.orderTitle);
        this.radioBtn_group = (RadioGroup) findViewById(R.id.radioBtn_group);
        this.radioBtn_cmpay = (RadioButton) findViewById(R.id.radioBtn_cmpay);
        this.buttonToPay = (Button) findViewById(R.id.ipay);
        this.textViewCallbackText = (TextView) findViewById(R.id.callback);
        addAction();
        // Sets the default directly, then checks the first radio button. Because the listener is
        // already registered, that check also runs it, which sets "1" again and shows the title.
        this.ordType = "1";
        this.radioBtn_cmpay.setChecked(true);
    }

    private void addAction() {
        this.buttonToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first keeps a second tap from starting another `iPay`
                // before the handler's reply turns it back on.
                ChooseOrdTypeDemoActivity.this.buttonToPay.setEnabled(false);
                // `build()` reads this field, so it has to be assigned before the next line.
                ChooseOrdTypeDemoActivity.this.cmpayOrderId = ChooseOrdTypeDemoActivity.this.editTextOrderNo.getText().toString();
                String requestXmlData = ChooseOrdTypeDemoActivity.this.build();
                try {
                    ChooseOrdTypeDemoActivity.this.iposUtils.iPay(requestXmlData, 622890, ChooseOrdTypeDemoActivity.this.handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println(System.currentTimeMillis());
            }
        });
        // Maps six radio ids to `ordType` "1" through "6", each with its own title. An id outside
        // the six leaves `ordType` and the title as they were.
        this.radioBtn_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.radioBtn_cmpay) {
                    ChooseOrdTypeDemoActivity.this.ordType = "1";
                    ChooseOrdTypeDemoActivity.this.orderTitle.setText("您选择了订单捡起类型");
                } else if (group.getCheckedRadioButtonId() == R.id.radioBtn_payTelephone) {
                    ChooseOrdTypeDemoActivity.this.ordType = "2";
                    ChooseOrdTypeDemoActivity.this.orderTitle.setText("您选择了缴话费类型");
                } else if (group.getCheckedRadioButtonId() == R.id.radioBtn_paymentsAndReceipts) {
                    ChooseOrdTypeDemoActivity.this.ordType = "3";
                    ChooseOrdTypeDemoActivity.this.orderTitle.setText("您选择了收付款类型");
                } else if (group.getCheckedRadioButtonId() == R.id.radioBtn_hejubao) {
                    ChooseOrdTypeDemoActivity.this.ordType = "4";
                    ChooseOrdTypeDemoActivity.this.orderTitle.setText("您选择了和聚宝类型");
                } else if (group.getCheckedRadioButtonId() == R.id.radioBtn_electronicTicket) {
                    ChooseOrdTypeDemoActivity.this.ordType = "5";
                    ChooseOrdTypeDemoActivity.this.orderTitle.setText("您选择了电子券类型");
                } else if (group.getCheckedRadioButtonId() == R.id.radioBtn_transferToBank) {
                    ChooseOrdTypeDemoActivity.this.ordType = "6";
                    ChooseOrdTypeDemoActivity.this.orderTitle.setText("您选择了转账到银行类型");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the clickable flag is restored here. The enabled flag is still left to the handler.
        this.buttonToPay.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK object before the activity's own teardown.
        this.iposUtils.onDestroy();
        super.onDestroy();
    }
}
