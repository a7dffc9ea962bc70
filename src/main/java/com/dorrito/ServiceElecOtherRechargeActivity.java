/*
 * Drives a screen for recharging electricity to a campus room, picked through a five-level chain:
 * school, area, building, floor, room. Each level is fetched on a MyThread worker, which stores
 * the result in a shared list field and posts HANDLER_OVER; mUIHandler then rebuilds that level's
 * popup, and picking an item in it starts the fetch for the next level. The amount comes from a
 * preset grid or free text, and the bank comes from a list loaded after an area arrives. After
 * validation and a confirm dialog, an order is created and its data field picks which payment
 * route runs.
 */
package com.dorrito;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.dorrito.adapter.AbstractSpinerAdapter;
import com.dorrito.adapter.BankListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.ElecNormalInfo;
import com.dorrito.bean.SchoolListItemInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.pay.alipay.AlipayPay;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.HelpUtils;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.MyGridView;
import com.dorrito.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Acts as the item listener for all five SpinerPopWindow popups, so every pick arrives in
 * onItemClick and is routed by viewID.
 */
public class ServiceElecOtherRechargeActivity extends BaseActivity implements AbstractSpinerAdapter.IOnItemSelectListener {

	Button back;
	Button sure_btn;
	MyGridView payvaluesGridView;
	/**
	 * Preset amounts shown in the grid; a grid position is used directly as an index here, so the
	 * order must match what MyAdapter draws.
	 */
	String[] mListMaps = new String[] { "30", "50", "100", "200" };
	
	private static final int HANDLER_AGO = 1;
	private static final int HANDLER_OVER = 2;
	private Dialog progressBar;
	String operate = "";
	String payType = "";
	TextView selectschool, selectareatype, selectbuildingtype, selectfloortype, selectroomtype;
	private ImageButton selectschoolDropDown_1, selectareatype_dropdown_1, selectbuildingtype_dropdown_1, selectfloortype_dropdown_1, selectroomtype_dropdown_1;
	EditText payaccountET;
	/**
	 * Starts at "0", which the confirm check treats as no amount chosen, the same as an empty
	 * string.
	 */
	String payaccount = "0";
	String schoolname = "", areaname = "", buildingname = "", floorname = "", roomname = "";
	private String account;
	/**
	 * Id of the last clicked view, set before a popup opens, so setSpinerData can tell which level
	 * a later pick belongs to.
	 */
	private int viewID;
	private IPOSUtils ipos;
	List<BankInfo> bankInfos = new ArrayList<BankInfo>();
	private SpinerPopWindow mSpinerPopWindow0;
	private SpinerPopWindow mSpinerPopWindow1;
	private SpinerPopWindow mSpinerPopWindow2;
	private SpinerPopWindow mSpinerPopWindow3;
	private SpinerPopWindow mSpinerPopWindow4;
	
	private List<String> mSpinerPopWindowList_0 = new ArrayList<String>();
	private List<String> mSpinerPopWindowList_1 = new ArrayList<String>();
	private List<String> mSpinerPopWindowList_2 = new ArrayList<String>();
	private List<String> mSpinerPopWindowList_3 = new ArrayList<String>();
	private List<String> mSpinerPopWindowList_4 = new ArrayList<String>();
	private List<SchoolListItemInfo> schoolListItemInfos = null;
	List<ElecNormalInfo> Arealist = null;
	List<ElecNormalInfo> Buildinglist = null;
	List<ElecNormalInfo> Floorlist = null;
	List<ElecNormalInfo> Roomlist = null;
	private String org_id, area_id, building_id, floor_id, room_id;
	/**
	 * Id of the tapped bank row; it stays empty until a row is tapped, and the confirm check
	 * refuses to go on while it is empty.
	 */
	String bank_id = "";
	CreateOrderInfo onecardOrderInfo;
	ListView listview;
	BankListAdapter bankListAdapter;
	String login_type = "";
	TextView addressTv;
	
