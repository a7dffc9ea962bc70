/*
 * Runs the sign-up form. At start it loads the organisation list and the security questions on
 * background threads. It sends a phone verification code on request and submits the registration
 * once the local checks pass. Field values are copied from the EditTexts into instance fields on
 * the UI thread and read later by worker threads, so each worker sees the values captured at the
 * last click. The code request goes through MyThread and mHandler, which show and hide a shared
 * progress dialog around it, while registration uses a listener callback that hops back with
 * runOnUiThread.
 */
package com.dorrito;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrito.adapter.AbstractSpinerAdapter;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.SchoolListItemInfo;
import com.dorrito.bean.SecurityQuestionInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.PatternUtils;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implementing the spinner callback routes picks in the security-question dropdown to onItemClick.
 */
public class RegisterActivity extends BaseActivity implements AbstractSpinerAdapter.IOnItemSelectListener{
    // 电话号码
    private String Phone_number;
    @ViewInject(R.id.Phone_numberEt)
    EditText PhonenumberEt;
    // 验证码
    private String Vali_code;
    @ViewInject(R.id.Vali_codeEt)
    EditText ValicodeEt;
    // 密码
    private String Pwd;
    @ViewInject(R.id.PwdEt)
    EditText PwdEt;
    // 姓名
    private String Name;
    @ViewInject(R.id.nameEt)
    EditText nameEt;

    // 存储的用户账号
    private String Account;
    @ViewInject(R.id.AccountET)
    EditText AccountET;

    // 确认密码
    @ViewInject(R.id.sure_PwdEt)
    EditText confirmPasswordET;

    // 获取验证码
    Button get_code_btn;
    // 用户注册注册按钮
    private Button registerBtn;
    // 返回键
    Button back, register_btn;
    // 显示密码的复选框
    CheckBox checkBox1, checkBox2;
    // 用户协议textview
    private TextView user_agreement;
    private TextView buttonVerificationCode;// 获取验证码
    // 提交等待Dialog
    private Dialog progressBar;
    /**
     * Records the id of the last layout tapped through onButtonClick.
     */
    private int viewID;
    // 下拉列表数据
    private List<String> mSpinerPopWindowList_1 = new ArrayList<String>();
    /**
     * Holds question titles in the same order as securityQuestionList, which onItemClick relies on
     * to turn a position into an id.
     */
    private List<String> mSpinerPopWindowList_2 =new ArrayList<String>();

    private SpinerPopWindow mSpinerPopWindow1,mSpinerPopWindow2;
    /**
     * Starts as an empty list, so the organisation popup can open, empty, before the background
     * load replaces it.
     */
    private List<SchoolListItemInfo> schoolListItemInfos = new ArrayList<SchoolListItemInfo>();
    /**
     * Message codes for mHandler: HANDLER_AGO shows the progress dialog, and HANDLER_OVER closes
     * it and reports the code request.
     */
    private final int HANDLER_AGO = 0;
    private final int HANDLER_OVER = 1;
    private TimeCount time;// 时间类

    /**
     * Selects what mHandler reports on HANDLER_OVER; only the code button sets it.
     */
    private String operate = "";
    /**
     * Result of the last code request, written by MyThread and read by mHandler after
     * HANDLER_OVER.
     */
    NormalInfo normalInfo=null;
    private String Org_id;
    @ViewInject(R.id.OrgName)
    TextView OrgName;
    @ViewInject(R.id.OrgNameLayout)
    LinearLayout OrgNameLayout;

    @ViewInject(R.id.questionLayout)
    LinearLayout questionLayout;
    @ViewInject(R.id.questionAnwsen)
    EditText questionAnwsen;
    @ViewInject(R.id.Question)
    TextView Question;

