/*
 * Signs a user in with account and password, filling the fields from stored preferences and
 * submitting at once when both saved values are present. The login button checks that both fields
 * are non-empty, saves the account and calls Login. Login shows the loading dialog and calls
 * GetServiceData.Login on a new thread. Its listener moves back to the UI thread to dismiss the
 * dialog and, on success, store the password, login type and profile fields, set the application's
 * user info, open StevenButtonTabActivity and finish. Other buttons open registration, password
 * recovery, the school list or the alternate login screen.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.UserAllInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;

public class LoginActivity extends BaseActivity {
    UserInfo userInfo;

    // 头部
    Button back, registerBn;
    // 中间
    Button login_btn, wangjimima_btn, youkelukou_btn;
    EditText accountET, passwordET;
    private Dialog progressBar = null;
    CheckBox checkBox1, remberpswCB, autologinCB;
    String account, psw;
    boolean remberpsw;
    boolean autologin;
    private final int HANDLER_AGO = 0;
    private final int HANDLER_OVER = 1;
    /**
     * Saved as the login type after a successful login and checked by HANDLER_OVER before
     * re-enabling the input fields.
     */
    String operate = "login";
    String UserToken = "", AgentInfoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // 单点登录按钮和结果是IPOS演示页面的控件
        findViewById(R.id.login).setVisibility(View.GONE);
        findViewById(R.id.login_result).setVisibility(View.GONE);
        progressBar = CustomProgressDialog.createLoadingDialog(this, "");
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(onClickListener);
        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(onClickListener);
        registerBn = (Button) findViewById(R.id.registerBn);
        registerBn.setOnClickListener(onClickListener);
        wangjimima_btn = (Button) findViewById(R.id.wangjimima_btn);
        wangjimima_btn.setOnClickListener(onClickListener);
        youkelukou_btn = (Button) findViewById(R.id.youkelukou_btn);
        youkelukou_btn.setOnClickListener(onClickListener);
        TextView login_2_btn = (TextView) findViewById(R.id.login_2_btn);
        login_2_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        login_2_btn.setOnClickListener(onClickListener);

        accountET = (EditText) findViewById(R.id.userNo);
        passwordET = (EditText) findViewById(R.id.password);

        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        // Checked shows the password as plain text; unchecked masks it again.
        checkBox1.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // This local variable hides the field of the same name, but psw is stored in the field,
        // which the success callback later writes back.
        String account = AuthoSharePreference.getAccount(this);
        psw = AuthoSharePreference.getPASSWORD(this);
        accountET.setText(account);
        passwordET.setText(psw);
        // Auto-login runs only when both saved values are non-null and non-empty; otherwise the
        // user fills the form.
        if(!(account==null) && !account.equals("") && !(psw==null) && !psw.equals("")){
            Login(account,psw);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.registerBn:
                    startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                    break;
                case R.id.wangjimima_btn:
                    startActivity(new Intent(LoginActivity.this, ForgetPasswordPhoneSendVCodeActivity.class));
                    break;
                case R.id.youkelukou_btn:
                    startActivity(new Intent(LoginActivity.this, SchoolListActivity.class));
                    break;
                case R.id.login_btn:
                    account = accountET.getText().toString();
                    psw = passwordET.getText().toString();
                    if(account==null || account.equals("")){
                        ToathUtil.ToathShow(LoginActivity.this,"账号不能为空！");
                        accountET.requestFocus();
                    }else if(psw==null || psw.equals("")){
                        ToathUtil.ToathShow(LoginActivity.this,"密码不能为空！");
                        passwordET.requestFocus();
                    }else{
                        // The account is saved before the server answers, while the password is
                        // saved only after a successful login.
                        AuthoSharePreference.putAccount(LoginActivity.this,account);
                        Login(account, psw);
                    }
                    break;
                case R.id.login_2_btn:
                    startActivity(new Intent(LoginActivity.this, LoginOtherActivity.class));
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * HANDLER_AGO shows the loading dialog if it is hidden. HANDLER_OVER hides it and, in login
     * mode, re-enables both input fields.
     */
    private Handler mUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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
                    if (operate.equals("login")) {
                        accountET.setEnabled(true);
                        passwordET.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * The dialog is shown on the calling thread before the worker starts, and each exit path below
     * dismisses it. The network call runs on a new thread so the UI thread is not blocked.
     */
    public void Login(final String Account, final String Pwd) {
        if (!progressBar.isShowing()) {
            progressBar.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetServiceData.Login(Account, Pwd, new InterfaceUtil.LoginListener() {
                        @Override
                        public void finish(final boolean isSuccess, final UserAllInfo userAllInfo) {
                            // runOnUiThread moves the result handling to the main thread,
                            // whichever thread calls the listener, because it touches the dialog
                            // and starts activities.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressBar.isShowing()) {
                                        progressBar.dismiss();
                                    }
                                    if (isSuccess) {
                                        // Saves the psw field, not the Pwd parameter. Both paths
                                        // set psw before calling Login, from preferences in
                                        // onCreate or from the form on click, so it holds the
                                        // submitted password.
                                        AuthoSharePreference.putPASSWORD(LoginActivity.this, psw);
                                        AuthoSharePreference.putLoginType(LoginActivity.this, operate);
                                        MyApplication.myApplication.setUserInfo(userAllInfo.getData());
                                        // 其他页面从本地读取的用户信息
                                        userInfo = userAllInfo.getData();
                                        AuthoSharePreference.putLoginORG_ID(LoginActivity.this, userInfo.getOrg_id());
                                        AuthoSharePreference.putName(LoginActivity.this, userInfo.getName());
                                        AuthoSharePreference.putPHONE(LoginActivity.this, userInfo.getPhone_number());
                                        AuthoSharePreference.putEMAIL(LoginActivity.this, userInfo.getEmail());
                                        AuthoSharePreference.putPHOTO(LoginActivity.this, userInfo.getPhoto_url());
                                        startActivity(new Intent(LoginActivity.this, StevenButtonTabActivity.class));
                                        // Finishing removes the login screen from the back stack,
                                        // so Back from the tab screen does not return here.
                                        LoginActivity.this.finish();
                                    } else {
                                        ToathUtil.ToathShow(LoginActivity.this, userAllInfo.getMsg());
                                    }
                                }
                            });
                        }
                    });
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            ToathUtil.ToathShow(LoginActivity.this, "连接超时,请检查网络是否正常！");
                        }
                    });
                }
            }
        }).start();
    }

}
