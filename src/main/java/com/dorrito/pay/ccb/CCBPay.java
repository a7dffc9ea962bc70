/*
 * Starts a bank payment from an order's pay parameter. It shows a progress dialog on the calling
 * thread, then makes the bank SDK call on a new background thread that is given the same dialog.
 */
package com.dorrito.pay.ccb;

import android.app.Activity;

import com.ccb.ccbnetpay.CcbNetPay;
import com.ccb.ccbnetpay.dialog.CCBProgressDialog;
import com.dorrito.bean.CreateOrderInfo;

/**
 * 建设银行支付
 */
public class CCBPay
{
	Activity activity;
	
    public CCBPay(Activity activity)
    {
    	this.activity = activity;
    }

    /**
     * pay
     */
    public void pay(CreateOrderInfo onecardOrderInfo)
    {
    	final String params = onecardOrderInfo.getPay_param();

		final CCBProgressDialog dialog = new CCBProgressDialog(activity);
		if (!dialog.isShowing()) 
		{
			dialog.showDialog();
		}

		Runnable payRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// 调用接口
				CcbNetPay ccb = new CcbNetPay(activity, dialog);
				ccb.doStartAppOrH5(params);
			}
		};
		// 异步调用
		Thread payThread = new Thread(payRunnable);
		// The SDK call runs off the calling thread, so pay returns without waiting for it.
		payThread.start();
    }
}
