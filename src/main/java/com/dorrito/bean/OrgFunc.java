/*
 * Pairs a code string with a name string, both plain fields with pass-through accessors and null
 * until set.
 */
package com.dorrito.bean;

//学校功能
public class OrgFunc {

    String code;
    String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
