/*
 * Carries the parts of a price calculation as strings: total, price, floor increase, month
 * discount, card-number price and a strategy detail id. Nothing here computes the total or checks
 * it against its parts. Callers read and write each field directly through the accessors.
 */
package com.dorrito.bean;

public class CountPriceInfo {
	String TotalPrice;
	String Price;
	String Floor_increase_price;
	String Month_discount;
	String Card_no_price;
	String strategydetail_id;	
	public String getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getFloor_increase_price() {
		return Floor_increase_price;
	}
	public void setFloor_increase_price(String floor_increase_price) {
		Floor_increase_price = floor_increase_price;
	}
	public String getMonth_discount() {
		return Month_discount;
	}
	public void setMonth_discount(String month_discount) {
		Month_discount = month_discount;
	}
	public String getCard_no_price() {
		return Card_no_price;
	}
	public void setCard_no_price(String card_no_price) {
		Card_no_price = card_no_price;
	}
	public String getStrategydetail_id() {
		return strategydetail_id;
	}
	public void setStrategydetail_id(String strategydetail_id) {
		this.strategydetail_id = strategydetail_id;
	}
	
	
	
}
