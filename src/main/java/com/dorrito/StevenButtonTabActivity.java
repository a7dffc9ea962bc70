package com.dorrito;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.dorrito.application.MyApplication;

/**
 * 登录后的主页面: 底部标签切换首页和其他页面
 */
public class StevenButtonTabActivity extends TabActivity {

    TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.myApplication.addAllActivity(this);
        setContentView(R.layout.tabview);
        tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("home").setIndicator("首页")
                .setContent(new Intent(this, SchoolcardActivity.class)));
    }
}
