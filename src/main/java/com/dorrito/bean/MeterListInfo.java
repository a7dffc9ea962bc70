/*
 * One meter-list entry with two string fields, cbsj and sydl, stored and returned unchanged by its
 * accessors.
 */
package com.dorrito.bean;

public class MeterListInfo {
    String cbsj;
    String sydl;

    public String getCbsj() {
        return cbsj;
    }

    public void setCbsj(String cbsj) {
        this.cbsj = cbsj;
    }

    public String getSydl() {
        return sydl;
    }

    public void setSydl(String sydl) {
        this.sydl = sydl;
    }


}
