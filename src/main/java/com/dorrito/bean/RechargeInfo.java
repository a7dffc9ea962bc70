/*
 * Mutable holder for one recharge record: a type, name, number, amount and address, all kept as
 * strings, plus a list of TuitionBillInfo entries, each read and written only through plain
 * getters and setters.
 */
package com.dorrito.bean;

//充值信息
public class RechargeInfo {

    String type;
    String name;
    String no;
    /**
     * The amount is text, so callers parse or format it themselves; nothing here checks it.
     */
    String amount;
    String address;
    /**
     * Null until setTuitionBillInfos is called; the getter hands back this same list reference.
     */
    java.util.List<TuitionBillInfo> tuitionBillInfos;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public java.util.List<TuitionBillInfo> getTuitionBillInfos() {
        return tuitionBillInfos;
    }

    public void setTuitionBillInfos(java.util.List<TuitionBillInfo> tuitionBillInfos) {
        this.tuitionBillInfos = tuitionBillInfos;
    }
}
