/*
 * Serializable category entry with id, code and name strings. Every field is a String, so
 * instances serialize whole, and the accessors pass values through unchecked.
 */
package com.dorrito.bean;

import java.io.Serializable;

//二手市场分类
public class MarketCataInfo implements Serializable {

    String id;
    String code;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
