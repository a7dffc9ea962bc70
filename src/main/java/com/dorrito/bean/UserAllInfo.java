/*
 * Login reply envelope: a Status string, a Msg string and a UserInfo payload in data, each exposed
 * through a plain getter and setter.
 */
package com.dorrito.bean;

//登录返回信息
public class UserAllInfo {

    String Status;
    String Msg;
    UserInfo data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }
}
