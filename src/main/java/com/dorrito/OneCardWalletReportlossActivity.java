/*
 * Shows the user's campus card details and lets them report the online wallet lost through a
 * password-protected request. onCreate binds the annotated views, reads the user info from the
 * application object and the phone number from the intent, then calls OnecardDetail. That method
 * fetches the card on a background thread and fills the views on the UI thread; it also sets the
 * button label and Op_type from the online status. The loss button hashes the typed password and
 * calls OneCardLoss, which sends it with Op_type. On success OneCardLoss broadcasts a UI-change
 * intent and refetches the details. mHandler only shows and hides the loading dialog.
 */
package com.dorrito;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.OnecardInterfaceInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.MD5;
import com.dorrito.imgcache.ImageLoader;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OneCardWalletReportlossActivity extends BaseActivity {
    /**
     * Message codes for mHandler: HANDLER_AGO shows the loading dialog, HANDLER_OVER hides it.
     */
    private final int HANDLER_AGO = 0;
    private final int HANDLER_OVER = 1;
    private Dialog progressBar = null;
    private Button loss_btn;
    Button back;
    EditText cardpsw;
    private String operate = "";
    OnecardInterfaceInfo onecardTypeInfo = null;
    NormalInfo normalInfo = null;
    UserInfo userInfo = null;
    /**
     * Overwritten with MD5.MD5 of the typed text before OneCardLoss reads it.
     */
    String pwd;
    String Phone_number;
    String Org_id;
    String User_id;
    /**
     * Written by the OnecardDetail callback from the card's online status. OneCardLoss sends it
     * and also uses it to pick the success toast.
     */
    String Op_type = "";
    String CardStatus = "4";

    @ViewInject(R.id.status)
    TextView statusTv;
    @ViewInject(R.id.account_online)
    TextView accountonline;
    @ViewInject(R.id.account_online_subsidies)
    TextView accountonlinesubsidies;
    @ViewInject(R.id.name)
    TextView nameTv;
    @ViewInject(R.id.member_no)
    TextView member_noTv;
    @ViewInject(R.id.schoolname)
    TextView schoolnameTv;
    @ViewInject(R.id.hasCankaLayout)
    LinearLayout hasCankaLayout;

    @ViewInject(R.id.schoolicon)
    ImageView schoolicon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reportlossactivity);
        // Runs after setContentView so that the annotated ids resolve against the inflated layout.
        x.view().inject(this);
        // Any failure while loading the logo, such as missing user info, is swallowed, so the
        // screen still opens without the icon.
        try {
            ImageLoader mImageLoader = new ImageLoader(this);
            mImageLoader.DisplayImage(
                    "", MyApplication.myApplication.getUserInfo().getOrg_logo(), schoolicon,
                    false);
        } catch (Exception e) {
        }

        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(clickListener);
        progressBar = CustomProgressDialog.createLoadingDialog(this, "");
        cardpsw = (EditText) findViewById(R.id.cardpsw);
        loss_btn = (Button) findViewById(R.id.loss_btn);
        loss_btn.setOnClickListener(clickListener);
        // The user and organisation ids are captured once here and reused by both requests.
        userInfo = MyApplication.myApplication.getUserInfo();
        // The phone number comes from the launching intent's "Phone_number" extra and is sent with
        // both requests; it is null if the caller did not set it.
        Phone_number = getIntent().getStringExtra("Phone_number");
        Org_id = userInfo.getOrg_id();
        User_id = userInfo.getUser_id();
        // The card details are requested right away so that Op_type and the button label are set
        // before the user acts.
        OnecardDetail();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    OneCardWalletReportlossActivity.this.finish();
                    break;

                case R.id.loss_btn:
                    pwd = cardpsw.getText().toString();
                    if ((pwd != null) && (!pwd.equals(""))) {
                        // Only the hash is kept in pwd, so the request never receives the raw
                        // field text.
                        pwd = MD5.MD5(pwd);
                        OneCardLoss();
                    } else {
                        ToathUtil.ToathShow(OneCardWalletReportlossActivity.this,
                                "");
                        cardpsw.requestFocus();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public void OnecardDetail() {
        // The network call runs on a new thread; the listener posts back with runOnUiThread
        // because it touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetServiceData.GetOnecardByPhone(Phone_number, Org_id,
                            new InterfaceUtil.OneCardListener() {
                                @Override
                                public void finish(final boolean isSuccess,
                                        final String message, String code,
                                        final OneCardInfo cardInfo) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isSuccess) {
                                            	// The status text is shown as returned and also
                                            	// decides the button label and Op_type.
                                            	String Account_online_status = cardInfo.getAccount_online_status();
                                                statusTv.setText(Account_online_status);
                                                if (Account_online_status
                                                        .equals("")) {
                                                    loss_btn.setText("");
                                                    Op_type = "";
                                                } else {
                                                    loss_btn.setText("");
                                                    Op_type = "";
                                                }
                                                accountonline.setText(cardInfo
                                                        .getAccount_online());
                                                accountonlinesubsidies
                                                        .setText(cardInfo
                                                                .getAccount_online_subsidies());
                                                nameTv.setText(cardInfo
                                                        .getName());
                                                member_noTv.setText(cardInfo
                                                        .getCard_no());
                                                // The school name comes from the logged-in user's
                                                // info, not from the card reply.
                                                schoolnameTv.setText(MyApplication.myApplication.getUserInfo().getOrg_name());
                                            } else {
                                                ToathUtil.ToathShow(
                                                        OneCardWalletReportlossActivity.this,
                                                        message);
                                                // A failed lookup shows the server message and
                                                // closes the screen, because there are no card
                                                // details to act on.
                                                OneCardWalletReportlossActivity.this.finish();
                                            }
                                        }
                                    });
                                }
                            });
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void OneCardLoss() {
        // Called from the click on the main thread, so the dialog appears before the background
        // thread starts.
        mHandler.sendEmptyMessage(HANDLER_AGO);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This request sends the hashed password together with whatever Op_type the
                    // last detail fetch set.
                    GetServiceData.OnlineWalletLoss(User_id, Org_id, pwd, Op_type, Phone_number,
                            new InterfaceUtil.CallBackListener() {

                                @Override
                                public void finish(final boolean isSuccess,
                                        final String message) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The dialog is dismissed on both success and failure,
                                            // before the toast is shown.
                                            mHandler.sendEmptyMessage(HANDLER_OVER);
                                            if (isSuccess) {
                                                if (Op_type.equals("")) {
                                                    ToathUtil
                                                            .ToathShow(
                                                                    OneCardWalletReportlossActivity.this,
                                                                    "");
                                                } else {
                                                    ToathUtil
                                                            .ToathShow(
                                                                    OneCardWalletReportlossActivity.this,
                                                                    "");
                                                }
                                                // Broadcasts the action so that any receiver
                                                // registered for it elsewhere in the app can
                                                // refresh.
                                                Intent intent2 = new Intent(
                                                        "android.intent.action.uichange");
                                                OneCardWalletReportlossActivity.this
                                                        .sendBroadcast(intent2);
                                                // Refetches the card details so that the status,
                                                // button label and Op_type reflect the new state
                                                // before the next tap.
                                                OnecardDetail();
                                            } else {
                                                ToathUtil
                                                        .ToathShow(
                                                                OneCardWalletReportlossActivity.this,
                                                                message);
                                            }
                                        }
                                    });
                                }
                            });
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                    // The timeout path also posts HANDLER_OVER so that the dialog does not stay
                    // open, and it shows the timeout message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(HANDLER_OVER);
                            ToathUtil.ToathShow(OneCardWalletReportlossActivity.this, "连接超时,请检查网络是否正常！");
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_AGO:
                    if (!progressBar.isShowing()) {
                        progressBar.show();
                    }
                    break;
                case HANDLER_OVER:
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
