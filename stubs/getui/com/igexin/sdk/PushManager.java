/*
 * Plain stand-in for the Getui push SDK's PushManager (a jar and native library no registry here serves):
 * the push service is not rebuilt; initialize only records that the app asked for it.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

	private static final PushManager INSTANCE = new PushManager();

	private Context context;

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		this.context = context;
	}
}
