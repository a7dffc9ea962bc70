/*
 * Stores one room record as four Strings with plain accessors; nothing here parses is_valid as a
 * boolean or expired_date as a date.
 */
package com.dorrito.bean;

//保存房间信息的类
public class RoomInfo {

    String room_id;//房间ID
    String is_valid;//是否有效
    String room_name;//房间号
    String expired_date;//到期日

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getIs_valid() {
        return is_valid;
    }

    /**
     * Any text is accepted, so the values the flag may take are decided by the code that fills and
     * reads it.
     */
    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }
}
