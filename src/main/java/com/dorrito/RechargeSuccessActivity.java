/*
 * Shows the confirmation screen after a payment. It fills the screen from the RechargeInfo held by
 * MyApplication, not from the intent. onCreate registers the activity with the application object,
 * injects the annotated views, then picks one of three layouts by the info's type. "onecard" shows
 * name, amount and number; "elec" shows the address in the name row and hides the number row;
 * "tuition" lists each checked bill and hides both rows. The time shown is the device clock when
 * the screen is built, and the done button also calls MyApplication.Finishrechargeactivity().
 */
package com.dorrito;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.RechargeInfo;
import com.dorrito.bean.TuitionBillInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RechargeSuccessActivity extends BaseActivity {
    @ViewInject(R.id.amount)
    TextView amountTv;
    @ViewInject(R.id.name)
    TextView nameTv;
    @ViewInject(R.id.No)
    TextView NoTv;
    @ViewInject(R.id.time)
    TextView time;
    @ViewInject(R.id.Namelayout)
    LinearLayout Namelayout;
    @ViewInject(R.id.Nolayout)
    LinearLayout Nolayout;
    @ViewInject(R.id.itemlayout)
    LinearLayout itemlayout;
    // 返回键
    Button back;
    // 完成键
    private Button sure_btn;
    @ViewInject(R.id.tagname)
    TextView tagname;
    NormalInfo normalInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.rechargesuccess);
        MyApplication.myApplication.addrechargeactivity(this);
        x.view().inject(this);
        // The extra is only logged, and any exception while reading or logging it is swallowed, so
        // a missing CCBPARAM never keeps the screen from opening.
        try {
            // 获取银行订单返回值
            String re = getIntent().getStringExtra("CCBPARAM");
            Log.i("支付结果：--------", re);
        } catch (Exception e) {
        }

        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(clickListener);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(clickListener);
        // A null RechargeInfo, or a type other than the three below, leaves every view as the
        // layout inflated it.
        RechargeInfo rechargeInfo = MyApplication.myApplication
                .getRechargeInfo();
        if (rechargeInfo != null) {
            // Nolayout is not touched in this branch, so the number row keeps whatever visibility
            // the layout XML gives it.
            if (rechargeInfo.getType().equals("onecard")) {
                tagname.setText("姓名");
                nameTv.setText(rechargeInfo.getName());
                amountTv.setText(rechargeInfo.getAmount());
                NoTv.setText(rechargeInfo.getNo());
                time.setText(getStringDateShort());
                Namelayout.setVisibility(View.VISIBLE);
            } else if (rechargeInfo.getType().equals("elec")) {
                tagname.setText("房屋:");
                nameTv.setText(rechargeInfo.getAddress());
                amountTv.setText(rechargeInfo.getAmount());
                time.setText(getStringDateShort());
                Namelayout.setVisibility(View.VISIBLE);
                Nolayout.setVisibility(View.GONE);
            } else if (rechargeInfo.getType().equals("tuition")) {
                itemlayout.setVisibility(View.VISIBLE);
                // Clearing first keeps any rows already in the container out of the bill list.
                // Only bills with isIscheck() true get a row; three bills with just the second
                // checked yield one row, showing its item name and its owe amount followed by "元".
                itemlayout.removeAllViews();
                List<TuitionBillInfo> tuitionBillInfos = rechargeInfo
                        .getTuitionBillInfos();
                for (int i = 0; i < tuitionBillInfos.size(); i++) {
                    if (tuitionBillInfos.get(i).isIscheck()) {
                        View view = LayoutInflater.from(getApplicationContext())
                                .inflate(R.layout.tuition_list_items, null);
                        TextView name = (TextView) view.findViewById(R.id.name);
                        TextView amount = (TextView) view
                                .findViewById(R.id.amount);
                        name.setText(tuitionBillInfos.get(i).getItemName());
                        amount.setText(tuitionBillInfos.get(i).getOweAmount()
                                + "元");
                        itemlayout.addView(view);
                    }
                }
                // The total comes from rechargeInfo.getAmount(), not from adding up the rows built
                // above.
                amountTv.setText(rechargeInfo.getAmount());
                time.setText(getStringDateShort());
                Namelayout.setVisibility(View.GONE);
                Nolayout.setVisibility(View.GONE);
            }
        }
    }

    // 点击事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.sure_btn:
                    // finish() only schedules this activity to close, so the application-level
                    // call that follows still runs within the same click.
                    finish();
                    MyApplication.Finishrechargeactivity();
                    break;
            }
        }

    };

    /**
     * A new formatter is made on each call, so no SimpleDateFormat instance is shared between
     * callers; the text includes the time down to the second.
     */
    public static String getStringDateShort() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