    /**
     * "0" and an empty answer are sent when no question is picked.
     */
    private String Question_id="0";
    private String Answer="";
    UserInfo userInfo=null;
    List<SecurityQuestionInfo>securityQuestionList=null;
    /**
     * A new window is made each time the organisation list opens, and the item and button
     * listeners dismiss whichever one is current.
     */
    PopupWindow popupWindow=null;
    /**
     * 定时计算Button可点击时间
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Reached after the full 60 seconds; the label changes to a retry prompt and the
            // button accepts taps again.
            get_code_btn.setText("重新获取");
            get_code_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division floors the remainder, so 59,999 ms left shows "59s后重新获取".
            long seconds = millisUntilFinished / 1000;
            get_code_btn.setClickable(false);
            get_code_btn.setText(seconds + "s" + "后重新获取");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        x.view().inject(this);
        // 60 seconds in total, with a tick every second.
        time = new TimeCount(60000, 1000);

        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(clickListener);

        get_code_btn = (Button) findViewById(R.id.get_code_btn);
        get_code_btn.setOnClickListener(clickListener);

        register_btn = (Button) findViewById(R.id.register_btn);
        register_btn.setOnClickListener(clickListener);

        // 自定义等待提交Dialog
        progressBar = CustomProgressDialog.createLoadingDialog(
                RegisterActivity.this, "正在提交...");

        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        // Each checkbox toggles masking for one field only: checkBox1 for the password and
        // checkBox2 for the confirmation; the typed text is not altered.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // 显示密码
                    PwdEt.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {// 隐藏密码
                    PwdEt.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        });
        checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {// 显示密码
                    confirmPasswordET
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                } else {// 隐藏密码
                    confirmPasswordET
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                }
            }
        });
        // Both loads start in parallel and finish at unknown times; until they do, the
        // organisation popup is empty and the question dropdown does not open.
        getschoolList();
        getSecurityQuestionList();
    }

    // 监听事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back:
                    RegisterActivity.this.finish();
                    break;
                case R.id.get_code_btn:
                    // Only an empty number is rejected; no format check happens before sending.
                    Phone_number = PhonenumberEt.getText().toString();
                    if (Phone_number == null || Phone_number.equals("")) {
                        ToathUtil.ToathShow(RegisterActivity.this, "手机号不能为空！");
                        PhonenumberEt.requestFocus();// 让手机号EditText获取焦点
                        return;
                    }
                    // operate must be set before the thread starts, because MyThread checks it to
                    // decide whether to send the request.
                    operate = "forgetPwdSendVCode";
                    new MyThread().start();
                    // The countdown starts at once, whether or not the request later succeeds, so
                    // a failed send still locks the button for 60 seconds.
                    time.start();
                    break;
                case R.id.register_btn:
                    Phone_number = PhonenumberEt.getText().toString();
                    Vali_code = ValicodeEt.getText().toString();
                    Pwd = PwdEt.getText().toString();
                    String confirm_psw = confirmPasswordET.getText().toString();
                    // The checks run in a fixed order and stop at the first failure, so with every
                    // field blank the user sees only the organisation prompt.
                    if (Org_id == null || Org_id.equals("")) {
                        ToathUtil.ToathShow(RegisterActivity.this, "请选择单位！");
                        return;
                    }
                    if (Phone_number == null || Phone_number.equals("")) {
                        ToathUtil.ToathShow(RegisterActivity.this, "手机号不能为空！");
                        PhonenumberEt.requestFocus();// 让手机号EditText获取焦点
                        return;
                    }
                    if (Vali_code == null || Vali_code.equals("")) {
                        ToathUtil.ToathShow(RegisterActivity.this, "验证码不能为空！");
                        ValicodeEt.requestFocus();// 让验证码EditText获取焦点
                        return;
                    }

                    if (Pwd == null || Pwd.equals("")) {
                        ToathUtil.ToathShow(RegisterActivity.this, "密码不能为空！");
                        PwdEt.requestFocus();// 让密码EditText获取焦点
                        return;
                    }
                    // A five-character password such as "abc12" stops here, before the
                    // letter-and-digit pattern check.
                    if (Pwd.length() < 6) {
                        ToathUtil.ToathShow(RegisterActivity.this, "密码不能小于6位！");
                        PwdEt.requestFocus();// 让密码EditText获取焦点
                        return;
                    }
                    if (!PatternUtils.Matcher(Pwd)) {
                        Toast.makeText(RegisterActivity.this,
                                "密码需要字母和数字组成", Toast.LENGTH_SHORT).show();
                        PwdEt.requestFocus();// 让密码EditText获取焦点
                        return;
                    }
                    if (confirm_psw == null || confirm_psw.equals("")) {
                        ToathUtil.ToathShow(RegisterActivity.this, "确认密码不能为空！");
                        confirmPasswordET.requestFocus();// 让确认密码EditText获取焦点
                        return;
                    }
                    // Both sides are trimmed only for this comparison; Pwd is sent as typed, so
                    // "abc123 " against "abc123" passes and the trailing space is submitted.
                    if (!Pwd.trim().equals(confirm_psw.trim())) {
                        ToathUtil.ToathShow(RegisterActivity.this, "密码不一致,请重新输入");
                        return;
                    }
                    // The phone number doubles as the name, and it is also passed as the first and
                    // third arguments to GetServiceData.Register.
                    Name=Phone_number;
                    // The answer is read whether or not a question was picked, so typed text can
                    // be sent together with Question_id "0".
                    Answer = questionAnwsen.getText().toString();
                    Register();
                    break;

            }
        }
    };

    /**
     * Builds a full-screen popup that lists organisation names in the same order as
     * schoolListItemInfos, so a list position indexes straight back into that list. A null list
     * from the loader gives an empty popup.
     */
    private void showPopupWindowSchoolList() {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.share_pop_layout, null);
        Button school_pop_sure_btn = (Button) view.findViewById(R.id.school_pop_sure_btn);
        school_pop_sure_btn.setOnClickListener(onClickListener);
        Button schoolclose = (Button) view.findViewById(R.id.schoolclose);
        schoolclose.setOnClickListener(onClickListener);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        List<String> strings = new ArrayList<String>();
        if (schoolListItemInfos != null) {
            for (SchoolListItemInfo schoolInfo : schoolListItemInfos) {
                strings.add(schoolInfo.getName());
            }
        }
        listView.setAdapter(new ArrayAdapter(this, R.layout.school_list_item, strings));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // This is the only place Org_id is set, and the registration check requires it.
                Org_id = schoolListItemInfos.get(position).getId();
                OrgName.setText(schoolListItemInfos.get(position).getName());
            }
        });

        popupWindow = new PopupWindow(this);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.mystyle);
        // The back button serves only as an anchor for the window token; with MATCH_PARENT sizes
        // the popup covers the screen.
        popupWindow.showAtLocation(back, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Both popup buttons only dismiss, because the choice is already stored when an item is
     * tapped.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.schoolclose:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.school_pop_sure_btn:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    break;
            }

        }
    };

    /**
     * Any exception, such as the window not having been created, is swallowed, so the tap simply
     * does nothing.
     */
    public void showSpinWindow1() {
        try {
            mSpinerPopWindow1.setWidth(OrgNameLayout.getWidth());
            mSpinerPopWindow1.showAsDropDown(OrgNameLayout);
        } catch (Exception ex) {

        }
    }

    /**
     * Until getSecurityQuestionList has built mSpinerPopWindow2 this call throws and the exception
     * is dropped; once built, the dropdown is matched to the row's width.
     */
    public void showSpinWindow2() {
        try {
            mSpinerPopWindow2.setWidth(questionLayout.getWidth());
            mSpinerPopWindow2.showAsDropDown(questionLayout);
        } catch (Exception ex) {

        }
    }

    /**
     * A pick in the question popup shows the question and sets the id sent with the registration.
     */
    @Override
    public void onItemClick(int pos) {
        // The same position indexes both lists, which holds because the titles were appended in
        // securityQuestionList order.
        Question.setText(mSpinerPopWindowList_2.get(pos));
        Question_id = securityQuestionList.get(pos).getId();
    }


    /**
     * Replaces schoolListItemInfos from a worker thread; on a timeout the field keeps its previous
     * value, at first the empty list it was created with.
     */
    public void getschoolList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    schoolListItemInfos = GetServiceData.getOrgLst();
                } catch (ConnectTimeoutException e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * xUtils binds this to both layouts during x.view().inject; the organisation row opens the
     * custom list popup, not mSpinerPopWindow1.
     */
    @Event({R.id.questionLayout, R.id.OrgNameLayout})
    private void onButtonClick(View view) {
        viewID = view.getId();
        switch (view.getId()) {
            case R.id.questionLayout:
                showSpinWindow2();
                break;
            case R.id.OrgNameLayout:
                showPopupWindowSchoolList();
                break;
        }
    }

    /**
     * The network call runs off the UI thread, and the dropdown is built back on the UI thread.
     * Titles are appended to mSpinerPopWindowList_2 without clearing it, and a failure at any step
     * leaves mSpinerPopWindow2 null.
     */
    public void getSecurityQuestionList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    securityQuestionList = GetServiceData.getSecurityQuestionLst();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                for (int i = 0; i < securityQuestionList.size(); i++) {
                                    mSpinerPopWindowList_2.add(securityQuestionList.get(i).getTitle());
                                }
                                mSpinerPopWindow2 = new SpinerPopWindow(RegisterActivity.this);
                                mSpinerPopWindow2.refreshData(mSpinerPopWindowList_2, 0);
                                mSpinerPopWindow2.setItemListener(RegisterActivity.this);
                            } catch (Exception ex) {
                            }

                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Carries the code request off the UI thread; it reads Phone_number and operate, which the
     * click sets just before start().
     */
    private class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            // HANDLER_AGO goes out before the blocking call, so the dialog is visible while the
            // request runs.
            mHandler.sendEmptyMessage(HANDLER_AGO);

            // 获取发送验证码
            if (operate.equals("forgetPwdSendVCode")) {
                // A failed call leaves normalInfo null, so no earlier result is reported.
                normalInfo = null;
                try {
                    normalInfo = GetServiceData.PhoneValiCode(Phone_number, "");
                } catch (Exception e) {
                }
                // HANDLER_OVER is sent only after normalInfo is assigned, so the handler reads
                // this request's result.
                mHandler.sendEmptyMessage(HANDLER_OVER);
            }
        }
    }

    // 提交处理事件
    private Handler mHandler = new Handler() {
        // The Handler is created with the activity on the UI thread, so its dialog and toast calls
        // run there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_AGO:
                    if (!progressBar.isShowing()) {
                        progressBar.show();
                    }
                    break;
                case HANDLER_OVER:// 验证码请求结束
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                    // 获取发送验证码
                    if (operate.equals("forgetPwdSendVCode")) {
                        // A null result shows nothing beyond closing the dialog.
                        if (normalInfo != null) {
                            try {
                                String code = normalInfo.getErrorCode();
                                String info = normalInfo.getErrorMessge();
                                // Error code "0" means the send succeeded, and the toast names the
                                // number captured at the last click; any other code shows the
                                // server's own message.
                                if (code.equals("0")) {
                                    ToathUtil.ToathShow(RegisterActivity.this,
                                            "验证码已经发送到" + Phone_number + "上了");
                                } else {
                                    ToathUtil.ToathShow(RegisterActivity.this, info);
                                }
                            } catch (Exception e) {
                                // If reading the result throws, for example on a null code, the
                                // toast depends on NetManager.state: "10000" gives the timeout
                                // text, and anything else gives the generic failure text.
                                e.printStackTrace();
                                String state=NetManager.state;
                                if (state.equals("10000")) {
                                    ToathUtil.ToathShow(RegisterActivity.this, "连接超时,请检查网络是否正常！");
                                } else {
                                    ToathUtil.ToathShow(RegisterActivity.this, "获取验证码失败！");
                                }

                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends the captured fields from a worker thread. The listener posts its UI work with
     * runOnUiThread, so it works whichever thread calls finish.
     */
    public void Register() {
        // The dialog is closed from the listener callback, or on a timeout with its message.
        if (!progressBar.isShowing()) {
            progressBar.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetServiceData.Register(Phone_number, Pwd, Phone_number, Vali_code,Name,
                            Question_id, Answer, Org_id,new InterfaceUtil.RegisterListener() {
                        @Override
                        public void finish(boolean isSuccess, final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressBar.isShowing()) {
                                        progressBar.dismiss();
                                    }
                                    // On success the activity closes; on failure the form stays
                                    // filled for another try, and the server's message is shown.
                                    if (isSuccess) {
                                        ToathUtil.ToathShow(RegisterActivity.this, "注册成功");
                                        RegisterActivity.this.finish();
                                    } else {
                                        ToathUtil.ToathShow(RegisterActivity.this, message);
                                    }
                                }
                            });
                        }
                    });
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            ToathUtil.ToathShow(RegisterActivity.this, "连接超时,请检查网络是否正常！");
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
