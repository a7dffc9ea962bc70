/*
 * Holds one school entry as an id and a name, both strings, with plain accessors and no checks.
 */
package com.dorrito.bean;

//学校信息
public class SchoolListItemInfo {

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
