/*
 * Holds basic_key and basic_et as strings with paired getters and setters; nothing is validated or
 * converted.
 */
package com.dorrito.bean;

public class KeyData {
    String basic_key;
    String basic_et;

    public String getBasic_key() {
        return basic_key;
    }

    public void setBasic_key(String basic_key) {
        this.basic_key = basic_key;
    }

    public String getBasic_et() {
        return basic_et;
    }

    public void setBasic_et(String basic_et) {
        this.basic_et = basic_et;
    }


}
