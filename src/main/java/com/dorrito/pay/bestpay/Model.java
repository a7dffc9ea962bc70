/*
 * Holds the order parameters for a payment request as 26 string fields, named exactly as the keys
 * they are sent under, each with a plain getter and setter. ParamsUtil.buildPayParams reads them
 * in a fixed order and joins the non-null ones into KEY=value pairs, so any field left null is
 * simply left out of the request. Nothing here validates or formats a value: amounts, times, the
 * signature and the rest are whatever text the caller sets.
 */
package com.dorrito.pay.bestpay;

//翼支付下单参数
public class Model {

    /**
     * Fields are package-private, so classes in this package can also set them directly without
     * the setters.
     */
    String MERCHANTID;
    /**
     * Once set, this value is emitted into the same parameter string as every other field.
     */
    String MERCHANTPWD;
    String SUBMERCHANTID;
    String CUSTOMERID;
    String ACCOUNTID;
    String ORDERSEQ;
    String ORDERREQTRANSEQ;
    /**
     * ORDERTIME and ORDERVALIDITYTIME are free text; their format is entirely up to the caller.
     */
    String ORDERTIME;
    String ORDERVALIDITYTIME;
    /**
     * ORDERAMOUNT, PRODUCTAMOUNT and ATTACHAMOUNT are separate strings; any relation between them
     * must be kept by the caller, as nothing here sums or compares them.
     */
    String ORDERAMOUNT;
    String PRODUCTAMOUNT;
    String ATTACHAMOUNT;
    String CURTYPE;
    String PRODUCTID;
    String PRODUCTDESC;
    String ATTACH;
    String DIVDETAILS;
    String BUSITYPE;
    /**
     * The key sent is this exact spelling, since buildPayParams uses the same text as its key.
     */
    String SWTICHACC;
    String SUBJECT;
    String SERVICE;
    String SIGNTYPE;
    /**
     * buildPayParams emits SIGN in its slot between SIGNTYPE and BACKMERCHANTURL, so the signature
     * has to be computed and stored here before the string is built.
     */
    String SIGN;
    String BACKMERCHANTURL;
    /**
     * Supplied by the caller; nothing here looks up the device address.
     */
    String USERIP;
    String OTHERFLOW;

    public String getMERCHANTID() {
        return MERCHANTID;
    }

    public void setMERCHANTID(String MERCHANTID) {
        this.MERCHANTID = MERCHANTID;
    }

    public String getMERCHANTPWD() {
        return MERCHANTPWD;
    }

    public void setMERCHANTPWD(String MERCHANTPWD) {
        this.MERCHANTPWD = MERCHANTPWD;
    }

    public String getSUBMERCHANTID() {
        return SUBMERCHANTID;
    }

    public void setSUBMERCHANTID(String SUBMERCHANTID) {
        this.SUBMERCHANTID = SUBMERCHANTID;
    }

    public String getCUSTOMERID() {
        return CUSTOMERID;
    }

    public void setCUSTOMERID(String CUSTOMERID) {
        this.CUSTOMERID = CUSTOMERID;
    }

    public String getACCOUNTID() {
        return ACCOUNTID;
    }

    public void setACCOUNTID(String ACCOUNTID) {
        this.ACCOUNTID = ACCOUNTID;
    }

    public String getORDERSEQ() {
        return ORDERSEQ;
    }

    public void setORDERSEQ(String ORDERSEQ) {
        this.ORDERSEQ = ORDERSEQ;
    }

    public String getORDERREQTRANSEQ() {
        return ORDERREQTRANSEQ;
    }

    public void setORDERREQTRANSEQ(String ORDERREQTRANSEQ) {
        this.ORDERREQTRANSEQ = ORDERREQTRANSEQ;
    }

    public String getORDERTIME() {
        return ORDERTIME;
    }

    public void setORDERTIME(String ORDERTIME) {
        this.ORDERTIME = ORDERTIME;
    }

    public String getORDERVALIDITYTIME() {
        return ORDERVALIDITYTIME;
    }

    public void setORDERVALIDITYTIME(String ORDERVALIDITYTIME) {
        this.ORDERVALIDITYTIME = ORDERVALIDITYTIME;
    }

    public String getORDERAMOUNT() {
        return ORDERAMOUNT;
    }

    public void setORDERAMOUNT(String ORDERAMOUNT) {
        this.ORDERAMOUNT = ORDERAMOUNT;
    }

    public String getPRODUCTAMOUNT() {
        return PRODUCTAMOUNT;
    }

    public void setPRODUCTAMOUNT(String PRODUCTAMOUNT) {
        this.PRODUCTAMOUNT = PRODUCTAMOUNT;
    }

    public String getATTACHAMOUNT() {
        return ATTACHAMOUNT;
    }

    public void setATTACHAMOUNT(String ATTACHAMOUNT) {
        this.ATTACHAMOUNT = ATTACHAMOUNT;
    }

    public String getCURTYPE() {
        return CURTYPE;
    }

    public void setCURTYPE(String CURTYPE) {
        this.CURTYPE = CURTYPE;
    }

    public String getPRODUCTID() {
        return PRODUCTID;
    }

    public void setPRODUCTID(String PRODUCTID) {
        this.PRODUCTID = PRODUCTID;
    }

    public String getPRODUCTDESC() {
        return PRODUCTDESC;
    }

    public void setPRODUCTDESC(String PRODUCTDESC) {
        this.PRODUCTDESC = PRODUCTDESC;
    }

    public String getATTACH() {
        return ATTACH;
    }

    public void setATTACH(String ATTACH) {
        this.ATTACH = ATTACH;
    }

    public String getDIVDETAILS() {
        return DIVDETAILS;
    }

    public void setDIVDETAILS(String DIVDETAILS) {
        this.DIVDETAILS = DIVDETAILS;
    }

    public String getBUSITYPE() {
        return BUSITYPE;
    }

    public void setBUSITYPE(String BUSITYPE) {
        this.BUSITYPE = BUSITYPE;
    }

    public String getSWTICHACC() {
        return SWTICHACC;
    }

    public void setSWTICHACC(String SWTICHACC) {
        this.SWTICHACC = SWTICHACC;
    }

    public String getSUBJECT() {
        return SUBJECT;
    }

    public void setSUBJECT(String SUBJECT) {
        this.SUBJECT = SUBJECT;
    }

    public String getSERVICE() {
        return SERVICE;
    }

    public void setSERVICE(String SERVICE) {
        this.SERVICE = SERVICE;
    }

    public String getSIGNTYPE() {
        return SIGNTYPE;
    }

    public void setSIGNTYPE(String SIGNTYPE) {
        this.SIGNTYPE = SIGNTYPE;
    }

    public String getSIGN() {
        return SIGN;
    }

    public void setSIGN(String SIGN) {
        this.SIGN = SIGN;
    }

    public String getBACKMERCHANTURL() {
        return BACKMERCHANTURL;
    }

    public void setBACKMERCHANTURL(String BACKMERCHANTURL) {
        this.BACKMERCHANTURL = BACKMERCHANTURL;
    }

    public String getUSERIP() {
        return USERIP;
    }

    public void setUSERIP(String USERIP) {
        this.USERIP = USERIP;
    }

    public String getOTHERFLOW() {
        return OTHERFLOW;
    }

    public void setOTHERFLOW(String OTHERFLOW) {
        this.OTHERFLOW = OTHERFLOW;
    }
}
