/*
 * Shows the room stored in the application-wide ElecInfo and the user's organisation name, then
 * sends an unbind request for the current user and organisation on a worker thread. The worker
 * stores the reply in normalInfo and posts HANDLER_OVER to mHandler. mHandler runs on the main
 * thread, hides the progress dialog and reads that field. A reply with error code "0" clears the
 * shared ElecInfo and closes this screen together with the recharge screen.
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.ElecInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

/**
 * 电控房间解绑: 显示绑定的房间, 解除绑定后关闭电费页面
 */
public class ServiceElecUnBindingActivity extends BaseActivity {
	/**
	 * Message codes for mHandler: HANDLER_AGO shows the progress dialog before the request, and
	 * HANDLER_OVER dismisses it and evaluates the reply.
	 */
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;

	Button back;
	private Button unbind_btn;
	private Dialog progressBar;
	TextView areaTv, buildingTv, floorTv, roomTv, elec_interface_org_nametv;
	UserInfo userInfo = null;
	NormalInfo normalInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unbindelec);
		userInfo = MyApplication.myApplication.getUserInfo();
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		unbind_btn = (Button) findViewById(R.id.unbind_btn);
		unbind_btn.setOnClickListener(clickListener);
		areaTv = (TextView) findViewById(R.id.area);
		buildingTv = (TextView) findViewById(R.id.building);
		floorTv = (TextView) findViewById(R.id.floor);
		roomTv = (TextView) findViewById(R.id.room);
		elec_interface_org_nametv = (TextView) findViewById(R.id.elec_interface_org_name);

		// Every getter of elecInfo is called without a check, so this screen expects a bound room
		// to be stored in the application before it opens.
		ElecInfo elecInfo = MyApplication.myApplication.getElecInfo();
		areaTv.setText(elecInfo.getArea_name());
		buildingTv.setText(elecInfo.getBuilding_name());
		floorTv.setText(elecInfo.getFloor_name());
		roomTv.setText(elecInfo.getRoom_number());
		elec_interface_org_nametv.setText(userInfo.getOrg_name());
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.unbind_btn:
				UnBinding();
				break;
			}
		}
	};

	public void UnBinding() {
		// Posted before the thread starts, so the show message is queued ahead of the worker's
		// completion message.
		mHandler.sendEmptyMessage(HANDLER_AGO);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					normalInfo = GetServiceData.unBindElec(userInfo.getUser_id(), userInfo.getOrg_id());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted after the try block, so the dialog is dismissed also when the unbind call
				// throws.
				mHandler.sendEmptyMessage(HANDLER_OVER);
			}
		}).start();
	}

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
				if (normalInfo == null) {
					ToathUtil.ToathShow(ServiceElecUnBindingActivity.this, "服务器异常");
				} else if (normalInfo.getErrorCode().equals("0")) {
					// Clears the application-wide room record before the recharge screen and this
					// one are closed.
					MyApplication.myApplication.setElecInfo(null);
					ToathUtil.ToathShow(ServiceElecUnBindingActivity.this, "解绑成功");
					// 电费充值页面显示的是解绑前的房间, 一起关闭
					MyApplication.Finishrechargeactivity();
					finish();
				} else {
					ToathUtil.ToathShow(ServiceElecUnBindingActivity.this, normalInfo.getErrorMessge());
				}
				break;
			}
		}
	};
}
