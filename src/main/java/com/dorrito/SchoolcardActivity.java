package com.dorrito;

import android.content.Intent;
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
import com.dorrito.bean.OrgFunc;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: 学校的功能菜单和页面广告
 */
public class SchoolcardActivity extends BaseActivity {

    // 商城快捷入口(我的页面使用), 按广告位置填充
    public static AdvInfo appbillall, appbillnopay, appbilldelivering, appbilldelivered, appbillfinished,
            appbillreturn, appmycart, appreceiveaddress, appfavorite, appsign, appcouponmy, appcouponget;

    TextView title;
    ViewPager adv_pager;
    GridView gridview;
    List<OrgFunc> funcs = new ArrayList<OrgFunc>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolcardactivity);
        title = (TextView) findViewById(R.id.title);
        adv_pager = (ViewPager) findViewById(R.id.adv_pager);
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Class<?> screen = getFuncActivity(funcs.get(position).getCode());
                if (screen != null) {
                    startActivity(new Intent(SchoolcardActivity.this, screen));
                }
            }
        });
        final UserInfo userInfo = MyApplication.myApplication.getUserInfo();
        title.setText(userInfo.getOrg_name());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<OrgFunc> funcList = GetServiceData.OrgFuncList(userInfo.getUser_id(), userInfo.getOrg_id());
                    final List<AdvInfo> advList = GetServiceData.getOrgAdList(userInfo.getOrg_id(), userInfo.getUser_id());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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
        return null;
    }

    /**
     * 商城快捷入口的广告按位置取出, 其余在首页轮播
     */
    void showAds(List<AdvInfo> advList) {
        List<AdvInfo> slides = new ArrayList<AdvInfo>();
        for (AdvInfo adv : advList) {
            String position = "" + adv.getPosition();
            if (position.equals("appbillall")) appbillall = adv;
            else if (position.equals("appbillnopay")) appbillnopay = adv;
            else if (position.equals("appbilldelivering")) appbilldelivering = adv;
            else if (position.equals("appbilldelivered")) appbilldelivered = adv;
            else if (position.equals("appbillfinished")) appbillfinished = adv;
            else if (position.equals("appbillreturn")) appbillreturn = adv;
            else if (position.equals("appmycart")) appmycart = adv;
            else if (position.equals("appreceiveaddress")) appreceiveaddress = adv;
            else if (position.equals("appfavorite")) appfavorite = adv;
            else if (position.equals("appsign")) appsign = adv;
            else if (position.equals("appcouponmy")) appcouponmy = adv;
            else if (position.equals("appcouponget")) appcouponget = adv;
            else slides.add(adv);
        }
        adv_pager.setAdapter(new ImagePagerAdapter(this, slides));
    }
}
