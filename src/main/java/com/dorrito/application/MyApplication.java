/*
 * Process-wide Application that starts the X5 web engine and xUtils, then publishes itself through
 * a static field. It acts as a shared store of session data (keys, user, recharge, card,
 * electricity, tuition and room info, plus card strings) that screens exchange through getters and
 * setters. It also tracks three groups of activities, one per-instance list and two static lists,
 * that can each be finished together. Every add first prunes entries that are already finishing.
 * The static lists are created in onCreate, so the static helpers rely on onCreate having run.
 */
package com.dorrito.application;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.dorrito.bean.BasicKey;
import com.dorrito.bean.ElecInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.RechargeInfo;
import com.dorrito.bean.RoomInfo;
import com.dorrito.bean.TuitionInfo;
import com.dorrito.bean.UserInfo;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xutils.x;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate and null before it; getMyApplication returns this field.
     */
    public static MyApplication myApplication = null;

    /**
     * Filled by addActivity and closed by exit(). Screens that have finished are dropped when the
     * next one is added.
     */
    private List<Activity> mList = new LinkedList<Activity>();
    /**
     * Both static lists stay null until onCreate creates them, so calling the static add or finish
     * helpers earlier throws NullPointerException.
     */
    private static List<Activity> allactivityList = null;
    private static List<Activity> rechargeactivityList = null;

    BasicKey basicKey = null;
    UserInfo userInfo = null;
    RechargeInfo rechargeInfo = null;
    OneCardInfo oneCardInfo = null;
    ElecInfo elecInfo = null;
    TuitionInfo tuitionInfo = null;

    List<RoomInfo> roomData = null;

    RoomInfo roomInfo = null;
    String CardStatus;
    String THIRDAPPINFO;
    String Card_data;
    String Card_dataList;

    @Override
    public void onCreate() {
        // The callback only logs whether the view part finished initializing; core completion is
        // ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean finished) {
                Log.d("app", " onViewInitFinished is " + finished);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        // Uses the application context so the engine does not hold on to any single screen.
        QbSdk.initX5Environment(getApplicationContext(), cb);
        x.Ext.init(this);// 初始化xUtils
        myApplication = this;
        allactivityList = new LinkedList<Activity>();
        rechargeactivityList = new LinkedList<Activity>();
        super.onCreate();
    }

    public String getCard_dataList() {
        return Card_dataList;
    }

    public void setCard_dataList(String card_dataList) {
        Card_dataList = card_dataList;
    }

    public String getCard_data() {
        return Card_data;
    }

    public void setCard_data(String card_data) {
        Card_data = card_data;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public List<RoomInfo> getRoomData() {
        return roomData;
    }

    public void setRoomData(List<RoomInfo> roomData) {
        this.roomData = roomData;
    }

    public String getCardStatus() {
        return CardStatus;
    }

    public void setCardStatus(String cardStatus) {
        CardStatus = cardStatus;
    }

    public String getTHIRDAPPINFO() {
        return THIRDAPPINFO;
    }

    public void setTHIRDAPPINFO(String tHIRDAPPINFO) {
        THIRDAPPINFO = tHIRDAPPINFO;
    }

    public RechargeInfo getRechargeInfo() {
        return rechargeInfo;
    }

    public void setRechargeInfo(RechargeInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    public BasicKey getBasicKey() {
        return basicKey;
    }

    public void setBasicKey(BasicKey basicKey) {
        this.basicKey = basicKey;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public OneCardInfo getOneCardInfo() {
        return oneCardInfo;
    }

    public void setOneCardInfo(OneCardInfo oneCardInfo) {
        this.oneCardInfo = oneCardInfo;
    }

    public ElecInfo getElecInfo() {
        return elecInfo;
    }

    public void setElecInfo(ElecInfo elecInfo) {
        this.elecInfo = elecInfo;
    }

    public TuitionInfo getTuitionInfo() {
        return tuitionInfo;
    }

    public void setTuitionInfo(TuitionInfo tuitionInfo) {
        this.tuitionInfo = tuitionInfo;
    }

    public static MyApplication getMyApplication() {
        return myApplication;
    }

    /**
     * No duplicate check: adding the same activity twice leaves it in the list twice.
     */
    public void addActivity(Activity activity) {
        removeFinished(mList);
        mList.add(activity);
    }

    /**
     * Drops the screens that have finished since they were added, so the lists do not keep them.
     */
    private static void removeFinished(List<Activity> list) {
        // Removing through the iterator avoids the ConcurrentModificationException a for-each
        // removal would raise.
        for (Iterator<Activity> it = list.iterator(); it.hasNext();) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
    }

    /**
     * Finishes each non-null entry without clearing the list; finished entries are pruned on the
     * next addActivity.
     */
    public void exit() {
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prunes finished entries, then appends, so the list holds only activities still running plus
     * the new one.
     */
    public void addrechargeactivity(Activity activity) {
        removeFinished(rechargeactivityList);
        rechargeactivityList.add(activity);
    }

    /**
     * Static and unguarded: a null entry throws, and the entries stay in the list until the next
     * add prunes them.
     */
    public static void Finishrechargeactivity() {
        for (Activity activity : rechargeactivityList) {
            activity.finish();
        }
    }

    public void addAllActivity(Activity activity) {
        removeFinished(allactivityList);
        allactivityList.add(activity);
    }

    /**
     * Finishes every activity added through addAllActivity. They leave the list when the next
     * activity is added.
     */
    public static void allActivityExit(int index) {
        try {
            for (Activity activity : allactivityList) {
                activity.finish();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
