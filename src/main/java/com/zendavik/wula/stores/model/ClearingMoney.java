/*
 * Holds clearing figures for a store as strings (number, amounts, state, time) plus an int
 * qeuryType, exposed only through plain getters and setters; nothing is parsed or checked here, so
 * a null or malformed amount passes through unchanged.
 */
package com.zendavik.wula.stores.model;

import java.io.Serializable;

public class ClearingMoney implements Serializable{
	/**
	 * Kept fixed so serialized instances stay readable after fields are added or reordered.
	 */
	private static final long serialVersionUID = 5356010400338976594L;
    private String storeId;
    private String clearingNum;
    private String clearingMoney;
    /**
     * Being a primitive int, this reads 0 until set, whereas every String field here reads null;
     * the accessors keep the qeuryType spelling, so the bean property name does too.
     */
    private int qeuryType;
    private String totalClearingMoney;
    private String actualPrice;
    private String clearingState;
    private String clearingTime;
    
    
	public String getActualPrice() {
		return actualPrice;
	}
	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}
	public String getClearingState() {
		return clearingState;
	}
	public void setClearingState(String clearingState) {
		this.clearingState = clearingState;
	}
	public int getQeuryType() {
		return qeuryType;
	}
	public void setQeuryType(int qeuryType) {
		this.qeuryType = qeuryType;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getClearingTime() {
		return clearingTime;
	}
	public void setClearingTime(String clearingTime) {
		this.clearingTime = clearingTime;
	}
	public String getClearingNum() {
		return clearingNum;
	}
	public void setClearingNum(String clearingNum) {
		this.clearingNum = clearingNum;
	}
	public String getClearingMoney() {
		return clearingMoney;
	}
	public void setClearingMoney(String clearingMoney) {
		this.clearingMoney = clearingMoney;
	}
	public String getTotalClearingMoney() {
		return totalClearingMoney;
	}
	public void setTotalClearingMoney(String totalClearingMoney) {
		this.totalClearingMoney = totalClearingMoney;
	}

    
    
}
