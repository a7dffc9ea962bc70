/*
 * Lets a logged-in user bind to an organisation. onCreate starts a worker thread that fetches the
 * organisation list, and when it finishes the UI handler fills a popup of names that the school
 * text view opens. Selecting an entry records its id and name. The confirm button checks that an
 * organisation, name, identity number and password are present, then runs the worker again to send
 * the bind request with the current user id and the chosen org id. The shared operate field tells
 * both the worker and the handler which job is running.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorrito.adapter.AbstractSpinerAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.SchoolListItemInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.MD5;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class BindSchoolActivity extends BaseActivity implements
		AbstractSpinerAdapter.IOnItemSelectListener {

	private Dialog progressBar;
	TextView selectschool;
	private ImageButton selectschoolDropDown_1;
	private SpinerPopWindow mSpinerPopWindow1;
	EditText nameET,IdentityET,pswET;
	Button sure_btn,back;
	/**
	 * Holds the id of the last clicked view. setSpinerData only applies a selection when this is
	 * the school text view or the dropdown button.
	 */
	private int viewID;//标识
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	String operate = "login";
	UserInfo userInfo;
	/**
	 * org_id starts empty, which the confirm check treats as no organisation chosen.
	 */
	String org_id = "",org_name="",name,Identity,psw,bindMsg;
	private List<String> mSpinerPopWindowList_1 = new ArrayList<String>();
	private List<SchoolListItemInfo> schoolListItemInfos=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindschool);
		progressBar = CustomProgressDialog.createLoadingDialog(this,
				"正在提交...");
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		
		sure_btn = (Button) findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(onClickListener);
		selectschool =(TextView)findViewById(R.id.selectschool);
		selectschool.setOnClickListener(onClickListener);
		
		selectschoolDropDown_1 = (ImageButton) this
				.findViewById(R.id.selectschool_dropdown_1);
		selectschoolDropDown_1.setOnClickListener(onClickListener);
		
		nameET = (EditText) this.findViewById(R.id.name);
		IdentityET = (EditText) this.findViewById(R.id.Identity);
		pswET = (EditText) this.findViewById(R.id.psw);
		// operate must be set before the thread starts, since run reads it to decide which request
		// to send.
		operate="getOrgLst";
		Mythread thread = new Mythread();
		thread.start();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			viewID = v.getId();
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.selectschool:
				showSpinWindow1();
				break;
			case R.id.sure_btn:
				name = nameET.getText().toString();
				Identity = IdentityET.getText().toString();
				psw = pswET.getText().toString();
				// The checks run in order and stop at the first missing value. Each shows one
				// toast, and the text-field checks also move focus to that field.
				if (org_id==null||org_id.equals("")) {
					ToathUtil.ToathShow(BindSchoolActivity.this, "请选择绑定的单位！");
				} else if (name==null||name.equals("")) {
					ToathUtil.ToathShow(BindSchoolActivity.this, "请输入姓名！");
					nameET.requestFocus();
				} else if (Identity==null||Identity.equals("")) {
					ToathUtil.ToathShow(BindSchoolActivity.this, "请输入身份证号！");
					IdentityET.requestFocus();
				} else if (psw==null||psw.equals("")) {
					ToathUtil.ToathShow(BindSchoolActivity.this, "请输入密码！");
					pswET.requestFocus();
				}else {
					// The password is replaced by its MD5 hash before the bind job starts.
					psw = MD5.MD5(psw);
					operate="bindOrg";
					Mythread thread = new Mythread();
					thread.start();
				}
				break;
			case R.id.registerBn:
				startActivity(new Intent(BindSchoolActivity.this,
						RegisterActivity.class));
				break;
			case R.id.login_2_btn:
				finish();
				break;
			case R.id.youkelukou_btn:
				startActivity(new Intent(BindSchoolActivity.this,
						SchoolListActivity.class));
				break;
			default:
				break;
			}
		}
	};

	public void showSpinWindow1() {
		// The popup is only created when the list request finishes, so a tap before then reaches a
		// null window. The catch makes that tap do nothing.
		try {
			mSpinerPopWindow1.setWidth(selectschool.getWidth());
			mSpinerPopWindow1.showAsDropDown(selectschool);
		} catch (Exception e) {
		}
	}

	public void setSpinerData(int pos){
		// Both branches do the same thing. The position indexes both the name list and
		// schoolListItemInfos, which line up because the names were added in list order.
		if ((pos >= 0 && pos <= mSpinerPopWindowList_1.size()) && viewID == R.id.selectschool_dropdown_1) {
			String value = mSpinerPopWindowList_1.get(pos);
			selectschool.setText(value);
			org_id = schoolListItemInfos.get(pos).getId();
			org_name = schoolListItemInfos.get(pos).getName();
		}else if((pos >= 0 && pos <= mSpinerPopWindowList_1.size()) && viewID == R.id.selectschool){
			String value = mSpinerPopWindowList_1.get(pos);
			selectschool.setText(value);
			org_id = schoolListItemInfos.get(pos).getId();
			org_name = schoolListItemInfos.get(pos).getName();
		}
	}
	@Override
	public void onItemClick(int pos) {
		setSpinerData(pos);
	}

	/* 处理后台线程的结果 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_AGO:
				// HANDLER_AGO is only sent for the bind job, so loading the list shows no progress
				// dialog.
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;

			case HANDLER_OVER:
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				// The toast shows whatever message the bind callback stored in bindMsg.
				if(operate.equals("bindOrg")){
					ToathUtil.ToathShow(BindSchoolActivity.this, bindMsg);
				}else if(operate.equals("getOrgLst")){
					// A null list, as left by a caught timeout, still yields a popup with no
					// entries.
					if (schoolListItemInfos != null) {
						for(int s=0;s < schoolListItemInfos.size();s++){
							mSpinerPopWindowList_1.add(schoolListItemInfos.get(s).getName());
						}
					}
	 				mSpinerPopWindow1 = new SpinerPopWindow(BindSchoolActivity.this);
					mSpinerPopWindow1.refreshData(mSpinerPopWindowList_1, 0);
					mSpinerPopWindow1.setItemListener(BindSchoolActivity.this);
				}
				break;

			default:
				break;
			}
		}
	};

	private class Mythread extends Thread {
		@Override
		public void run() {
			// run executes off the UI thread and reaches the screen only through mUIHandler.
			// HANDLER_OVER is sent after either job, even when a connection timeout was caught.
			if (operate.equals("bindOrg")) {
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
				try {
					GetServiceData.OrgBind(MyApplication.myApplication.getUserInfo().getUser_id(), org_id, new InterfaceUtil.CallBackListener() {
						public void finish(boolean isSuccess, String message) {
							bindMsg = message;
						}
					});
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			} else if(operate.equals("getOrgLst")){
				try {
					schoolListItemInfos = GetServiceData.getOrgLst();
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}

			mUIHandler.sendEmptyMessage(HANDLER_OVER);
		}
	}
}
