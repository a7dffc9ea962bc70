/*
 * Serializable message holder with errorCode and errorMessge plus title, content and send_time
 * strings. MineMessageListAdapter reads only title and send_time.
 */
package com.dorrito.bean;

import java.io.Serializable;

//消息信息
public class NoticeInfo implements Serializable {

    String errorCode;
    String errorMessge;
    String title;
    String content;
    /**
     * MineMessageListAdapter shows send_time exactly as stored, so the stored format is what
     * appears on screen.
     */
    String send_time;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }
}
