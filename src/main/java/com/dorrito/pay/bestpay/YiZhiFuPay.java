/*
 * Builds a signed payment request from the bean passed in and hands it to a payment task. In
 * gotoPay, a new PaymentTask is made for the held activity. Then initData copies the bean's order
 * fields into a fresh Model, the bean's signature is added, ParamsUtil turns the Model into a
 * string, and PaymentTask.pay receives it. The bean is the only source of order data, so it must
 * be non-null before gotoPay runs. A GOTO_PAY message to the Handler starts the same flow.
 */
package com.dorrito.pay.bestpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.galtaria.app.PaymentTask;
import com.dorrito.bean.YZFParaInfo;
import com.dorrito.pay.bestpay.util.ParamsUtil;

import java.math.BigDecimal;

/**
 * 易支付
 */
public class YiZhiFuPay
{
	Activity activity;
	
	YZFParaInfo yzfParaInfo = null;

    private static final int GOTO_PAY = 2;
    private Model mModel;
    private PaymentTask mPaymentTask;

    public YiZhiFuPay(Activity activity, YZFParaInfo yzfParaInfo)
    {
    	this.activity = activity;
    	
    	this.yzfParaInfo = yzfParaInfo;
    }
    
    private void initData()
    {
        System.currentTimeMillis();
        
        // A new Model is built on each call, so calling gotoPay again never keeps values from an
        // earlier request.
        mModel = new Model();
        mModel.setMERCHANTID(yzfParaInfo.getMERCHANTID());
        mModel.setMERCHANTPWD(yzfParaInfo.getMERCHANTPWD());
        
        mModel.setORDERAMOUNT(yzfParaInfo.getORDERAMOUNT());
        mModel.setACCOUNTID(yzfParaInfo.getACCOUNTID());
        mModel.setBUSITYPE(yzfParaInfo.getBUSITYPE());
        mModel.setORDERSEQ(yzfParaInfo.getORDERSEQ());
        mModel.setORDERTIME(yzfParaInfo.getORDERTIME());
        mModel.setORDERVALIDITYTIME(yzfParaInfo.getORDERVALIDITYTIME());
        mModel.setCUSTOMERID(yzfParaInfo.getCUSTOMERID());
        mModel.setPRODUCTAMOUNT(yzfParaInfo.getPRODUCTAMOUNT());
        mModel.setPRODUCTDESC(yzfParaInfo.getPRODUCTDESC());
        mModel.setATTACHAMOUNT(yzfParaInfo.getATTACHAMOUNT());
        mModel.setATTACH(yzfParaInfo.getATTACH());
        mModel.setCURTYPE(yzfParaInfo.getCURTYPE());
        mModel.setBACKMERCHANTURL(yzfParaInfo.getBACKMERCHANTURL());
        mModel.setSUBMERCHANTID(yzfParaInfo.getSUBMERCHANTID());
        mModel.setPRODUCTID(yzfParaInfo.getPRODUCTID());
        // The user IP and the other-flow flag are fixed values set here, not values read from the
        // bean.
        mModel.setUSERIP("192.168.11.130");
        mModel.setDIVDETAILS(yzfParaInfo.getDIVDETAILS());
        mModel.setORDERREQTRANSEQ(yzfParaInfo.getORDERREQTRANSEQ());
        mModel.setSERVICE(yzfParaInfo.getSERVICE());
        mModel.setSIGNTYPE(yzfParaInfo.getSIGNTYPE());
        mModel.setSUBJECT(yzfParaInfo.getSUBJECT());
        mModel.setSWTICHACC(yzfParaInfo.getSWTICHACC());
        mModel.setOTHERFLOW("01");
    }

    /**
     * Converts a yuan amount string to fen. For example, "12.34" times 100 is 1234.00, and
     * setScale(0) gives "1234". For "1.005", a nonzero fraction is left, so setScale(0) with no
     * rounding mode throws ArithmeticException.
     */
    private String yuan2Fen(String yuan)
    {
    	BigDecimal decimal = new BigDecimal(yuan);
    	BigDecimal decimalMultiply = new BigDecimal("100");
    	BigDecimal minuteAmt = decimal.multiply(decimalMultiply).setScale(0);
        return minuteAmt.toString();
    }

    public void gotoPay()
    {
        mPaymentTask = new PaymentTask(activity);

        initData();
        // Must come after initData, which creates mModel. The signature comes ready-made from the
        // bean and is not computed here.
        mModel.setSIGN(yzfParaInfo.getSIGN());
        String Params = ParamsUtil.buildPayParams(mModel);
        mPaymentTask.pay(Params);
    }

    @SuppressLint("HandlerLeak")
	private Handler mHandle = new Handler(){

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case GOTO_PAY: {
                    gotoPay();
                }
                break;
            }
        }
    };
}
