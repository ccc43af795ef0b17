/*
 * Hosts the guide pages in a title-less window. Its ViewPager gets a ViewPagerAdapter built on
 * getSupportFragmentManager(), which is why the class extends FragmentActivity.
 */
package com.zendavik.wula.stores.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.adapter.ViewPagerAdapter;

/**
 * 首次运行的引导页
 * 
 */
public class MainActivity extends FragmentActivity {
	private ViewPager myVeiwPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws once
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		myVeiwPager = (ViewPager) findViewById(R.id.myVeiwPager);
		myVeiwPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this));
	}
}
