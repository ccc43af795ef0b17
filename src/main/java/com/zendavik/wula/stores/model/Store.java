/*
 * Serializable merchant record. Only storeId and storeName can be read back; account, password and
 * the other profile fields have setters but no getters here. ValidateActivity sends
 * getStoreId().toString() as the storeId request parameter.
 */
package com.zendavik.wula.stores.model;

import java.io.Serializable;

/**
 * 商户实体
 */
public class Store implements Serializable {

	private static final long serialVersionUID = -4127708409374582311L;
	/**
	 * Boxed Integer: a caller that calls toString on getStoreId() throws NullPointerException if
	 * the id was never set.
	 */
	private Integer storeId;
	private String storeName;
	private String account;
	private String password;
	/**
	 * The alias is stored under the name alisa, and its setter uses the same spelling.
	 */
	private String alisa;
	private String storeClick;
	private String commentCount;
	private String groupbuyNum;
	private String pic;
	private String storeScore;
	private String mobilePhone;
	private String address;
	
	public Integer getStoreId() {
		return storeId;
	}
	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setAlisa(String alisa) {
		this.alisa = alisa;
	}
	public void setStoreClick(String storeClick) {
		this.storeClick = storeClick;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public void setGroupbuyNum(String groupbuyNum) {
		this.groupbuyNum = groupbuyNum;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setStoreScore(String storeScore) {
		this.storeScore = storeScore;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public void setAddress(String address) {
		this.address = address;
	}

}
