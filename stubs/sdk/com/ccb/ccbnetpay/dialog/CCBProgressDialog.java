// Stand-in for the CCB (China Construction Bank) pay SDK's waiting dialog: a plain dialog that the stand-in CcbNetPay closes when it answers.
package com.ccb.ccbnetpay.dialog;

import android.app.Dialog;
import android.content.Context;

public class CCBProgressDialog extends Dialog {

    public CCBProgressDialog(Context context) {
        super(context);
        setTitle("CCB");
    }

    public void showDialog() {
        show();
    }
}
