/*
 * Starts an Alipay payment for an order and reacts to the result. pay runs PayTask.payV2 on a new
 * thread, off the main thread, and sends the result map to a Handler bound to the main looper,
 * which shows a toast. Result status 9000 also broadcasts android.intent.action.uichange and opens
 * RechargeSuccessActivity; any other status only reports the payment as unfinished.
 */
package com.dorrito.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dorrito.RechargeSuccessActivity;
import com.dorrito.bean.CreateOrderInfo;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AlipayPay
{
	private static final int SDK_PAY_FLAG = 1;

	Activity activity;

	public AlipayPay(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * pay
	 */
	public void pay(CreateOrderInfo onecardOrderInfo)
	{
		// The order_no value is passed to payV2 unchanged as the whole order string.
		final String orderInfo = onecardOrderInfo.getOrderDataInfo().getOrder_no();

		Runnable payRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				// 调用支付宝接口
				PayTask alipay = new PayTask(activity);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// Hands the result to mHandler because the success steps below touch UI and must
				// not run on this worker thread.
				mHandler.sendMessage(msg);
			}
		};
		// 异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(Looper.getMainLooper())
	{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case SDK_PAY_FLAG: {
					Map<String, String> result = (Map<String, String>) msg.obj;
					// 9000 支付成功，其余为未完成
					if ("9000".equals(result.get("resultStatus")))
					{
						Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent("android.intent.action.uichange");
						activity.sendBroadcast(intent);
						activity.startActivity(new Intent(activity, RechargeSuccessActivity.class));
					}
					else
					{
						Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};
}
