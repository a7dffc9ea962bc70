/*
 * Serializable record of one transaction with eleven string fields: order_name, order_no,
 * order_type, order_status_name, pay_amount, create_name, pay_member_name, create_time, pay_time,
 * checking_date and reconciliation_time. The accessors only pass values through.
 * DiscoverschoolgroupListAdapter reads create_time and pay_amount for its rows.
 */
package com.dorrito.bean;

import java.io.Serializable;

//交易记录
public class OrderListItemBean implements Serializable {

    String order_name;
    String order_no;
    /**
     * pay_amount is text, and a row shows it exactly as stored: "10.00" appears as 10.00 with no
     * currency added.
     */
    String pay_amount;
    String order_status_name;
    String create_time;
    String order_type;
    String create_name;
    String pay_member_name;
    /**
     * pay_time, checking_date and reconciliation_time are set separately from create_time. None is
     * required, and each stays null until its setter runs.
     */
    String pay_time;
    String checking_date;
    String reconciliation_time;

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getCreate_name() {
        return create_name;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }

    public String getPay_member_name() {
        return pay_member_name;
    }

    public void setPay_member_name(String pay_member_name) {
        this.pay_member_name = pay_member_name;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getChecking_date() {
        return checking_date;
    }

    public void setChecking_date(String checking_date) {
        this.checking_date = checking_date;
    }

    public String getReconciliation_time() {
        return reconciliation_time;
    }

    public void setReconciliation_time(String reconciliation_time) {
        this.reconciliation_time = reconciliation_time;
    }
}
