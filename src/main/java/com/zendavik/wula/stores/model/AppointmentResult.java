/*
 * Pairs one Appointment with one BatchPayment in a serializable holder; both references start null
 * and the setters store whatever object is passed, null included, without copying it.
 */
package com.zendavik.wula.stores.model;

import java.io.Serializable;

public class AppointmentResult implements  Serializable {
	
	private static final long serialVersionUID = -8357573205374482412L;
	private Appointment appointment;
	private BatchPayment batchPayment;
	
	public Appointment getAppointment() {
		return appointment;
	}
	public void setAppointment(Appointment appointment) {
		this.appointment = appointment;
	}
	public BatchPayment getBatchPayment() {
		return batchPayment;
	}
	public void setBatchPayment(BatchPayment batchPayment) {
		this.batchPayment = batchPayment;
	}

	

}
