/*
 * Holds a user's profile, organisation details and three key/et String pairs, plus two wallet
 * balances stored as int, each field behind a getter/setter pair. The fields have no access
 * modifier and default to null, or 0 for the ints, until set. The setters assign without this.
 * because each parameter differs from its capitalised field name in case, and Java treats the two
 * as separate names.
 */
package com.dorrito.bean;

//保存用户信息的类
public class UserInfo {

    /**
     * An int has no fractional part, so whatever fills this must already have converted the
     * balance to whole units.
     */
    int Offline_wallet;//线下钱包
    String Photo_url;//用户VIP图片
    String User_id;
    String Name;
    String Dept_name;
    String Email;
    String Phone_number;
    String User_type;

    //学校COMKey
    String Com_key;

    //学校ET值
    String Com_et;

    //交易Key
    String Trade_key;

    //交易ET值
    String Trade_et;
    /**
     * Sign_key and Sign_et pair up like Com_key/Com_et and Trade_key/Trade_et. All six are plain
     * Strings, stored and returned unchanged with no encoding or checks.
     */
    String Sign_key;
    String Sign_et;

    String Org_id;//账户分类ID
    String Org_name;//账户分类名称
    /**
     * Online_wallet is an int like Offline_wallet and stays 0 until setOnline_wallet runs.
     */
    int Online_wallet;//线上钱包
    /**
     * Qr_pay is held as given; nothing here builds or checks its content.
     */
    String Qr_pay;
    String Org_logo;//账户分类logo图片地址

    public int getOffline_wallet() {
        return Offline_wallet;
    }

    /**
     * Renaming this parameter to Offline_wallet would shadow the field, and the bare assignment
     * would then leave the field at 0.
     */
    public void setOffline_wallet(int offline_wallet) {
        Offline_wallet = offline_wallet;
    }

    public String getPhoto_url() {
        return Photo_url;
    }

    public void setPhoto_url(String photo_url) {
        Photo_url = photo_url;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDept_name() {
        return Dept_name;
    }

    public void setDept_name(String dept_name) {
        Dept_name = dept_name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPhone_number() {
        return Phone_number;
    }

    public void setPhone_number(String phone_number) {
        Phone_number = phone_number;
    }

    public String getUser_type() {
        return User_type;
    }

    public void setUser_type(String user_type) {
        User_type = user_type;
    }

    public String getCom_key() {
        return Com_key;
    }

    public void setCom_key(String com_key) {
        Com_key = com_key;
    }

    public String getCom_et() {
        return Com_et;
    }

    public void setCom_et(String com_et) {
        Com_et = com_et;
    }

    public String getTrade_key() {
        return Trade_key;
    }

    public void setTrade_key(String trade_key) {
        Trade_key = trade_key;
    }

    public String getTrade_et() {
        return Trade_et;
    }

    public void setTrade_et(String trade_et) {
        Trade_et = trade_et;
    }

    public String getSign_key() {
        return Sign_key;
    }

    public void setSign_key(String sign_key) {
        Sign_key = sign_key;
    }

    public String getSign_et() {
        return Sign_et;
    }

    public void setSign_et(String sign_et) {
        Sign_et = sign_et;
    }

    public String getOrg_id() {
        return Org_id;
    }

    public void setOrg_id(String org_id) {
        Org_id = org_id;
    }

    public String getOrg_name() {
        return Org_name;
    }

    public void setOrg_name(String org_name) {
        Org_name = org_name;
    }

    public int getOnline_wallet() {
        return Online_wallet;
    }

    public void setOnline_wallet(int online_wallet) {
        Online_wallet = online_wallet;
    }

    public String getQr_pay() {
        return Qr_pay;
    }

    public void setQr_pay(String qr_pay) {
        Qr_pay = qr_pay;
    }

    public String getOrg_logo() {
        return Org_logo;
    }

    public void setOrg_logo(String org_logo) {
        Org_logo = org_logo;
    }

}
