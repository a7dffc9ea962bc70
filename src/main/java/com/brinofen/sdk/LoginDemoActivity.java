/*
 * Starts single sign-on through `IPOSUtils.ssoLogin` when the login button is tapped, passing the
 * app's package name, code 619069 and the handler. The handler shows the returned text for 619069
 * and re-enables the button for both 619069 and 619068. `onCreate` calls `findViews`, `initDate`
 * and `addAction` in that order, and `onDestroy` releases the SDK object.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.iposdemo.R;

public class LoginDemoActivity extends Activity implements View.OnClickListener {
    private Button login;
    private TextView login_result;
    private IPOSUtils iposUtils = null;
    /**
     * Created with the activity, so replies are handled on its thread and can update the views
     * directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 619068:
                        LoginDemoActivity.this.login.setEnabled(true);
                        break;
                    case 619069:
                        LoginDemoActivity.this.login_result.setText(strRet);
                        LoginDemoActivity.this.login.setEnabled(true);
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
        // `findViews` must run first because it sets the layout and fetches the button that
        // `addAction` registers on. `initDate` must run before any tap, since `onClick` uses
        // `iposUtils`.
        findViews();
        initDate();
        addAction();
    }

    public void findViews() {
        setContentView(R.layout.login);
        findViewById(R.id.login_form).setVisibility(View.GONE);// 共用布局里的账号表单属于应用的登录页面
        this.login = (Button) findViewById(R.id.login);
        this.login_result = (TextView) findViewById(R.id.login_result);
    }

    public void initDate() {
        this.iposUtils = new IPOSUtils(this);
    }

    public void addAction() {
        this.login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener could serve several views, so the id check limits the login call to the
        // login button.
        if (v.getId() == R.id.login) {
            // The code 619069 here must match the handler case that displays the result.
            this.iposUtils.ssoLogin("com.brinofen.iposdemo", 619069, this.handler);
        }
    }

    @Override
    protected void onResume() {
        // Clickability is restored before the superclass `onResume` runs.
        this.login.setClickable(true);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        this.iposUtils.onDestroy();
        super.onDestroy();
    }
}
