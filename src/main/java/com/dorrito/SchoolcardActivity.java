/*
 * School home screen for the logged-in user's organization. It loads the function list and ads on
 * a background thread, then shows functions in a grid and ads in a pager. Each function code maps
 * to a screen, but three cases need a server check first: electricity and dorm fetch bound room
 * info, and the card function checks binding and falls back to the bind screen, which returns
 * result code 20. Ads at positions 1–12 also fill static shortcut fields read elsewhere. A
 * receiver registered in onCreate and removed in onDestroy clears cached card info whenever a
 * uichange broadcast arrives.
 */
package com.dorrito;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrito.adapter.DrawerListAdapter;
import com.dorrito.adapter.ImagePagerAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.AdvInfo;
import com.dorrito.bean.ElecInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.OrgFunc;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: 学校的功能菜单和页面广告
 */
public class SchoolcardActivity extends StevenButtonTabActivity {

    // 商城快捷入口(我的页面使用), 按广告位置填充
    public static AdvInfo appbillall, appbillnopay, appbilldelivering, appbilldelivered, appbillfinished,
            appbillreturn, appmycart, appreceiveaddress, appfavorite, appsign, appcouponmy, appcouponget;

    TextView title;
    ViewPager adv_pager;
    GridView gridview;
    /**
     * Starts empty and is replaced only on the UI thread, together with the grid adapter, so a
     * grid position always indexes the list the adapter shows.
     */
    List<OrgFunc> funcs = new ArrayList<OrgFunc>();

