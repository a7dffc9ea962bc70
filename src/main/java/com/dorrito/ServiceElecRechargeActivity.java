/*
 * Shows the bound room's address and remaining electricity, lets the user pick or type an amount
 * and choose a payment method, then creates an electricity order on a worker thread. The confirm
 * button checks the amount and opens a popup listing the banks that getBankList loaded at startup.
 * Its confirm button starts MyThread, and mUIHandler then routes the order result by its data
 * string to a web page, a payment helper, or a password popup that leads to OnlineWalletPay.
 * Worker threads and the UI handler share the fields operate, Pay_amount, Pay_bank, Order_no,
 * onecardOrderInfo and normalInfo, and operate must be set before HANDLER_OVER is posted. Results
 * from the ipos payment come back through handler, and results from other activities come back
 * through onActivityResult.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.dorrito.adapter.BankListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.ElecInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.RechargeInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.MD5;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.pay.alipay.AlipayPay;
import com.dorrito.pay.bestpay.YiZhiFuPay;
import com.dorrito.pay.ccb.CCBPay;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.HelpUtils;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.MyGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 电费充值
 */
public class ServiceElecRechargeActivity extends BaseActivity{
	
	/**
	 * Message codes for mUIHandler: HANDLER_AGO shows the progress dialog before a blocking call,
	 * and HANDLER_OVER hides it and branches on operate.
	 */
	private final static int HANDLER_AGO=1;  
	private final static int HANDLER_OVER=2; 
	/**
	 * Created in onCreate with this activity, used by app_ydpay and released in onDestroy.
	 */
	private IPOSUtils ipos;
	Button back;
	Button sure_btn;
	Button otherrecharge;
	@ViewInject(R.id.address)
	TextView addressTv;
	MyGridView payvaluesGridView;

	EditText pswpayTV;
	EditText payaccountET;
	@ViewInject(R.id.payCastTV)
	EditText payCastTV;
	/**
	 * Preset grid amounts in yuan; index 3 is the free-entry item, so getView adds no "元" suffix
	 * to it and a grid click on it clears payCastTV instead of filling it.
	 */
	String[] mListMaps={"30","50","100","其他"};
	
	@ViewInject(R.id.sydl)
	TextView sydlTv;
	
	/**
	 * Written by MyThread on a worker thread and read by mUIHandler after HANDLER_OVER; it is set
	 * to null when the order request throws.
	 */
	CreateOrderInfo onecardOrderInfo;
	/**
	 * Chooses the HANDLER_OVER branch: "createElecOrder" is set before MyThread starts, and
	 * "OnlineWalletPay" is set inside the wallet thread before its request.
	 */
	String operate="";
	String payType="";
	
	public RadioButton radioButton1;
	public RadioButton radioButton2;
	public RadioGroup mRadioGroup;
	
	ListView listview;
	BankListAdapter bankListAdapter;

	private Dialog progressBar;
	String Order_no;
	String Org_id;
	String Pay_pwd;
	String User_id;
	String area;
	String building;
	String floor;
	String room;
	String elec_interface_org_name;
	String elec_room_id;
	String areaname="";
	String buildingname="";
	String floorname="";
	String roomname="";
	/**
	 * Replaced from getBankList's thread only when the server returns a non-null list; each
	 * payment popup builds its adapter from whatever list this holds when it opens.
	 */
	List<BankInfo> bankInfos=new ArrayList<>();
	String login_type="";
	UserInfo userInfo=null;
	String Room_id="1";
	/**
	 * Kept as text, exactly as typed or picked; it is checked against "" and "0" at confirm time,
	 * not parsed.
	 */
	String Pay_amount="0";
	/**
	 * Id of the bank row the user tapped in the payment popup; while it is empty, pop_sure_btn
	 * refuses to create an order.
	 */
	String Pay_bank="";
	NormalInfo normalInfo=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ipos = new IPOSUtils(ServiceElecRechargeActivity.this);
		setContentView(R.layout.elecrechargeactivity);
		MyApplication.myApplication.addrechargeactivity(this);
		userInfo=MyApplication.myApplication.getUserInfo();
		User_id=userInfo.getUser_id();
		Org_id=userInfo.getOrg_id();
		// xUtils injection fills the @ViewInject fields addressTv, payCastTV and sydlTv, so it
		// must run after setContentView and before those views are used below.
		x.view().inject(this);

		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交支付...");
		payvaluesGridView=(MyGridView)findViewById(R.id.payvalues);
		
