/*
 * Supplies the three pages of the home ViewPager. Positions 0, 1 and 2 each create a new fragment
 * that receives the stored Context.
 */
package com.zendavik.wula.stores.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendavik.wula.stores.fragment.FragmentOne;
import com.zendavik.wula.stores.fragment.FragmentThree;
import com.zendavik.wula.stores.fragment.FragmentTwo;

/**
 * 首页 ViewPager的adapter
 * 
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	private Context ctx;
	public ViewPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		ctx=context;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for each position only within 0 to getCount() minus 1.
		// Positions outside 0 to 2 fall through to null.
		if (position == 0) {
			return new FragmentOne(ctx);
		} else if (position == 1) {
			return new FragmentTwo(ctx);
		} else if (position == 2) {

			return new FragmentThree(ctx);

		}
		return null;

	}

	@Override
	public int getCount() {

		return 3;
	}
}
