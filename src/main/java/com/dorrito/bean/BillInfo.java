/*
 * Data holder for one transaction record: time, amount and trade address, all as strings. Setters
 * store values as given, with no parsing or validation.
 */
package com.dorrito.bean;

public class BillInfo {
	String TranTime;
	String TranAmount;
	String TradAddress;
	public String getTranTime() {
		return TranTime;
	}
	public void setTranTime(String tranTime) {
		this.TranTime = tranTime;
	}
	public String getTranAmount() {
		return TranAmount;
	}
	public void setTranAmount(String tranAmount) {
		TranAmount = tranAmount;
	}
	public String getTradAddress() {
		return TradAddress;
	}
	public void setTradAddress(String tradAddress) {
		TradAddress = tradAddress;
	}
	
	
}
