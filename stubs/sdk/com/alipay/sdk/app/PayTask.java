// Stand-in for the Alipay SDK's payment call: there is no Alipay app here, so payV2 answers at once with resultStatus "6001" (not paid); a test may call setPaid to make it answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static boolean paid;

    /** Test hook: whether the next answers say paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        // Alipay's map also carries result and memo.
        result.put("resultStatus", paid ? "9000" : "6001");
        return result;
    }
}
