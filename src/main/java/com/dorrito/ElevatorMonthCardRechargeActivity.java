/*
 * Lets the user pay for elevator-card months: they pick a room and cards on other screens, choose
 * a month count in a grid, get a server price, pick a bank in a popup, then an order is created
 * and handed to a payment path. Selections live in fields read from MyApplication in onResume or
 * set by clicks, and the sure button only starts pricing once room, card and month are all set.
 * Pricing and order creation run on worker threads, and their results come back to the main thread
 * through runOnUiThread or mUIHandler. The order reply's data value picks a web page, IPOSUtils,
 * AlipayPay or CCBPay, and IPOSUtils results arrive through handler.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ccb.ccbnetpay.util.SyncMessageReminder;
import com.brinofen.b2c.api.core.IPOSUtils;
import com.dorrito.adapter.BankListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.CountPriceInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.RoomInfo;
import com.dorrito.bean.SchoolListItemInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.pay.alipay.AlipayPay;
import com.dorrito.pay.ccb.CCBPay;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.HelpUtils;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 电梯卡缴费界面
 */
public class ElevatorMonthCardRechargeActivity extends BaseActivity implements SyncMessageReminder.OnSyncMessageReceivedListener
{
    /**
     * Message codes MyThread posts to mUIHandler: AGO shows the progress dialog before the network
     * call, and OVER hides it and acts on the result of whichever branch operate names.
     */
    private static final int HANDLER_AGO = 1;
    private static final int HANDLER_OVER = 2;

    Button back;

    MyGridView payvaluesGridView;

    Button sure_btn;

    /**
     * Grid labels, whose array order sets the grid positions; onItemClick turns the tapped label
     * into Charge_month, e.g. position 2, "6个月", gives "6".
     */
    String[] mListMaps = { "1个月", "3个月", "6个月", "12个月" };

    /**
     * Chooses the branch taken by both MyThread and the HANDLER_OVER case, so it must be set
     * before the thread starts; pop_sure_btn sets it to "createOnecardOrder".
     */
    String operate = "";

    String payType = "";

    private List<SchoolListItemInfo> schoolListItemInfos = new ArrayList<SchoolListItemInfo>();

    List<BankInfo> bankInfos = new ArrayList<BankInfo>();

    BankListAdapter bankListAdapter;

    CreateOrderInfo onecardOrderInfo;

    private Dialog progressBar;

    String PhoneNumber = "";

    String User_id = "";

    String Org_id = "";

    /**
     * Total taken from the price reply in showPopupWindowPayDetail and sent with the order; it
     * stays "0" until a price reply has arrived.
     */
    String Pay_amount = "0";

    /**
     * Id of the bank picked in the popup list; while it is empty, pop_sure_btn refuses to create
     * an order.
     */
    String Pay_bank = "";

    /**
     * Re-read from MyApplication on every onResume, so it holds whatever card selection the
     * application object has at that moment.
     */
    String Card_data;

    @ViewInject(R.id.roomname)
    TextView roomname;

    @ViewInject(R.id.elevator_no)
    TextView elevatorno;

    ListView listview;

    /**
     * Null until a month cell is tapped; the sure button refuses to price until it is set.
     */
    String Charge_month;

    /**
     * Sent with the org id when fetching the bank list.
     */
    String Order_type = "13";

    /**
     * Taken from MyApplication's RoomInfo in onResume; onCreate clears that RoomInfo first.
     */
    String Room_id;
    
    @ViewInject(R.id.hasCankaLayout)
    LinearLayout hasCankaLayout;
    
    @ViewInject(R.id.hasOneCardLayout)
    LinearLayout hasOneCardLayout;
    
    Button otherrecharge;

