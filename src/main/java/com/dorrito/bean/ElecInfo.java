/*
 * Holds one bound room's data as strings: an errorCode and errorMessge pair, room_id, the area,
 * building and floor names, room_number and sydl. Getters and setters only pass values through, so
 * any null or format check falls to the caller.
 */
package com.dorrito.bean;

//绑定的电控信息
public class ElecInfo {

    String errorCode;
    String errorMessge;
    /**
     * room_id and room_number are separate fields, and setting one never changes the other.
     */
    String room_id;
    String area_name;
    String building_name;
    String floor_name;
    String room_number;
    /**
     * sydl is stored as plain text. MeterListAdapter appends 度 to the same-named field of
     * MeterListInfo, but nothing here adds a unit.
     */
    String sydl;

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

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getFloor_name() {
        return floor_name;
    }

    public void setFloor_name(String floor_name) {
        this.floor_name = floor_name;
    }

    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public String getSydl() {
        return sydl;
    }

    public void setSydl(String sydl) {
        this.sydl = sydl;
    }
}
