/*
 * Runs a bank-card payment screen. The user enters an order number and, for one payment type, an
 * agreement number, then picks an order type and a payment type with two radio groups. A click
 * copies both text fields into fields, `build()` turns all current choices into a signed order
 * XML, and `IPOSUtils.iPay` sends it. The reply comes back to the handler tagged 622890, and the
 * handler shows its text. `onCreate` sets the defaults `ordType` "3" and `payType` "0`; the radio
 * listeners replace them later, and `onDestroy` releases the SDK object.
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
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.Global;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.iposdemo.R;

public class BankPayDemoActivity extends Activity {
    private Button buttonToPay;
    private IPOSUtils iposUtils;
    private TextView orderTitle;
    private RadioGroup radioBtn_group;
    private RadioGroup radioBtn_groupPayType;
    private String strParter;
    private TableRow tableRow_bankAgree;
    private TextView textViewCallbackText;
    private EditText editTextOrderNo = null;
    /**
     * `cmpayOrderId` and `bankAgreeStr` start empty and are refreshed from their text fields on
     * each click, so `build()` sends whatever the fields held at that moment.
     */
    private String cmpayOrderId = "";
    /**
     * Stays null until `onCreate` assigns "3"; the order-type radio listener overwrites it after
     * that.
     */
    private String ordType = null;
    private String payType = null;
    private String bankAgreeStr = "";
    private EditText bankAgree = null;
    /**
     * Created as a field, so it binds to the looper of the thread that builds the activity, which
     * lets `handleMessage` update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The cast runs before the switch, so a non-String `obj` throws here and is caught
                // below, leaving the button and the text unchanged.
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    // Re-enables the pay button without changing the result text.
                    case 619068:
                        BankPayDemoActivity.this.buttonToPay.setEnabled(true);
                        break;
                    // 622890 is the code the click listener passes to `iPay`, so the payment reply
                    // lands here and its text is displayed.
                    case 622890:
                        BankPayDemoActivity.this.textViewCallbackText.setText(strRet);
                        BankPayDemoActivity.this.buttonToPay.setEnabled(true);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fills a new `OrderBean` from the current fields, adds fixed bank, card-type and version
     * values and today's date from `Global`, and returns the bean's signed XML. It must be called
     * after the click listener has copied the text fields, or older values are sent.
     */
    public String build() {
        OrderBean orderBean = new OrderBean();
        orderBean.setOrderType(this.ordType);
        orderBean.setCmpayOrderId(this.cmpayOrderId);
        orderBean.setVersionType("1");
        orderBean.setPayType(this.payType);
        orderBean.setBnkno("CEBB");
        // The agreement number goes into every order, including pay types whose row is hidden.
        orderBean.setAgrno(this.bankAgreeStr);
        orderBean.setCapcrdtyp("0");
        orderBean.setBnknm("中国光大银行");
        orderBean.setOrderDate(Global.getDateSimpleString());
        orderBean.setPartner(this.strParter);
        return orderBean.getSignedXml();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so the `findViewById` calls below can find their views.
        setContentView(R.layout.bank_pay);
        this.strParter = "YOUR_PARTNER_ID";
        this.iposUtils = new IPOSUtils(this);
        this.editTextOrderNo = (EditText) findViewById(R.id.orderEditId);
        this.orderTitle = (TextView) findViewById(R.id.orderTitle);
        this.radioBtn_group = (RadioGroup) findViewById(R.id.radioBtn_group);
        this.radioBtn_groupPayType = (RadioGroup) findViewById(R.id.radioBtn_groupPayType);
        this.tableRow_bankAgree = (TableRow) findViewById(R.id.tableRow_bankAgree);
        this.bankAgree = (EditText) findViewById(R.id.bankAgree);
        this.buttonToPay = (Button) findViewById(R.id.ipay);
        this.textViewCallbackText = (TextView) findViewById(R.id.callback);
        // `addAction` only registers listeners, so setting the defaults after it still happens
        // before any click can read them.
        addAction();
        this.ordType = "3";
        this.payType = "0";
    }

    private void addAction() {
        this.buttonToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankPayDemoActivity.this.cmpayOrderId = BankPayDemoActivity.this.editTextOrderNo.getText().toString();
                BankPayDemoActivity.this.bankAgreeStr = BankPayDemoActivity.this.bankAgree.getText().toString();
                // `build()` reads the two fields assigned just above, so these three lines must
                // stay in this order.
                String requestXmlData = BankPayDemoActivity.this.build();
                try {
                    // The reply comes back to the handler tagged 622890. An exception thrown here
                    // is only printed, and the screen stays as it was.
                    BankPayDemoActivity.this.iposUtils.iPay(requestXmlData, 622890, BankPayDemoActivity.this.handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println(System.currentTimeMillis());
            }
        });
        // `radioBtn_userMoney` gives payType "0", `radioBtn_bankCard` "1" and `radioBtn_addCard`
        // "2". Only "1" shows the agreement row; any other id leaves `payType` and the row
        // unchanged.
        this.radioBtn_groupPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.radioBtn_userMoney) {
                    BankPayDemoActivity.this.payType = "0";
                    BankPayDemoActivity.this.tableRow_bankAgree.setVisibility(View.GONE);
                } else if (group.getCheckedRadioButtonId() == R.id.radioBtn_bankCard) {
                    BankPayDemoActivity.this.payType = "1";
                    BankPayDemoActivity.this.tableRow_bankAgree.setVisibility(View.VISIBLE);
                } else if (group.getCheckedRadioButtonId() == R.id.radioBtn_addCard) {
                    BankPayDemoActivity.this.payType = "2";
                    BankPayDemoActivity.this.tableRow_bankAgree.setVisibility(View.GONE);
                }
            }
        });
        // Maps `radioBtn_paymentsAndReceipts`, `radioBtn_hejubao` and `radioBtn_transferToBank` to
        // "3", "4" and "6" and sets a matching title. Other ids change nothing.
        this.radioBtn_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.radioBtn_paymentsAndReceipts) {
                    BankPayDemoActivity.this.ordType = "3";
                    BankPayDemoActivity.this.orderTitle.setText("您选择了收付款类型");
                } else if (group.getCheckedRadioButtonId() == R.id.radioBtn_hejubao) {
                    BankPayDemoActivity.this.ordType = "4";
                    BankPayDemoActivity.this.orderTitle.setText("您选择了和聚宝类型");
                } else if (group.getCheckedRadioButtonId() == R.id.radioBtn_transferToBank) {
                    BankPayDemoActivity.this.ordType = "6";
                    BankPayDemoActivity.this.orderTitle.setText("您选择了转账到银行类型");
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
        // Restores clickability. This flag is separate from the enabled flag that the handler
        // toggles.
        this.buttonToPay.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // The SDK object is released before the framework's own teardown runs.
        this.iposUtils.onDestroy();
        super.onDestroy();
    }
}
