/*
 * Serializable feedback record with its text, reply and creation time as strings.
 * FeedbackHistoryAdapter reads remark and addtime from it.
 */
package com.zendavik.wula.stores.model;

import java.io.Serializable;

/**
 * 意见反馈实体
 */
public class FeedBack implements Serializable {

	private static final long serialVersionUID = -6092378413580326785L;
	private String id;
	private String storeId;
	private String storeName;
	private String remark;
	private String reply;
	/**
	 * Must hold a decimal count of seconds, because FeedbackHistoryAdapter parses it with
	 * Long.valueOf.
	 */
	private String addtime;
	
	public void setId(String id) {
		this.id = id;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

}
