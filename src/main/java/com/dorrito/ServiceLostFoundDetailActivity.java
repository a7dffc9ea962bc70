/*
 * Loads one lost-and-found entry by id on a worker thread and fills the detail views. When opened
 * with tag "personal", it also shows a bar to end or delete the entry. One Mythread class serves
 * all three requests: the shared operate field chooses the call it makes, and mUIHandler reads the
 * same field to decide whether to render lostAndFoundDetailInfo or report normalInfo. Each run
 * posts HANDLER_AGO before the request and HANDLER_OVER after it, so the loading dialog appears
 * and is dismissed. A successful end or delete returns result code 20 to the caller and closes the
 * screen.
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.adapter.GridViewImgAdapter;
import com.dorrito.bean.LostAndFoundDetailInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.MyGridView;

/******
 * 失物招领详情; tag为"personal"时是发布者本人查看, 可以结束或删除
 */
public class ServiceLostFoundDetailActivity extends BaseActivity {

    /**
     * Message codes for mUIHandler: HANDLER_AGO shows the dialog, and HANDLER_OVER dismisses it
     * and handles the reply.
     */
    private final static int HANDLER_AGO = 0;
    private final static int HANDLER_OVER = 1;
    TextView type, title, body, linkman, phone, creater_name, create_time, status;
    MyGridView img_addpic_gridview;
    Button back, delete_btn, sure_btn;
    LinearLayout bottom;
    String id, tag;
    // 后台线程要执行的操作: getinfo 详情, delete 删除, sure 结束
    String operate = "getinfo";
    /**
     * Reply of the detail request; it stays null if the call throws, and HANDLER_OVER then shows
     * nothing for getinfo.
     */
    LostAndFoundDetailInfo lostAndFoundDetailInfo = null;
    /**
     * Reply of the end or delete request, read by mUIHandler for every operate value other than
     * getinfo.
     */
    NormalInfo normalInfo = null;
    private Dialog progressBar;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.delete:
                    // operate is set before the thread starts because Mythread.run reads it to
                    // choose the request, and the handler reads it again when the reply arrives.
                    operate = "delete";
                    new Mythread().start();
                    break;
                case R.id.sure:
                    operate = "sure";
                    new Mythread().start();
                    break;
            }
        }
    };

    private Handler mUIHandler = new Handler() {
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
                    // For getinfo, only a non-null reply is handled; error code "0" fills the
                    // views and any other code shows the server message.
                    if (operate.equals("getinfo")) {
                        if (lostAndFoundDetailInfo != null) {
                            if (lostAndFoundDetailInfo.getErrorCode().equals("0")) {
                                setValue(lostAndFoundDetailInfo);
                            } else {
                                ToathUtil.ToathShow(ServiceLostFoundDetailActivity.this, lostAndFoundDetailInfo.getErrorMessge());
                            }
                        }
                    } else if (normalInfo != null) {
                        // The server message is shown whether the end or delete succeeded or
                        // failed.
                        ToathUtil.ToathShow(ServiceLostFoundDetailActivity.this, normalInfo.getErrorMessge());
                        // 结束或删除成功: 结果码20通知列表刷新
                        if (normalInfo.getErrorCode().equals("0")) {
                            setResult(20);
                            finish();
                        }
                    } else if (NetManager.state.equals("10000")) {
                        ToathUtil.ToathShow(ServiceLostFoundDetailActivity.this, "连接超时,请检查网络后重试");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lostfounddetailactivity);
        progressBar = CustomProgressDialog.createLoadingDialog(this, "正在加载...");
        // id selects the entry for all three requests. tag is only compared with "personal", so a
        // missing extra (null) gives the non-owner view.
        id = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(onClickListener);
        delete_btn = (Button) findViewById(R.id.delete);
        delete_btn.setOnClickListener(onClickListener);
        sure_btn = (Button) findViewById(R.id.sure);
        sure_btn.setOnClickListener(onClickListener);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        type = (TextView) findViewById(R.id.type);
        title = (TextView) findViewById(R.id.title);
        body = (TextView) findViewById(R.id.body);
        linkman = (TextView) findViewById(R.id.linkman);
        phone = (TextView) findViewById(R.id.phone);
        creater_name = (TextView) findViewById(R.id.creater_name);
        create_time = (TextView) findViewById(R.id.create_time);
        status = (TextView) findViewById(R.id.status);
        img_addpic_gridview = (MyGridView) findViewById(R.id.img_addpic_gridview);
        // The first run uses the initial operate value getinfo, so the details load as soon as the
        // screen opens.
        new Mythread().start();
    }

    private void setValue(LostAndFoundDetailInfo info) {
        // 类型: "1"失物, "2"招领
        type.setText(info.getType().equals("1") ? "失物" : "招领");
        title.setText(info.getTitle());
        body.setText(info.getBody());
        linkman.setText(info.getLinkman());
        phone.setText(info.getPhone());
        creater_name.setText(info.getCreater_name());
        create_time.setText(info.getCreate_time());
        status.setText(info.getStatus_name());
        // 本人查看时显示操作栏; 已结束的只能删除
        if ("personal".equals(tag)) {
            bottom.setVisibility(View.VISIBLE);
            // Example: status "1" keeps the end button; status "2" or any other value hides it.
            sure_btn.setVisibility(info.getStatus().equals("1") ? View.VISIBLE : View.GONE);
        }
        // Picture URLs arrive as one string separated by '|', so "a.jpg|b.jpg" yields two grid
        // cells; the pipe is escaped because split takes a regular expression.
        String imgs = info.getPic_url();
        if (imgs != null && !imgs.equals("")) {
            img_addpic_gridview.setVisibility(View.VISIBLE);
            img_addpic_gridview.setAdapter(new GridViewImgAdapter(this, imgs.split("\\|")));
        } else {
            img_addpic_gridview.setVisibility(View.GONE);
        }
    }

    private class Mythread extends Thread {
        @Override
        public void run() {
            mUIHandler.sendEmptyMessage(HANDLER_AGO);
            try {
                // The account is read on every run but only passed to the delete and end calls.
                String account = AuthoSharePreference.getAccount(ServiceLostFoundDetailActivity.this);
                if (operate.equals("getinfo")) {
                    lostAndFoundDetailInfo = GetServiceData.lostAndFoundDetail(id);
                } else if (operate.equals("delete")) {
                    normalInfo = GetServiceData.lostAndFoundDel(account, id);
                } else if (operate.equals("sure")) {
                    normalInfo = GetServiceData.lostAndFoundEnd(account, id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted after the try block, so the dialog is dismissed whether the call returned or
            // threw.
            mUIHandler.sendEmptyMessage(HANDLER_OVER);
        }
    }
}
