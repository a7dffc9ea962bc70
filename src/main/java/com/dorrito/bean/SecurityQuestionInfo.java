/*
 * Holds one security question as an id and its title text, both strings, set and read through
 * plain accessors.
 */
package com.dorrito.bean;

//密保问题
public class SecurityQuestionInfo {

    String id;
    String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
