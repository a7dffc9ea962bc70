/*
 * Holds a card record as seven strings: Name, Card_no, Account, Account1, Account_online,
 * Account_online_subsidies and Account_online_status. Setters store values unchanged and getters
 * return them, so values such as Account stay text and must be parsed before any arithmetic.
 */
package com.dorrito.bean;

//一卡通信息
public class OneCardInfo {

    String Name;
    String Card_no;
    /**
     * Account and Account1 are separate fields, and writing one never updates the other.
     */
    String Account;
    String Account1;
    String Account_online;
    String Account_online_subsidies;
    /**
     * Account_online_status sits next to the online values but is not checked against them here.
     */
    String Account_online_status;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCard_no() {
        return Card_no;
    }

    public void setCard_no(String Card_no) {
        this.Card_no = Card_no;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getAccount1() {
        return Account1;
    }

    public void setAccount1(String Account1) {
        this.Account1 = Account1;
    }

    public String getAccount_online() {
        return Account_online;
    }

    public void setAccount_online(String Account_online) {
        this.Account_online = Account_online;
    }

    public String getAccount_online_subsidies() {
        return Account_online_subsidies;
    }

    public void setAccount_online_subsidies(String Account_online_subsidies) {
        this.Account_online_subsidies = Account_online_subsidies;
    }

    public String getAccount_online_status() {
        return Account_online_status;
    }

    public void setAccount_online_status(String Account_online_status) {
        this.Account_online_status = Account_online_status;
    }
}
