/*
 * Last guide page: a login button opens MainLoginActivity and finishes the hosting activity, so
 * pressing Back on the login screen does not return to the guide.
 */
package com.zendavik.wula.stores.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.ui.MainLoginActivity;

/**
 * 引导页——最后一页，进入登录
 * 
 */
public class FragmentThree extends Fragment implements View.OnClickListener {
	@SuppressWarnings("unused")
	private Context context;

	/**
	 * This constructor is the one the framework uses to recreate the fragment, leaving context
	 * null.
	 */
	public FragmentThree() {
	}

	public FragmentThree(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_3, container, false);
		view.findViewById(R.id.MyLoginBtn).setOnClickListener(this);// 立即登录
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.MyLoginBtn:
			Intent intent = new Intent(getActivity(), MainLoginActivity.class);
			startActivity(intent);
			// Finishing after startActivity removes the guide activity from the back stack.
			getActivity().finish();
			break;
		}
	}
}
