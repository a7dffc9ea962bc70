// Stand-in for the BestPay (翼支付) SDK's payment task: there is no BestPay app here, so it answers at once, on the activity's UI thread, with the result the paying activity's onActivityResult reads: RESULT_CANCELED and "result" = "支付未完成" (not paid); a test may call setPaid to make it answer RESULT_OK, and read the pay parameters it was given in lastParams.
package com.galtaria.app;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;

public class PaymentTask {

    private static final int REQUEST_CODE = 1000;
    private static boolean paid;
    /** The parameters of the last pay call (what the BestPay app would be handed). */
    public static String lastParams;

    private final Activity activity;

    /** Test hook: whether the next answers say paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    public void pay(String params) {
        lastParams = params;
        final int resultCode = paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        final Intent data = new Intent();
        data.putExtra("result", paid ? "支付成功" : "支付未完成");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // What the host does when the BestPay screen closes: hand its result to the activity.
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, REQUEST_CODE, resultCode, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
