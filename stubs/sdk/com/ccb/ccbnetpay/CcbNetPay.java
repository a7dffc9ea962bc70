// Stand-in for the CCB (China Construction Bank) pay SDK: there is no CCB app or bank page here, so it answers at once, on the activity's UI thread, by starting the app's own result screen (the action named by THIRDAPPINFO in the merchant parameter string) with CCBPARAM = "" (not paid); a test may call setAnswer to make it answer paid.
package com.ccb.ccbnetpay;

import android.app.Activity;
import android.content.Intent;

import com.ccb.ccbnetpay.dialog.CCBProgressDialog;
import com.ccb.ccbnetpay.util.SyncMessageReminder;

public class CcbNetPay {

    private static String answer = "";

    private final Activity activity;
    private final CCBProgressDialog dialog;

    /** Test hook: the CCBPARAM text of the next answers ("" = not paid). */
    public static void setAnswer(String ccbParam) {
        answer = ccbParam == null ? "" : ccbParam;
    }

    public CcbNetPay(Activity activity, CCBProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void doStartAppOrH5(final String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (params == null || params.equals("")) {
                    if (activity instanceof SyncMessageReminder.OnSyncMessageReceivedListener) {
                        ((SyncMessageReminder.OnSyncMessageReceivedListener) activity).receivedMessage(2, "");
                    }
                    return;
                }
                String action = null;
                for (String pair : params.split("&")) {
                    if (pair.startsWith("THIRDAPPINFO=")) {
                        action = pair.substring("THIRDAPPINFO=".length());
                    }
                }
                if (action == null) {
                    if (activity instanceof SyncMessageReminder.OnSyncMessageReceivedListener) {
                        ((SyncMessageReminder.OnSyncMessageReceivedListener) activity).receivedMessage(1, "缺少THIRDAPPINFO参数");
                    }
                    return;
                }
                Intent intent = new Intent(action);
                intent.setPackage(activity.getPackageName());
                intent.putExtra("CCBPARAM", answer);
                activity.startActivity(intent);
            }
        });
    }
}
