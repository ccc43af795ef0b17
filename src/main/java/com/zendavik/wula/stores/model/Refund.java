package com.zendavik.wula.stores.model;

import java.io.Serializable;
import java.util.List;

/**
 * 退款实体
 *
 */
public class Refund implements Serializable {

	/**
	 * Keep this fixed so Refund objects serialized earlier still read back. Setters here accept
	 * any value, null included, and nothing keeps orderId, orderSn, bpSn and refundBpSn consistent
	 * with one another.
	 */
	private static final long serialVersionUID = 448345289714340153L;
	private String refundId;
	private String orderId;
	private String orderSn;
	private String bpSn;
	private String refundBpSn;
	private String memberId;
	private String memberName;
	private String storeId;
	private String storeName;
	/**
	 * The refund amount is text, so comparing it with another amount needs numeric parsing. As
	 * strings, "100" orders before "20".
	 */
	private String refundPrice;
	private String audit;
	private String itemId;//退款商品ID
	private String itemName;//退款名称
	private String refundRemark;
	private String storeRemark;
	private String refundReason;
	/**
	 * The time is stored as free text with no format enforced. Comparing two times as strings
	 * orders them correctly only if both use the same fixed-width format.
	 */
	private String apprTime;
	private String refundType;
	private String paymentCode;
	
	/**
	 * The setter keeps the list it is given and the getter returns that same list, so edits
	 * through either reach the other. GoodsRealOrder must be Serializable for a Refund to
	 * serialize.
	 */
	private List<GoodsRealOrder> goodsRealOrder;
	
	
	/**
	 * @return the refundId
	 */
	public String getRefundId() {
		return refundId;
	}
	/**
	 * @param refundId the refundId to set
	 */
	public void setRefundId(String refundId) {
		this.refundId = refundId;
	}
	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}
	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getBpSn() {
		return bpSn;
	}
	public void setBpSn(String bpSn) {
		this.bpSn = bpSn;
	}
	/**
	 * @return the orderSn
	 */
	public String getOrderSn() {
		return orderSn;
	}
	/**
	 * @param orderSn the orderSn to set
	 */
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	/**
	 * @return the refundBpSn
	 */
	public String getRefundBpSn() {
		return refundBpSn;
	}
	/**
	 * @param refundBpSn the refundBpSn to set
	 */
	public void setRefundBpSn(String refundBpSn) {
		this.refundBpSn = refundBpSn;
	}
	/**
	 * @return the memberId
	 */
	public String getMemberId() {
		return memberId;
	}
	/**
	 * @param memberId the memberId to set
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	/**
	 * @return the memberName
	 */
	public String getMemberName() {
		return memberName;
	}
	/**
	 * @param memberName the memberName to set
	 */
	public void setMemberName(String memberName) {
		this.memberName = memberName;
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
	 * @return the storeName
	 */
	public String getStoreName() {
		return storeName;
	}
	/**
	 * @param storeName the storeName to set
	 */
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	/**
	 * @return the refundPrice
	 */
	public String getRefundPrice() {
		return refundPrice;
	}
	/**
	 * @param refundPrice the refundPrice to set
	 */
	public void setRefundPrice(String refundPrice) {
		this.refundPrice = refundPrice;
	}
	/**
	 * @return the audit
	 */
	public String getAudit() {
		return audit;
	}
	/**
	 * @param audit the audit to set
	 */
	public void setAudit(String audit) {
		this.audit = audit;
	}
	/**
	 * @return the itemId
	 */
	public String getItemId() {
		return itemId;
	}
	/**
	 * @param itemId the itemId to set
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	/**
	 * @return the refundRemark
	 */
	public String getRefundRemark() {
		return refundRemark;
	}
	/**
	 * @param refundRemark the refundRemark to set
	 */
	public void setRefundRemark(String refundRemark) {
		this.refundRemark = refundRemark;
	}
	/**
	 * @return the storeRemark
	 */
	public String getStoreRemark() {
		return storeRemark;
	}
	/**
	 * @param storeRemark the storeRemark to set
	 */
	public void setStoreRemark(String storeRemark) {
		this.storeRemark = storeRemark;
	}
	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return itemName;
	}
	/**
	 * @param itemName the itemName to set
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	/**
	 * @return the refundReason
	 */
	public String getRefundReason() {
		return refundReason;
	}
	/**
	 * @param refundReason the refundReason to set
	 */
	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}
	/**
	 * @return the apprTime
	 */
	public String getApprTime() {
		return apprTime;
	}
	/**
	 * @param apprTime the apprTime to set
	 */
	public void setApprTime(String apprTime) {
		this.apprTime = apprTime;
	}
	/**
	 * @return the refundType
	 */
	public String getRefundType() {
		return refundType;
	}
	/**
	 * @param refundType the refundType to set
	 */
	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}
	public String getPaymentCode() {
		return paymentCode;
	}
	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}
	public List<GoodsRealOrder> getGoodsRealOrder() {
		return goodsRealOrder;
	}
	public void setGoodsRealOrder(List<GoodsRealOrder> goodsRealOrder) {
		this.goodsRealOrder = goodsRealOrder;
	}
	
	
 
}
