/*
 * Base class for the two tab screens. setContentView wraps each subclass layout in a shared frame
 * with two bottom buttons, and those buttons bring the other tab's activity to the front instead
 * of creating a new one. onResume checks the button that matches the running subclass. The back or
 * home key needs two presses within two seconds to exit every activity.
 */
package com.dorrito;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import com.dorrito.application.MyApplication;

/**
 * 登录后的主页面: 首页和我的两个标签页面的基类, 底部按钮在它们之间切换; 直接打开时进入首页
 */
public class StevenButtonTabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compares the exact runtime class, so subclasses skip this redirect.
        if (getClass() == StevenButtonTabActivity.class) {
            startActivity(new Intent(this, SchoolcardActivity.class));
            finish();
        }
    }

    /**
     * 标签页面的内容在上, 底部按钮在下
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.tabview);
        // The subclass layout is inflated into the tabcontent container and attached to it, below
        // the shared frame's root.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.tabcontent));
        findViewById(R.id.radio_button0).setOnClickListener(onClickListener);
        findViewById(R.id.radio_button1).setOnClickListener(onClickListener);
    }

    /**
     * 回到标签页面时选中它的按钮
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Any subclass other than MineActivity selects the first button.
        if (getClass() != StevenButtonTabActivity.class) {
            ((RadioButton) findViewById(getClass() == MineActivity.class ? R.id.radio_button1 : R.id.radio_button0)).setChecked(true);
        }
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
        if (screen != getClass()) {
            // FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing instance of the tab screen in the
            // task to the front instead of stacking a new one.
            startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                || (keyCode == KeyEvent.KEYCODE_HOME)) {
            // Example: a first press at time T shows the hint and stores T; a second press before
            // T+2000 ms exits, and a later one shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出应用程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                MyApplication.getMyApplication().allActivityExit(0);
            }
            return true;
        }
        // Other keys are reported as not handled.
        return false;
    }
}
