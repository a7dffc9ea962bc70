/*
 * Displays an order's details in five text views. onCreate reads order_no and order_type from the
 * launching intent, binds the views and starts Mythread, which posts a start message and then a
 * finish message to mUIHandler. The handler shows the loading dialog on the first message. On the
 * second it dismisses the dialog, then fills the views from orderDetailInfo when its error code is
 * "0" or toasts its error message otherwise. The back key ends the activity and reports result 20
 * only when commitstate is "sucess".
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.bean.OrderDetailInfo;
import com.dorrito.bean.OrderListItemBean;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class RepairCostOrderDetailActivity extends BaseActivity {
    TextView form_no,reporter,full_name,report_type,report_time;
    Button back,refund_btn,update_btn;
    LinearLayout  liushuilayout;
    OrderListItemBean orderListItemBean;
    String order_type;
    String order_no;
    private Dialog progressBar;
    private final int HANDLER_AGO = 0;
    private final int HANDLER_OVER = 1;
    /**
     * Compared with "sucess" in onKeyDown to decide whether result 20 is set before finishing; it
     * starts empty, so by default no result is set.
     */
    String commitstate = "";
    /**
     * Selects the branch the finish message runs in mUIHandler; only "getinfo" has one.
     */
    String operate =  "getinfo";
    /**
     * While this is null, the finish message only dismisses the dialog and leaves the views
     * unchanged.
     */
    OrderDetailInfo  orderDetailInfo = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repaircostorderdetailactivity);

        progressBar = CustomProgressDialog.createLoadingDialog(this, "\ufffd\ufffd\ufffd\ufffd\u016c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
        order_no = getIntent().getStringExtra("order_no");
        order_type = getIntent().getStringExtra("order_type");

        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(onClickListener);

        form_no = (TextView)findViewById(R.id.form_no);
        reporter = (TextView)findViewById(R.id.reporter);
        full_name = (TextView)findViewById(R.id.full_name);
        report_type = (TextView)findViewById(R.id.report_type);
        report_time = (TextView)findViewById(R.id.report_time);

        Mythread mt = new Mythread();
        mt.start();
    }

    /**
     * Writes to views, so it must run on the main thread, as it does when called from mUIHandler.
     */
    private void setValue(OrderDetailInfo orderDetailInfo){
        form_no.setText(orderDetailInfo.getForm_no());
        reporter.setText(orderDetailInfo.getReporter());
        full_name.setText(orderDetailInfo.getFull_name());
        report_type.setText(orderDetailInfo.getReport_type());
        report_time.setText(orderDetailInfo.getReport_time());
    }




    /**
     * 按钮点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 消息处理机制
     */
    private Handler mUIHandler = new Handler() {
        // The handler is created in a field initializer while the activity is built on the main
        // thread, so the messages Mythread sends are handled where the dialog and views may be
        // touched.
        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            switch (m.what) {
                case HANDLER_AGO:
                    if (!progressBar.isShowing()) {
                        progressBar.show();
                    }
                    break;
                case HANDLER_OVER: // 处理已完成的工作
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                    if(operate.equals("getinfo")) {
                        if(orderDetailInfo!=null) {
                            try {
                                String code = orderDetailInfo.getErrorCode();
                                String info = orderDetailInfo.getErrorMessge();
                                // A null error code throws here and lands in the catch below,
                                // which shows a fixed toast instead of the fields.
                                if (code.equals("0")) {
                                    setValue(orderDetailInfo);
                                } else {
                                    ToathUtil.ToathShow(RepairCostOrderDetailActivity.this, info);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToathUtil.ToathShow(RepairCostOrderDetailActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3,\ufffd\ufffd\ufffd\ufffd\ufffd\u0523\ufffd");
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
     * 开子线程操作
     */
    private class Mythread extends Thread {
        @Override
        public void run() {
            // Both messages go to the same handler in this order, so the dialog is shown before it
            // is dismissed.
            mUIHandler.sendEmptyMessage(HANDLER_AGO);

            operate.equals("getinfo");

            mUIHandler.sendEmptyMessage(HANDLER_OVER);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Both keys finish the activity and return true to consume the key; any other key returns
        // false without calling super.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
        {
            if(commitstate.equals("sucess")){
                setResult(20);
                finish();
            }else {
                finish();
            }
            flag = true;
        }
        return flag;
    }
}
