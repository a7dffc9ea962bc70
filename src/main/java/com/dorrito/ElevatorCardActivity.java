/*
 * Shows the user's elevator card and a grid of card actions. onCreate injects the views, reads the
 * user and org ids, builds the menu in initmenu and starts CardDetail. CardDetail fetches the card
 * on a worker thread and fills the name, ID, balance, room and expiry fields on the main thread.
 * Menu positions 1 and 3 go through openWithCard, which makes sure MyApplication holds the card
 * info before opening the screen. The unbinding screen is started for a result, and a result of 20
 * makes this activity set 20 and finish as well.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrito.adapter.MyGridviewListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.ElevatorCardInfo;
import com.dorrito.bean.MenuInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.OnecardInterfaceInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ElevatorCardActivity extends BaseActivity {
	@ViewInject(R.id.Menu_grid)
	MyGridView Menugrid;
	private Button loss_btn;
	Button back;
	EditText cardpsw;
	private String operate = "";
	private final int HANDLER_AGO = 0, HANDLER_OVER = 1;
	UserInfo userInfo;
	String User_id, Org_id;
	/**
	 * Filled by initmenu. Each item's list index is the grid position that the click switch below
	 * maps to a screen.
	 */
	List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();
	OnecardInterfaceInfo onecardTypeInfo = null;
	NormalInfo normalInfo = null;
	private Dialog progressBar;
	private String onecard_pwd;
	private String org_id;
	private TextView schoolcardNoET;
	private String schoolcardNo;
	private String account;
	@ViewInject(R.id.Id_no)
	TextView Idno;
	@ViewInject(R.id.expired_date)
	TextView expireddate;
	@ViewInject(R.id.amount)
	TextView amount;
	@ViewInject(R.id.roomname)
	TextView roomname;
	@ViewInject(R.id.user_name)
	TextView username;
	String room_id;

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elevatorcardinfoactivity);
		x.view().inject(this);
		userInfo = MyApplication.myApplication.getUserInfo();
		Org_id = userInfo.getOrg_id();
		User_id = userInfo.getUser_id();
		initmenu();
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
		CardDetail();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}
	};

	private void initmenu() {
		// Only indices 0 to 4 have a case, so five items are added. The MenuInfo objects made for
		// 5 and 6 are dropped.
		for (int i = 0; i < 7; i++) {
			MenuInfo menuInfo = new MenuInfo();
			switch (i) {
			case 0:
				menuInfo.setName("月卡充值");
				menuInfo.setSecondname(getResources().getString(
						R.string.onecard_wallet_name));
				menuInfo.setImgId(R.drawable.ykt_ico1);
				menuInfos.add(menuInfo);
				break;
			case 1:
				menuInfo.setName("次卡充值");
				menuInfo.setSecondname(getResources().getString(
						R.string.onecard_wallet_name));
				menuInfo.setImgId(R.drawable.ykt_ico4);
				menuInfos.add(menuInfo);
				break;
			case 2:
				menuInfo.setName("电梯卡挂失");
				menuInfo.setSecondname(getResources().getString(
						R.string.onecard_wallet_name));
				menuInfo.setImgId(R.drawable.ykt_ico2);
				menuInfos.add(menuInfo);
				break;
			case 3:
				menuInfo.setName("账单");
				menuInfo.setSecondname(getResources().getString(
						R.string.onecard_wallet_name));
				menuInfo.setImgId(R.drawable.ykt_ico7);
				menuInfos.add(menuInfo);
				break;
			case 4:
				menuInfo.setName("解除绑定");
				menuInfo.setSecondname(getResources().getString(
						R.string.onecard_wallet_name));
				menuInfo.setImgId(R.drawable.ykt_ico6);
				menuInfos.add(menuInfo);
				break;
			}
		}
		// The adapter gets the list only after the loop has filled it.
		Menugrid.setAdapter(new MyGridviewListAdapter(this, menuInfos));
		Menugrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 opens the month-card recharge screen and position 2 the loss report,
				// both directly. Positions 1 and 3 go through openWithCard. Position 4 is started
				// for a result.
				switch (position) {
				case 0:

					Intent intent = new Intent(ElevatorCardActivity.this,
							ElevatorMonthCardRechargeActivity.class);
					startActivity(intent);
					break;
				case 1:
				{
					Intent Elevatorintent = new Intent(ElevatorCardActivity.this,
							ElevatorSecondCardRechargeActivity.class);
					// The recharge-by-count screen receives the "activitytag" extra set to "1".
					Elevatorintent.putExtra("activitytag", "1");
					openWithCard(Elevatorintent);
				}
					break;
				case 2:
					startActivity(new Intent(ElevatorCardActivity.this,
							SchoolcardReportlossActivity.class));
					break;
				case 3:
					openWithCard(new Intent(ElevatorCardActivity.this,
							SchoolcardChargebillActivity.class));
					break;
				case 4:
					// onActivityResult tests only the result code, so request code 20 is not what
					// triggers the chained close.
					startActivityForResult(new Intent(ElevatorCardActivity.this,
							SchoolcardUnBindingActivity.class), 20);
					break;
				}
			}
		});

	};
	/**
	 * 次卡充值和账单读取一卡通信息: 没有时先获取一卡通详情, 失败时提示服务器的消息
	 */
	void openWithCard(final Intent intent) {
		// Card info already held by MyApplication lets the screen open at once, with no lookup.
		if (MyApplication.myApplication.getOneCardInfo() != null) {
			startActivity(intent);
			return;
		}
		// Otherwise SchoolcardCardInfoActivity.OnecardDetail looks the card up. The saved intent
		// is started only on success, and a failure shows the message instead.
		SchoolcardCardInfoActivity.OnecardDetail(this, new InterfaceUtil.OneCardListener() {
			@Override
			public void finish(boolean isSuccess, String message, String code, OneCardInfo cardInfo) {
				if (isSuccess) {
					startActivity(intent);
				} else {
					ToathUtil.ToathShow(ElevatorCardActivity.this, message);
				}
			}
		});
	}

	/**
	 * Shows no progress dialog. The fields keep their layout text until the callback succeeds.
	 */
	public void CardDetail() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GetServiceData.CardDetail(User_id, Org_id,
							new InterfaceUtil.ElevatorCardListListener() {
								@Override
								public void finish(final boolean isSuccess,
										final String message, String Code,
										final ElevatorCardInfo elevatorCardInfo) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (isSuccess) {
												username.setText(elevatorCardInfo.getUser_name());
												Idno.setText(elevatorCardInfo.getId_card());
												amount.setText(elevatorCardInfo.getAccount());

												try {
													// Only the first room is shown. For example, with
													// two rooms, the second room's name and expiry are
													// not displayed. If the room list is empty or
													// missing, the exception is caught and both fields
													// keep their layout text.
													roomname.setText(elevatorCardInfo.getRoomData().get(0)
															.getRoom_name());
													expireddate.setText(elevatorCardInfo.getRoomData().get(0)
															.getExpired_date());

												} catch (Exception e) {

												}
											} else {
												ToathUtil.ToathShow(
														ElevatorCardActivity.this, message);
											}
										}
									});
								}
							});
				} catch (ConnectTimeoutException e) {
					// A timeout is only logged. No message is shown, and the card fields stay
					// unfilled.
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 20 from any child screen makes this activity return 20 to its own caller and
		// close.
		if (20 == resultCode) {
			try {
				setResult(20);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

}
