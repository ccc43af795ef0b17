/*
 * First guide page: inflates fragment_1 and sets login_1 as the background of its root
 * LinearLayout.
 */
package com.zendavik.wula.stores.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendavik.wula.stores.R;

/**
 * 引导页
 * 
 */
public class FragmentOne extends Fragment {
	@SuppressWarnings("unused")
	private Context context;

	/**
	 * The framework recreates fragments through this no-argument constructor, and in that case
	 * context stays null.
	 */
	public FragmentOne() {
	}

	public FragmentOne(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_1, container, false);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.Fragment_1_Linear);
		layout.setBackgroundResource(R.drawable.login_1);// 引导图
		return view;
	}
}
