/*
 * Holds a bank's id, name and pic_url strings, each with a plain getter and setter and no checks.
 * An unset field stays null.
 */
package com.dorrito.bean;

//银行信息
public class BankInfo {

    String id;
    String name;
    String pic_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