	/**
	 * Every click first records its view id in viewID, so a popup opened here can later be matched
	 * to its level.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			viewID = v.getId();
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.selectschool:
				showSpinWindow0();
				break;
			case R.id.selectareatype:
				showSpinWindow1();
				break;
			case R.id.selectbuildingtype:
				showSpinWindow2();
				break;
			case R.id.selectfloortype:
				showSpinWindow3();
				break;
			case R.id.selectroomtype:
				showSpinWindow4();
				break;
			case R.id.sure_btn:
				// Checks run from the top of the chain down to the bank, and the first empty value
				// stops the submit with a toast.
				if (org_id == null || org_id.equals("")) {
					ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "");
					return ;
				}
				if (area_id == null || area_id.equals("")) {
					ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "");
					return ;
				}
				if (building_id == null || building_id.equals("")) {
					ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "");
					return ;
				}
				if (floor_id == null || floor_id.equals("")) {
					ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "");
					return ;
				}
				if (room_id == null || room_id.equals("")) {
					ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "");
					return ;
				}
				if (payaccount.equals("") || payaccount == null || payaccount.equals("0")) {
					ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "");
				    return ;
				}
				
				if (bank_id.equals("") || bank_id == null) {
					ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "");
					return ;
				}
				
				// Joins the chosen names for the confirm dialog; for example, school A, area B,
				// building C, floor D and room E give "A-B-C-D-E".
				String address = schoolname + "-" + areaname + "-" + buildingname + "-" + floorname + "-" + roomname;
				final AlertDialog dlgdelete = new AlertDialog.Builder(ServiceElecOtherRechargeActivity.this).create();
				dlgdelete.show();
				Window windowdelete = dlgdelete.getWindow();
				windowdelete.setContentView(R.layout.otherrecharge_diolog);
				TextView dialog_message_delete = (TextView) windowdelete.findViewById(R.id.dialog_message);
			    TextView rechargemoney = (TextView) windowdelete.findViewById(R.id.rechargemoney);
			    dialog_message_delete.setText(address);
			    rechargemoney.setText(payaccount);
			    Button sureBndel = (Button) windowdelete.findViewById(R.id.sure); 
				Button cancleBndel = (Button) windowdelete.findViewById(R.id.cancle); 
				// Only the confirm button starts the order request; cancel just closes the dialog,
				// and all chosen values stay as they are.
				sureBndel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlgdelete.cancel();
						operate = "createElecOrder";
						new MyThread().start();
					}
				});
				cancleBndel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlgdelete.cancel();
					}
				});
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs on the main thread and owns all UI changes; workers post HANDLER_AGO to show the
	 * loading dialog and HANDLER_OVER, carrying their request name, once their data field is set.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_AGO:
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;
			case HANDLER_OVER:
				operate = (String) msg.obj;// 各线程带回自己的请求, 付款方式还在请求时也可以选择校区
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				// Builds a new area popup from Arealist; a null list from a failed fetch gives an
				// empty popup, not a crash.
				if (operate.equals("getArea")) {
					try {
						if (progressBar.isShowing()) {
							progressBar.dismiss();
						}
						mSpinerPopWindowList_1.clear();
						for (int i = 0; Arealist != null && i < Arealist.size(); i++) {
							mSpinerPopWindowList_1.add(Arealist.get(i).getName());
						}
						mSpinerPopWindow1 = new SpinerPopWindow(
								ServiceElecOtherRechargeActivity.this);
						mSpinerPopWindow1.refreshData(mSpinerPopWindowList_1, 0);
						mSpinerPopWindow1.setItemListener(ServiceElecOtherRechargeActivity.this);
					} catch (Exception e) {
						
					}
					// Starts the bank list load only after an area list result arrives, so the
					// bank list follows the school chosen most recently.
					operate = "getbanklist";
					new MyThread().start();
				} else if (operate.equals("getBuilding")) {
					if (progressBar.isShowing()) {
						progressBar.dismiss();
					}
					mSpinerPopWindowList_2.clear();
					for (int i = 0; Buildinglist != null && i < Buildinglist.size(); i++) {
						mSpinerPopWindowList_2.add(Buildinglist.get(i).getName());
					}
					mSpinerPopWindow2 = new SpinerPopWindow(
							ServiceElecOtherRechargeActivity.this);
					mSpinerPopWindow2.refreshData(mSpinerPopWindowList_2, 0);
					mSpinerPopWindow2.setItemListener(ServiceElecOtherRechargeActivity.this);
				} else if (operate.equals("getFloor")) {
					if (progressBar.isShowing()) {
						progressBar.dismiss();
					}
					mSpinerPopWindowList_3.clear();
					for (int i = 0; Floorlist != null && i < Floorlist.size(); i++) {
						mSpinerPopWindowList_3.add(Floorlist.get(i).getName());
					}
					mSpinerPopWindow3 = new SpinerPopWindow(
							ServiceElecOtherRechargeActivity.this);
					mSpinerPopWindow3.refreshData(mSpinerPopWindowList_3, 0);
					mSpinerPopWindow3.setItemListener(ServiceElecOtherRechargeActivity.this);
				} else if (operate.equals("getRoom")) {
					if (progressBar.isShowing()) {
						progressBar.dismiss();
					}
					mSpinerPopWindowList_4.clear();
					for (int i = 0; Roomlist != null && i < Roomlist.size(); i++) {
						mSpinerPopWindowList_4.add(Roomlist.get(i).getRoom_number());
					}
					mSpinerPopWindow4 = new SpinerPopWindow(
							ServiceElecOtherRechargeActivity.this);
					mSpinerPopWindow4.refreshData(mSpinerPopWindowList_4, 0);
					mSpinerPopWindow4.setItemListener(ServiceElecOtherRechargeActivity.this);
				} else if (operate.equals("getbanklist")) {
					try {
						// The confirm button is enabled and blue only when at least one bank is
						// loaded, and grey and disabled otherwise.
						if (bankInfos != null && bankInfos.size() > 0) {
							sure_btn.setEnabled(true);
							sure_btn.setBackgroundResource(R.drawable.tybtn_blue_btn);
						} else {
							sure_btn.setEnabled(false);
							sure_btn.setBackgroundResource(R.drawable.tybtn_grey);
						}
						bankListAdapter = new BankListAdapter(
								ServiceElecOtherRechargeActivity.this, bankInfos);
						listview.setAdapter(bankListAdapter);
						HelpUtils.setListViewHeightBasedOnChildren(listview);
					} catch (Exception e) {

					}
				} else if (operate.equals("getOrgLst")) {
					if (progressBar.isShowing()) {
						progressBar.dismiss();
					}
					// Adds the school names to mSpinerPopWindowList_0, which is later indexed in
					// step with schoolListItemInfos.
					for (int i = 0; schoolListItemInfos != null && i < schoolListItemInfos.size(); i++) {
						mSpinerPopWindowList_0.add(schoolListItemInfos.get(i).getName());
					}
					mSpinerPopWindow0 = new SpinerPopWindow(
							ServiceElecOtherRechargeActivity.this);
					mSpinerPopWindow0.refreshData(mSpinerPopWindowList_0, 0);
					mSpinerPopWindow0.setItemListener(ServiceElecOtherRechargeActivity.this);
				} else if (operate.equals("createElecOrder")) {
					try {
						// A null order means the worker's request threw, so a network-timeout
						// message is shown instead of reading the result.
						if (onecardOrderInfo != null) {
							String code = onecardOrderInfo.getErrorCode();
							String info = onecardOrderInfo.getErrorMessge();
	
							// An error code of "0" means the order was made, and its data field
							// picks the payment path; any other code shows the server's own error
							// message.
							if (code.equals("0")) {
								String data = onecardOrderInfo.getData();
								if (data.equals("")) {
									Intent intent = new Intent(
											ServiceElecOtherRechargeActivity.this,
											WebViewPayActivity.class);
									intent.putExtra("url",onecardOrderInfo.getMoreUrl());
									intent.putExtra("name", "");
									startActivity(intent);
								} else if (data.equals("")) {
									String Phone = AuthoSharePreference.getPHONE(ServiceElecOtherRechargeActivity.this);
								    app_ydpay(onecardOrderInfo.getMoreUrl(), Phone, onecardOrderInfo.getMerchantId());
								} else if (data.equals("app_alipay")) {
									AlipayPay pay = new AlipayPay(ServiceElecOtherRechargeActivity.this);
									pay.pay(onecardOrderInfo);
								} else {
									ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "");
								}
							} else {
								ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, info);
							}
						} else {
							ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "连接超时,请检查网络是否正常！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};
	
	/**
	 * Receives results from ipos.iPay, which app_ydpay calls with request code 622890; any other
	 * code falls to the default toast. The surrounding try also catches a null result string.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			 super.handleMessage(msg);
			 try {
				  String Data = null;
				  String strRet = (String) msg.obj;
				  System.out.println(""+strRet);
				  switch (msg.what) {
					   case 622890:
					    // Strips the wrapper so the message shows alone; for example,
					    // "INFO:[done]" becomes "done".
					    if (strRet.startsWith("INFO")) {
					    	Data = strRet.replace("INFO:[", "").replace("]", "").toString();
					    	ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, Data);
						   } else if (strRet.startsWith("URL")) {
							   ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "");
							   // A result starting with "URL" opens the transaction record list.
							   startActivity(new Intent(ServiceElecOtherRechargeActivity.this, TranRecordListActivity.class));
					   } else {
						   ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "");
					   }
					   break;		
				   default:
					   ToathUtil.ToathShow(ServiceElecOtherRechargeActivity.this, "");
					   break;
				  }
			  } catch (Exception e) {
				  e.printStackTrace();
			   }
		 }
	}; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The payment helper is created first because app_ydpay uses it and onDestroy releases it.
		ipos = new IPOSUtils(this);
		setContentView(R.layout.elecotherrechargeactivity);
		selectschool = (TextView) findViewById(R.id.selectschool);
		selectschool.setOnClickListener(onClickListener);
		selectareatype = (TextView) findViewById(R.id.selectareatype);
		selectareatype.setOnClickListener(onClickListener);
		selectbuildingtype = (TextView) findViewById(R.id.selectbuildingtype);
		selectbuildingtype.setOnClickListener(onClickListener);
		selectfloortype = (TextView) findViewById(R.id.selectfloortype);
		selectfloortype.setOnClickListener(onClickListener);
		selectroomtype = (TextView) findViewById(R.id.selectroomtype);
		selectroomtype.setOnClickListener(onClickListener);
		selectschoolDropDown_1 = (ImageButton) findViewById(R.id.selectschool_dropdown_1);
		selectschoolDropDown_1.setOnClickListener(onClickListener);
		selectareatype_dropdown_1 = (ImageButton) findViewById(R.id.selectareatype_dropdown_1);
		selectareatype_dropdown_1.setOnClickListener(onClickListener);
		selectbuildingtype_dropdown_1 = (ImageButton) findViewById(R.id.selectbuildingtype_dropdown_1);
		selectbuildingtype_dropdown_1.setOnClickListener(onClickListener);
		selectfloortype_dropdown_1 = (ImageButton) findViewById(R.id.selectfloortype_dropdown_1);
		selectfloortype_dropdown_1.setOnClickListener(onClickListener);
		selectroomtype_dropdown_1 = (ImageButton) findViewById(R.id.selectroomtype_dropdown_1);
		selectroomtype_dropdown_1.setOnClickListener(onClickListener);
		payaccountET = (EditText) findViewById(R.id.payaccount);
		progressBar = CustomProgressDialog.createLoadingDialog(this, "");
		payvaluesGridView = (MyGridView) findViewById(R.id.payvalues);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(onClickListener);
		// One adapter instance is shared by the grid click listener and the text watcher, so both
		// clear or move the same highlight.
		final MyAdapter adapter = new MyAdapter();
		payvaluesGridView.setAdapter(adapter);
		payvaluesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a preset sets the amount at once; for example, position 2 gives "100".
				// The text box is left as it is.
				payaccount = mListMaps[position];
				adapter.setSelectItem(position);
				adapter.notifyDataSetInvalidated();
			}
		});
		payaccountET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Any edit to the text box clears the preset highlight, so the grid never shows a
				// value that no longer applies.
				adapter.setSelectItem(-1);
				adapter.notifyDataSetInvalidated();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typed text overwrites the amount, so the last action wins; tapping "50" and then
				// typing "25" submits "25".
				payaccount = s.toString();
			}
		});
		
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				try {
					// The try stops an out-of-range tap from ending the app; the row is still
					// highlighted even if no id was read.
					bank_id = bankInfos.get(position).getId();
				} catch (Exception e) {
					
				}
				bankListAdapter.setSelectItem(position);
				bankListAdapter.notifyDataSetInvalidated();
			}
		});		
		// Starts the first link of the chain, the school list, as soon as the screen is built.
		operate = "getOrgLst";
		new MyThread().start();
	}

	/**
	 * Until the matching load finishes, the popup field is null and the call throws; the empty
	 * catch makes the tap do nothing. The same holds for the four methods below.
	 */
	public void showSpinWindow0() {
		try {
			mSpinerPopWindow0.setWidth(selectschool.getWidth());
			mSpinerPopWindow0.showAsDropDown(selectschool);
		} catch (Exception e) {
	    
		}
	}

