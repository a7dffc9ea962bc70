/*
 * Represents one tuition bill as String fields plus a boolean selection flag. The String fields
 * pass through their accessors unchanged, and the flag is the only mutable state with a default.
 */
package com.dorrito.bean;

//学费：账单信息类
public class TuitionBillInfo {

    String chargeId;//账单ID
    String itemName;//账单名称
    /**
     * The amounts are Strings, and comparing them as text gives the wrong order ("9" sorts after
     * "10"), so parse them before any arithmetic or comparison.
     */
    String oriAmount;//账单金额
    String actAmount;//已经缴费金额
    String oweAmount;//欠费金额
    String sfqj;//是否区间

    //是否选中
     boolean ischeck=false;

    /**
     * Returns false on a new instance because ischeck starts false; it changes only through
     * setIscheck or by direct field access from the same package.
     */
    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOriAmount() {
        return oriAmount;
    }

    public void setOriAmount(String oriAmount) {
        this.oriAmount = oriAmount;
    }

    public String getActAmount() {
        return actAmount;
    }

    public void setActAmount(String actAmount) {
        this.actAmount = actAmount;
    }

    public String getOweAmount() {
        return oweAmount;
    }

    public void setOweAmount(String oweAmount) {
        this.oweAmount = oweAmount;
    }

    public String getSfqj() {
        return sfqj;
    }

    public void setSfqj(String sfqj) {
        this.sfqj = sfqj;
    }
}