    /**
     * One listener serves the back button, the sure button and both popup buttons, telling them
     * apart by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // 返回
                case R.id.back:
                    finish();
                    break;
                // 确定
                case R.id.sure_btn:
                    // The checks run in a fixed order (room, then card, then month), so only the
                    // first missing choice is reported, and pricing starts only when all three are
                    // set.
                    if (TextUtils.isEmpty(Room_id))
                    {
                        ToathUtil.ToathShow(ElevatorMonthCardRechargeActivity.this, "请选择房间！");
                    }
                    else
                        if (TextUtils.isEmpty(Card_data))
                        {
                            ToathUtil.ToathShow(ElevatorMonthCardRechargeActivity.this, "请选择要缴费的电梯卡！");
                        }
                        else
                            if (TextUtils.isEmpty(Charge_month))
                            {
                                ToathUtil.ToathShow(ElevatorMonthCardRechargeActivity.this, "请选择月份！");
                            }
                            else
                            {
                                ElevatorCountPrice();
                            }
                    break;
                case R.id.paydetailclose:
                    if (popupWindowPay.isShowing())
                    {
                        popupWindowPay.dismiss();
                    }
                    break;
                case R.id.pop_sure_btn:
                    // The popup is dismissed before the thread starts, so the progress dialog
                    // shown by HANDLER_AGO is not hidden behind it.
                    if (Pay_bank.equals("") || Pay_bank == null)
                    {
                        ToathUtil.ToathShow(ElevatorMonthCardRechargeActivity.this, "请选择付款方式！");
                    }
                    else
                    {
                        if (popupWindowPay.isShowing())
                        {
                            popupWindowPay.dismiss();
                        }
                        operate = "createOnecardOrder";
                        new MyThread().start();
                    }
                    break;
                case R.id.otherrecharge:
                    startActivity(new Intent(ElevatorMonthCardRechargeActivity.this,SchoolcardOtherRechargeActivity.class));
                    break;
            }
        }
    };

    /**
     * Runs the order request off the main thread; HANDLER_OVER is sent even when operate matches
     * no branch, so the progress dialog is always dismissed at the end.
     */
    private class MyThread extends Thread
    {
        @Override
        public void run()
        {
            super.run();
            if (operate.equals("createOnecardOrder"))
            {
                mUIHandler.sendEmptyMessage(HANDLER_AGO);
                try
                {
                    // A connect timeout clears onecardOrderInfo, so HANDLER_OVER reports it instead
                    // of acting on the order returned by an earlier submit.
                    onecardOrderInfo = GetServiceData.createElevatorMonthCardCharge(User_id,Org_id,Card_data,Pay_amount,Pay_bank);
                }
                catch (ConnectTimeoutException e)
                {
                    e.printStackTrace();
                    onecardOrderInfo = null;
                }
            }
            mUIHandler.sendEmptyMessage(HANDLER_OVER);
        }
    }