	public void showSpinWindow1() {
		try {	
		    mSpinerPopWindow1.setWidth(selectareatype.getWidth());
		    mSpinerPopWindow1.showAsDropDown(selectareatype);
		} catch (Exception e) {
			
		}
	}

	public void showSpinWindow2() {
		try {
		    mSpinerPopWindow2.setWidth(selectbuildingtype.getWidth());
		    mSpinerPopWindow2.showAsDropDown(selectbuildingtype);
		} catch (Exception e) {
			
		}
	}
	
	public void showSpinWindow3() {
		try {
		    mSpinerPopWindow3.setWidth(selectfloortype.getWidth());
		    mSpinerPopWindow3.showAsDropDown(selectfloortype);
		} catch (Exception e) {
						
		}
	}
	
	public void showSpinWindow4() {
		try {
		    mSpinerPopWindow4.setWidth(selectroomtype.getWidth());
		    mSpinerPopWindow4.showAsDropDown(selectroomtype);
		} catch (Exception e) {
						
		}
	}
	
	/**
	 * Picks the branch by which level's view was last clicked, stores that level's name and id,
	 * and clears every lower level's text and id. It then starts the fetch for the next level, so
	 * the ids higher in the chain always belong to the visible picks.
	 */
	public void setSpinerData(int pos) {
		if (pos >= 0 && pos <= mSpinerPopWindowList_0.size() && viewID == R.id.selectschool_dropdown_1 
			 || pos >= 0 && pos <= mSpinerPopWindowList_0.size() && viewID == R.id.selectschool) {
			// The popup's string list and its info list are filled from the same source in the
			// same order, so pos indexes both.
			String value = mSpinerPopWindowList_0.get(pos);
			selectschool.setText(value);
			org_id = schoolListItemInfos.get(pos).getId();
			schoolname = value;
			//清空分类目录
			selectareatype.setText("");
			area_id = "";
			selectbuildingtype.setText("");
			building_id = "";
			selectfloortype.setText("");
			floor_id = "";
			selectroomtype.setText("");
			room_id = "";
			// Area, building, floor and room were cleared above, so a new school can never keep a
			// room from the old one.
			operate = "getArea";
			new MyThread().start();
		} else if (pos >= 0 && pos <= mSpinerPopWindowList_1.size() && viewID == R.id.selectareatype_dropdown_1
				|| pos >= 0 && pos <= mSpinerPopWindowList_1.size() && viewID == R.id.selectareatype) {
			    String value = mSpinerPopWindowList_1.get(pos);
			    selectareatype.setText(value);
			    area_id = Arealist.get(pos).getId();
			    areaname = value;
			    selectbuildingtype.setText("");
			    building_id = "";
			    selectfloortype.setText("");
			    floor_id = "";
			    selectroomtype.setText("");
			    room_id = "";
			    operate = "getBuilding";
			    new MyThread().start();
		} else if (pos >= 0 && pos <= mSpinerPopWindowList_2.size() && viewID == R.id.selectbuildingtype_dropdown_1
				|| pos >= 0 && pos <= mSpinerPopWindowList_2.size() && viewID == R.id.selectbuildingtype) {
			    String value = mSpinerPopWindowList_2.get(pos);
			    selectbuildingtype.setText(value);
			    building_id = Buildinglist.get(pos).getId();
			    buildingname = value;
			    selectfloortype.setText("");
			    floor_id = "";
			    selectroomtype.setText("");
			    room_id = "";
			    operate = "getFloor";
			    new MyThread().start();
		} else if (pos >= 0 && pos <= mSpinerPopWindowList_3.size() && viewID == R.id.selectfloortype_dropdown_1
				|| pos >= 0 && pos <= mSpinerPopWindowList_3.size() && viewID == R.id.selectfloortype) {
			    String value = mSpinerPopWindowList_3.get(pos);
			    selectfloortype.setText(value);
			    floor_id = Floorlist.get(pos).getId();
			    floorname = value;
			    selectroomtype.setText("");
			    room_id = "";
			    operate = "getRoom";
			    new MyThread().start();  
		} else if (pos >= 0 && pos <= mSpinerPopWindowList_4.size() && viewID == R.id.selectroomtype_dropdown_1
				|| pos >= 0 && pos <= mSpinerPopWindowList_4.size() && viewID == R.id.selectroomtype) {
			    // The room is the last level, so this branch starts no fetch and only fills
			    // room_id for the confirm check.
			    String value = mSpinerPopWindowList_4.get(pos);
			    selectroomtype.setText(value);
			    room_id = Roomlist.get(pos).getId();
			    roomname = value;		    
		}
	}

