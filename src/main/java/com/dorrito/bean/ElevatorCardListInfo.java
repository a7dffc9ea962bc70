/*
 * Holds user_name and user_no strings plus ischeck. The flag starts false and changes only through
 * setIscheck, and its getter takes the boolean is-prefix form, isIscheck.
 */
package com.dorrito.bean;

//电梯卡信息
public class ElevatorCardListInfo {

    String user_name;
    String user_no;
    boolean ischeck;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
