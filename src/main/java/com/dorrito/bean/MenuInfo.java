/*
 * Holds a name, a secondname and imgId, an int that is 0 until set. The accessors pass values
 * through unchanged.
 */
package com.dorrito.bean;

//菜单项
public class MenuInfo {

    String name;
    String secondname;
    int imgId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecondname() {
        return secondname;
    }

    public void setSecondname(String secondname) {
        this.secondname = secondname;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
