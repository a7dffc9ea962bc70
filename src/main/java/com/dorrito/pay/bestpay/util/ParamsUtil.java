/*
 * Turns a Model into the raw parameter string for the payment request. The key order is fixed by
 * the params table below, not sorted, so a signature computed over the string depends on that
 * order.
 */
package com.dorrito.pay.bestpay.util;

import com.dorrito.pay.bestpay.Model;

/**
 * 翼支付参数拼接
 */
public class ParamsUtil
{
	/**
	 * 拼成 KEY=value&KEY=value 的参数串，未设置的参数不拼入
	 */
	public static String buildPayParams(Model model)
	{
		// Each row pairs the key as sent with its getter's value; a new Model field is never sent
		// unless a row is added here.
		String[][] params = {
				{"MERCHANTID", model.getMERCHANTID()},
				{"MERCHANTPWD", model.getMERCHANTPWD()},
				{"SUBMERCHANTID", model.getSUBMERCHANTID()},
				{"CUSTOMERID", model.getCUSTOMERID()},
				{"ACCOUNTID", model.getACCOUNTID()},
				{"ORDERSEQ", model.getORDERSEQ()},
				{"ORDERREQTRANSEQ", model.getORDERREQTRANSEQ()},
				{"ORDERTIME", model.getORDERTIME()},
				{"ORDERVALIDITYTIME", model.getORDERVALIDITYTIME()},
				{"ORDERAMOUNT", model.getORDERAMOUNT()},
				{"PRODUCTAMOUNT", model.getPRODUCTAMOUNT()},
				{"ATTACHAMOUNT", model.getATTACHAMOUNT()},
				{"CURTYPE", model.getCURTYPE()},
				{"PRODUCTID", model.getPRODUCTID()},
				{"PRODUCTDESC", model.getPRODUCTDESC()},
				{"ATTACH", model.getATTACH()},
				{"DIVDETAILS", model.getDIVDETAILS()},
				{"BUSITYPE", model.getBUSITYPE()},
				{"SWTICHACC", model.getSWTICHACC()},
				{"SUBJECT", model.getSUBJECT()},
				{"SERVICE", model.getSERVICE()},
				{"SIGNTYPE", model.getSIGNTYPE()},
				{"SIGN", model.getSIGN()},
				{"BACKMERCHANTURL", model.getBACKMERCHANTURL()},
				{"USERIP", model.getUSERIP()},
				{"OTHERFLOW", model.getOTHERFLOW()}};
		StringBuilder sb = new StringBuilder();
		for (String[] param : params)
		{
			// Only null is skipped; an empty string still produces "KEY=", so leaving a field out
			// means setting it to null.
			if (param[1] == null)
			{
				continue;
			}
			// The separator goes before every pair but the first, so skipped fields at the front
			// leave no leading "&".
			if (sb.length() > 0)
			{
				sb.append("&");
			}
			// Values are appended as they are, with no encoding. Example: MERCHANTID "M1",
			// ORDERSEQ "42" and all else null give "MERCHANTID=M1&ORDERSEQ=42".
			sb.append(param[0]).append("=").append(param[1]);
		}
		return sb.toString();
	}
}
