/*
 * Pairs an address with one more string value, sydl; both are stored and returned unchanged.
 */
package com.dorrito.bean;

public class ElecDetailsInfo {
	String address;
	String sydl;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getSydl() {
		return sydl;
	}
	public void setSydl(String sydl) {
		this.sydl = sydl;
	}
	
	
}
