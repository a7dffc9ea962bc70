/*
 * First step of the phone-based password reset: request an SMS code for a phone number, then
 * submit phone and code for checking. Each button tap stores the inputs, sets operate and starts a
 * MyThread, which posts HANDLER_AGO, calls GetServiceData.PhoneValiCode or ForgetPwdVerifyVCode,
 * and posts HANDLER_OVER carrying itself. mHandler, on the UI thread, shows or hides the loading
 * dialog and copies the thread's operate and result into the activity. It then either starts the
 * 60-second TimeCount lockout on the code button or opens ForgetPasswordChangePswActivity with the
 * phone as the account. When reading the response throws, NetManager.state chooses the error text.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 忘记密码，输入手机号 */
public class ForgetPasswordPhoneSendVCodeActivity extends BaseActivity {
    /** 进度条 */
    private Dialog progressBar;
    /** 请求开始 */
    private final int HANDLER_AGO = 0;
    /** 请求结束 */
    private final int HANDLER_OVER = 1;
    Button back;
    private TextView user_agreement;
    @ViewInject(R.id.code)
    EditText codeET;
    @ViewInject(R.id.phone)
    EditText phoneET;
    @ViewInject(R.id.account)
    EditText accountET;
    /**
     * One timer for the screen, created in onCreate and started only after a successful code
     * request, so repeated successes restart the same countdown.
     */
    private TimeCount time;// 获取验证码
    //获取验证码button
    private Button get_code_btn;
    //下一步button
    private Button next_btn;
    /**
     * Name of the last request started; mHandler overwrites it with the finishing thread's own
     * copy.
     */
    private String operate = "";
    NormalInfo normalInfo = null;
    /** 手机号、验证码 */
    private String phone,code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpasswordsendvcode);
        x.view().inject(this);
        // 60000 ms in total with a tick every 1000 ms, so the button stays locked for about a
        // minute.
        time = new TimeCount(60000, 1000);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(clickListener);
        // Must exist before any MyThread runs, since the HANDLER_AGO branch calls isShowing on it.
        progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
        next_btn = (Button)findViewById(R.id.next_btn);
        next_btn.setOnClickListener(clickListener);
        get_code_btn = (Button)findViewById(R.id.get_code_btn);
        get_code_btn.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.back:
                finish();
                break;
                //下一步
            case R.id.next_btn:
                phone = phoneET.getText().toString();
                code = codeET.getText().toString();
                // Verification needs both phone and code; the first empty one gets focus and the
                // tap stops there without a request.
                if(phone==null||phone.equals("")){
                    ToathUtil.ToathShow(ForgetPasswordPhoneSendVCodeActivity.this,
                            "手机号不能为空！");
                    phoneET.requestFocus();
                    return;
                }
                if(code==null||code.equals("")){
                    ToathUtil.ToathShow(ForgetPasswordPhoneSendVCodeActivity.this,
                            "验证码不能为空！");
                    codeET.requestFocus();
                    return;
                }
                //验证验证码
                operate = "ValiCodeCheck";
                // The check runs off the UI thread; its result arrives through mHandler.
                new MyThread().start();
                break;
                //获取验证码
            case R.id.get_code_btn:
                // Requesting a code needs only the phone, which is stored in the field MyThread
                // sends and the success message names.
                phone = phoneET.getText().toString();
                if(phone==null||phone.equals("")){
                    ToathUtil.ToathShow(ForgetPasswordPhoneSendVCodeActivity.this,
                            "手机号不能为空！");
                    phoneET.requestFocus();
                    return;
                }
                //获取短信验证
                operate = "forgetPwdSendVCode";
                // The send runs on its own thread, and a second tap before the reply starts
                // another independent MyThread.
                new MyThread().start();
                break;
            default:
                break;
            }
        }
    };
    private class MyThread extends Thread{
        // This request's own operate and result, handed to mHandler with HANDLER_OVER, so a tap
        // before the reply returns changes neither.
        private final String operate = ForgetPasswordPhoneSendVCodeActivity.this.operate;
        private NormalInfo normalInfo;

        @Override
        public void run() {
            super.run();
            // The dialog is shown before either request starts.
            mHandler.sendEmptyMessage(HANDLER_AGO);
            if(operate.equals("forgetPwdSendVCode")){
                try {
                    // Exceptions are swallowed and normalInfo stays null, which mHandler handles
                    // by only dismissing the dialog.
                    normalInfo = GetServiceData.PhoneValiCode(phone, phone);
                } catch (Exception e) {
                }
                // The thread itself travels as msg.obj, so mHandler reads this request's operate
                // and normalInfo rather than the latest tap's.
                mHandler.obtainMessage(HANDLER_OVER, this).sendToTarget();
            }else if(operate.equals("ValiCodeCheck")){
                try {
                    normalInfo = GetServiceData.ForgetPwdVerifyVCode(phone,"1",phone, code);
                } catch (Exception e) {
                }
                mHandler.obtainMessage(HANDLER_OVER, this).sendToTarget();
            }
        }
    }
    /**
     * Created on the UI thread, so its messages are handled there and may update views, the dialog
     * and the timer.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_AGO:
                    if(!progressBar.isShowing())
                    progressBar.show();
                    break;
                case HANDLER_OVER:
                    if(progressBar.isShowing())
                    progressBar.dismiss();
                    // Copied back into the activity fields so the branches below see the finished
                    // request's values; a send reply arriving after a check tap is still handled
                    // as a send.
                    operate = ((MyThread) msg.obj).operate;
                    normalInfo = ((MyThread) msg.obj).normalInfo;
                    if(operate.equals("forgetPwdSendVCode")){
                            if(normalInfo!=null){
                                try {
                                    String code = normalInfo.getErrorCode();
                                    String info = normalInfo.getErrorMessge();
                                    // Code "0" means the SMS request was accepted: the message
                                    // names the phone and time.start() locks the button for 60 s;
                                    // any other code shows the server's message.
                                    if(code.equals("0")){
                                        ToathUtil.ToathShow(ForgetPasswordPhoneSendVCodeActivity.this,"验证码已经发送到"+phone+"上了");
                                        time.start();
                                    }else{
                                        ToathUtil.ToathShow(ForgetPasswordPhoneSendVCodeActivity.this,info);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Reached when reading the response throws; NetManager.state
                                    // equal to "10000" picks the timeout text, and any other value
                                    // picks the generic failure text.
                                    if(NetManager.state.equals("10000")){
                                        ToathUtil.ToathShow(ForgetPasswordPhoneSendVCodeActivity.this,"连接超时,请检查网络是否正常！");
                                    }else{
                                        ToathUtil.ToathShow(ForgetPasswordPhoneSendVCodeActivity.this,"获取验证码失败！");
                                    }
                                }
                            }
                    }else if(operate.equals("ValiCodeCheck")){//验证验证码
                            if(normalInfo!=null){
                                try {
                                    String code = normalInfo.getErrorCode();
                                    String info = normalInfo.getErrorMessge();
                                    // On "0" the change-password screen opens with the phone
                                    // passed as the "account" extra, and this screen finishes, so
                                    // back skips this step.
                                    if(code.equals("0")){
                                        ToathUtil.ToathShow(ForgetPasswordPhoneSendVCodeActivity.this,"验证成功");
                                            //进入修改密码界面
                                            Intent intent = new Intent(ForgetPasswordPhoneSendVCodeActivity.this,ForgetPasswordChangePswActivity.class);
                                            intent.putExtra("account", phone);
                                            startActivity(intent);
                                            finish();
                                    }else{
                                        ToathUtil.ToathShow(ForgetPasswordPhoneSendVCodeActivity.this,info);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Same state-based choice of error text as in the send branch.
                                    if(NetManager.state.equals("10000")){
                                        ToathUtil.ToathShow(ForgetPasswordPhoneSendVCodeActivity.this,"连接超时,请检查网络是否正常！");
                                    }else{
                                        ToathUtil.ToathShow(ForgetPasswordPhoneSendVCodeActivity.this,"获取验证码失败！");
                                    }
                                }
                            }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /** 其他验证方式 */
    public void OtherTypeValid(View view){
        // Starts the alternative-methods screen without finishing, so back returns here with the
        // inputs and any running countdown intact.
        Intent intent = new Intent(this, ForgetPasswordOtherTypeActivity.class);
        startActivity(intent);
    }

    /**
     * Drives get_code_btn: each tick keeps it unclickable and shows whole seconds left, e.g. 42800
     * ms gives "42s后重新获取"; on finish it becomes clickable again with retry text.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            get_code_btn.setText("重新获取");
            get_code_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            get_code_btn.setClickable(false);
            get_code_btn.setText(millisUntilFinished / 1000 + "s后重新获取");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
