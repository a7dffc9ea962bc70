/*
 * Serializable detail holder for one lost-and-found entry. The fields are errorCode and
 * errorMessge, type, status and status_name, title and body, linkman and phone, creater_name,
 * create_time and pic_url. Every field is a String with plain accessors, so an instance can be
 * written with Java serialization, for instance into an Intent extra.
 */
package com.dorrito.bean;

import java.io.Serializable;

//失物招领详情
public class LostAndFoundDetailInfo implements Serializable {

    /**
     * Unlike LostAndFoundInfo, this class has no id field, so code going from a list row to this
     * detail must carry the id itself.
     */
    String errorCode;
    String errorMessge;
    String type;
    /**
     * status and status_name are set separately, and nothing keeps the name in step with the code.
     */
    String status;
    String status_name;
    String title;
    String body;
    String linkman;
    String phone;
    String creater_name;
    String create_time;
    String pic_url;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessge() {
        return errorMessge;
    }

    public void setErrorMessge(String errorMessge) {
        this.errorMessge = errorMessge;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreater_name() {
        return creater_name;
    }

    public void setCreater_name(String creater_name) {
        this.creater_name = creater_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
