/*
 * Collects a name and a student number, sends the number to the tuition binding service on a
 * worker thread, and on success opens TuitionMainActivity. onCreate caches the logged-in user's
 * org and user ids from the application object, and OnecardBind sends them with the typed number.
 * The click listener validates both fields before calling OnecardBind. mHandler shows the loading
 * dialog on HANDLER_AGO and hides it on HANDLER_OVER; the success, failure and timeout paths each
 * send HANDLER_OVER. The "from" extra received at start is passed on so the next screen knows
 * which button to show.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.OnecardBindingInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 学费绑定界面
 */
public class TuitionBindActivity extends BaseActivity {
    Button back;
    @ViewInject(R.id.Onecard_no)
    EditText Onecardno;
    @ViewInject(R.id.name)
    EditText nameTv;
    /**
     * Looked up with the same id as Onecardno, so it is the same EditText; it is used only to move
     * focus back to the number field when it is empty.
     */
    private EditText schoolcardNoET;
    private Button bind_btn;

    /**
     * Created once in onCreate and only shown or hidden through mHandler, so every show and
     * dismiss happens on the main thread.
     */
    private Dialog progressBar;
    private final int HANDLER_AGO = 0;
    private final int HANDLER_OVER = 1;
    /**
     * Read only by MyThread, which compares it to three operation names; it stays "" because
     * nothing in this class assigns it.
     */
    private String operate = "";
    OnecardBindingInfo onecardBindingInfo = null;
    UserInfo userInfo = null;
    String Org_id;
    String User_id;
    String IdentifyNo;
    String Onecard_name;
    /**
     * Either "1" or "2" when set by the caller; it is forwarded unchanged to TuitionMainActivity
     * after a successful bind.
     */
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuitionbind);

        // Read before injection; it does not depend on the views, only on the launching Intent.
        from = getIntent().getStringExtra("from");
        // Fills Onecardno and nameTv from their @ViewInject ids; the click handler reads both, so
        // this must run before any click can arrive.
        x.view().inject(this);
        // User_id and Org_id are copied into fields here because the worker thread in OnecardBind
        // reads them later.
        userInfo = MyApplication.myApplication.getUserInfo();
        Org_id = userInfo.getOrg_id();
        User_id = userInfo.getUser_id();
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(clickListener);

        progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交数据...");
        schoolcardNoET = (EditText) findViewById(R.id.Onecard_no);
        bind_btn = (Button) findViewById(R.id.bind_btn);
        bind_btn.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.name:
                    startActivity(new Intent(TuitionBindActivity.this,TrueNameChangeActivity.class));
                    break;
                case R.id.back:
                    TuitionBindActivity.this.finish();
                    break;
                case R.id.bind_btn:
                    // Stored in fields rather than locals because the worker thread started by
                    // OnecardBind reads IdentifyNo.
                    IdentifyNo = Onecardno.getText().toString();
                    Onecard_name = nameTv.getText().toString();
                    // The name is checked before the number, so when both are empty only the first
                    // toast shows and focus does not move. The name is only checked, never sent.
                    if (Onecard_name==null||Onecard_name.equals("")){
                        ToathUtil.ToathShow(TuitionBindActivity.this, "");
                        return;
                    }
                    if (IdentifyNo==null||IdentifyNo.equals("")){
                        ToathUtil.ToathShow(TuitionBindActivity.this, "");
                        schoolcardNoET.requestFocus();
                        return;
                    }
                    OnecardBind();
                    break;
            }
        }
    };


    public void OnecardBind() {
        // Posting HANDLER_AGO before the thread starts makes the dialog appear before the request
        // begins.
        mHandler.sendEmptyMessage(HANDLER_AGO);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetServiceData.TuitionBind(User_id, Org_id, IdentifyNo, new InterfaceUtil.CallBackListener() {
                        @Override
                        public void finish(boolean isSuccess, final String message) {
                            // The callback's UI work is posted to the main thread, so the toast,
                            // startActivity and finish run there whichever thread calls finish.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // The dialog is dismissed first, so it closes on both success
                                    // and failure.
                                    mHandler.sendEmptyMessage(HANDLER_OVER);
                                    if (isSuccess) {
                                        ToathUtil.ToathShow(TuitionBindActivity.this, "绑定学生证成功");
                                        Intent intent = new Intent(TuitionBindActivity.this, TuitionMainActivity.class);
                                        // Only "1" and "2" are forwarded; with any other value or
                                        // null no extra is set, and TuitionMainActivity then
                                        // defaults to "1".
                                        if ("1".equals(from)) {
                                            intent.putExtra("from", "1");
                                        } else if ("2".equals(from)) {
                                            intent.putExtra("from", "2");
                                        }
                                        startActivity(intent);
                                        // Finishing here means going back from the main screen
                                        // skips this form.
                                        TuitionBindActivity.this.finish();
                                    } else {
                                        ToathUtil.ToathShow(TuitionBindActivity.this, message);
                                    }

                                }
                            });
                        }
                    });
                } catch (ConnectTimeoutException e) {
                    // Only a connect timeout is handled: the dialog is dismissed and a timeout
                    // message shown on the main thread.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mHandler.sendEmptyMessage(HANDLER_OVER);
                            ToathUtil.ToathShow(TuitionBindActivity.this, "连接超时,请检查网络是否正常！");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Created on the main thread without a Looper argument, so it binds to the main looper and
     * handleMessage runs there. The isShowing checks make a repeated show or dismiss harmless.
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


    /**
     * Sends HANDLER_AGO when operate matches one of three names, then HANDLER_OVER in every case,
     * so the dialog opens and closes at once. With operate equal to "", only HANDLER_OVER is sent.
     */
    private class MyThread extends Thread {
        @Override
        public void run() {
            super.run();

            if (operate.equals("getOnecardType")) {

                mHandler.sendEmptyMessage(HANDLER_AGO);

            } else if (operate.equals("onecardBinding")) {

                mHandler.sendEmptyMessage(HANDLER_AGO);

            } else if (operate.equals("getOrgLst")) {

                mHandler.sendEmptyMessage(HANDLER_AGO);
            }
            mHandler.sendEmptyMessage(HANDLER_OVER);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