    // 付款等页面发出 uichange 广播: 清除缓存的一卡通信息, 下次打开一卡通页面时重新获取
    BroadcastReceiver uiChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Afterwards getOneCardInfo returns null until card info is fetched and stored again,
            // so screens reading it see no cached card.
            MyApplication.myApplication.setOneCardInfo(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolcardactivity);
        // Registered once per created instance; it must stay paired with the unregisterReceiver
        // call in onDestroy.
        registerReceiver(uiChange, new IntentFilter("android.intent.action.uichange"));
        title = (TextView) findViewById(R.id.title);
        adv_pager = (ViewPager) findViewById(R.id.adv_pager);
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routing: electricity and dorm go through openWithRoom, the card goes through
                // openCard, and tuition calls SaoYiSaoActivity.TuitionDetail with "1". Any other
                // mapped screen opens directly, and unknown codes (null) are ignored.
                Class<?> screen = getFuncActivity(funcs.get(position).getCode());
                if (screen == ServiceElecRechargeActivity.class || screen == MyRoomActivity.class) {
                    openWithRoom(SchoolcardActivity.this, screen);
                } else if (screen == SchoolcardCardInfoActivity.class) {
                    openCard();
                } else if (screen == TuitionBindActivity.class) {
                    SaoYiSaoActivity.TuitionDetail(SchoolcardActivity.this, "1");
                } else if (screen != null) {
                    startActivity(new Intent(SchoolcardActivity.this, screen));
                }
            }
        });
        // userInfo is read once on the UI thread; the worker thread uses this captured reference.
        final UserInfo userInfo = MyApplication.myApplication.getUserInfo();
        title.setText(userInfo.getOrg_name());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two requests run one after the other, and both results are applied
                    // together on the UI thread. If either call throws, the exception is only
                    // logged and neither result is shown.
                    final List<OrgFunc> funcList = GetServiceData.OrgFuncList(userInfo.getUser_id(), userInfo.getOrg_id());
                    final List<AdvInfo> advList = GetServiceData.getOrgAdList(userInfo.getOrg_id(), userInfo.getUser_id());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each list is applied independently, so a null ad list still lets the
                            // menu appear, and a null result leaves the previous state unchanged.
                            if (funcList != null) {
                                funcs = funcList;
                                gridview.setAdapter(new DrawerListAdapter(SchoolcardActivity.this, funcs));
                            }
                            if (advList != null) {
                                showAds(advList);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 功能编码对应的页面
     */
    Class<?> getFuncActivity(String code) {
        // Matching is exact and case-sensitive. Example: "elec" returns
        // ServiceElecRechargeActivity, which the click handler then routes through openWithRoom;
        // an unlisted code returns null.
        if (code.equals("onecard")) return SchoolcardCardInfoActivity.class;
        if (code.equals("paycode")) return SaoYiSaoActivity.class;
        if (code.equals("market")) return DiscoverMarketActivity.class;
        if (code.equals("lostfound")) return ServiceLostFoundActivity.class;
        if (code.equals("circle")) return DiscoverSchoolGroupActivity.class;
        if (code.equals("reward")) return DiscoverSchoolRewardActivity.class;
        if (code.equals("tuition")) return TuitionBindActivity.class;
        if (code.equals("repair")) return RepairFeeActivity.class;
        if (code.equals("computerfee")) return ComputerClassFeeActivity.class;
        if (code.equals("cetfee")) return Grade46ExaminationRegistrationFeeActivity.class;
        if (code.equals("schoolfee")) return SchoolFeeMainActivity.class;
        if (code.equals("secretary")) return SchoolSmallSecretaryActivity.class;
        if (code.equals("elec")) return ServiceElecRechargeActivity.class;
        if (code.equals("dorm")) return MyRoomActivity.class;
        if (code.equals("elevator")) return ElevatorCardActivity.class;
        return null;
    }

    /**
     * 电费和宿舍页面显示绑定的房间: 先查询绑定的电控信息, 没有绑定时提示服务器的消息(首页和我的页面共用)
     */
    static void openWithRoom(final Activity from, final Class<?> screen) {
        // Static so any activity can use it; every UI action goes through from.runOnUiThread
        // because the listener may be called off the UI thread.
        final UserInfo userInfo = MyApplication.myApplication.getUserInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetServiceData.ElecDetail(userInfo.getUser_id(), userInfo.getOrg_id(), new InterfaceUtil.ElecListener() {
                        @Override
                        public void finish(final boolean isSuccess, final String message, String Code, final ElecInfo elecInfo) {
                            from.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isSuccess) {
                                        // The room info is stored before the screen is started so
                                        // the new screen can read it from MyApplication.
                                        MyApplication.myApplication.setElecInfo(elecInfo);
                                        from.startActivity(new Intent(from, screen));
                                    } else {
                                        // When unbound, the server's message is shown and no
                                        // screen opens. A thrown exception is only logged, with no
                                        // feedback to the user.
                                        ToathUtil.ToathShow(from, message);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 一卡通: 已绑定时打开卡片页面, 未绑定时先打开绑定页面(绑定成功返回20)
     */
    void openCard() {
        final UserInfo userInfo = MyApplication.myApplication.getUserInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any unsuccessful answer, whatever its cause, leads to the bind screen. The
                    // returned card info is not stored here.
                    GetServiceData.OnecardDetail(userInfo.getUser_id(), userInfo.getOrg_id(), new InterfaceUtil.OneCardListener() {
                        @Override
                        public void finish(final boolean isSuccess, String message, String code, OneCardInfo cardInfo) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isSuccess) {
                                        startActivity(new Intent(SchoolcardActivity.this, SchoolcardCardInfoActivity.class));
                                    } else {
                                        // Request code 20; the bind screen's success is recognized
                                        // in onActivityResult through result code 20.
                                        startActivityForResult(new Intent(SchoolcardActivity.this, SchoolcardBindActivity.class), 20);
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(uiChange);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is tested. The bind screen at 697 is the only screen this activity
        // starts for a result, and a result of 20 opens the card screen the user originally asked
        // for.
        if (resultCode == 20) {
            startActivity(new Intent(this, SchoolcardCardInfoActivity.class));
        }
    }

    /**
     * 广告在首页轮播; 位置1-12的广告依次作为我的页面的商城快捷入口
     */
    void showAds(List<AdvInfo> advList) {
        // One slot per shortcut position. Example: an ad with position "7" lands in shop[6] and
        // becomes appmycart. With duplicate positions, the later ad in the list wins.
        AdvInfo[] shop = new AdvInfo[12];
        for (AdvInfo adv : advList) {
            try {
                // Non-numeric or null positions throw NumberFormatException and are skipped.
                // Positions outside 1–12 are also skipped, but every ad still goes to the pager,
                // which receives the full list.
                int position = Integer.parseInt(adv.getPosition());
                if (position >= 1 && position <= 12) {
                    shop[position - 1] = adv;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // All twelve statics are reassigned on every load, so a position missing from the new list
        // resets its shortcut to null.
        appbillall = shop[0];
        appbillnopay = shop[1];
        appbilldelivering = shop[2];
        appbilldelivered = shop[3];
        appbillfinished = shop[4];
        appbillreturn = shop[5];
        appmycart = shop[6];
        appreceiveaddress = shop[7];
        appfavorite = shop[8];
        appsign = shop[9];
        appcouponmy = shop[10];
        appcouponget = shop[11];
        adv_pager.setAdapter(new ImagePagerAdapter(this, advList));
    }
}
