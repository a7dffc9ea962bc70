/*
 * Holds an id and a name string, each with a pass-through getter and setter. Both stay null until
 * set.
 */
package com.dorrito.bean;

//兴趣信息
public class InterestListItemInfo {

    String id;
    String name;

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
