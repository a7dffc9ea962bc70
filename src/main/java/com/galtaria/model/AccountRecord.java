/*
 * Plain holder for one saved account row: terminal id, key index, key terminal id and the time it
 * was saved, with getters and setters that neither copy nor check values.
 */
package com.galtaria.model;

import java.util.Date;

/*
 * 机构号记录: 终端号、密钥索引、密钥终端号、保存时间
 */
public class AccountRecord {
	private String tid;
	private String key_index;
	private String key_tid;
	private Date dt;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getKey_index() {
		return key_index;
	}

	public void setKey_index(String key_index) {
		this.key_index = key_index;
	}

	public String getKey_tid() {
		return key_tid;
	}

	public void setKey_tid(String key_tid) {
		this.key_tid = key_tid;
	}

	public Date getDt() {
		return dt;
	}

	public void setDt(Date dt) {
		this.dt = dt;
	}
}
