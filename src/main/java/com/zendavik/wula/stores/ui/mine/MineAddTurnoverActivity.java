/*
 * Activity whose onCreate only calls the superclass, so it sets no layout and has no views.
 */
package com.zendavik.wula.stores.ui.mine;

import android.app.Activity;
import android.os.Bundle;

/**
* @category增加营业额
 */
public class MineAddTurnoverActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

}
