package com.zendavik.wula.stores.model;

import java.io.Serializable;

/**
 * Counts and amounts are Strings for callers to parse. queryType is an int and reads 0 when unset,
 * so 0 cannot be told apart from never set.
 */
public class TurnOver implements Serializable{
	private static final long serialVersionUID = -2381882672393505612L;
	 	private String turnOverState;
		private String turnOverTime; // 日期
	    /**
	     * The count is stored as text, so summing rows needs parsing first. "3" + "4" concatenates
	     * to "34".
	     */
	    private String turnOverNum; // 单数
	    private String turnOverMoney; // 金额
	    private String storeId;
	    private int queryType;
	    private String turnOverActualPrice;
		public String getTurnOverActualPrice() {
			return turnOverActualPrice;
		}
		public void setTurnOverActualPrice(String turnOverActualPrice) {
			this.turnOverActualPrice = turnOverActualPrice;
		}
		public int getQueryType() {
			return queryType;
		}
		public void setQueryType(int queryType) {
			this.queryType = queryType;
		}
		/**
		 * @return the storeId
		 */
		public String getStoreId() {
			return storeId;
		}
		/**
		 * @param storeId the storeId to set
		 */
		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}
		/**
		 * @return the turnOverTime
		 */
		public String getTurnOverTime() {
			return turnOverTime;
		}
		/**
		 * @param turnOverTime the turnOverTime to set
		 */
		public void setTurnOverTime(String turnOverTime) {
			this.turnOverTime = turnOverTime;
		}
		/**
		 * @return the turnOverState
		 */
		public String getTurnOverState() {
			return turnOverState;
		}
		/**
		 * @param turnOverState the turnOverState to set
		 */
		public void setTurnOverState(String turnOverState) {
			this.turnOverState = turnOverState;
		}
		/**
		 * @return the turnOverNum
		 */
		public String getTurnOverNum() {
			return turnOverNum;
		}
		/**
		 * @param turnOverNum the turnOverNum to set
		 */
		public void setTurnOverNum(String turnOverNum) {
			this.turnOverNum = turnOverNum;
		}
		/**
		 * @return the turnOverMoney
		 */
		public String getTurnOverMoney() {
			return turnOverMoney;
		}
		/**
		 * @param turnOverMoney the turnOverMoney to set
		 */
		public void setTurnOverMoney(String turnOverMoney) {
			this.turnOverMoney = turnOverMoney;
		}

}
