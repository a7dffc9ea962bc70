/*
 * Lets the user change their nickname. The confirm button reads the text field and, if it is not
 * empty, starts MyThread. The thread reads the stored account and calls the server. mHandler shows
 * the loading dialog before that call and dismisses it afterwards. The click handler, the worker
 * thread and mHandler share the operate, nichen and normalInfo fields. The new nickname is written
 * to preferences only after the server returns error code "0", and then the screen closes.
 */
package com.dorrito;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class NiChenChangeActivity extends BaseActivity {
    /**
     * Message codes for mHandler: HANDLER_AGO is sent before the network call to show the dialog,
     * HANDLER_OVER after it to dismiss the dialog and read the result.
     */
    private final int HANDLER_AGO = 0;
    private final int HANDLER_OVER = 1;
    /**
     * Set by the confirm click; both MyThread and mHandler check it, so a result is processed only
     * for the "updatePhone" operation.
     */
    private String operate = "";
    /**
     * Written by the worker thread and read by mHandler after HANDLER_OVER. The thread does not
     * reset it, so if the call throws, the handler sees what the previous attempt left, which is
     * null on the first attempt.
     */
    NormalInfo normalInfo = null;
    Button back;
    private Dialog progressBar = null;
    private Button sure_btn;
    private EditText phoneET;
    /**
     * Holds the text taken at click time; it is reused after the reply so that the saved value
     * matches what was sent.
     */
    private String nichen;
    private String account;
    private TextView buttonVerificationCode;
    private TextView user_agreement;

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    NiChenChangeActivity.this.finish();
                    break;

                case R.id.sure_btn:
                    nichen = phoneET.getText().toString();
                    // Empty input never reaches the server; it shows a toast and returns focus to
                    // the field instead.
                    if ((nichen != null) && (!nichen.equals(""))) {
                        operate = "updatePhone";
                        // Runs the request off the main thread; the outcome comes back only
                        // through mHandler messages.
                        new MyThread().start();
                    } else {
                        ToathUtil.ToathShow(NiChenChangeActivity.this, "");
                        phoneET.requestFocus();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nichenchange);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(clickListener);
        // One dialog is created here and reused by every request, so it must exist before any
        // HANDLER_AGO arrives.
        progressBar = CustomProgressDialog.createLoadingDialog(this,
                "\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b...");
        phoneET = (EditText) findViewById(R.id.phone);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(clickListener);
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
                    // The isShowing checks make repeated or out-of-order messages harmless: the
                    // dialog is never shown twice or dismissed while hidden.
                    if (!progressBar.isShowing()) {
                        progressBar.show();
                    }
                    break;
                case HANDLER_OVER:
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    if(operate.equals("updatePhone")){
                        if(normalInfo != null){
                            try {
                                // If the server reply carries no error code, code.equals throws
                                // and the catch below shows a toast instead of crashing.
                                String code = normalInfo.getErrorCode();
                                String info = normalInfo.getErrorMessge();
                                if (code.equals("0")) {
                                    ToathUtil.ToathShow(NiChenChangeActivity.this,
                                            info);
                                    // The nickname is saved locally only on success, so a failed
                                    // update leaves the stored value unchanged.
                                    AuthoSharePreference.putNICHEN(NiChenChangeActivity.this, nichen);
                                    NiChenChangeActivity.this.finish();
                                } else {
                                    ToathUtil.ToathShow(NiChenChangeActivity.this,
                                            info);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // The toast shown depends on the network state that NetManager
                                // recorded for the last request.
                                if (NetManager.state.equals("10000")) {
                                    ToathUtil.ToathShow(NiChenChangeActivity.this,
                                            "");
                                } else {
                                    ToathUtil.ToathShow(NiChenChangeActivity.this,
                                            "");
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Countdown for buttonVerificationCode: each tick shows the whole seconds left and blocks
     * clicks, and finishing makes it clickable again. For example, 59,500 ms left shows 59,
     * because the integer division truncates.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            buttonVerificationCode.setText("");
            buttonVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            buttonVerificationCode.setClickable(false);
            buttonVerificationCode.setText(millisUntilFinished / 1000 + "");
        }
    }

    /**
     * Sends HANDLER_AGO, performs the request and then sends HANDLER_OVER. Exceptions from the
     * request are swallowed, so HANDLER_OVER is still sent and the dialog is always dismissed.
     */
    private class MyThread extends Thread {
        public void run() {
            super.run();
            mHandler.sendEmptyMessage(HANDLER_AGO);
            if(operate.equals("updatePhone")){
                try {
                    // The account is re-read from preferences on every attempt rather than cached.
                    account = AuthoSharePreference.getAccount(NiChenChangeActivity.this);
                    normalInfo = GetServiceData.updateNickName(account, nichen);
                } catch (Exception e) {
                }
                mHandler.sendEmptyMessage(HANDLER_OVER);
            }

        }
    }
}
