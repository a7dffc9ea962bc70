/*
 * Lets a user who forgot the password prove who they are with the account name and the answer to a
 * chosen security question. onCreate sets the layout, injects views, wires the back and next
 * buttons and starts a background fetch of the question list. That fetch fills a drop-down popup
 * on the UI thread, and picking an entry stores its id in Question_id. Next checks the three
 * inputs, then MyThread calls the service off the main thread and posts start and end messages to
 * mHandler. mHandler shows and hides the loading dialog and, on error code "0", opens the
 * change-password screen with the account.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.adapter.AbstractSpinerAdapter;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.SecurityQuestionInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ForgetPasswordQuestionActivity extends BaseActivity implements AbstractSpinerAdapter.IOnItemSelectListener {
	private SpinerPopWindow mSpinerPopWindow1; // 下拉列表
	/**
	 * Created in the UI-thread part of getSecurityQuestionList, so it stays null until the
	 * question list has loaded.
	 */
	private SpinerPopWindow mSpinerPopWindow2; // 下拉列表
	@ViewInject(R.id.Question)
	TextView Question;

	private List<String> mSpinerPopWindowList_1 = new ArrayList<String>(); // 下拉列表数据
	/**
	 * Holds the question titles in the same order as securityQuestionList, so one popup position
	 * indexes both lists.
	 */
	private List<String> mSpinerPopWindowList_2 = new ArrayList<String>(); // 下拉列表数据

	/**
	 * Assigned on the worker thread in getSecurityQuestionList and read on the UI thread
	 * afterwards; it is null until then.
	 */
	List<SecurityQuestionInfo> securityQuestionList = null;

	/**
	 * Message codes sent from MyThread to mHandler: the first shows the loading dialog and the
	 * second ends the request.
	 */
	private final int HANDLER_AGO = 0;// 开始执行异步操作
	private final int HANDLER_OVER = 1;// 执行异步操作结束

	private Dialog progressBar;

	@ViewInject(R.id.account)
	EditText accountET;
	@ViewInject(R.id.questionAnwsen)
	EditText questionAnwsenEt;
	private String account;

	@ViewInject(R.id.questionLayout)
	LinearLayout questionLayout;

	private String psw;
	private Button registerBtn;
	private TextView user_agreement;
	String questionAnswer;

	Button back;
	/**
	 * Set to "ValiCodeCheck" before MyThread starts; the thread and the handler act only while it
	 * holds that value.
	 */
	private String operate = "";
	Button next_btn;
	/**
	 * Written by MyThread and read by mHandler on HANDLER_OVER; it keeps its old value if the
	 * service call throws.
	 */
	NormalInfo normalInfo = null;
	private TextView buttonVerificationCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpasswordquestion);

		progressBar = CustomProgressDialog.createLoadingDialog(this, "");
		// xUtils fills the @ViewInject fields and binds the @Event handler by looking the ids up
		// in the layout set above, so it must run after setContentView.
		x.view().inject(this);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);

		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(clickListener);
		// The popup only exists once this fetch finishes, so tapping the question row earlier does
		// nothing.
		getSecurityQuestionList();
	}

	/**
	 * Last view id recorded by onButtonClick; setSpinerData applies a selection only when this is
	 * questionLayout.
	 */
	private int viewID;

	/**
	 * Matches the popup width to the question row and drops it below that row; any exception, such
	 * as the popup not yet existing, is ignored.
	 */
	public void showSpinWindow2() {
		try {
			mSpinerPopWindow2.setWidth(questionLayout.getWidth());
			mSpinerPopWindow2.showAsDropDown(questionLayout);

		} catch (Exception e) {

		}
	}

	/**
	 * pos indexes both the title list and securityQuestionList: it shows the title and records the
	 * question id that Next requires.
	 */
	public void setSpinerData(int pos) {
		if (pos >= 0 && pos <= mSpinerPopWindowList_2.size()) {
			if (viewID == R.id.questionLayout) {
				String value = mSpinerPopWindowList_2.get(pos);
				Question.setText(value);
				Question_id=securityQuestionList.get(pos).getId();
			}
		}
	}
	
	/**
	 * Null until a question is picked; Next refuses to send a request while it is null or empty.
	 */
	String Question_id;
	
	/**
	 * The service call runs on a new thread, and the titles and popup are built through
	 * runOnUiThread. Each call appends to the title list without clearing it. Fetch errors are
	 * printed, and errors in the UI step are ignored, which leaves the popup unset.
	 */
	public void getSecurityQuestionList(){		
	    new Thread(new Runnable(){  
	        public void run(){  
	            try{  
	            	securityQuestionList = GetServiceData.getSecurityQuestionLst();
	            	runOnUiThread(new Runnable(){  
	                    public void run(){  
	                    	try {
								for (int i = 0; i <securityQuestionList.size(); i++) {
									mSpinerPopWindowList_2
											.add(securityQuestionList.get(i).getTitle());
								}
								mSpinerPopWindow2 = new SpinerPopWindow(ForgetPasswordQuestionActivity.this);
								mSpinerPopWindow2.refreshData(mSpinerPopWindowList_2, 0);
								mSpinerPopWindow2.setItemListener(ForgetPasswordQuestionActivity.this);
							} catch (Exception e) {
							}
	                    }
	            	});  
	            }catch (Exception ex){  
	                ex.printStackTrace();
	            }
	            
	        }
		}).start(); 
		
	}
	/**
	 * xUtils binds this to clicks on questionLayout.
	 */
	@Event(value = { R.id.questionLayout })
	private void onButtonClick(View v) {
		viewID = v.getId();
		switch (v.getId()) {
		case R.id.questionLayout:
			showSpinWindow2();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Posts HANDLER_AGO first so the dialog shows before the request, then sends account, "3", the
	 * question id and the answer. Exceptions are ignored, and HANDLER_OVER is still sent
	 * afterwards.
	 */
	private class MyThread extends Thread {

		public void run() {
			super.run();
			mHandler.sendEmptyMessage(HANDLER_AGO);
			if (operate.equals("ValiCodeCheck")) {
				try {
					normalInfo = GetServiceData.ForgetPwdVerifyVCode( account,"3",Question_id,questionAnswer);

				} catch (Exception e) {

				}
				mHandler.sendEmptyMessage(HANDLER_OVER);
			}
		}
	}

	/** 处理线程消息 */
	private Handler mHandler = new Handler() {
		// The Handler is built during activity construction on the main thread, so this runs there
		// and may touch views, show toasts and start activities.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_AGO:// 开始执行异步线程操作
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;
			case HANDLER_OVER: {// 执行任务线程操作结束
				if (progressBar.isShowing()) { // 关闭提示框
					progressBar.dismiss();
				}

				if (operate.equals("ValiCodeCheck")) {
					if (normalInfo != null) {
						try {
							String code = normalInfo.getErrorCode();
							String info = normalInfo.getErrorMessge();
							// "0" means success: the account goes to the change-password screen
							// and finish() removes this screen from the back stack; any other code
							// shows the server's message.
							if (code.equals("0")) {
								ToathUtil.ToathShow(
										ForgetPasswordQuestionActivity.this, "");
								Intent intent = new Intent(ForgetPasswordQuestionActivity.this,
										ForgetPasswordChangePswActivity.class);
								intent.putExtra("account", account);
								startActivity(intent);
								finish();
							} else {
								ToathUtil.ToathShow(
										ForgetPasswordQuestionActivity.this, info);
							}
						} catch (Exception e) {
							// Reached when, for example, the error code is null. If the shared
							// NetManager.state is "10000", a connection-timeout toast asks the
							// user to check the network.
							e.printStackTrace();
							if (NetManager.state.equals("10000")) {
								ToathUtil.ToathShow(
										ForgetPasswordQuestionActivity.this, "连接超时,请检查网络是否正常！");
							} else {
								ToathUtil.ToathShow(
										ForgetPasswordQuestionActivity.this, "");
							}
						}
					}

				}

			}
				break;
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.next_btn:
				account = accountET.getText().toString();
				questionAnswer = questionAnwsenEt.getText().toString();
				// Checks account, then question, then answer, and stops at the first failure. For
				// example, account "abc" with no question picked shows the second toast and sends
				// nothing.
				if ((account == null) || (account.equals(""))) {
					ToathUtil.ToathShow(ForgetPasswordQuestionActivity.this,
							"账号不能为空！");
				} else if (Question_id == null || Question_id.equals("")) {
					ToathUtil.ToathShow(ForgetPasswordQuestionActivity.this,
							"");
				}else if (questionAnswer == null || questionAnswer.equals("")) {
					ToathUtil.ToathShow(ForgetPasswordQuestionActivity.this,
							"");
					questionAnwsenEt.requestFocus();
				}  else {
					// Set before start() so the new thread sees the operation name when it checks
					// it.
					operate = "ValiCodeCheck";
					new MyThread().start();

				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Callback from the popup adapter with the tapped position.
	 */
	@Override
	public void onItemClick(int pos) {
		setSpinerData(pos);

	}

	/**
	 * onTick disables the code button and shows whole seconds left by integer division, e.g. 59500
	 * ms gives "59". onFinish clears the text and enables it again. buttonVerificationCode must be
	 * assigned before a timer starts.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			buttonVerificationCode.setText("");
			buttonVerificationCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			buttonVerificationCode.setClickable(false);
			buttonVerificationCode.setText(millisUntilFinished / 1000 + "");
		}
	}
}
