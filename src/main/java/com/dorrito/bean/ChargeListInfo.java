/*
 * Holds three string fields of a charge-list entry with paired getters and setters; values are
 * stored unparsed.
 */
package com.dorrito.bean;

public class ChargeListInfo {
	String jfsj;
	String ssje;
	String lsh;
	public String getJfsj() {
		return jfsj;
	}
	public void setJfsj(String jfsj) {
		this.jfsj = jfsj;
	}
	public String getSsje() {
		return ssje;
	}
	public void setSsje(String ssje) {
		this.ssje = ssje;
	}
	public String getLsh() {
		return lsh;
	}
	public void setLsh(String lsh) {
		this.lsh = lsh;
	}
	
	
}
