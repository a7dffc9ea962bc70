/*
 * Generic response holder for an error code and message, a data string, and trade amount, place
 * and QR code fields. All are strings with no defaults, so any field never set stays null. Nothing
 * here ties the fields together; each one is set and read independently.
 */
package com.dorrito.bean;

public class NormalInfo {
    String errorCode;
    String errorMessge;
    String data;
    String trade_amount;
    String place;
    String qr_code;

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public void setTrade_amount(String trade_amount) {
        this.trade_amount = trade_amount;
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
