package com.dorrito.bean;

//单位(学校)列表项
public class SchoolListItemInfo {

    String id;//单位ID
    String name;//单位名称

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
}
