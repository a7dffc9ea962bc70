/*
 * Holds a reply's Status and Msg strings plus a KeyData payload, each with a plain getter and
 * setter. An unset field stays null.
 */
package com.dorrito.bean;

//基础通讯密钥
public class BasicKey {

    String Status;
    String Msg;
    KeyData data;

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

    public KeyData getData() {
        return data;
    }

    public void setData(KeyData data) {
        this.data = data;
    }
}
