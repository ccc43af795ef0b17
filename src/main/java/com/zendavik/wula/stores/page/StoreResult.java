/*
 * Holds a Store and a result message; the message has only a setter, so only the store can be read
 * back.
 */
package com.zendavik.wula.stores.page;

import com.zendavik.wula.stores.model.Store;

/**
 * 登录|注册返回的商户信息
 */
public class StoreResult {

	private Store store;
	private String resultMsg;
	
	public Store getStore() {
		return store;
	}
	public void setStore(Store store) {
		this.store = store;
	}
	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

}
