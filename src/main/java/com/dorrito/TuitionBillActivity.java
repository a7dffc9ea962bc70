/*
 * Lists a user's tuition bills on two tabs, unpaid and paid, lets the user tick unpaid items and
 * pick a bank, then creates an order and passes it to whichever payment channel the server names.
 * Each onResume clears both lists and starts Mythread with operate set to "getinfo". The fetched
 * list is split by owed amount on the UI thread. The pay button runs para to build the cost JSON
 * and amount, then opens the popup. Confirming sets operate to "createOnecardOrder" and runs
 * Mythread again. mUIHandler shows and hides the progress dialog and, on HANDLER_OVER, dispatches
 * by the order's data field.
 */
package com.dorrito;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brinofen.b2c.api.core.IPOSUtils;
import com.dorrito.adapter.BankListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.RechargeInfo;
import com.dorrito.bean.TuitionBillInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.pay.alipay.AlipayPay;
import com.dorrito.pay.bestpay.YiZhiFuPay;
import com.dorrito.pay.ccb.CCBPay;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.HelpUtils;
import com.dorrito.util.MathExtend;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 学费账单界面
 *
 */
public class TuitionBillActivity extends BaseActivity {

    /**
     * Shown on HANDLER_AGO and dismissed on HANDLER_OVER, both checking isShowing first, so
     * repeated messages do not stack dialogs.
     */
    private Dialog progressBar;

    /**
     * Created in onCreate, used by app_ydpay to start the IPOS payment, and released in onDestroy.
     */
    private IPOSUtils ipos;

    Button back;
    @ViewInject(value = R.id.allselect)
    CheckBox allselect; // 全选
    ListView listview;
    Button update_btn;
    Button refund_btn;
    @ViewInject(value = R.id.layoutbottom)
    RelativeLayout layoutbottom;
    @ViewInject(value = R.id.totalamount)
    TextView totalamount;// 总计

    @ViewInject(value = R.id.Yeslineview)
    View Yeslineview; // 已缴费tab布局
    @ViewInject(value = R.id.Nolineview)
    View Nolineview; // 未缴费tab布局
    @ViewInject(value = R.id.Yestext)
    TextView Yestext; // 已缴费tab
    @ViewInject(value = R.id.Notext)
    TextView Notext; // 未缴费tab
    LinearLayout liushuilayout;
    String Org_id;
    String User_id;
    /**
     * Read both by Mythread, when it starts, and by mUIHandler on HANDLER_OVER. It must be set
     * before each thread start so that both take the same branch.
     */
    String operate = "getinfo";// 标记，表示请求的接口
    CreateOrderInfo onecardOrderInfo;// 创建订单接口返回的对象数据
    /**
     * Set only by a click in the popup's bank list. The confirm button refuses to pay while it is
     * empty, and it is never reset, so a bank chosen in an earlier popup still counts.
     */
    String Pay_bank = ""; // 卡类型 id，来自支持的银行列表
    /**
     * Replaced by each fetch. The paid and unpaid lists hold the same bill objects, so a tick set
     * on an unpaid item is also seen when this list is scanned at confirm time.
     */
    List<TuitionBillInfo> tuitionBillInfos = new ArrayList<TuitionBillInfo>();// 学费账单列表
    List<TuitionBillInfo> NotuitionBillInfos = new ArrayList<TuitionBillInfo>();// 未缴费学费账单列表
    /**
     * Rebuilt on every confirm and handed to the application object as part of the RechargeInfo.
     */
    List<TuitionBillInfo> rechargeBillInfos = new ArrayList<TuitionBillInfo>();// 本次支付的账单列表
    List<TuitionBillInfo> YestuitionBillInfos = new ArrayList<TuitionBillInfo>();// 已缴费学费账单列表
    UserInfo userInfo = null;

