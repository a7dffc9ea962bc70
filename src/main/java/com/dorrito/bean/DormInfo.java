/*
 * Identifies a dormitory place by area, building, floor, room and bed ids plus a check-in time,
 * all as strings. Accessors store and return values unchanged. No link between the ids is checked,
 * so the held room id need not belong to the held floor id.
 */
package com.dorrito.bean;

public class DormInfo {
	String area_id;
	String building_id;
	String floor_id;
	String checkin_time;
	String room_id;
	String bed_id;






	public String getBed_id() {
		return bed_id;
	}
	public void setBed_id(String bed_id) {
		this.bed_id = bed_id;
	}
	public String getRoom_id() {
		return room_id;
	}
	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getBuilding_id() {
		return building_id;
	}
	public void setBuilding_id(String building_id) {
		this.building_id = building_id;
	}
	public String getCheckin_time() {
		return checkin_time;
	}
	public void setCheckin_time(String checkin_time) {
		this.checkin_time = checkin_time;
	}
	public String getFloor_id() {
		return floor_id;
	}
	public void setFloor_id(String floor_id) {
		this.floor_id = floor_id;
	}
	
	
	
}
