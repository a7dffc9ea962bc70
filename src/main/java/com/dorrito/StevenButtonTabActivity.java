package com.dorrito;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 登录后的主页面: 底部按钮打开首页和其他标签页面, 进入时打开首页
 */
public class StevenButtonTabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabview);
        findViewById(R.id.radio_button0).setOnClickListener(onClickListener);
        findViewById(R.id.radio_button1).setOnClickListener(onClickListener);
        showTab(SchoolcardActivity.class);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.radio_button0:
                    showTab(SchoolcardActivity.class);
                    break;
                case R.id.radio_button1:
                    showTab(MineActivity.class);
                    break;
            }
        }
    };

    void showTab(Class<?> screen) {
        startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }
}
