/*
 * Plain data holder for one advertisement: title, link address, picture address and position, all
 * stored as strings and returned unchanged by paired accessors.
 */
package com.dorrito.bean;

public class AdvInfo {
	String title;
	String link_adress;
	String pic_adress;
	String position;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic_adress() {
		return pic_adress;
	}
	public void setPic_adress(String pic_adress) {
		this.pic_adress = pic_adress;
	}
	public String getLink_adress() {
		return link_adress;
	}
	public void setLink_adress(String link_adress) {
		this.link_adress = link_adress;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	
	
}
