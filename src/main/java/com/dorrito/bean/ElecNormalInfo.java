/*
 * Holds one entry with id, name and room_number strings. All three have pass-through accessors and
 * stay null until set.
 */
package com.dorrito.bean;

//区域/楼栋/楼层/房间信息
public class ElecNormalInfo {

    String id;
    String name;
    String room_number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }
}
