package com.zendavik.wula.stores.model;

import java.io.Serializable;

/**
 * Every amount here (amount, pay, sounterFee, amountRefund, refundFee, reward, theoryAmount) is a
 * String, neither parsed nor checked. Any arithmetic between them falls to callers after
 * conversion.
 */
public class Report implements Serializable{

	/**
	 * Keep this fixed so Report objects serialized earlier still deserialize. Change it only when
	 * the field set stops being compatible.
	 */
	private static final long serialVersionUID = 3702487208806342344L;
	private String reportId;
	private String bpSn;
	private String reportType;
	private String settleSn;
	private String storeId;
	/**
	 * consumptionTime, settleTime and addTime are free text with no format enforced. String
	 * comparison orders them correctly only when all share one fixed-width format.
	 */
	private String consumptionTime;
	private String state;
	private String amount;
	private String settleTime;
	private String pay;
	private String addTime;
	private String description;
	/**
	 * The accessors use this exact spelling, so the bean property is sounterFee. Mapping keys must
	 * match it.
	 */
	private String sounterFee;
	private String amountRefund;
	private String refundFee;
	private String reward;
	private String theoryAmount;
	/**
	 * This count is text. Parse it before arithmetic; "2" + "3" concatenates to "23" rather than
	 * giving 5.
	 */
	private String num;
	
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	/**
	 * @return the reportId
	 */
	public String getReportId() {
		return reportId;
	}
	/**
	 * @param reportId the reportId to set
	 */
	public void setReportId(String reportId) {
		this.reportId = reportId;
	}
	/**
	 * @return the bpSn
	 */
	public String getBpSn() {
		return bpSn;
	}
	/**
	 * @param bpSn the bpSn to set
	 */
	public void setBpSn(String bpSn) {
		this.bpSn = bpSn;
	}
	/**
	 * @return the reportType
	 */
	public String getReportType() {
		return reportType;
	}
	/**
	 * @param reportType the reportType to set
	 */
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
	/**
	 * @return the settleSn
	 */
	public String getSettleSn() {
		return settleSn;
	}
	/**
	 * @param settleSn the settleSn to set
	 */
	public void setSettleSn(String settleSn) {
		this.settleSn = settleSn;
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
	 * @return the consumptionTime
	 */
	public String getConsumptionTime() {
		return consumptionTime;
	}
	/**
	 * @param consumptionTime the consumptionTime to set
	 */
	public void setConsumptionTime(String consumptionTime) {
		this.consumptionTime = consumptionTime;
	}
	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * @return the amount
	 */
	public String getAmount() {
		return amount;
	}
	/**
	 * @param amount the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}
	/**
	 * @return the settleTime
	 */
	public String getSettleTime() {
		return settleTime;
	}
	/**
	 * @param settleTime the settleTime to set
	 */
	public void setSettleTime(String settleTime) {
		this.settleTime = settleTime;
	}
	/**
	 * @return the pay
	 */
	public String getPay() {
		return pay;
	}
	/**
	 * @param pay the pay to set
	 */
	public void setPay(String pay) {
		this.pay = pay;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the addTime
	 */
	public String getAddTime() {
		return addTime;
	}
	/**
	 * @param addTime the addTime to set
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	/**
	 * @return the sounterFee
	 */
	public String getSounterFee() {
		return sounterFee;
	}
	/**
	 * @param sounterFee the sounterFee to set
	 */
	public void setSounterFee(String sounterFee) {
		this.sounterFee = sounterFee;
	}
	/**
	 * @return the amountRefund
	 */
	public String getAmountRefund() {
		return amountRefund;
	}
	/**
	 * @param amountRefund the amountRefund to set
	 */
	public void setAmountRefund(String amountRefund) {
		this.amountRefund = amountRefund;
	}
	/**
	 * @return the refundFee
	 */
	public String getRefundFee() {
		return refundFee;
	}
	/**
	 * @param refundFee the refundFee to set
	 */
	public void setRefundFee(String refundFee) {
		this.refundFee = refundFee;
	}
	/**
	 * @return the reward
	 */
	public String getReward() {
		return reward;
	}
	/**
	 * @param reward the reward to set
	 */
	public void setReward(String reward) {
		this.reward = reward;
	}
	/**
	 * @return the theoryAmount
	 */
	public String getTheoryAmount() {
		return theoryAmount;
	}
	/**
	 * @param theoryAmount the theoryAmount to set
	 */
	public void setTheoryAmount(String theoryAmount) {
		this.theoryAmount = theoryAmount;
	}
}
