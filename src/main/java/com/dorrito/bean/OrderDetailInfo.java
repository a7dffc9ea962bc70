/*
 * Holds one order's detail as plain String fields plus a list of SchoolFeeInfo entries, with
 * getter/setter pairs that store and return each value unchanged. The error code and message sit
 * in the same object as the order data, so one instance can carry an error result alongside the
 * detail fields. The fields have no access modifier, so classes in com.dorrito.bean can read or
 * write them without going through the accessors.
 */
package com.dorrito.bean;

import java.util.ArrayList;
import java.util.List;

//订单详情类
public class OrderDetailInfo {

    //返回的错误代码
    String errorCode;

    //错误信息
    String errorMessge;

    //账单号
    String one_card_no;

    //付款金额
    String pay_amount;

    //电表名称
    String pay_member_name;

    /**
     * Like the other String fields here, elec_type is null until its setter runs.
     */
    String elec_type;

    //房间号
    String room_address;

    //缴费编号
    String form_no;

    //代缴人
    String reporter;


    /**
     * full_name, report_type and report_time are kept exactly as given; report_time is text, so no
     * date parsing or format check happens here.
     */
    String full_name;
    String report_type;
    String report_time;

    //学校费用详情信息
    List<SchoolFeeInfo> schoolFeeInfos=new ArrayList<SchoolFeeInfo>();


    /**
     * Returns the live list, not a copy, so entries the caller adds land in this object. It is not
     * null unless setSchoolFeeInfos was passed null, because the field starts as an empty
     * ArrayList.
     */
    public List<SchoolFeeInfo> getSchoolFeeInfos() {
        return schoolFeeInfos;
    }

    /**
     * Swaps in the caller's list reference without copying it, so later changes the caller makes
     * to that list show through getSchoolFeeInfos.
     */
    public void setSchoolFeeInfos(List<SchoolFeeInfo> schoolFeeInfos) {
        this.schoolFeeInfos = schoolFeeInfos;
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

    public String getOne_card_no() {
        return one_card_no;
    }

    public void setOne_card_no(String one_card_no) {
        this.one_card_no = one_card_no;
    }

    /**
     * The amount is a String, so anything that sums or compares amounts must parse it first; for
     * example "12.50" parses to 12.5.
     */
    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPay_member_name() {
        return pay_member_name;
    }

    public void setPay_member_name(String pay_member_name) {
        this.pay_member_name = pay_member_name;
    }

    public String getElec_type() {
        return elec_type;
    }

    public void setElec_type(String elec_type) {
        this.elec_type = elec_type;
    }

    public String getRoom_address() {
        return room_address;
    }

    public void setRoom_address(String room_address) {
        this.room_address = room_address;
    }

    public String getForm_no() {
        return form_no;
    }

    public void setForm_no(String form_no) {
        this.form_no = form_no;
    }

    public String getReporter() {
        return reporter;
    }

    public void setReporter(String reporter) {
        this.reporter = reporter;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

}
