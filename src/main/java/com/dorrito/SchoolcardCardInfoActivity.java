/*
 * Shows the campus card home screen: a menu grid, a school logo and the card's balances, holder
 * name and card number. onCreate reads the user's two wallet flags from MyApplication to pick one
 * of three menu builders and which of two panels to show. onResume fills the text views from the
 * card info cached in MyApplication, or, if none is cached, fetches it on a background thread and
 * then updates the views on the main thread. Each menu cell opens another activity, and a result
 * code of 20 from a child closes this screen and passes 20 on to its own caller.
 */
package com.dorrito;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.adapter.MyGridviewListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.MenuInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.OnecardInterfaceInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.imgcache.ImageLoader;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Info 校园卡首页
 */
public class SchoolcardCardInfoActivity extends BaseActivity {
    private String account;
    private String org_id;
    @ViewInject(R.id.member_no)
    TextView member_noTv;
    @ViewInject(R.id.amount)
    TextView amountTv;
    @ViewInject(R.id.name)
    TextView nameTv;
    @ViewInject(R.id.amount1)
    TextView amount1Tv;
    @ViewInject(R.id.account_online)
    TextView accountonline;
    @ViewInject(R.id.account_online_subsidies)
    TextView accountonlinesubsidies;
    @ViewInject(R.id.Menu_grid)
    MyGridView Menugrid;
    private Button loss_btn;
    private String onecard_pwd;
    @ViewInject(R.id.schoolname)
    TextView schoolnameTv;
    @ViewInject(R.id.schoolicon)
    ImageView schoolicon;
    private final int HANDLER_AGO = 0;
    private final int HANDLER_OVER = 1;
    private TextView schoolcardNoET;
    private String schoolcardNo;
    private String operate = "";
    OnecardInterfaceInfo onecardTypeInfo = null;
    NormalInfo normalInfo = null;
    UserInfo userInfo = null;
    List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();
    Button back;
    EditText cardpsw;
    private Dialog progressBar;
    String Org_id;//学校id
    String User_id;
    /**
     * The onCreate branches test only the values 0 and 1, so any other value counts as neither.
     */
    int Offline_wallet = 0;//线下电子钱包类型 0 不可用 1 可用
    int Online_wallet = 0;//线上线下类型 0 不可用 1 可用

    @ViewInject(R.id.hasCankaLayout)
    LinearLayout hasCankaLayout;//是否支持关联餐卡
    @ViewInject(R.id.hasOneCardLayout)
    LinearLayout hasOneCardLayout;//是否支持一卡通

