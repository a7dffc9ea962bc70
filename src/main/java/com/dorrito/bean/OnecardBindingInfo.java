/*
 * Holds the details of a one-card binding: error code and message, holder name, identity number,
 * member number, two account strings, card status and remark. It also holds the one-card number
 * with its interface organization name, organization id and parameter id. Every field is a string
 * that starts null and changes only through its setter. No accessor validates or converts a value.
 */
package com.dorrito.bean;

public class OnecardBindingInfo {
    String errorCode;
    String errorMessge;
    /**
     * The capitalized fields are assigned without "this." in their setters. That works only
     * because each parameter name differs from its field in case.
     */
    String Name;
    String Identity_no;
    String Member_no;
    String Account;
    String Account1;
    String Card_status;
    String Remark;
    String onecard_interface_org_name;
    String one_card_no;
    String onecard_interface_org_id;
    String onecard_para_id;

    public String getOnecard_interface_org_name() {
        return onecard_interface_org_name;
    }

    public void setOnecard_interface_org_name(String onecard_interface_org_name) {
        this.onecard_interface_org_name = onecard_interface_org_name;
    }

    public String getOne_card_no() {
        return one_card_no;
    }

    public void setOne_card_no(String one_card_no) {
        this.one_card_no = one_card_no;
    }

    public String getOnecard_interface_org_id() {
        return onecard_interface_org_id;
    }

    public void setOnecard_interface_org_id(String onecard_interface_org_id) {
        this.onecard_interface_org_id = onecard_interface_org_id;
    }

    public String getOnecard_para_id() {
        return onecard_para_id;
    }

    public void setOnecard_para_id(String onecard_para_id) {
        this.onecard_para_id = onecard_para_id;
    }

    public String getName() {
        return Name;
    }

    /**
     * The parameter is lowercase "name", so this assignment reaches the field Name. A parameter
     * spelled Name would shadow the field and leave it unchanged.
     */
    public void setName(String name) {
        Name = name;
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


    public String getIdentity_no() {
        return Identity_no;
    }

    public void setIdentity_no(String identity_no) {
        Identity_no = identity_no;
    }

    public String getMember_no() {
        return Member_no;
    }

    public void setMember_no(String member_no) {
        Member_no = member_no;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getAccount1() {
        return Account1;
    }

    /**
     * Account1 is a separate field from Account, and each setter writes only its own field.
     */
    public void setAccount1(String account1) {
        Account1 = account1;
    }

    public String getCard_status() {
        return Card_status;
    }

    public void setCard_status(String card_status) {
        Card_status = card_status;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
