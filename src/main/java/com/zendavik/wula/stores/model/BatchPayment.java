package com.zendavik.wula.stores.model;

import java.io.Serializable;
import java.util.List;

/**
 * Flat carrier for one BatchPayment record. Every field except isRefundAll, storesmg and
 * goodsRealOrder is a String, so fees, times and states arrive unparsed and callers convert them.
 * All reference fields start null.
 */
public class BatchPayment implements Serializable{
	/**
	 * Keep this value fixed while the field set stays compatible. Changing it makes objects
	 * serialized before the change fail to read back with InvalidClassException.
	 */
	private static final long serialVersionUID = 88209805182656058L;
	private String arrangeTime;//时间安排
	private String state;
	private String bpId;
	private String memberId;
	private String memberName;
	private String storeId;
	private String addrId;
	private String qid;
	private String pswcoupon;
	/**
	 * totalFee and refundTotalFee are text, so comparing them needs numeric parsing first. As
	 * strings, "10" sorts before "9".
	 */
	private String totalFee;
	private String paymentCode;
	private String paymentTime;
	private String bpSn;
	private String bpSnType;
	private String storeName;
	private String grOrders;
	private String storeAddress;
	/**
	 * The accessors are getStroePhone and setStroePhone, so the bean property is stroePhone. Any
	 * mapping key must use that exact spelling.
	 */
	private String stroePhone;
	private String storePic;
	/**
	 * Store is serialized along with this object, so it must be Serializable too.
	 */
	private Store storesmg;
	private String addTime;
	private String refundTotalFee;
	private String useTime;
	/**
	 * This is a primitive, so it reads false when never set rather than null. The accessors are
	 * isRefundAll() and setRefundAll, so bean tools see the property as refundAll, not
	 * isRefundAll.
	 */
	private boolean isRefundAll;
	private String appointState;
	private String commentState;
	private String appointmentType;
	/**
	 * The setter keeps the list it is given and the getter returns that same list. Changes made
	 * through either side show on the other. GoodsRealOrder must be Serializable for this object
	 * to serialize.
	 */
	private List<GoodsRealOrder> goodsRealOrder;
	
	
	public String getArrangeTime() {
		return arrangeTime;
	}
	public void setArrangeTime(String arrangeTime) {
		this.arrangeTime = arrangeTime;
	}
	public String getAppointState() {
		return appointState;
	}
	public void setAppointState(String appointState) {
		this.appointState = appointState;
	}
	public String getBpId() {
		return bpId;
	}
	public void setBpId(String bpId) {
		this.bpId = bpId;
	}
	public String getBpSn() {
		return bpSn;
	}
	public void setBpSn(String bpSn) {
		this.bpSn = bpSn;
	}
	public String getGrOrders() {
		return grOrders;
	}
	public void setGrOrders(String grOrders) {
		this.grOrders = grOrders;
	}
	/**
	 * @return the paymentCode
	 */
	public String getPaymentCode() {
		return paymentCode;
	}
	/**
	 * @param paymentCode the paymentCode to set
	 */
	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}
	/**
	 * @return the paymentTime
	 */
	public String getPaymentTime() {
		return paymentTime;
	}
	/**
	 * @param paymentTime the paymentTime to set
	 */
	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}
	/**
	 * @return the bpSnType
	 */
	public String getBpSnType() {
		return bpSnType;
	}
	/**
	 * @param bpSnType the bpSnType to set
	 */
	public void setBpSnType(String bpSnType) {
		this.bpSnType = bpSnType;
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
	 * @return the totalFee
	 */
	public String getTotalFee() {
		return totalFee;
	}
	/**
	 * @param totalFee the totalFee to set
	 */
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
	/**
	 * @return the addrId
	 */
	public String getAddrId() {
		return addrId;
	}
	/**
	 * @param addrId the addrId to set
	 */
	public void setAddrId(String addrId) {
		this.addrId = addrId;
	}
	/**
	 * @return the qid
	 */
	public String getQid() {
		return qid;
	}
	/**
	 * @param qid the qid to set
	 */
	public void setQid(String qid) {
		this.qid = qid;
	}
	/**
	 * @return the pswcoupon
	 */
	public String getPswcoupon() {
		return pswcoupon;
	}
	/**
	 * @param pswcoupon the pswcoupon to set
	 */
	public void setPswcoupon(String pswcoupon) {
		this.pswcoupon = pswcoupon;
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
	 * @return the commentState
	 */
	public String getCommentState() {
		return commentState;
	}
	/**
	 * @param commentState the commentState to set
	 */
	public void setCommentState(String commentState) {
		this.commentState = commentState;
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
	 * @return the refundTotalFee
	 */
	public String getRefundTotalFee() {
		return refundTotalFee;
	}
	/**
	 * @param refundTotalFee the refundTotalFee to set
	 */
	public void setRefundTotalFee(String refundTotalFee) {
		this.refundTotalFee = refundTotalFee;
	}
	/**
	 * @return the useTime
	 */
	public String getUseTime() {
		return useTime;
	}
	/**
	 * @param useTime the useTime to set
	 */
	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}
	/**
	 * @return the isRefundAll
	 */
	public boolean isRefundAll() {
		return isRefundAll;
	}
	/**
	 * @param isRefundAll the isRefundAll to set
	 */
	public void setRefundAll(boolean isRefundAll) {
		this.isRefundAll = isRefundAll;
	}
	/**
	 * @return the appointmentType
	 */
	public String getAppointmentType() {
		return appointmentType;
	}
	/**
	 * @param appointmentType the appointmentType to set
	 */
	public void setAppointmentType(String appointmentType) {
		this.appointmentType = appointmentType;
	}
	/**
	 * @return the storeAddress
	 */
	public String getStoreAddress() {
		return storeAddress;
	}
	/**
	 * @param storeAddress the storeAddress to set
	 */
	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}
	/**
	 * @return the stroePhone
	 */
	public String getStroePhone() {
		return stroePhone;
	}
	/**
	 * @param stroePhone the stroePhone to set
	 */
	public void setStroePhone(String stroePhone) {
		this.stroePhone = stroePhone;
	}
	/**
	 * @return the storePic
	 */
	public String getStorePic() {
		return storePic;
	}
	/**
	 * @param storePic the storePic to set
	 */
	public void setStorePic(String storePic) {
		this.storePic = storePic;
	}
	/**
	 * @return the storesmg
	 */
	public Store getStoresmg() {
		return storesmg;
	}
	/**
	 * @param storesmg the storesmg to set
	 */
	public void setStoresmg(Store storesmg) {
		this.storesmg = storesmg;
	}
	public List<GoodsRealOrder> getGoodsRealOrder() {
		return goodsRealOrder;
	}
	public void setGoodsRealOrder(List<GoodsRealOrder> goodsRealOrder) {
		this.goodsRealOrder = goodsRealOrder;
	}
	

}
