/*
 * Lets a user reset a password by typing an account, a new password and its confirmation, and
 * offers switches to the email or security-question recovery screens. The next button's handler
 * checks the inputs in order, stores account and psw in fields, sets operate and starts a
 * MyThread. That worker posts HANDLER_AGO, calls GetServiceData.ForgetPwd and posts HANDLER_OVER
 * to mHandler. mHandler runs on the UI thread, hides the dialog and reads the shared normalInfo
 * result.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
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
import com.dorrito.util.ToathUtil;

/** 忘记密码，输入密码 */
public class ForgetPasswordOtherTypeActivity extends BaseActivity {
    /** 账号、密码 */
    private String account, psw;
    /** 进度条 */
    private Dialog progressBar;
    /** 请求开始 */
    private final int HANDLER_AGO = 0;
    /** 请求结束 */
    private final int HANDLER_OVER = 1;
    Button back;
    private TextView buttonVerificationCode;
    private Button registerBtn;
    private TextView user_agreement;
    private EditText accountET,passwordET,confirmPasswordET;
    /**
     * Selects which request MyThread runs and how mHandler reads its result; it is set on the UI
     * thread before the thread starts.
     */
    private String operate = "";
    /**
     * Result of the last request, written by MyThread and read by mHandler; it stays null, or
     * keeps an earlier result, when ForgetPwd throws.
     */
    NormalInfo normalInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpasswordothertype);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next_btn:
                account = accountET.getText().toString();
                psw = passwordET.getText().toString();
                String confirm_psw = confirmPasswordET.getText().toString();
                // The checks run in a fixed order and each failure returns early, so only the
                // first problem is reported and no request is started.
                if(account==null||account.equals("")){
                    ToathUtil.ToathShow(ForgetPasswordOtherTypeActivity.this,
                            "账号不能为空！");
                    return;
                }
                if(psw==null||psw.equals("")){
                    ToathUtil.ToathShow(ForgetPasswordOtherTypeActivity.this,
                            "密码不能为空！");
                    passwordET.requestFocus();
                    return;
                }
                if(confirm_psw==null||confirm_psw.equals("")){
                    ToathUtil.ToathShow(ForgetPasswordOtherTypeActivity.this,
                            "确认密码不能为空！");
                    confirmPasswordET.requestFocus();
                    return;
                }
                // Rejects passwords of 7 characters or fewer, so 7 fails and 8 passes; the length
                // counts untrimmed characters.
                if (psw.length() <= 7) {
                    ToathUtil.ToathShow(
                            ForgetPasswordOtherTypeActivity.this,
                            "密码不能小于8位！");
                    passwordET.requestFocus();
                    return;
                }
                // Both sides are trimmed before comparing, so "password1 " and "password1" match,
                // while psw itself is sent untrimmed.
                if (!psw.trim().equals(confirm_psw.trim())) {
                    ToathUtil.ToathShow(
                            ForgetPasswordOtherTypeActivity.this,
                            "密码不一致,请重新输入");
                    return;
                }
                //重置密码
                operate = "forgetPwd";
                // The network call runs off the UI thread, and its outcome comes back only through
                // mHandler messages.
                new MyThread().start();
                break;
            default:
                break;
            }
        }
    };
    private class MyThread extends Thread{
        @Override
        public void run() {
            super.run();
            // Posted before the request so the dialog is up while it runs.
            mHandler.sendEmptyMessage(HANDLER_AGO);
            if(operate.equals("forgetPwd")){
                try {
                    normalInfo = GetServiceData.ForgetPwd(account,psw);
                } catch (Exception e) {
                }
                // Sent even when ForgetPwd throws, so the dialog is dismissed either way; a
                // failure shows only as an unchanged normalInfo.
                mHandler.sendEmptyMessage(HANDLER_OVER);
            }
        }
    }
    /**
     * Created on the UI thread, so handleMessage runs there and may touch views and the dialog
     * even though MyThread posts from the background.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_AGO:
                    if(!progressBar.isShowing())
                    progressBar.show();
                    break;
                case HANDLER_OVER:
                    if(progressBar.isShowing())
                    progressBar.dismiss();
                    if(operate.equals("forgetPwd")){//忘记密码
                            if(normalInfo!=null){
                                try {
                                    String code = normalInfo.getErrorCode();
                                    String info = normalInfo.getErrorMessge();
                                    // An error code of "0" counts as success and closes the screen
                                    // after reporting it; any other code shows the server's
                                    // message and keeps the form open.
                                    if(code.equals("0")){
                                            ToathUtil.ToathShow(ForgetPasswordOtherTypeActivity.this,"密码重置成功");
                                            finish();
                                    }else{
                                        ToathUtil.ToathShow(ForgetPasswordOtherTypeActivity.this,info);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /** 邮箱验证方式 */
    public void emailClick(View view) {
        // Finishes this screen after starting the email flow, so back does not return here.
        Intent intent = new Intent(this, ForgetPasswordEmailSendVCodeActivity.class);
        startActivity(intent);
        finish();
    }
    /** 问题验证方式 */
    public void questionClick(View view) {
        // Same hand-off for the question flow, also finishing this screen.
        Intent intent = new Intent(this, ForgetPasswordQuestionActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Drives buttonVerificationCode: each tick makes it unclickable and shows whole seconds left,
     * e.g. 42800 ms gives "42s后重新获取"; finishing makes it clickable again with retry text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            buttonVerificationCode.setText("重新获取");
            buttonVerificationCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            buttonVerificationCode.setClickable(false);
            buttonVerificationCode.setText(millisUntilFinished / 1000 + "s后重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