		//设置值
		ElecInfo elecInfo=MyApplication.myApplication.getElecInfo();
		// Room and address parts come from the ElecInfo held by the application; Room_id is the
		// value later sent with the order.
		Room_id=elecInfo.getRoom_id();
		area=elecInfo.getArea_name();

		building=elecInfo.getBuilding_name();
		floor=elecInfo.getFloor_name();
		room=elecInfo.getRoom_number();
		
		// The parts are joined with no separator, and this same text becomes the popup title and
		// the RechargeInfo address.
		addressTv.setText(area+building+floor+room);
		// "##0.00" gives at least one integer digit and exactly two decimals, so an Sydl of "12.5"
		// shows "12.50度" and "0.456" shows "0.46度"; parseDouble needs Sydl to be numeric text.
		DecimalFormat decimalFormat = new DecimalFormat("##0.00");
		sydlTv.setText(decimalFormat.format(Double.parseDouble(elecInfo.getSydl()))+"度");
		
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(onClickListener);
		otherrecharge = (Button) findViewById(R.id.otherrecharge);
		otherrecharge.setOnClickListener(onClickListener);
		MyAdapter adapter = new MyAdapter();
		payvaluesGridView.setAdapter(adapter);
		
		payvaluesGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Position 3 clears the field and focuses it for typing; other positions copy the
            	// preset into Pay_amount and the field, though sure_btn rereads the field anyway.
            	if(position==3){
            		payCastTV.setText("");
            		payCastTV.requestFocus();
            	}
            	else{
            		Pay_amount=mListMaps[position];
            		payCastTV.setText(Pay_amount);
            	}
            	
