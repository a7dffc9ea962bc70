/*
 * Holds payment order fields under upper-case tag keys and derives two outputs from them.
 * getSignStr concatenates the values in SIGN_ORDER order to produce the string to be signed.
 * getSignedXml emits the same fields as an ORDER element, followed by SIGN. SIGN appears in the
 * XML only after setSign has been called, so the signature is computed from getSignStr and stored
 * before getSignedXml is called. Calling a setter again replaces the earlier value for that key.
 */
package com.brinofen.b2c.api.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付订单: 签名串和发给插件的订单报文.
 * 标签名取字段名的大写; 插件要求的标签名以支付服务商的接口规范为准.
 */
public class OrderBean {
	/** 参与签名的字段, 按签名顺序 */
	private static final String[] SIGN_ORDER = {
			"CHARACTER", "NOTIFYURL", "PARTNER", "REQUESTID", "SIGNTYPE", "TYPE",
			"ITFVER", "TXNAMT", "CCY", "ORDERDATE", "ORDERNO", "ACDATE",
			"PERIOD", "PERIODUNIT", "PRODESC", "PROID", "PRONAME", "PRONUM",
			"COUPONSFLAG", "ORDERTYPE", "CMPAYORDERID", "ORDERSESSION", "VERSIONTYPE", "PAYTYPE",
			"BNKNO", "AGRNO", "CAPCRDTYP", "BNKNM", "BUSINESSTYPE", "USERTOKEN",
			"MERID" };

	/**
	 * Insertion order of this LinkedHashMap does not affect output, since both outputs iterate
	 * SIGN_ORDER. A setter given null behaves exactly as if the field were never set.
	 */
	private Map<String, String> fields = new LinkedHashMap<String, String>();

	public void setCharacter(String v) {
		fields.put("CHARACTER", v);
	}

	public void setNotifyUrl(String v) {
		fields.put("NOTIFYURL", v);
	}

	public void setPartner(String v) {
		fields.put("PARTNER", v);
	}

	public void setRequestId(String v) {
		fields.put("REQUESTID", v);
	}

	public void setSignType(String v) {
		fields.put("SIGNTYPE", v);
	}

	public void setType(String v) {
		fields.put("TYPE", v);
	}

	public void setItfVer(String v) {
		fields.put("ITFVER", v);
	}

	public void setTxnAmt(String v) {
		fields.put("TXNAMT", v);
	}

	public void setCcy(String v) {
		fields.put("CCY", v);
	}

	public void setOrderDate(String v) {
		fields.put("ORDERDATE", v);
	}

	public void setOrderNo(String v) {
		fields.put("ORDERNO", v);
	}

	public void setAcDate(String v) {
		fields.put("ACDATE", v);
	}

	public void setPeriod(String v) {
		fields.put("PERIOD", v);
	}

	public void setPeriodUnit(String v) {
		fields.put("PERIODUNIT", v);
	}

	public void setProDesc(String v) {
		fields.put("PRODESC", v);
	}

	public void setProId(String v) {
		fields.put("PROID", v);
	}

	public void setProName(String v) {
		fields.put("PRONAME", v);
	}

	public void setProNum(String v) {
		fields.put("PRONUM", v);
	}

	public void setCouponsFlag(String v) {
		fields.put("COUPONSFLAG", v);
	}

	public void setOrderType(String v) {
		fields.put("ORDERTYPE", v);
	}

	public void setCmpayOrderId(String v) {
		fields.put("CMPAYORDERID", v);
	}

	public void setOrderSession(String v) {
		fields.put("ORDERSESSION", v);
	}

	public void setVersionType(String v) {
		fields.put("VERSIONTYPE", v);
	}

	public void setPayType(String v) {
		fields.put("PAYTYPE", v);
	}

	public void setBnkno(String v) {
		fields.put("BNKNO", v);
	}

	public void setAgrno(String v) {
		fields.put("AGRNO", v);
	}

	public void setCapcrdtyp(String v) {
		fields.put("CAPCRDTYP", v);
	}

	public void setBnknm(String v) {
		fields.put("BNKNM", v);
	}

	public void setBusinessType(String v) {
		fields.put("BUSINESSTYPE", v);
	}

	public void setUserToken(String v) {
		fields.put("USERTOKEN", v);
	}

	public void setMerId(String v) {
		fields.put("MERID", v);
	}

	/**
	 * SIGN lives in the same map but is not in SIGN_ORDER, so it never feeds into its own
	 * signature string.
	 */
	public void setSign(String v) {
		fields.put("SIGN", v);
	}

	/** 按固定顺序拼接各字段的值(空值为""), 供MD5签名 */
	public String getSignStr() {
		StringBuilder s = new StringBuilder();
		for (String key : SIGN_ORDER) {
			String v = fields.get(key);
			// Missing fields add nothing and no separators are inserted. Example: with only
			// PARTNER "P1" and REQUESTID "R2" set, the result is "P1R2".
			s.append(v == null ? "" : v);
		}
		return s.toString();
	}

	/** <ORDER><标签>值</标签>...</ORDER>, 省略空字段 */
	public String getSignedXml() {
		StringBuilder s = new StringBuilder("<ORDER>");
		for (String key : SIGN_ORDER) {
			append(s, key);
		}
		// SIGN is always emitted last, after every signed field.
		append(s, "SIGN");
		return s.append("</ORDER>").toString();
	}

	private void append(StringBuilder s, String key) {
		String v = fields.get(key);
		// A field set to "" still produces an empty element, while an unset field is omitted.
		// getSignStr treats both cases the same. Values are inserted without XML escaping.
		if (v != null) {
			s.append('<').append(key).append('>').append(v).append("</").append(key).append('>');
		}
	}
}