    /**
     * Takes the code from the latest card detail fetch, whether or not that fetch succeeded, and
     * starts as "4" until one returns.
     */
    String CardStatus = "4";
    /**
     * Only the back button is registered with this listener, so every other id falls into the
     * no-op default.
     */
    private android.view.View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolcardinfoactivity);
        // The injection has to run after setContentView and before any @ViewInject field is used,
        // because those fields stay null until it runs.
        x.view().inject(this);
        userInfo = MyApplication.myApplication.getUserInfo();
        Org_id = userInfo.getOrg_id();
        User_id = userInfo.getUser_id();
        Online_wallet = userInfo.getOnline_wallet();
        Offline_wallet = userInfo.getOffline_wallet();
        // The three branches are mutually exclusive, so at most one menu builder adds items to
        // menuInfos. When both flags are 0, no builder runs: the grid gets no adapter and neither
        // panel's visibility is changed here.
        if (Offline_wallet == 1 && Online_wallet == 1) {
            initmenu();
            hasCankaLayout.setVisibility(View.VISIBLE);
            hasOneCardLayout.setVisibility(View.VISIBLE);
        } else {
            if (Offline_wallet == 0 && Online_wallet == 1) {
                initmenu2();
                hasCankaLayout.setVisibility(View.GONE);
                hasOneCardLayout.setVisibility(View.VISIBLE);
            }
            if (Offline_wallet == 1 && Online_wallet == 0) {
                initmenu1();
                hasCankaLayout.setVisibility(View.VISIBLE);
                hasOneCardLayout.setVisibility(View.GONE);
            }
        }
        // Any exception from building the loader or loading the logo is swallowed, so the screen
        // still opens without the icon.
        try {
            ImageLoader mImageLoader = new ImageLoader(this);
            mImageLoader.DisplayImage("",
                    userInfo.getOrg_logo(), schoolicon, false);
        } catch (Exception e) {
        }
        // The back button is looked up by hand rather than injected, and gets the shared
        // clickListener.
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(clickListener);
        progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the static OnecardDetail has cached a successful result, later resumes show that
        // cached info without a network call.
        OneCardInfo cardInfo = MyApplication.myApplication.getOneCardInfo();
        if (cardInfo != null) {
            amountTv.setText(cardInfo.getAccount());
            amount1Tv.setText(cardInfo.getAccount1());
            nameTv.setText(cardInfo.getName());
            accountonline.setText(cardInfo.getAccount_online());
            accountonlinesubsidies.setText(cardInfo.getAccount_online_subsidies());
            member_noTv.setText(cardInfo.getCard_no());//卡序列号
            schoolnameTv.setText(MyApplication.myApplication.getUserInfo().getOrg_name());//学校名称
        } else {
            // This fetch is asynchronous, so the views keep their current text until the callback
            // runs on the main thread.
            OnecardDetail();
        }
    }

    /**
     * 填充菜单数据
     */

    private void initmenu() {
        // Each loop index adds exactly one item, so grid position equals loop index. The click
        // switch below depends on that order, so adding or reordering items means changing both
        // switches together.
        for (int i = 0; i < 7; i++) {
            MenuInfo menuInfo = new MenuInfo();
            switch (i) {
                case 0:
                    menuInfo.setName("充值");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico1);
                    menuInfos.add(menuInfo);
                    break;
                case 1:
                    menuInfo.setName("挂失·解挂");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico2);
                    menuInfos.add(menuInfo);
                    break;
                case 2:
                    menuInfo.setName("密码修改");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico3);
                    menuInfos.add(menuInfo);
                    break;
                case 3:
                    menuInfo.setName("餐卡充值");
                    // Meal card items get an empty second name, while one-card wallet items take
                    // the wallet name string.
                    menuInfo.setSecondname("");
                    menuInfo.setImgId(R.drawable.ykt_ico4);
                    menuInfos.add(menuInfo);
                    break;
                case 4:
                    menuInfo.setName("餐卡挂失");
                    menuInfo.setSecondname("");
                    menuInfo.setImgId(R.drawable.ykt_ico5);
                    menuInfos.add(menuInfo);
                    break;
                case 5:
                    menuInfo.setName("解除绑定");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico6);
                    menuInfos.add(menuInfo);
                    break;
                case 6:
                    menuInfo.setName("账单");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico7);
                    menuInfos.add(menuInfo);
                    break;
                default:
                    break;
            }
        }
        // The adapter gets the shared menuInfos list, so this builder must be the only one that
        // has filled it.
        Menugrid.setAdapter(new MyGridviewListAdapter(this, menuInfos));
        Menugrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions follow the seven-item order built above: 0 wallet recharge, 1 loss
                // report, 2 password, 3 meal card recharge, 4 meal card loss, 5 unbind, 6 bill.
                switch (position) {
                    case 0:
                        //充值
                        Intent intent = new Intent(
                                SchoolcardCardInfoActivity.this,
                                ElevatorSecondCardRechargeActivity.class);
                        // "activitytag" selects the recharge target in ElevatorSecondCardRechargeActivity.
                        // It is "2" for the one-card wallet and "1" for the meal card, as in case
                        // 3.
                        intent.putExtra("activitytag", "2");
                        startActivity(intent);
                        break;
                    case 1:
                        //跳到挂失
                        startActivity(new Intent(SchoolcardCardInfoActivity.this, OnecardPhoneValiCodeCardLossActivity.class));
                        break;
                    case 2:
                        //密码修改  校园卡密码
                        UserInfo userInfo = MyApplication.myApplication.getUserInfo();
                        //1:有支付密码 0:没有支付密码
                        if (userInfo.getQr_pay().equals("1")) {
                            startActivity(new Intent(SchoolcardCardInfoActivity.this, SchoolcardChangePayPsw1Activity.class));
                        } else {
                            //跳转到验证手机号页面
                            Intent intent_paypsw = new Intent(SchoolcardCardInfoActivity.this, OnecardPhoneValiCodeActivity.class);
                            intent_paypsw.putExtra("tag", "code"); //代表是手机验证码
                            startActivity(intent_paypsw);
                        }
                        break;
                    case 3: {
                        //餐卡充值
                        Intent intent1 = new Intent(SchoolcardCardInfoActivity.this,
                                ElevatorSecondCardRechargeActivity.class);
                        intent1.putExtra("activitytag", "1");
                        startActivity(intent1);
                    }
                    break;
                    case 4:
                        //餐卡挂失
                        startActivity(new Intent(SchoolcardCardInfoActivity.this, SchoolcardReportlossActivity.class));
                        break;
                    case 5:
                        //解除绑定
                        startActivityForResult(new Intent(SchoolcardCardInfoActivity.this, SchoolcardUnBindingActivity.class), 20);
                        break;
                    case 6:
                        //账单
                        startActivity(new Intent(SchoolcardCardInfoActivity.this, SchoolcardChargebillActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 填充菜单数据 只支持关联餐卡
     */

    private void initmenu1() {
        // The loop runs five times but only cases 0 to 3 add an item, so i = 4 hits default and
        // the list ends with four entries.
        for (int i = 0; i < 5; i++) {
            MenuInfo menuInfo = new MenuInfo();
            switch (i) {

                case 0:
                    menuInfo.setName("餐卡充值");
                    menuInfo.setSecondname("");
                    menuInfo.setImgId(R.drawable.ykt_ico4);
                    menuInfos.add(menuInfo);
                    break;
                case 1:
                    menuInfo.setName("餐卡挂失");
                    menuInfo.setSecondname("");
                    menuInfo.setImgId(R.drawable.ykt_ico5);
                    menuInfos.add(menuInfo);
                    break;
                case 2:
                    menuInfo.setName("解除绑定");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico6);
                    menuInfos.add(menuInfo);
                    break;
                case 3:
                    menuInfo.setName("账单");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico7);
                    menuInfos.add(menuInfo);
                    break;
                default:
                    break;
            }
        }
        Menugrid.setAdapter(new MyGridviewListAdapter(this, menuInfos));
        Menugrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions here differ from initmenu: position 0 is meal card recharge, so it
                // sends activitytag "1" rather than "2".
                switch (position) {
                    case 0: {
                        //餐卡充值
                        Intent intent1 = new Intent(SchoolcardCardInfoActivity.this,
                                ElevatorSecondCardRechargeActivity.class);
                        intent1.putExtra("activitytag", "1");
                        startActivity(intent1);
                    }
                    break;
                    case 1:
                        //餐卡挂失
                        startActivity(new Intent(SchoolcardCardInfoActivity.this, SchoolcardReportlossActivity.class));
                        break;
                    case 2:
                        //解除绑定
                        startActivityForResult(new Intent(SchoolcardCardInfoActivity.this, SchoolcardUnBindingActivity.class), 20);
                        break;
                    case 3:
                        //账单
                        startActivity(new Intent(SchoolcardCardInfoActivity.this, SchoolcardChargebillActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 填充菜单数据  钱包的绑定 挂失 充值 缴费都只支持一卡通
     */

    private void initmenu2() {
        // All five indexes add an item, giving the one-card-only set: recharge, loss, password,
        // unbind and bill, with no meal card entries.
        for (int i = 0; i < 5; i++) {
            MenuInfo menuInfo = new MenuInfo();
            switch (i) {
                case 0:
                    //充值
                    menuInfo.setName("充值");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico1);
                    menuInfos.add(menuInfo);
                    break;
                case 1:
                    menuInfo.setName("挂失·解挂");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico2);
                    menuInfos.add(menuInfo);
                    break;
                case 2:
                    menuInfo.setName("密码修改");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico3);
                    menuInfos.add(menuInfo);
                    break;
                case 3:
                    menuInfo.setName("解除绑定");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico6);
                    menuInfos.add(menuInfo);
                    break;
                case 4:
                    menuInfo.setName("账单");
                    menuInfo.setSecondname(getResources().getString(
                            R.string.onecard_wallet_name));
                    menuInfo.setImgId(R.drawable.ykt_ico7);
                    menuInfos.add(menuInfo);
                    break;
                default:
                    break;
            }
        }
        Menugrid.setAdapter(new MyGridviewListAdapter(this, menuInfos));
        Menugrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions 0 to 2 match initmenu, but unbind and bill move up to 3 and 4 because
                // the two meal card items are left out.
                switch (position) {
                    case 0:
                        //跳到充值
                        Intent intent = new Intent(SchoolcardCardInfoActivity.this,
                                ElevatorSecondCardRechargeActivity.class);
                        intent.putExtra("activitytag", "2");
                        startActivity(intent);
                        break;
                    case 1:
                        //跳到挂失
                        startActivity(new Intent(SchoolcardCardInfoActivity.this, OnecardPhoneValiCodeCardLossActivity.class));
                        break;
                    case 2:
                        //密码修改  校园卡密码
                        UserInfo userInfo = MyApplication.myApplication.getUserInfo();
                        //1:有支付密码 0:没有支付密码
                        if (userInfo.getQr_pay().equals("1")) {
                            startActivity(new Intent(SchoolcardCardInfoActivity.this, SchoolcardChangePayPsw1Activity.class));
                        } else {
                            //跳转到验证手机号页面
                            Intent intent_paypsw = new Intent(SchoolcardCardInfoActivity.this, OnecardPhoneValiCodeActivity.class);
                            intent_paypsw.putExtra("tag", "code"); //代表是手机验证码
                            startActivity(intent_paypsw);
                        }
                        break;
                    case 3:
                        //解除绑定
                        startActivityForResult(new Intent(SchoolcardCardInfoActivity.this, SchoolcardUnBindingActivity.class), 20);
                        break;
                    case 4:
                        //账单
                        startActivity(new Intent(SchoolcardCardInfoActivity.this, SchoolcardChargebillActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 获取一卡通详情
     */
    public void OnecardDetail() {
        // Delegates to the static helper and only decides what to show. On success it fills the
        // same views as onResume, and on failure it shows the server message as a toast. cardInfo
        // is read only when isSuccess is true.
        OnecardDetail(this, new InterfaceUtil.OneCardListener() {
            @Override
            public void finish(boolean isSuccess, String message, String code, OneCardInfo cardInfo) {
                // The code is stored before the success check, so a failed fetch still replaces
                // the previous status.
                CardStatus = code;
                if (isSuccess) {
                    amountTv.setText(cardInfo.getAccount());
                    amount1Tv.setText(cardInfo.getAccount1());
                    accountonline.setText(cardInfo.getAccount_online());
                    accountonlinesubsidies.setText(cardInfo.getAccount_online_subsidies());
                    nameTv.setText(cardInfo.getName());
                    member_noTv.setText(cardInfo.getCard_no());//卡序列号
                    schoolnameTv.setText(MyApplication.myApplication.getUserInfo().getOrg_name());//学校名称
                } else {
                    ToathUtil.ToathShow(SchoolcardCardInfoActivity.this, message);
                }
            }
        });
    }

    /**
     * 获取一卡通详情并缓存到MyApplication, 在主线程回调 (一卡通页面和读取一卡通信息的页面共用)
     */
    static void OnecardDetail(final Activity activity, final InterfaceUtil.OneCardListener listener) {
        // The user info is read once on the calling thread and captured for the worker thread, so
        // the ids sent belong to whichever user was current when the call started.
        final UserInfo userInfo = MyApplication.myApplication.getUserInfo();
        // The network call runs on a new thread so it doesn't block the main thread. Each call
        // starts its own thread, and nothing here stops two fetches from running at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetServiceData.OnecardDetail(userInfo.getUser_id(), userInfo.getOrg_id(),
                            new InterfaceUtil.OneCardListener() {
                                @Override
                                public void finish(final boolean isSuccess,
                                                   final String message, final String code, final OneCardInfo cardInfo) {
                                    // The service callback can run off the main thread, so caching
                                    // and the listener call are posted to the UI thread, where
                                    // touching views is allowed.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A failed fetch leaves the existing cache as it is,
                                            // so onResume keeps falling back to a fetch until one
                                            // succeeds.
                                            if (isSuccess) {
                                                MyApplication.myApplication
                                                        .setOneCardInfo(cardInfo);
                                            }
                                            // The listener runs after the cache is set, so code
                                            // inside it that reads MyApplication already sees the
                                            // new card info.
                                            listener.finish(isSuccess, message, code, cardInfo);
                                        }
                                    });
                                }
                            });
                } catch (ConnectTimeoutException e) {
                    // On a connection timeout the exception is only printed: neither the cache nor
                    // the listener is touched, so the caller gets no callback for that fetch.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code, so a result of 20 from any
        // activity this screen started will close it.
        if (20 == resultCode) {
            try {
                // setResult runs before finish so that this screen's caller receives 20 and can
                // react the same way down the chain.
                setResult(20);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The superclass call runs for every result, including after finish has been requested
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
