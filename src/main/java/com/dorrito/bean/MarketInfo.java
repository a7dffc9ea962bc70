/*
 * Summary row for a market listing with id, title, status_name, create_time and pic_url strings.
 * DiscoverMarketDetailInfo holds fields with these same five names, along with the rest of the
 * detail.
 */
package com.dorrito.bean;

//二手市场信息
public class MarketInfo {

    String id;
    String title;
    String status_name;
    String create_time;
    String pic_url;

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

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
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
