/*
 * Wraps a single order_no string with a pass-through getter and setter.
 */
package com.dorrito.bean;

//订单信息
public class OrderDataInfo {

    String order_no;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
