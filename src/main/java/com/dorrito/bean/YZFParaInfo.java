/*
 * Gathers the parameters of an app authentication request as 28 upper-case String fields, each
 * with a getter and setter that store and return the value unchanged. Nothing here fills in a
 * default, so every field is null until set. The class does not order, join, encode or sign the
 * fields, and SIGN simply holds whatever string a caller stores. Because no field is tied to
 * another, changing an order or amount field after SIGN was set leaves SIGN as it was.
 */
package com.dorrito.bean;

/**-
App认证请求参数信息类
 */
public class YZFParaInfo {

    String CUSTOMERID;//用户号(账户号)
    String SERVICE;//调用签名服务
    String MERCHANTID;//商户号
    /**
     * Kept as a plain String for the life of the object and returned as is by getMERCHANTPWD; the
     * class never clears it.
     */
    String MERCHANTPWD;//商户的登录密码
    String SUBMERCHANTID;//子商户号
    String BACKMERCHANTURL;//商户后台系统回调地址
    String SIGNTYPE;//商户加密签名类型值
    String SIGN;//签名字符串
    String ORDERSEQ;//订单号
    String ORDERREQTRANSEQ;//订单请求保留字段
    /**
     * ORDERTIME and ORDERVALIDITYTIME are plain text; no format, and no order between the two
     * times, is checked here.
     */
    String ORDERTIME;//订单时间
    String ORDERVALIDITYTIME;//订单有效时间
    /**
     * ORDERAMOUNT, PRODUCTAMOUNT and ATTACHAMOUNT are independent Strings, and nothing here checks
     * that they agree. For example, setting PRODUCTAMOUNT to "10" and ATTACHAMOUNT to "2" leaves
     * ORDERAMOUNT as whatever was last set, or null.
     */
    String ORDERAMOUNT;//订单金额
    String CURTYPE;//货币标志
    String PRODUCTID;//商品ID
    String PRODUCTDESC;//商品名称
    String PRODUCTAMOUNT;//商品金额
    String ATTACHAMOUNT;//总附加金额
    String ATTACH;//备注字段
    /**
     * Stored as one String, so any splitting into parts happens outside this class.
     */
    String DIVDETAILS;//分账分割字段
    String ACCOUNTID;//指定扣款银行账所属用户号
    String BUSITYPE;//业务种类
    String SWTICHACC;//是否交换分账收款人收款
    String SUBJECT;//交易要素标题
    String EXTERNALTYPE;//商户附属类型
    /**
     * The token is kept as given and returned by getACCESSTOKEN; this class has no expiry or
     * refresh logic.
     */
    String ACCESSTOKEN;//请求委托开户的授权码
    String CLIENTID;//客户ID
    String USERNAME;//客户名称


    /**
     * Like every getter here, this returns null for a field that was never set, so code building a
     * request from this object must handle or skip nulls.
     */
    public String getCUSTOMERID() {
        return CUSTOMERID;
    }

    /**
     * Each setter in this class names its parameter exactly like the field, so the this. prefix is
     * what makes the assignment reach the field. Without it the parameter would be assigned to
     * itself and the field would stay null.
     */
    public void setCUSTOMERID(String CUSTOMERID) {
        this.CUSTOMERID = CUSTOMERID;
    }

    public String getSERVICE() {
        return SERVICE;
    }

    public void setSERVICE(String SERVICE) {
        this.SERVICE = SERVICE;
    }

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

    public String getBACKMERCHANTURL() {
        return BACKMERCHANTURL;
    }

    public void setBACKMERCHANTURL(String BACKMERCHANTURL) {
        this.BACKMERCHANTURL = BACKMERCHANTURL;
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

    /**
     * Storing a new SIGN recomputes and validates nothing; the getter returns this same string
     * until the next set.
     */
    public void setSIGN(String SIGN) {
        this.SIGN = SIGN;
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

    /**
     * PRODUCTAMOUNT is text, so totals must be parsed before adding; "10" plus "2" concatenated as
     * Strings gives "102", not 12.
     */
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

    public String getACCOUNTID() {
        return ACCOUNTID;
    }

    public void setACCOUNTID(String ACCOUNTID) {
        this.ACCOUNTID = ACCOUNTID;
    }

    public String getBUSITYPE() {
        return BUSITYPE;
    }

    public void setBUSITYPE(String BUSITYPE) {
        this.BUSITYPE = BUSITYPE;
    }

    /**
     * SWTICHACC is accessed by this exact spelling in both the getter and setter names, so any
     * code that looks these methods up by name must use it as written.
     */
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

    public String getEXTERNALTYPE() {
        return EXTERNALTYPE;
    }

    public void setEXTERNALTYPE(String EXTERNALTYPE) {
        this.EXTERNALTYPE = EXTERNALTYPE;
    }

    public String getACCESSTOKEN() {
        return ACCESSTOKEN;
    }

    public void setACCESSTOKEN(String ACCESSTOKEN) {
        this.ACCESSTOKEN = ACCESSTOKEN;
    }

    public String getCLIENTID() {
        return CLIENTID;
    }

    public void setCLIENTID(String CLIENTID) {
        this.CLIENTID = CLIENTID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

}
