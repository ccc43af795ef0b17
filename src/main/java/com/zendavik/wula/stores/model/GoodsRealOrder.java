/*
 * Serializable order record: flat string fields for the order, buyer, payment, refund and state,
 * plus a nested GoodsReal and a nested Pkg. No value is derived inside the class, so totals and
 * states are whatever was last set. Most fields are write-only; only goods name, price, quantity,
 * total and the two nested objects can be read back.
 */
package com.zendavik.wula.stores.model;

import java.io.Serializable;

/**
 * 商品订单实体
 */
public class GoodsRealOrder implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable across recompiles as long as field
	 * changes stay compatible.
	 */
	private static final long serialVersionUID = 3390547417826176523L;
	private String groId;
	private String groCode;
	private String grId;
	private String orderType;
	private String grName;
	private String grAttr;
	private String storeId;
	private String storeName;
	private String buyerId;
	private String buyerName;
	private String addTime;
	private String payTime;
	private String finishTime;
	/**
	 * Unit price, quantity, shipping fee and total are stored separately as strings. totalPrice is
	 * not recomputed here from grPrice times orderNum plus shipFee.
	 */
	private String grPrice;
	private String orderNum;
	private String shipType;
	private String shipFee;
	private String totalPrice;
	private String commentState;
	private String comment;
	/**
	 * Order, refund, comment and complaint states are raw strings, and the class attaches no
	 * meaning to their values.
	 */
	private String orderState;
	private String refundState;
	private String refundAmount;
	private String paymentCode;
	private String classId;
	private String extractCode;
	private String complainState;
	private String addrId;
	private String qid;
	private String pic;
	/**
	 * Default serialization writes these nested objects too, which is why both GoodsReal and Pkg
	 * implement Serializable.
	 */
	private GoodsReal goodsReal;
	private Pkg pkg;
	
	public void setGroId(String groId) {
		this.groId = groId;
	}
	public void setGroCode(String groCode) {
		this.groCode = groCode;
	}
	public void setGrId(String grId) {
		this.grId = grId;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getGrName() {
		return grName;
	}
	public void setGrName(String grName) {
		this.grName = grName;
	}
	public void setGrAttr(String grAttr) {
		this.grAttr = grAttr;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}
	public String getGrPrice() {
		return grPrice;
	}
	public void setGrPrice(String grPrice) {
		this.grPrice = grPrice;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public void setShipType(String shipType) {
		this.shipType = shipType;
	}
	public void setShipFee(String shipFee) {
		this.shipFee = shipFee;
	}
	public String getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setCommentState(String commentState) {
		this.commentState = commentState;
	}
	public void setComplainState(String complainState) {
		this.complainState = complainState;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}
	public void setRefundState(String refundState) {
		this.refundState = refundState;
	}
	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}
	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setExtractCode(String extractCode) {
		this.extractCode = extractCode;
	}
	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}
	public void setQid(String qid) {
		this.qid = qid;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	/**
	 * May return null when no goods object was attached.
	 */
	public GoodsReal getGoodsReal() {
		return goodsReal;
	}
	public void setGoodsReal(GoodsReal goodsReal) {
		this.goodsReal = goodsReal;
	}
	/**
	 * May return null when no package was attached.
	 */
	public Pkg getPkg() {
		return pkg;
	}
	public void setPkg(Pkg pkg) {
		this.pkg = pkg;
	}

}
