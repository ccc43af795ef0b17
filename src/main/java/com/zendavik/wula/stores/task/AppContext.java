/*
 * Keeps process-wide state on the Application object: activities cast getApplicationContext() to
 * this class to share the logged-in store's StoreResult and a SharedPreferences handle.
 */
package com.zendavik.wula.stores.task;

import android.app.Application;
import android.content.SharedPreferences;

import com.zendavik.wula.stores.page.StoreResult;

public class AppContext extends Application {
	
	private  SharedPreferences preferences;
	
	/**
	 * Set by the login screen after a successful login and null before that.
	 */
	private StoreResult storeResult;

	public SharedPreferences getPreferences() {
		return preferences;
	}

	public void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public StoreResult getStoreResult() {
		return storeResult;
	}

	public void setStoreResult(StoreResult storeResult) {
		this.storeResult = storeResult;
	}

	
}
