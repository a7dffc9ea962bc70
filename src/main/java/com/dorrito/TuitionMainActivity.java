/*
 * Shows the bound student's tuition record, which is held in the application object, and offers
 * either a bill view or unbinding, depending on the "from" extra. Views and click methods are
 * wired by x.view().inject in onCreate. UnBinding calls TuitionUnbind on a worker thread and posts
 * the result to the main thread. On success it clears the stored tuition info, sends the
 * "android.intent.action.uichange" broadcast, sets result 20 and finishes. mHandler shows and
 * hides the loading dialog around the request.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.OnecardInterfaceInfo;
import com.dorrito.bean.TuitionInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TuitionMainActivity extends BaseActivity {
    @ViewInject(R.id.IdentifyNo)
    TextView IdentifyNo;
    @ViewInject(R.id.stuName)
    TextView stuName;
    @ViewInject(R.id.college)
    TextView college;
    @ViewInject(R.id.memberNo)
    TextView memberNo;
    @ViewInject(R.id.major)
    TextView major;
    @ViewInject(R.id.grade)
    TextView grade;
    @ViewInject(R.id.unbind_btn)
    Button unbindbtn;
    @ViewInject(R.id.check_btn)
    Button checkbtn;
    private Dialog progressBar;
    private final int HANDLER_AGO = 0;
    private final int HANDLER_OVER = 1;
    private String operate = "";
    OnecardInterfaceInfo onecardTypeInfo = null;
    NormalInfo normalInfo = null;
    UserInfo userInfo = null;
    String Org_id;
    String User_id;
    /**
     * Chooses which action button is visible: "1" shows check_btn, "2" shows unbind_btn.
     */
    String from;
    private String account;
    Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuitionunbind);
        x.view().inject(this);
        from = getIntent().getStringExtra("from");
        // A missing extra defaults to "1", so a launch without "from" opens in bill-check mode.
        if (from == null) {
            from = "1";
        }
        userInfo = MyApplication.myApplication.getUserInfo();
        Org_id = userInfo.getOrg_id();
        User_id = userInfo.getUser_id();
        progressBar = CustomProgressDialog.createLoadingDialog(this, "");

        // The views are filled once from the stored record; later changes to it are not shown
        // until the activity is created again.
        TuitionInfo tuitionInfo = MyApplication.myApplication.getTuitionInfo();
        stuName.setText(tuitionInfo.getStuName());
        memberNo.setText(tuitionInfo.getMemberNo());
        college.setText(tuitionInfo.getCollege());
        major.setText(tuitionInfo.getMajor());
        grade.setText(tuitionInfo.getGrade());
        IdentifyNo.setText(tuitionInfo.getIdentifyNo());
        // Any value other than "1" or "2" leaves both buttons at their layout visibility.
        if (from.equals("1")) {
            unbindbtn.setVisibility(View.GONE);
            checkbtn.setVisibility(View.VISIBLE);
        } else if (from.equals("2")) {
            unbindbtn.setVisibility(View.VISIBLE);
            checkbtn.setVisibility(View.GONE);
        }
    }

    @Event(R.id.back)
    private void onBackButtonClick(View v) {
        finish();
    }

    @Event(R.id.unbind_btn)
    private void onunbind_btnClick(View v) {
        UnBinding();
    }

    @Event(R.id.check_btn)
    private void oncheck_btnClick(View v) {
        startActivity(new Intent(TuitionMainActivity.this, TuitionBillActivity.class));
    }


    public void UnBinding() {
        // The dialog is shown before the worker thread starts, and each path through the thread
        // later sends HANDLER_OVER.
        mHandler.sendEmptyMessage(HANDLER_AGO);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetServiceData.TuitionUnbind(User_id, Org_id, new InterfaceUtil.CallBackListener() {
                        @Override
                        public void finish(boolean isSuccess, final String message) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    mHandler.sendEmptyMessage(HANDLER_OVER);
                                    if (isSuccess) {
                                        // The stored info is cleared before the broadcast, so
                                        // receivers that read it see null.
                                        MyApplication.myApplication.setTuitionInfo(null);
                                        Intent intent = new Intent("android.intent.action.uichange");
                                        sendBroadcast(intent);
                                        ToathUtil.ToathShow(TuitionMainActivity.this, "");
                                        // Result code 20 tells a caller that started this screen
                                        // for a result that the unbind went through.
                                        setResult(20);
                                        TuitionMainActivity.this.finish();
                                    } else {
                                        ToathUtil.ToathShow(TuitionMainActivity.this, message);
                                    }
                                }
                            });
                        }
                    });
                } catch (ConnectTimeoutException e) {
                    // Only a connect timeout is caught; it dismisses the dialog and shows the
                    // timeout message on the main thread.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mHandler.sendEmptyMessage(HANDLER_OVER);
                            ToathUtil.ToathShow(TuitionMainActivity.this, "连接超时,请检查网络是否正常！");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Bound to the main looper because it is created on the main thread, so dialog changes run
     * there. The isShowing checks make repeated messages harmless.
     */
    private Handler mHandler = new Handler() {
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

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
