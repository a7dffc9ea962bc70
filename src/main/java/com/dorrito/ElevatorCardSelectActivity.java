/*
 * Shows the elevator cards for the current room and lets the user tick any number of them before
 * handing the choice back through the application object. onCreate reads the user's organization
 * and starts Mythread. The thread fetches the card list, installs it and its adapter on the UI
 * thread, then tells mUIHandler to dismiss the loading dialog. Tapping a row flips that card's
 * check flag. The check button builds the comma-joined selection with para, stores it and closes
 * the activity.
 */
package com.dorrito;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrito.adapter.BankListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.ElevatorCardListInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class ElevatorCardSelectActivity extends BaseActivity {


	private Dialog progressBar;
	/**
	 * Message codes for mUIHandler: 0 shows the loading dialog and 1 dismisses it.
	 */
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	
	Button back;
	
	/**
	 * Chooses the branch Mythread.run takes; only "getinfo" fetches anything.
	 */
	String operate="getinfo";/*操作标识*/
	String Pay_bank="";/*用户选择的银行卡*/
	String Org_id;/*学校标识*/
	String User_id;/*用户标识*/
	
	/**
	 * Replaced wholesale by the fetched list. The adapter holds this same reference, so the
	 * isIscheck flags set here are what the rows display.
	 */
	List<ElevatorCardListInfo> cardListInfos=new ArrayList<ElevatorCardListInfo>();/*电梯卡列表*/
	ListView listview;/*显示电梯卡列表的ListView对象*/
	MyAdapter adapter;/*电梯卡列表的自定义Adapter对象*/
	LinearLayout liushuilayout;
	Button update_btn;
	Button refund_btn;
	ListView banklistview;
	
	
	
	
	/*当前用户的个人信息*/
	UserInfo userInfo=null;
	/*生成的支付订单对象*/
	CreateOrderInfo onecardOrderInfo;
	/*订单类型*/
	String Order_type="1";
	/*手机号*/
	String PhoneNumber="";
	/*支付金额*/
	String Pay_amount="0";
	/*卡账号序列*/
	String Card_data="";
	List<BankInfo> bankInfos =new ArrayList<BankInfo>();
	BankListAdapter bankListAdapter;/*银行列表的自定义Adapter对象*/

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.schoolfeeorderdetailactivity);
		MyApplication.myApplication.addrechargeactivity(this);
		// Binds @Event methods such as oncheck_btnClick to their views; without this the pay
		// button does nothing.
		x.view().inject(this);
		userInfo=MyApplication.myApplication.getUserInfo();/*获取用户个人信息*/
		Org_id=userInfo.getOrg_id();
		User_id=userInfo.getUser_id();
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在努力加载数据...");
		back=(Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		

		listview=(ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Flips the tapped card's flag and redraws, so an unchecked card becomes checked
				// and its row turns grey. Rows exist only after the adapter is set, so adapter is
				// non-null here.
				boolean check=cardListInfos.get(position).isIscheck();
				if (check==true) {
					check=false;
				}else {
					check=true;
				}
				cardListInfos.get(position).setIscheck(check);
				adapter.notifyDataSetChanged();
			}
		});
		

		// Started last so Org_id and listview are already set when the thread uses them.
		new Mythread().start();//开启请求电梯卡列表的线程
		
	}

	/**
	 * 转换指令串(充值参数格式化)
	 */
	public String para(){
		// For each checked card in list order, sb collects the card number and sb2 collects the
		// name immediately followed by the number.
		StringBuffer sb=new StringBuffer();
		StringBuffer sb2=new StringBuffer();

		for (int i = 0; i < cardListInfos.size(); i++) {
			if (cardListInfos.get(i).isIscheck()) {/*判断选中项*/
				sb.append(cardListInfos.get(i).getUser_no()+",");/*卡账号序列*/
				sb2.append(cardListInfos.get(i).getUser_name()+cardListInfos.get(i).getUser_no()+",");
			}
		}
		if (sb2.length()>0) {
			// Drops the trailing comma. For example, checked cards named A and B with numbers 101
			// and 102 store "A101,B102".
			String result=sb2.toString().trim().substring(0, sb2.length()-1);/*去逗号*/
			MyApplication.myApplication.setCard_dataList(result);
		}
		if (sb.length()>0) {
			// The same example returns "101,102". When nothing is checked, the method returns an
			// empty string.
			String result=sb.toString().trim().substring(0, sb.length()-1);/*去逗号*/
			return result;
		}

		return "";
	}
	
	/**
	 * 返回
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:	
				finish();
				break;
			}
		}
	};

	/**
	 * 缴费
	 */
	@Event(R.id.check)
	private void oncheck_btnClick(View v){
		Card_data=para();
		System.err.println("-------->"+Card_data);
		// An empty selection keeps the activity open and shows a prompt.
		if (Card_data.equals("")||Card_data==null) {
			ToathUtil.ToathShow(this, "请选择要缴费的电梯卡！");
		}else {
			// The selection goes back through the shared application object rather than through an
			// activity result.
			MyApplication.myApplication.setCard_data(Card_data);/*传递参数*/
			finish();
		}
	}

	/**
	 * 显示列表的Adapter
	 */
	private class MyAdapter extends BaseAdapter {
		List<ElevatorCardListInfo> cardListInfos = null;
		private Context context;
		private LayoutInflater mInflater;
		private int selectItem = -1;

		public MyAdapter(Activity context, List<ElevatorCardListInfo> cardListInfos) {
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
			this.cardListInfos = cardListInfos;
		}

		@Override
		public int getCount() {
			return cardListInfos.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the card, so callers must index the list themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Recycled rows reuse the ViewHolder stored in the tag, so the child lookups run once
			// per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.elevatorcardlistitem,null);
				holder.itemlayout = (LinearLayout) convertView.findViewById(R.id.itemlayout);
				holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.no = (TextView) convertView.findViewById(R.id.no);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ElevatorCardListInfo cardListInfo = cardListInfos.get(position);
			holder.name.setText(cardListInfo.getUser_name());
			holder.no.setText(cardListInfo.getUser_no());
			// Both branches set the icon and the background, so a recycled row never keeps the
			// previous item's checked look.
			if (cardListInfo.isIscheck()) {
				holder.checkbox.setBackgroundResource(R.drawable.icon_selecton);
				holder.itemlayout.setBackgroundColor(Color.parseColor("#d0d0d0"));
			} else {
				holder.checkbox.setBackgroundResource(R.drawable.icon_selectoff);
				holder.itemlayout.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			return convertView;
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		public final class ViewHolder {
			LinearLayout itemlayout;
			ImageView checkbox;
			TextView name, no;
		}
	}
	
	/**
	 * 请求服务器数据的子线程
	 */
	private class Mythread extends Thread {

		@Override
		public void run() {
			if (operate.equals("getinfo")) {
				try {
					// The card list is looked up by the room held in the application and by the
					// user's organization.
					String Room_id=MyApplication.myApplication.getRoomInfo().getRoom_id();
					List<ElevatorCardListInfo> list=GetServiceData.ElevatorCardList(Room_id, Org_id);
					// A null result leaves the current list, initially empty, in place.
					if (list!=null) {
						cardListInfos=list;
					}
					//返回结果处理
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (cardListInfos!=null&&cardListInfos.size()>0) {
								adapter=new MyAdapter(ElevatorCardSelectActivity.this, cardListInfos);
								listview.setAdapter(adapter);
							}
						}
					});
				} catch (IOException e) {
					// After an IOException the list is unchanged and execution still reaches the
					// dismiss message below.
					e.printStackTrace();
				}
			}else if (operate.equals("createOnecardOrder")) {

			}
			// Sent on every path, so the loading dialog is dismissed even when the fetch fails.
			mUIHandler.sendEmptyMessage(HANDLER_OVER);
		}
	}
	/**
	 * <p>
	 * 异步消息处理机制
	 * </p>
	 */
	private Handler mUIHandler = new Handler() {
		// Created during construction on the main thread, so this runs there and may touch the
		// dialog.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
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
			default:
				break;
			}
		};
	};
}