    // 主线程中定义的Handler
    private Handler mUIHandler = new Handler()
    {
        // Created on the main thread, so both messages are handled there and may touch views.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case HANDLER_AGO:
                    // The isShowing guard keeps a repeated HANDLER_AGO from showing the dialog
                    // twice.
                    if (!progressBar.isShowing())
                        progressBar.show();
                    break;
                case HANDLER_OVER:
                    if (progressBar.isShowing())
                        progressBar.dismiss();

                    if (operate.equals("getbanklist"))
                    {
                        try
                        {
                            if (bankInfos != null && bankInfos.size() > 0)
                            {
                                sure_btn.setEnabled(true);
                            }
                            else
                            {
                                sure_btn.setEnabled(false);
                            }
                        }
                        catch (Exception e)
                        {}
                    }
                    else
                        if (operate.equals("createOnecardOrder"))
                        {
                            try
                            {
                                if (onecardOrderInfo != null)
                                {
                                    String code = onecardOrderInfo.getErrorCode();
                                    String info = onecardOrderInfo.getErrorMessge();
                                    // Code "0" means the order was created, and data then picks
                                    // the payment path: "url" opens WebViewPayActivity with
                                    // getMoreUrl, the three "app_" values call their payment
                                    // classes, and any other value does nothing; a non-zero code
                                    // shows the server's message.
                                    if (code.equals("0"))
                                    {
                                        String data = onecardOrderInfo.getData();
                                        if (data.equals("url"))
                                        {
                                            Intent intent = new Intent(ElevatorMonthCardRechargeActivity.this,WebViewPayActivity.class);
                                            intent.putExtra("url",onecardOrderInfo.getMoreUrl());
                                            intent.putExtra("name","校e族");
                                            startActivity(intent);
                                        }
                                        else
                                            if (data.equals("app_ydpay"))
                                            {
                                                // The session from the order is passed as the order
                                                // number and PhoneNumber as the user token.
                                                app_ydpay(onecardOrderInfo.getSession(),PhoneNumber,onecardOrderInfo.getMerchantId());
                                            }
                                            else
                                                if (data.equals("app_alipay"))
                                                {
                                                    AlipayPay pay = new AlipayPay(ElevatorMonthCardRechargeActivity.this);
                                                    pay.pay(onecardOrderInfo);
                                                }
                                                else
                                                    if (data.equals("app_ccbpay"))
                                                    {
                                                        CCBPay ccbPay = new CCBPay(ElevatorMonthCardRechargeActivity.this);
                                                        ccbPay.pay(onecardOrderInfo);
                                                    }
                                    }
                                    else
                                    {
                                        ToathUtil.ToathShow(ElevatorMonthCardRechargeActivity.this,info);
                                    }
                                }
                                else
                                {
                                    // A null order, which MyThread leaves on a connect timeout, is
                                    // reported as a network timeout.
                                    ToathUtil.ToathShow(ElevatorMonthCardRechargeActivity.this,"连接超时,请检查网络是否正常！");
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created before any payment can start; app_ydpay sends requests through it, handler gets
        // its results, and onDestroy releases it.
        ipos = new IPOSUtils(this);
        setContentView(R.layout.elevatormonthcardrechargeactivity);
        MyApplication.myApplication.addrechargeactivity(this);
        x.view().inject(this);
        // Clearing the shared room means onResume only shows a room chosen after this screen
        // opened.
        MyApplication.myApplication.setRoomInfo(null);
        MyApplication.myApplication.getOneCardInfo();
        Org_id = MyApplication.myApplication.getUserInfo().getOrg_id();
        User_id = MyApplication.myApplication.getUserInfo().getUser_id();
        PhoneNumber = AuthoSharePreference.getPHONE(this);

        // A single dialog is created here and reused by every HANDLER_AGO and HANDLER_OVER.
        progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交支付...");
        payvaluesGridView = (MyGridView) findViewById(R.id.payvalues);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(onClickListener);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(onClickListener);

        final MyAdapter adapter = new MyAdapter();
        payvaluesGridView.setAdapter(adapter);
        // After mapping the label to a month, the adapter records the tapped position and is
        // invalidated, so every cell is redrawn and only the new choice is highlighted.
        payvaluesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (mListMaps[position].equals("1个月"))
                {
                    Charge_month = "1";
                }
                else
                    if (mListMaps[position].equals("3个月"))
                    {
                        Charge_month = "3";
                    }
                    else
                        if (mListMaps[position].equals("6个月"))
                        {
                            Charge_month = "6";
                        }
                        else
                            if (mListMaps[position].equals("12个月"))
                            {
                                Charge_month = "12";
                            }
                adapter.setSelectItem(position);
                adapter.notifyDataSetInvalidated();
            }
        });
        // The bank list is fetched once, here; the popup reads bankInfos later, and if the fetch
        // has not filled it yet, the popup shows no banks and Pay_bank stays empty.
        getBankList();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on first show and on every return to this screen, picking up the room and card
        // selection currently held in MyApplication.
        RoomInfo roomInfo = MyApplication.myApplication.getRoomInfo();
        // With no room stored, the previous Room_id and room label are kept.
        if (roomInfo != null)
        {
            Room_id = roomInfo.getRoom_id();
            roomname.setText(roomInfo.getRoom_name());
        }
        Card_data = MyApplication.myApplication.getCard_data();
        String cardlist = MyApplication.myApplication.getCard_dataList();
        // An empty card list leaves the card label's current text unchanged.
        if (!TextUtils.isEmpty(cardlist))
        {
            elevatorno.setText(cardlist);
        }
    }
    
    @Event(R.id.hasCankaLayout)
    private void onroomlayoutClick(View v)
    {
        startActivity(new Intent(this, RoomListActivity.class));
    }
    
    @Event(R.id.hasOneCardLayout)
    private void oncardselectLayoutClick(View v)
    {
        // Card selection is only opened once a room has been chosen.
        if(TextUtils.isEmpty(Room_id))
        {
            ToathUtil.ToathShow(this, "请先选择房间！");
        }
        else
        {
            startActivity(new Intent(this,ElevatorCardSelectActivity.class));
        }
    }

