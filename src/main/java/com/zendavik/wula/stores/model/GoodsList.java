/*
 * Flat serializable record of five string fields, gr_id, gr_name, gr_num, gr_price and class_name,
 * each null until set and never parsed or validated here.
 */
package com.zendavik.wula.stores.model;

import java.io.Serializable;

public class GoodsList implements Serializable{

	private static final long serialVersionUID = 2905399452083786820L;
	/**
	 * Accessor names copy the underscored field names, so bean property names keep the
	 * underscores, as gr_id from getGr_id.
	 */
	private String gr_id;
	private String gr_name;
	private String gr_num;
	private String gr_price;
	private String class_name;
	public String getGr_id() {
		return gr_id;
	}
	public void setGr_id(String gr_id) {
		this.gr_id = gr_id;
	}
	public String getGr_name() {
		return gr_name;
	}
	public void setGr_name(String gr_name) {
		this.gr_name = gr_name;
	}
	public String getGr_num() {
		return gr_num;
	}
	public void setGr_num(String gr_num) {
		this.gr_num = gr_num;
	}
	public String getGr_price() {
		return gr_price;
	}
	public void setGr_price(String gr_price) {
		this.gr_price = gr_price;
	}
	public String getClass_name() {
		return class_name;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	
	
}
