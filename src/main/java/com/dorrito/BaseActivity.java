package com.dorrito;

import android.app.Activity;
import android.os.Bundle;

import com.dorrito.application.MyApplication;

/**
 * 界面基类：登记到 MyApplication，以便 allActivityExit 一起关闭
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.myApplication.addAllActivity(this);
    }
}