    /**
     * Sent with the bank-list request only.
     */
    String Order_type = "1";
    MyAdapter adapter;
    String PhoneNumber = "";
    /**
     * Two-decimal total of the ticked owed amounts, written by para and refreshAmount. It is sent
     * with the order and shown in the popup and the bottom bar.
     */
    String Pay_amount = "0";// 请求网络的总计的金额
    /**
     * JSON array of the ticked unpaid bills, produced by para. It is "[]" when nothing is ticked,
     * which the pay button treats as no selection.
     */
    String costItemList =""; //缴费项目列表

    /**
     * Read by the list's item click and by MyAdapter.getView at draw time, so a tab switch must
     * rebuild the adapter to take effect.
     */
    int tag = 0;// 0:页面是未缴费项目页面；1:页面是已缴费项目页面
    List<BankInfo> bankInfos = new ArrayList<BankInfo>();

    PopupWindow popupWindowPay = null;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolfeeorderdetailactivity);
        ipos = new IPOSUtils(this);
        // Binds the @ViewInject fields and @Event methods. It must run before allselect,
        // totalamount or the tab views are touched.
        x.view().inject(this);

        // Org_id and User_id are read once here and reused by every request in this activity.
        userInfo = MyApplication.myApplication.getUserInfo();
        Org_id = userInfo.getOrg_id();
        User_id = userInfo.getUser_id();
        PhoneNumber = AuthoSharePreference.getPHONE(this);

        progressBar = CustomProgressDialog.createLoadingDialog(this, "正在努力加载数据...");
        back = (Button) findViewById(R.id.back);

        back.setOnClickListener(onClickListener);

        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the unpaid tab toggles ticks; clicks on paid rows are ignored.
                if (tag == 0) {
                    boolean check = NotuitionBillInfos.get(position).isIscheck();
                    if (check == true) {
                        check = false;
                    } else {
                        check = true;
                    }
                    // Sets the flag on the shared bill object, then refreshAmount recomputes the
                    // total and the state of the select-all box.
                    NotuitionBillInfos.get(position).setIscheck(check);
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetInvalidated();
                    refreshAmount();
                }
            }
        });

        // The bank list is fetched once per creation, while bills are refetched on every onResume.
        getBankList();
    }


    // 获取支持的银行列表
    public void getBankList() {

        // Runs without the progress dialog. The popup reads bankInfos when it opens, so opening it
        // before this finishes shows the earlier list.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Replaces the whole list from a worker thread; a timeout or a failed answer
                    // leaves the previous (initially empty) list in place.
                    List<BankInfo> list = GetServiceData.getBankList(Org_id, Order_type);
                    if (list != null) {
                        bankInfos = list;
                    }
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    protected void onResume() {
        super.onResume();
        // Resetting operate keeps a resume after a payment screen from re-running order creation.
        // Clearing first matters because the split on the UI thread appends to both lists.
        operate = "getinfo";
        YestuitionBillInfos.clear();
        NotuitionBillInfos.clear();
        if (adapter != null) {
            // Notifying here shows an empty list while the new bills load.
            adapter.notifyDataSetChanged();
        }
        new Mythread().start();
    }

    /**
     * Shared by the back button and by the popup's close and confirm buttons. Each new popup
     * re-registers its buttons here.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_sure_btn:
                    // A bank must have been chosen, otherwise a toast asks for a payment method
                    // and nothing is sent.
                    if (!Pay_bank.equals("") && Pay_bank != null) {

                        if (popupWindowPay.isShowing()) {
                            popupWindowPay.dismiss();
                        }
                        //开始支付
                        RechargeInfo rechargeInfo = new RechargeInfo();
                        rechargeInfo.setType("tuition");

                        // Collects the ticked bills from the full list. This activity sets ticks
                        // only on unpaid items.
                        rechargeBillInfos.clear();
                        for (int i = 0; i < tuitionBillInfos.size(); i++) {
                            if (tuitionBillInfos.get(i).isIscheck()) {
                                rechargeBillInfos.add(tuitionBillInfos.get(i));
                            }
                        }

                        rechargeInfo.setTuitionBillInfos(rechargeBillInfos);
                        rechargeInfo.setAmount(Pay_amount);

                        // Stored on the application object for code outside this activity to read.
                        MyApplication.myApplication.setRechargeInfo(rechargeInfo);

                        // Switching operate before the thread starts makes both Mythread and the
                        // HANDLER_OVER branch take the order path.
                        operate = "createOnecardOrder";
                        new Mythread().start();
                    } else {
                        ToathUtil.ToathShow(TuitionBillActivity.this, "请选择付款方式！");
                    }
                    break;
                case R.id.back:
                    finish();
                    break;
                case R.id.paydetailclose:
                    if (popupWindowPay.isShowing()) {
                        popupWindowPay.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    // popupwindow详情默认数据
    private void showPopupWindowPayDetail() {
        // Builds a new view and PopupWindow on every call. It lists each ticked bill with its owed
        // amount, plus the total computed earlier by para.
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.tuition_paydetail_pop_layout, null);
        Button paydetailclose = (Button) view
                .findViewById(R.id.paydetailclose);// 关闭
        paydetailclose.setOnClickListener(onClickListener);

        Button pop_sure_btn = (Button) view.findViewById(R.id.pop_sure_btn);
        pop_sure_btn.setOnClickListener(onClickListener);

        LinearLayout itemlayout = (LinearLayout) view.findViewById(R.id.itemlayout);
        TextView paymoneyTv= (TextView) view.findViewById(R.id.paymoneyTv);
        itemlayout.removeAllViews();
        for (int i = 0; i < tuitionBillInfos.size(); i++) {
            if (tuitionBillInfos.get(i).isIscheck()) {
                View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tuition_list_items, null);
                TextView name = (TextView) itemView.findViewById(R.id.name);
                TextView amount = (TextView) itemView.findViewById(R.id.amount);
                name.setText(tuitionBillInfos.get(i).getItemName());
                amount.setText(tuitionBillInfos.get(i).getOweAmount() + "元");
                itemlayout.addView(itemView);
            }
        }
        paymoneyTv.setText(Pay_amount+"元");

        banklistview = (ListView) view.findViewById(R.id.listview);
        // The adapter wraps bankInfos as it is at this moment. A later replacement of the list by
        // getBankList is not seen by this popup.
        bankListAdapter = new BankListAdapter(TuitionBillActivity.this, bankInfos);
        banklistview.setAdapter(bankListAdapter);
        banklistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 记录选中的银行
                try {
                    // An index the list does not hold is swallowed, leaving Pay_bank unchanged.
                    Pay_bank = bankInfos.get(position).getId();
                } catch (Exception e) {
                }

                bankListAdapter.setSelectItem(position);
                bankListAdapter.notifyDataSetInvalidated();
            }

        });
        // Sizes the list to all of its children so the whole bank list lays out inside the popup's
        // content.
        HelpUtils.setListViewHeightBasedOnChildren(banklistview);

        popupWindowPay = new PopupWindow(this);
        // A background drawable is set so that touches outside the popup dismiss it, together with
        // setOutsideTouchable.
        popupWindowPay.setBackgroundDrawable(new BitmapDrawable());
        popupWindowPay.setTouchable(true);
        popupWindowPay.setOutsideTouchable(true);
        popupWindowPay.setFocusable(true);
        popupWindowPay.setContentView(view);
        popupWindowPay.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindowPay.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindowPay.setAnimationStyle(R.style.mystyle);
        // Anchored to the back button only to get a window. Its full-screen size and bottom
        // gravity place it over the whole activity.
        popupWindowPay.showAtLocation(back, Gravity.BOTTOM, 0, 0);
    }

    /**
     * One thread class serves both requests; which one it makes is chosen from operate when run
     * starts.
     */
    private class Mythread extends Thread {
        @Override
        public void run() {
            mUIHandler.sendEmptyMessage(HANDLER_AGO);

            if (operate.equals("getinfo")) {
                // 获取默认账单信息
                try {
                    // The paid and unpaid lists were cleared by onResume on the UI thread; the
                    // split into them happens there too after the new list arrives.
                    tuitionBillInfos.clear();
                    // The result may be null. The UI runnable checks for that and leaves the lists
                    // and adapter untouched when nothing arrives.
                    tuitionBillInfos = GetServiceData.TuitionBill(User_id, Org_id);

                    TuitionBillActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tuitionBillInfos != null && tuitionBillInfos.size() > 0) {
                                for (int i = 0; i < tuitionBillInfos.size(); i++) {
                                    // An owed amount of zero or less counts as paid. For example
                                    // "0" goes to YestuitionBillInfos and "150.5" goes to
                                    // NotuitionBillInfos.
                                    if (Double.parseDouble(tuitionBillInfos.get(i).getOweAmount()) <= 0) {
                                        // 已缴费的
                                        YestuitionBillInfos.add(tuitionBillInfos.get(i));
                                    } else {
                                        // 未缴费的
                                        NotuitionBillInfos.add(tuitionBillInfos.get(i));
                                    }

                                }

                                // After each fetch the list shows the unpaid bills, whichever tab
                                // is marked. The adapter is only replaced when the fetch returned
                                // at least one bill.
                                adapter = new MyAdapter(TuitionBillActivity.this,
                                        NotuitionBillInfos);
                                listview.setAdapter(adapter);
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (operate.equals("createOnecardOrder")) {

                // 一卡通用的开通创建订单
                mUIHandler.sendEmptyMessage(HANDLER_AGO);
                try {
                    // Sends the costItemList, Pay_amount and Pay_bank fixed when the popup was
                    // opened and confirmed. A timeout sets onecardOrderInfo to null, which the
                    // handler reports as a timeout.
                    onecardOrderInfo = GetServiceData.createTuitionCharge(User_id, Org_id, costItemList, Pay_amount, Pay_bank);
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                    onecardOrderInfo = null;
                }

            }

            // Sent even when the request failed, so the dialog is always dismissed; after a
            // timeout onecardOrderInfo is null and the timeout is shown.
            mUIHandler.sendEmptyMessage(HANDLER_OVER);
        }
    }

    /**
     * Keeps a reference to the list it is given, not a copy, so ticks and clears on that list
     * appear after a notify.
     */
    private class MyAdapter extends BaseAdapter {
        List<TuitionBillInfo> tuitionBillInfos = null;
        private Context context;
        private LayoutInflater mInflater;

        public MyAdapter(Activity c,
                         List<TuitionBillInfo> tuitionBillInfos) {
            context = c;
            mInflater = LayoutInflater.from(c);
            this.tuitionBillInfos = tuitionBillInfos;
        }

        public int getCount() {
            return tuitionBillInfos.size();
        }

        public Object getItem(int position) {
            // Returns the position itself; rows read their bill straight from the list.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.schoolfeeorderdetaillistitem,
                        null);
                holder.itemlayout = (LinearLayout) convertView.findViewById(R.id.itemlayout);

                holder.checkbox = (ImageView) convertView
                        .findViewById(R.id.checkbox);

                holder.task_name = (TextView) convertView
                        .findViewById(R.id.task_name);
                holder.project_name = (TextView) convertView
                        .findViewById(R.id.project_name);
                holder.receivable = (TextView) convertView.findViewById(R.id.receivable);
                holder.prodeeds = (TextView) convertView.findViewById(R.id.prodeeds);
                holder.arrearage = (TextView) convertView.findViewById(R.id.arrearage);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final TuitionBillInfo schoolFeeInfo = tuitionBillInfos
                    .get(position);

            // On the paid tab the checkbox is hidden and the arrearage column shows the actual
            // amount. On the unpaid tab it shows the owed amount.
            if (tag == 1) {
                holder.checkbox.setVisibility(View.GONE);
                holder.arrearage.setText(schoolFeeInfo.getActAmount());
            } else {

                holder.checkbox.setVisibility(View.VISIBLE);
                holder.arrearage.setText(schoolFeeInfo.getOweAmount());
            }

            holder.task_name.setText(schoolFeeInfo.getSfqj());
            holder.project_name.setText(schoolFeeInfo.getItemName());
            holder.receivable.setText(schoolFeeInfo.getOriAmount());
            holder.prodeeds.setText(schoolFeeInfo.getActAmount());

            // Only unticked rows reset their background to white; ticked rows keep whatever
            // background the recycled view had.
            if (schoolFeeInfo.isIscheck()) {
                holder.checkbox.setBackgroundResource(R.drawable.icon_selecton);
            } else {
                holder.checkbox.setBackgroundResource(R.drawable.icon_selectoff);
                holder.itemlayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            return convertView;
        }

        public void setSelectItem(int i) {
            selectItem = i;
        }

        private int selectItem = -1;

        public final class ViewHolder {
            TextView order_type_name;
            TextView task_name;
            TextView project_name;// 项目名称
            TextView receivable;// 应收
            TextView prodeeds;// 实收
            TextView arrearage;// 欠款
            ImageView checkbox;// 列表条目前的选框
            LinearLayout itemlayout; // 条目布局
        }
    }

    // 计算选中项目的总金额并生成缴费项目 JSON
    public String para() {
        // Besides the JSON, it fills feedetail with one "name, padding, owed amount" line per
        // ticked bill.
        StringBuffer sb = new StringBuffer();
        double mount = 0;
        List<TuitionBillInfo> infos = new ArrayList<>();
        for (int i = 0; i < NotuitionBillInfos.size(); i++) {
            if (NotuitionBillInfos.get(i).isIscheck()) {
                infos.add(NotuitionBillInfos.get(i));
                // The sum is then rounded to two decimals. For example, ticked owed amounts 1200.5
                // and 300 give 1500.5 as Pay_amount.
                mount = mount + Double.parseDouble(NotuitionBillInfos.get(i).getOweAmount());
                sb.append(NotuitionBillInfos.get(i).getItemName() + "              "
                        + NotuitionBillInfos.get(i).getOweAmount() + "\n");
            }
        }
        feedetail = sb.toString().trim();
        Pay_amount = "" + MathExtend.round(mount, 2);

        // Serialises the ticked bill objects with fastjson. With nothing ticked this yields "[]".
        String json = JSON.toJSONString(infos);
        return json;
    }
    @Event(R.id.oncheck_btn)
    private void oncheck_btnClick(View v){
        if (NotuitionBillInfos != null) {
            if (NotuitionBillInfos.size() > 0) {
                // para also rewrites Pay_amount and feedetail as a side effect, so the popup shows
                // the amount matching the JSON sent.
                costItemList = para();
                System.err.println("-------->" + costItemList);
                // "[]" is the case that actually signals no ticked item, since para always returns
                // serialised JSON.
                if (costItemList.equals("[]") || costItemList.equals("") || costItemList == null) {
                    ToathUtil.ToathShow(TuitionBillActivity.this, "请选择要付款的项目！");
                } else {
                    showPopupWindowPayDetail();
                }
            } else {
                ToathUtil.ToathShow(TuitionBillActivity.this, "请选择要付款的项目！");
            }
        } else {
            ToathUtil.ToathShow(TuitionBillActivity.this, "请选择要付款的项目！");
        }

    }
    @Event(R.id.allselect)
    private void allselect(View v){
        for (int i = 0; i < NotuitionBillInfos.size(); i++) {
            NotuitionBillInfos.get(i).setIscheck(true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refreshAmount();
    }
    ListView banklistview;// 支持到银行列表

    BankListAdapter bankListAdapter;

    /**
     * Recomputes the total from the ticked unpaid bills and writes it to the bottom bar with a
     * currency prefix.
     */
    public void refreshAmount() {
        // 计算总金额,总计
        double mount = 0;
        for (int i = 0; i < NotuitionBillInfos.size(); i++) {
            if (NotuitionBillInfos.get(i).isIscheck()) {
                mount = mount + Double.parseDouble(NotuitionBillInfos.get(i).getOweAmount());
            }
        }
        Pay_amount = "" + MathExtend.round(mount, 2);
        totalamount.setText("￥" + Pay_amount);

        // The select-all box mirrors whether every unpaid bill is ticked. Unticking one row clears
        // it.
        boolean isallselect = true;
        for (int i = 0; i < NotuitionBillInfos.size(); i++) {
            if (NotuitionBillInfos.get(i).isIscheck() == false) {
                isallselect = false;
                break;
            }
        }
        allselect.setChecked(isallselect);
    }

    @Event(R.id.Nolayout)
    private void onNolayoutClick(View v){
        // Shows the bottom bar with the total and the pay button, which exists only on the unpaid
        // tab.
        layoutbottom.setVisibility(View.VISIBLE);

        tag = 0;
        Notext.setTextColor(Color.parseColor("#0595E0"));
        Yestext.setTextColor(Color.parseColor("#000000"));
        Nolineview.setVisibility(View.VISIBLE);
        Yeslineview.setVisibility(View.INVISIBLE);

        // A new adapter is set so that getView redraws every row with the new tag.
        adapter = new MyAdapter(TuitionBillActivity.this,
                NotuitionBillInfos);
        listview.setAdapter(adapter);
    }
    @Event(R.id.Yeslayout)
    private void onYeslayoutClick(View v){

        // Hides the total and pay bar, since paid bills cannot be selected.
        layoutbottom.setVisibility(View.GONE);
        tag = 1;
        Notext.setTextColor(Color.parseColor("#000000"));
        Yestext.setTextColor(Color.parseColor("#0595E0"));
        Nolineview.setVisibility(View.INVISIBLE);
        Yeslineview.setVisibility(View.VISIBLE);
        adapter = new MyAdapter(TuitionBillActivity.this,
                YestuitionBillInfos);
        listview.setAdapter(adapter);
    }

    /**
     * Message codes sent by Mythread: HANDLER_AGO shows the progress dialog and HANDLER_OVER
     * finishes a request.
     */
    private final int HANDLER_AGO = 0;
    private final int HANDLER_OVER = 1;

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there, and
     * Mythread can update the UI through it.
     */
    private Handler mUIHandler = new Handler() {/** 传播一个具体的动作或者UI更新 */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HANDLER_AGO: {
                    if (!progressBar.isShowing()) {
                        progressBar.show();
                    }
                    break;
                }
                case HANDLER_OVER: {
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }

                    if (operate.equals("getbanklist")) {

                    } else {
                        // The getinfo path only needs the dialog dismissed, since its list update
                        // was already posted with runOnUiThread.
                        if (operate.equals("createOnecardOrder")) {
                            try {
                                if (onecardOrderInfo != null) {
                                    String code = onecardOrderInfo.getErrorCode();
                                    String info = onecardOrderInfo.getErrorMessge();

                                    // An error code of "0" means the order was created; any other
                                    // code shows the server's message as a toast.
                                    if (code.equals("0")) {
                                        String data = onecardOrderInfo.getData();
                                        // The data field names the channel. "url" opens a web
                                        // payment page with moreUrl, and the other handled values
                                        // hand the order to a payment SDK class. An unmatched
                                        // value does nothing.
                                        if (data.equals("url")) {
                                            // 是web支付
                                            Intent intent = new Intent(
                                                    TuitionBillActivity.this,
                                                    WebViewPayActivity.class);
                                            intent.putExtra("url", onecardOrderInfo.getMoreUrl());
                                            intent.putExtra("name", "校e族");
                                            startActivity(intent);

                                        } else if (data.equals("app_ydpay")) {
                                            //  是一度支付
                                            app_ydpay(onecardOrderInfo.getSession(), PhoneNumber, onecardOrderInfo.getMerchantId());

                                        } else if (data.equals("app_yzf")) {
                                            // 是翼支付
                                            YiZhiFuPay pay = new YiZhiFuPay(TuitionBillActivity.this,
                                                    onecardOrderInfo.getYzfParaInfo());
                                            pay.gotoPay();

                                        } else if (data.equals("app_alipay")) {
                                            // 支付宝
                                            AlipayPay pay = new AlipayPay(TuitionBillActivity.this);
                                            pay.pay(onecardOrderInfo);
                                        } else if (data.equals("app_ccbpay")) {
                                            // 建设银行支付
                                            CCBPay pay = new CCBPay(TuitionBillActivity.this);
                                            pay.pay(onecardOrderInfo);
                                        }
                                    } else {
                                        ToathUtil.ToathShow(TuitionBillActivity.this, info);
                                    }
                                } else {
                                    ToathUtil.ToathShow(TuitionBillActivity.this, "连接超时,请检查网络是否正常！");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    break;
                }
            }

        }

    };

    // 一度支付
    private void app_ydpay(String orderNo, String phone, String merId) {

        // Wraps the session id, the phone number as token and the merchant id in an ORDERSESSIONS
        // XML request. It passes 622890 as the code that the handler below matches in msg.what.
        try {
            String requestXmlData = "<ORDERSESSIONS><SESSIONID>" + orderNo + "</SESSIONID><USRTOKEN>" + phone
                    + "</USRTOKEN><MERID>" + merId + "</MERID></ORDERSESSIONS>";
            //调用支付方法
            ipos.iPay(requestXmlData, 622890, handler);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /************************************************ 一度支付start ********************************************/
    String feedetail = "";

    /**
     * Receives the IPOS payment result. msg.obj carries the result string and msg.what carries the
     * code passed to iPay.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String strRet = (String) msg.obj;
                System.out.println("strRet==============" + strRet);
                int msgKey = msg.what;
                String s = "";
                switch (msgKey) {
                    // 支付

                    case 622890:
                        // An "INFO" result is shown with "INFO:[" and every "]" removed, so
                        // "INFO:[abc]" becomes "abc".
                        if (strRet.startsWith("INFO")) {
                            s = strRet.replace("INFO:[", "").replace("]", "").toString();
                            ToathUtil.ToathShow(TuitionBillActivity.this, s);
                        } else if (strRet.startsWith("URL")) {
                            Intent intent = new Intent("android.intent.action.uichange");
                            sendBroadcast(intent);
                            ToathUtil.ToathShow(TuitionBillActivity.this, "支付成功");
                            startActivity(new Intent(TuitionBillActivity.this, RechargeSuccessActivity.class));
                        } else {
                            ToathUtil.ToathShow(TuitionBillActivity.this, "未知错误");
                        }
                        break;

                    default:
                        // Any other message code is reported as an unfinished payment.
                        ToathUtil.ToathShow(TuitionBillActivity.this, "支付未完成");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 返回值接收处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored. RESULT_OK takes the same success path as the IPOS
        // "URL" result, while any other code shows the result text, or an empty toast when there
        // is none.
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }
        String result = data.getStringExtra("result");
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent("android.intent.action.uichange");
            sendBroadcast(intent);
            startActivity(new Intent(TuitionBillActivity.this, RechargeSuccessActivity.class));
        } else {
            Toast.makeText(TuitionBillActivity.this, result, Toast.LENGTH_SHORT).show();
        }
    }
    /************************************************ 一度支付end***********************************************/

    @Override
    protected void onDestroy() {
        // The IPOS helper is released before the activity's own teardown.
        ipos.onDestroy();
        super.onDestroy();
    }

}
