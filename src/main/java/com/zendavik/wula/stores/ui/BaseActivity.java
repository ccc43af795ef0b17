package com.zendavik.wula.stores.ui;

import android.app.Activity;

/**
 * Activity基类，不设置布局，子类自己 requestWindowFeature 和 setContentView
 */
public class BaseActivity extends Activity {

}
