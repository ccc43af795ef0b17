/*
 * Pairs a Refund with its BatchPayment in one result; both start null until set.
 */
package com.zendavik.wula.stores.model;

/**
 * 退款信息及其支付信息
 */
public class RefundResult {

	private Refund refund;
	private BatchPayment batchPayment;
	
	public Refund getRefund() {
		return refund;
	}
	public void setRefund(Refund refund) {
		this.refund = refund;
	}
	public BatchPayment getBatchPayment() {
		return batchPayment;
	}
	public void setBatchPayment(BatchPayment batchPayment) {
		this.batchPayment = batchPayment;
	}

}
