/*
 * Result of creating an order: error code and message, raw data, an extra URL, merchant id, pay
 * parameters and a session string. It also holds three nested objects, one for order data and two
 * for payment parameters. The nested objects are created with the instance, so their getters
 * return a usable object unless a setter replaces it with null.
 */
package com.dorrito.bean;

public class CreateOrderInfo {
    String errorCode;
    String errorMessge;
    String data;
    String moreUrl;
    String merchantId;
    String pay_param;
    String session;
    /**
     * The setters replace the nested object rather than copying into it, so a reference taken
     * earlier keeps pointing to the old instance.
     */
    OrderDataInfo orderDataInfo = new OrderDataInfo();
    AlipayParaInfo alipayParaInfo = new AlipayParaInfo();
    YZFParaInfo yzfParaInfo = new YZFParaInfo();

    public String getPay_param() {
        return pay_param;
    }

    public void setPay_param(String pay_param) {
        this.pay_param = pay_param;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public OrderDataInfo getOrderDataInfo() {
        return orderDataInfo;
    }

    public void setOrderDataInfo(OrderDataInfo orderDataInfo) {
        this.orderDataInfo = orderDataInfo;
    }

    public AlipayParaInfo getAlipayParaInfo() {
        return alipayParaInfo;
    }

    public void setAlipayParaInfo(AlipayParaInfo alipayParaInfo) {
        this.alipayParaInfo = alipayParaInfo;
    }

    public YZFParaInfo getYzfParaInfo() {
        return yzfParaInfo;
    }

    public void setYzfParaInfo(YZFParaInfo yzfParaInfo) {
        this.yzfParaInfo = yzfParaInfo;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessge() {
        return errorMessge;
    }

    public void setErrorMessge(String errorMessge) {
        this.errorMessge = errorMessge;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
