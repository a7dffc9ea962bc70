package com.dorrito.bean;

import java.io.Serializable;

//失物招领详情
public class LostAndFoundDetailInfo implements Serializable {

    String errorCode;
    String errorMessge;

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
}