	/**
	 * Draws the preset amount grid; selectItem of -1 means no cell is highlighted.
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
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.search_grid_item, null);
			TextView textView = (TextView) view
					.findViewById(R.id.item_RadioText);
			textView.setText(mListMaps[position] + "");
			// The selected cell gets the filled background and white text, and every other cell
			// gets the outline look.
			if (position == selectItem) {
				view.setBackgroundResource(R.drawable.textbox_sel);
				textView.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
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
	 * Wraps the order's more-URL as the session id, the stored phone as the user token and the
	 * merchant id in an XML request for ipos.iPay.
	 */
	private void app_ydpay(String orderNo, String phone, String merId) {
	    try {
	    	  String requestXmlData = "<ORDERSESSIONS>"
			  +"<SESSIONID>"+orderNo+"</SESSIONID>"
			  +"<USRTOKEN>"+phone+"</USRTOKEN>"
			  +"<MERID>"+merId+"</MERID>"
		      +"</ORDERSESSIONS>";		   
	    	  // 622890 is the request code the helper passes back in msg.what, and handler matches
	    	  // it.
	    	  ipos.iPay(requestXmlData, 622890, handler);
	   } catch (Exception e) {
		    e.printStackTrace();
	   }
	}
	
	@Override
	protected void onDestroy() {
		// Releases the payment helper before the activity itself is torn down.
		ipos.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onItemClick(int pos) {
		setSpinerData(pos);
		// Replacing the dialog after setSpinerData is still in time: the worker's HANDLER_AGO can
		// only be handled on the main thread once this method returns, so the new dialog is the
		// one shown.
		progressBar = CustomProgressDialog.createLoadingDialog(this, "\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
	}
	
	/**
	 * Each thread runs one blocking server call chosen by its request name. It writes the result
	 * to the matching shared field and always ends by posting HANDLER_OVER with that name.
	 */
	private class MyThread extends Thread {
		String request = operate;// 开启时的请求, 线程运行前 operate 可能已被改写
		@Override
		public void run() {
			super.run();
			if (request.equals("getArea")) {
				// The loading dialog is shown before the blocking call; the bank list branch below
				// posts no HANDLER_AGO, so it loads with no dialog.
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
				try {
					 // A failed call leaves the list null, and the handler then builds an empty
					 // popup.
					 Arealist = GetServiceData.getArea(org_id);
				} catch (Exception e) {
					Arealist = null;
				}
			} else if (request.equals("getBuilding")) {
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
				try {
					 Buildinglist = GetServiceData.getBuilding(area_id);
				} catch (Exception e) {
					Buildinglist = null;
				}
			} else if (request.equals("getFloor")) {
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
				try {
					 Floorlist = GetServiceData.getFloor(building_id);				
				} catch (Exception e) {
					Floorlist = null;
				}
			} else if (request.equals("getRoom")) {
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
				try {
					 Roomlist = GetServiceData.getRoom(floor_id);				
				} catch (Exception e) {
					Roomlist = null;
				}
			} else if (request.equals("getOrgLst")) {
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
				try {
					schoolListItemInfos = GetServiceData.getOrgLst();
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			} else if (request.equals("getbanklist")) {
				try {
					// bankInfos is replaced only when the call returns a list, so a null result
					// keeps the previous banks.
					List<BankInfo> list = GetServiceData.getBankList(org_id, "4");
					if (list != null) {
						bankInfos = list;
					}
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			} else if (request.equals("createElecOrder")) {
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
				try {
					// Reads the ids and amount from the shared fields at run time; all were
					// checked in the confirm step just before this thread started.
					onecardOrderInfo = GetServiceData.createElecOrder(MyApplication.myApplication.getUserInfo().getUser_id(), org_id, room_id, payaccount, bank_id);
				} catch (Exception e) {
					e.printStackTrace();
					onecardOrderInfo = null;
				}
			}
			// Posted on every path, success or failure, so the handler always dismisses the
			// loading dialog and reacts to this request.
			mUIHandler.obtainMessage(HANDLER_OVER, request).sendToTarget();
		}
	}
}
