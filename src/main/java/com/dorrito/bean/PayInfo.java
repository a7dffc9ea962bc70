/*
 * Carries the values a payment page shows (merchant, device, amount, bank name and bank logo
 * address) as Strings, with getter/setter pairs that neither validate nor convert them.
 */
package com.dorrito.bean;

//缴费页面数据类
public class PayInfo {
    String Mechant_name;//商户名
    String Device_name;//设备名
    String amount;//缴费金额
    String Pay_bankName;//银行名称
    String bankiconurl;//银行Logo地址

    public String getMechant_name() {
        return Mechant_name;
    }

    /**
     * The parameter's lower-case first letter keeps it distinct from the field Mechant_name, so
     * the bare assignment writes the field; renaming the parameter to match the field would need
     * this. or the field would stay unset.
     */
    public void setMechant_name(String mechant_name) {
        Mechant_name = mechant_name;
    }

    public String getDevice_name() {
        return Device_name;
    }

    public void setDevice_name(String device_name) {
        Device_name = device_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPay_bankName() {
        return Pay_bankName;
    }

    public void setPay_bankName(String pay_bankName) {
        Pay_bankName = pay_bankName;
    }

    public String getBankiconurl() {
        return bankiconurl;
    }

    public void setBankiconurl(String bankiconurl) {
        this.bankiconurl = bankiconurl;
    }
}
