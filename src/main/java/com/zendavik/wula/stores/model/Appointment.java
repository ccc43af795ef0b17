/*
 * Serializable appointment record that stores every field as a string and has no logic, so callers
 * parse times, head counts and state values themselves. storeId, storeName, memberId and type have
 * setters but no getters in this class.
 */
package com.zendavik.wula.stores.model;

import java.io.Serializable;

/**
 * 预约实体
 */
public class Appointment implements Serializable {

	/**
	 * A fixed serialVersionUID lets stored or transferred instances be read back after
	 * recompiling, as long as field changes stay compatible.
	 */
	private static final long serialVersionUID = 5734925261408153630L;
	private String id;
	private String storeId;
	private String storeName;
	/**
	 * The head count is a string, so any arithmetic on it needs parsing first.
	 */
	private String personNum;
	/**
	 * Appointment and arranged times are opaque strings here; no format is enforced.
	 */
	private String appointtime;
	private String mobile;
	private String memberId;
	private String contact;
	private String type;
	private String mark;
	private String bpSn;
	private String state;
	private String arrangeTime;
	private String storeReply;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getPersonNum() {
		return personNum;
	}
	public void setPersonNum(String personNum) {
		this.personNum = personNum;
	}
	public String getAppointtime() {
		return appointtime;
	}
	public void setAppointtime(String appointtime) {
		this.appointtime = appointtime;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	public String getBpSn() {
		return bpSn;
	}
	public void setBpSn(String bpSn) {
		this.bpSn = bpSn;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getArrangeTime() {
		return arrangeTime;
	}
	public void setArrangeTime(String arrangeTime) {
		this.arrangeTime = arrangeTime;
	}
	public String getStoreReply() {
		return storeReply;
	}
	public void setStoreReply(String storeReply) {
		this.storeReply = storeReply;
	}

}