    public void getschoolList()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // On a connect timeout the field keeps its previous list.
                    schoolListItemInfos = GetServiceData.getOrgLst();
                }
                catch (ConnectTimeoutException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void getBankList()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // On a connect timeout bankInfos keeps its previous value (an empty list at
                    // first), so the popup offers no banks.
                    bankInfos = GetServiceData.getBankList(Org_id,Order_type);
                }
                catch (ConnectTimeoutException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void ElevatorCountPrice()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The server call reports through a listener that may run on any thread, so
                    // the result is passed to runOnUiThread: success opens the price popup, and
                    // failure shows the server's message.
                    GetServiceData.ElevatorCountPrice(Org_id,Charge_month,Room_id,Card_data,new InterfaceUtil.CountPriceListener()
                    {
                        @Override
                        public void finish(final boolean isSuccess,final String message,String Code,final CountPriceInfo countPriceInfo)
                        {
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (isSuccess)
                                    {
                                        showPopupWindowPayDetail(countPriceInfo);
                                    }
                                    else
                                    {
                                        ToathUtil.ToathShow(ElevatorMonthCardRechargeActivity.this, message);
                                    }
                                }
                            });
                        }
                    });
                }
                catch (ConnectTimeoutException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 
     * @param orderNo
     *            支付后台返回的订单号
     * @param phone
     *            用户token
     * @param merId
     *            商户号
     */
    private void app_ydpay(String orderNo,String phone,String merId)
    {
        try
        {
            // Wraps the order session id, user token and merchant id in a single ORDERSESSIONS
            // element that is passed to iPay together with a request number.
            String requestXmlData = "<ORDERSESSIONS><SESSIONID>"+orderNo+"</SESSIONID><USRTOKEN>"+phone+"</USRTOKEN><MERID>"+merId+"</MERID></ORDERSESSIONS>";
                      
            // 调用开发包支付，结果通过handler返回
            ipos.iPay(requestXmlData,622890,handler);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private IPOSUtils ipos;
    /**
     * Receives IPOSUtils payment results on the main thread, with the result string in msg.obj.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            try
            {
                String strRet = (String) msg.obj;
                System.out.println("strRet==============" + strRet);
                switch (msg.what)
                {
                    // Matches the same number that app_ydpay passes to iPay, and any other message
                    // code is reported as an unfinished payment.
                    case 622890:
                        // The reply prefix picks the outcome: "INFO" strips "INFO:[" and every "]"
                        // and shows the rest, e.g. "INFO:[x]" shows "x"; "URL" broadcasts the
                        // uichange action and opens RechargeSuccessActivity; anything else shows
                        // an unknown error.
                        if (strRet.startsWith("INFO")) // 报错
                        {
                            String s = strRet.replace("INFO:[", "").replace("]", "").toString();
                            ToathUtil.ToathShow(ElevatorMonthCardRechargeActivity.this,s);
                        }
                        else
                            if (strRet.startsWith("URL")) // 支付成功
                            {
                                Intent intent2 = new Intent("android.intent.action.uichange");
                                sendBroadcast(intent2);
                                ToathUtil.ToathShow(ElevatorMonthCardRechargeActivity.this,"支付成功");
                                startActivity(new Intent(ElevatorMonthCardRechargeActivity.this,RechargeSuccessActivity.class));
                            }
                            else // 未知错误
                            {
                                ToathUtil.ToathShow(ElevatorMonthCardRechargeActivity.this,"未知错误");
                            }
                        break;
                    default:
                        ToathUtil.ToathShow(ElevatorMonthCardRechargeActivity.this,"支付未完成");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        };
    };

    @Override
    protected void onDestroy()
    {
        // IPOSUtils is released before the activity's own teardown.
        ipos.onDestroy();
        super.onDestroy();
    }

    /**
     * Null until the first successful price reply; the close and confirm cases only run from
     * buttons inside the popup, so it is set whenever they use it.
     */
    PopupWindow popupWindowPay = null;

    private void showPopupWindowPayDetail(CountPriceInfo countPriceInfo)
    {
        // Each successful price reply builds a new view and a new PopupWindow, replacing the
        // previous reference.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.elevatorpaydetail_pop_layout, null);
        Button paydetailclose = (Button) view.findViewById(R.id.paydetailclose);
        paydetailclose.setOnClickListener(onClickListener);
        Button pop_sure_btn = (Button) view.findViewById(R.id.pop_sure_btn);
        pop_sure_btn.setOnClickListener(onClickListener);
        
        TextView Price = (TextView) view.findViewById(R.id.Price);
        TextView Floor_increase_price = (TextView) view.findViewById(R.id.Floor_increase_price);
        TextView Month_discount = (TextView) view.findViewById(R.id.Month_discount);
        TextView Card_no_price = (TextView) view.findViewById(R.id.Card_no_price);
        TextView paymoneyTv = (TextView) view.findViewById(R.id.paymoneyTv);
        Price.setText(countPriceInfo.getPrice() + "元/月");
        Floor_increase_price.setText(countPriceInfo.getFloor_increase_price() + "元");
        Month_discount.setText(countPriceInfo.getMonth_discount() + "元");
        Card_no_price.setText(countPriceInfo.getCard_no_price() + "元");
        // The amount sent with the order is the server's total, not a sum of the lines shown above
        // it.
        Pay_amount = countPriceInfo.getTotalPrice();
        paymoneyTv.setText(Pay_amount + "元");
        
        listview = (ListView) view.findViewById(R.id.listview);
        // The bank list gets an adapter only when there are banks to show; otherwise the list
        // stays empty.
        if (bankInfos != null && bankInfos.size() > 0)
        {
            bankListAdapter = new BankListAdapter(this,bankInfos);
            listview.setAdapter(bankListAdapter);
            listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    try
                    {
                        // Pay_bank is not cleared when a new popup opens, so a bank picked in an
                        // earlier popup still lets pop_sure_btn go ahead.
                        Pay_bank = bankInfos.get(position).getId();
                    }
                    catch (Exception e)
                    {}
                    bankListAdapter.setSelectItem(position);
                    bankListAdapter.notifyDataSetInvalidated();
                }
            });
            HelpUtils.setListViewHeightBasedOnChildren(listview);
        }

        popupWindowPay = new PopupWindow(this);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup, or the back key, dismiss it.
        popupWindowPay.setBackgroundDrawable(new BitmapDrawable());
        popupWindowPay.setTouchable(true);
        popupWindowPay.setOutsideTouchable(true);
        popupWindowPay.setFocusable(true);
        popupWindowPay.setContentView(view);
        popupWindowPay.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowPay.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowPay.setAnimationStyle(R.style.mystyle);
        // The back button only supplies the window token; the popup fills the screen and slides in
        // from the bottom.
        popupWindowPay.showAtLocation(back,Gravity.BOTTOM,0,0);
    }
    
    /**
     * Callback from SyncMessageReminder: code 1 logs and shows the given message, code 2 shows a
     * fixed empty-parameter notice, and any other code is ignored.
     */
    @Override
    public void receivedMessage(int what, String message)
    {
        switch (what)
        {
            case 1:
                Log.i("---相关异常---", message);
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Log.i("---商户url参数串为空---", "---商户url参数串为空---");
                Toast.makeText(this, "商户参数串不能为空", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * 月份选择适配器
     * 
     */
    private class MyAdapter extends BaseAdapter
    {
        /**
         * -1 means no month cell is highlighted until the user taps one.
         */
        private int selectItem = -1;

        public int getCount()
        {
            return mListMaps.length;
        }

        public Object getItem(int position)
        {
            return position;
        }

        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new cell is inflated on every call, ignoring convertView, so each invalidate
            // rebuilds all four cells with the current highlight.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_grid_item,null);
            TextView textView = (TextView) view.findViewById(R.id.item_RadioText);
            textView.setText(mListMaps[position]);
            if (position == selectItem)
            {
                view.setBackgroundResource(R.drawable.textbox_sel);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            else
            {
                view.setBackgroundResource(R.drawable.textbox);
                textView.setTextColor(Color.parseColor("#0595E0"));
            }
            return view;
        }

        public void setSelectItem(int selectItem)
        {
            this.selectItem = selectItem;
        }
    }
    
    // 下面控制支付方式
    public RadioButton radioButton1, radioButton2;

    public RadioGroup mRadioGroup;

    /**
     * Maps the checked radio button to a payType string, radioButton1 to "Wxpay" and radioButton2
     * to "Alipay", and leaves payType unchanged for any other id.
     */
    private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener()
    {
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            if (checkedId == radioButton1.getId())
            {
                payType = "Wxpay";
            }
            else
                if (checkedId == radioButton2.getId())
                {
                    payType = "Alipay";
                }
        }
    };
}
