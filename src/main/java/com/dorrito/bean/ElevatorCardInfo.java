/*
 * Holds user_name, Status, account and id_card strings together with roomData, a list of RoomInfo
 * like the one RoomListAdapter displays.
 */
package com.dorrito.bean;

//电梯月卡信息
public class ElevatorCardInfo {

    String user_name;
    String Status;
    String account;
    String id_card;
    /**
     * roomData is stored and returned by reference, so changing the returned list changes this
     * object's list too. It is null until set.
     */
    java.util.List<RoomInfo> roomData;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public java.util.List<RoomInfo> getRoomData() {
        return roomData;
    }

    public void setRoomData(java.util.List<RoomInfo> roomData) {
        this.roomData = roomData;
    }
}