            	// Storing the index and invalidating the grid redraws every cell, so only the
            	// tapped one gets the selected background.
            	adapter.setSelectItem(position);
		        adapter.notifyDataSetInvalidated();
            }
        });
		
		listview=(ListView)findViewById(R.id.listview);
		
		// Loaded now so the list is ready before the payment popup is first opened.
		getBankList();
	}
	
	/**
	 * Fetches banks for Org_id with the type argument "4" on a new thread; on a connect timeout
	 * the previous list stays, and nothing is posted to mUIHandler.
	 */
	public void getBankList() {
        Runnable runnable = new Runnable() {
            public void run() {
                try {
					List<BankInfo> list = GetServiceData.getBankList(Org_id,"4");
					if (list != null) {
						bankInfos = list;
					}
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
            }
        };
        new Thread(runnable).start();
    }
	
	/**
	 * One listener serves the screen buttons and the buttons of both popups, and it dispatches by
	 * view id.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				ServiceElecRechargeActivity.this.finish();
				break;
			case R.id.sure_btn:	
				//支付
				Pay_amount=payCastTV.getText().toString();
				// The check is on text only: "" and "0" are refused, but text such as "0.00"
				// passes.
				if(!Pay_amount.equals("")&&Pay_amount!=null&&!Pay_amount.equals("0")){
					showPopupWindowPayDetail();
				}
				else{
					ToathUtil.ToathShow(ServiceElecRechargeActivity.this, "请选择金额！");
				}
				break;
			case R.id.paydetailclose://关闭支付详情
				if (popupWindowPay.isShowing()) {
					popupWindowPay.dismiss();
				}
				break;
				
			// The popup is dismissed first, then the amount and bank are rechecked; the
			// RechargeInfo is stored on the application before the order thread starts.
			case R.id.pop_sure_btn://确定支付
				if (popupWindowPay.isShowing()) {
					popupWindowPay.dismiss();
				}
				if((!Pay_amount.equals(""))&&Pay_amount!=null&&!Pay_amount.equals("0")){
					if(!Pay_bank.equals("")&&Pay_bank!=null){
						RechargeInfo rechargeInfo=new RechargeInfo();
						rechargeInfo.setType("elec");
						rechargeInfo.setAddress(addressTv.getText().toString());
						rechargeInfo.setAmount(Pay_amount);
						MyApplication.myApplication.setRechargeInfo(rechargeInfo);
						// Must be set before start() so that HANDLER_OVER from MyThread takes the
						// createElecOrder branch.
						operate="createElecOrder";
						new MyThread().start();
					} 
					else{
						ToathUtil.ToathShow(ServiceElecRechargeActivity.this, "请选择付款方式！");
					}
				}
				else{
					ToathUtil.ToathShow(ServiceElecRechargeActivity.this, "请选择金额！");
				}
				break;
			
			case R.id.otherrecharge://其他充值
				startActivity(new Intent(ServiceElecRechargeActivity.this,ServiceElecOtherRechargeActivity.class));
				break;
				
			case R.id.onecardpaydetailclose://关闭支付详情
				if (popupWindowOneCardPay.isShowing()) {
					popupWindowOneCardPay.dismiss();
				}
				break;
			case R.id.onecardpop_sure_btn://确定支付
				if (popupWindowOneCardPay.isShowing()) {
					popupWindowOneCardPay.dismiss();
				}
				// pswpayTV exists only after the online-account popup has been shown; the trimmed
				// password is hashed by the MD5 helper into Pay_pwd before the wallet thread reads
				// it.
				Pay_pwd=pswpayTV.getText().toString().trim();
				Pay_pwd=MD5.MD5(Pay_pwd);
				OnlineWalletPay();
				break;
			}
		}
	};
	
	PopupWindow popupWindowPay = null;
	
	/**
	 * Builds a fresh popup on every call and rebinds the listview field to the popup's list, with
	 * an adapter over the current bankInfos.
	 */
	private void showPopupWindowPayDetail() {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.elecpaydetail_pop_layout, null);
		Button paydetailclose=(Button)view.findViewById(R.id.paydetailclose);
		paydetailclose.setOnClickListener(onClickListener);
		Button pop_sure_btn=(Button)view.findViewById(R.id.pop_sure_btn);
		pop_sure_btn.setOnClickListener(onClickListener);
		TextView paynameTv=(TextView)view.findViewById(R.id.payname);
		TextView payschoolTv=(TextView)view.findViewById(R.id.payschool);
		TextView popPayAmountTv=(TextView)view.findViewById(R.id.popPayAmount);
		
		paynameTv.setText(addressTv.getText().toString()+"充值");
		popPayAmountTv.setText(Pay_amount+"元");
		listview=(ListView)view.findViewById(R.id.listview);
		bankListAdapter = new BankListAdapter(this, bankInfos);
		listview.setAdapter(bankListAdapter);
		
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
				try {
					// Any error reading the row is ignored, and Pay_bank then keeps its previous
					// value.
					Pay_bank=bankInfos.get(position).getId();
				} catch (Exception e) {
					
				}
				bankListAdapter.setSelectItem(position);
				bankListAdapter.notifyDataSetInvalidated();
			}
            
        });
		//重新设置高度
		HelpUtils.setListViewHeightBasedOnChildren(listview);
		
		popupWindowPay = new PopupWindow(ServiceElecRechargeActivity.this);
		// A non-null background together with setOutsideTouchable and setFocusable lets an outside
		// tap or the back key dismiss the window.
		popupWindowPay.setBackgroundDrawable(new BitmapDrawable());
		popupWindowPay.setTouchable(true);
		popupWindowPay.setOutsideTouchable(true);
		popupWindowPay.setFocusable(true);
		popupWindowPay.setContentView(view);
		
		popupWindowPay.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindowPay.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		
		popupWindowPay
				.setAnimationStyle(R.style.mystyle);
		// back serves only as the anchor whose window token the popup attaches to.
		popupWindowPay.showAtLocation(back, Gravity.BOTTOM, 0, 0);
		
	}
	
	PopupWindow popupWindowOneCardPay = null;
	/**
	 * Shown when the order's data is "app_onlinepay"; it displays Order_no and the amount and
	 * assigns pswpayTV, which the password confirm reads.
	 */
	private void showPopupWindowOneCardPayDetail() {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.onecardpaydetail_pop_layout, null);
		Button onecardpaydetailclose=(Button)view.findViewById(R.id.onecardpaydetailclose);
		onecardpaydetailclose.setOnClickListener(onClickListener);
		Button onecardpop_sure_btn=(Button)view.findViewById(R.id.onecardpop_sure_btn);
		onecardpop_sure_btn.setOnClickListener(onClickListener);
		TextView ordernoTv=(TextView)view.findViewById(R.id.orderno);
		TextView ordernameTv=(TextView)view.findViewById(R.id.ordername);
		TextView popPayAmountTv=(TextView)view.findViewById(R.id.popPayAmount);
		
		pswpayTV=(EditText)view.findViewById(R.id.pswpayTV);
		
		ordernoTv.setText(Order_no);
		ordernameTv.setText("电费充值");
		
		popPayAmountTv.setText(Pay_amount+"元");
	
		popupWindowOneCardPay = new PopupWindow(ServiceElecRechargeActivity.this);
		popupWindowOneCardPay.setBackgroundDrawable(new BitmapDrawable());
		popupWindowOneCardPay.setTouchable(true);
		popupWindowOneCardPay.setOutsideTouchable(true);
		popupWindowOneCardPay.setFocusable(true);
		popupWindowOneCardPay.setContentView(view);
		
		// Each setSoftInputMode call replaces the previous mode, so the window ends with
		// SOFT_INPUT_ADJUST_RESIZE and resizes when the keyboard opens for the password.
		popupWindowOneCardPay.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindowOneCardPay.setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		popupWindowOneCardPay.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindowOneCardPay.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		
		popupWindowOneCardPay
				.setAnimationStyle(R.style.mystyle);
		popupWindowOneCardPay.showAtLocation(back, Gravity.BOTTOM, 0, 0);
		
	}
	
	/**
	 * Draws one cell per mListMaps entry; selectItem -1 means no cell is highlighted, and getView
	 * inflates a new view on each call.
	 */
	private class MyAdapter extends BaseAdapter {
		private int selectItem = -1;
		@Override
		public int getCount() {
			return mListMaps.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(ServiceElecRechargeActivity.this.getApplicationContext()).inflate(R.layout.search_grid_item, null);
		  TextView textView = (TextView)view.findViewById(R.id.item_RadioText);
		  if(position==3){
			  textView.setText(mListMaps[position]);
		  }else{
			  textView.setText(mListMaps[position] + "元");
		  }
		  // The selected cell gets a filled background with white text, and every other cell gets
		  // the plain box with blue text.
		  if (position == selectItem) {
		        view.setBackgroundResource(R.drawable.textbox_sel);
		        textView.setTextColor(Color.parseColor("#FFFFFF"));
		  }
		  else{
			  view.setBackgroundResource(R.drawable.textbox);
			  textView.setTextColor(Color.parseColor("#0595E0"));
		  }
			return view;
		}
		 public void setSelectItem(int position) {
		        selectItem = position;
		  }
	}
	
	/**
	 * Created in an activity field initializer on the main thread, so handleMessage runs on the UI
	 * thread even though worker threads post to it.
	 */
	private Handler mUIHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
			case HANDLER_AGO:
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;
			case HANDLER_OVER:
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				if (operate.equals("getbanklist")) {
					try {
						if (bankInfos != null && bankInfos.size() > 0) {
							sure_btn.setEnabled(true);
						} else {
							sure_btn.setEnabled(false);
						}
					} catch (Exception e) {}
				} 
				else if(operate.equals("createElecOrder")){
					try {
						// A null order means the request threw; error code "0" means success, and
						// the data string then picks the payment route.
						if (onecardOrderInfo != null) {
							String code = onecardOrderInfo.getErrorCode();
							String info = onecardOrderInfo.getErrorMessge();
							if (code.equals("0")) {
								
								String data=onecardOrderInfo.getData();
								// "url" opens the in-app web page at the order's more-URL, titled
								// with the recharge name.
								if(data.equals("url")){
									Intent intent=new Intent(ServiceElecRechargeActivity.this,WebViewPayActivity.class);
									intent.putExtra("url", onecardOrderInfo.getMoreUrl());
									intent.putExtra("name", "电费充值");
									startActivity(intent);
								}
								else if(data.equals("app_ydpay")){
									// The order's session, the phone number from preferences and
									// the merchant id make up the ipos request.
									String Phone=AuthoSharePreference.getPHONE(ServiceElecRechargeActivity.this);
									String appId=onecardOrderInfo.getMerchantId();
									app_ydpay(onecardOrderInfo.getSession(),Phone,appId);
								}
								//易智付
								else if(data.equals("app_yzf")){
									YiZhiFuPay yiZhiFuPay = new YiZhiFuPay(
											ServiceElecRechargeActivity.this,
											onecardOrderInfo.getYzfParaInfo());
									yiZhiFuPay.gotoPay();
								}
								// 支付宝支付
								else if (data.equals("app_alipay")) {
									AlipayPay alipay = new AlipayPay(
											ServiceElecRechargeActivity.this);
									alipay.pay(onecardOrderInfo);
								} 
								// 建行支付
								else if (data.equals("app_ccbpay")) {
									CCBPay ccbPay = new CCBPay(
											ServiceElecRechargeActivity.this);
									ccbPay.pay(onecardOrderInfo);
								} 
								//在线账户支付
								else if (data.equals("app_onlinepay")) {
									// Order_no is kept so the password popup can show it and
									// OnlineWalletPay can send it.
									Order_no = onecardOrderInfo.getOrderDataInfo().getOrder_no();
									showPopupWindowOneCardPayDetail();
								}
							} 
							else {
								// A non-zero code shows the server's own message.
								ToathUtil.ToathShow(
										ServiceElecRechargeActivity.this, info);
							}
						}
						else {
							ToathUtil.ToathShow(ServiceElecRechargeActivity.this, "连接超时,请检查网络是否正常！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else if (operate.equals("OnlineWalletPay")){
					// normalInfo is null after an exception; the timeout message is shown only
					// when NetManager.state is "10000".
					if (normalInfo != null) {
						String code = normalInfo.getErrorCode();
						String Messge = normalInfo.getErrorMessge();
						if (code.equals("0")) {
							// The "android.intent.action.uichange" broadcast is sent before the
							// success screen opens.
							Intent intent=new Intent("android.intent.action.uichange");
							sendBroadcast(intent);
							startActivity(new Intent(ServiceElecRechargeActivity.this,RechargeSuccessActivity.class));
						}
						else{
							ToathUtil.ToathShow(ServiceElecRechargeActivity.this, Messge);
						}
					}
					else if (NetManager.state.equals("10000")) {
						ToathUtil.ToathShow(ServiceElecRechargeActivity.this, "连接超时,请检查网络是否正常！");
					}
				}
				break;
			}
		}
	};
	
	/**
	 * Does work only when operate is "createElecOrder", but HANDLER_OVER is sent after the if
	 * whatever operate holds, so the dialog is closed in every case.
	 */
	private class MyThread extends Thread{
		@Override
		public void run() {
			super.run();
			if (operate.equals("createElecOrder")) {
				// Posted before the blocking request so the dialog is visible while it runs.
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
				try {
					onecardOrderInfo = GetServiceData.createElecOrder(User_id, Org_id,Room_id, Pay_amount, Pay_bank);
				} catch (Exception e) {
					e.printStackTrace();
					// Setting null makes HANDLER_OVER show the connection timeout message.
					onecardOrderInfo = null;
				}
			}
			mUIHandler.sendEmptyMessage(HANDLER_OVER);
		}
	}
	
	//切换单位
	public void selectSchoolClick(View view){
		startActivity(new Intent(ServiceElecRechargeActivity.this,ServiceElecUnBindingActivity.class));
	}
	
	//抄表记录
	public void meterListClick(View view){
		startActivity(new Intent(ServiceElecRechargeActivity.this,ServiceElecMeterListActivity.class));
	}
	
	//在线账户支付
	public void OnlineWalletPay() {
        // Runs the wallet payment on a new thread; both the success and the exception paths post
        // HANDLER_OVER, with normalInfo null on failure.
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    mUIHandler.sendEmptyMessage(HANDLER_AGO);
                	// Set on the worker thread after HANDLER_AGO is posted but before
                	// HANDLER_OVER, so the later message takes the OnlineWalletPay branch.
                	operate = "OnlineWalletPay";
					normalInfo = GetServiceData.OnlineWalletPay(User_id, Org_id,Pay_amount,Order_no,Pay_pwd);
					mUIHandler.sendEmptyMessage(HANDLER_OVER);
				} catch (Exception e) {
					e.printStackTrace();
					normalInfo = null;
					mUIHandler.sendEmptyMessage(HANDLER_OVER);
				}
            }
        };
        new Thread(runnable).start();
    }
	
	 //app_ydpay  
    private void app_ydpay(String orderNo,String phone,String merId){
    	// Builds an ORDERSESSIONS XML from the session, phone and merchant id, and passes the code
    	// 622890, which handler matches when the reply arrives.
    	try {
			String MERID=merId;//商户号
			String USRTOKEN=phone;//手机号
			String SESSIONID=orderNo;//流水号
			String requestXmlData="<ORDERSESSIONS><SESSIONID>"+SESSIONID+"</SESSIONID><USRTOKEN>"+USRTOKEN+"</USRTOKEN><MERID>"+MERID+"</MERID></ORDERSESSIONS>";
			ipos.iPay(requestXmlData,622890, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    }
    
    /**
     * Casts msg.obj to a String; replies carrying the 622890 code are read by prefix, and any
     * other what shows "支付未完成".
     */
    private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try{
				String strRet=(String)msg.obj;
				System.out.println("strRet=============="+strRet);
				switch (msg.what) {
				case 622890:
					  if(strRet.startsWith("INFO")){//<INFO的形式  
		                    // "INFO:[abc]" becomes "abc": the prefix is removed and then every "]"
		                    // is removed.
		                    String s = strRet.replace("INFO:[", "").replace("]", "").toString();  
		                    ToathUtil.ToathShow(ServiceElecRechargeActivity.this, s);
		                }else if(strRet.startsWith("URL")){//<URL的形式  
		                	// Any reply starting with "URL" is treated as a completed payment.
		                	ToathUtil.ToathShow(ServiceElecRechargeActivity.this, "支付成功");
							startActivity(new Intent(ServiceElecRechargeActivity.this,RechargeSuccessActivity.class));
		                }else{  
		                	ToathUtil.ToathShow(ServiceElecRechargeActivity.this, "未知错误");
		                }  
					break;
				default:
					ToathUtil.ToathShow(ServiceElecRechargeActivity.this, "支付未完成");
					break;
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);  
	    // Results with no Intent are ignored; RESULT_OK broadcasts and opens the success screen,
	    // and any other code shows the "result" extra, or "" when it is absent.
	    if (data != null) {  
	        String result = data.getStringExtra("result");  
	        if (TextUtils.isEmpty(result)) result = "";  
	        if (resultCode == RESULT_OK) {  
	        	Intent intent=new Intent("android.intent.action.uichange");
    			sendBroadcast(intent);
	            startActivity(new Intent(ServiceElecRechargeActivity.this,RechargeSuccessActivity.class));
	        } else {  
	            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();  
	        }  
	    }  
	}  

	@Override  
	protected void onDestroy() {  
	    // ipos is released before the activity's own teardown.
	    ipos.onDestroy();  
	    super.onDestroy();  
	}  
}
