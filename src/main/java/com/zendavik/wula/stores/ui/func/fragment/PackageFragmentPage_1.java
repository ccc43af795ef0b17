/*
 * Lists the store's Pkg entries returned by the package endpoint and opens
 * PkgManagerDetailActivity for a tapped one. onCreate binds the views, then posts the store ID;
 * unlike the order lists, no state parameter is sent. Request callbacks keep at most one of five
 * status panels visible. A non-empty parse is bound through PkgMangerAdapter, which the click
 * handler later reads. Pull-to-refresh waits one second and closes the header without fetching
 * again.
 */
package com.zendavik.wula.stores.ui.func.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.adapter.PkgMangerAdapter;
import com.zendavik.wula.stores.model.Pkg;
import com.zendavik.wula.stores.service.ParseStroeMsg;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.order.PkgManagerDetailActivity;
import com.zendavik.wula.stores.utils.JudgeUtil;
import com.zendavik.wula.stores.utils.RefreshableView;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * 袋子管理未领取界面
 */
public class PackageFragmentPage_1 extends Activity {
	/** 袋子管理列表 */
	private ListView pkg_manager_listview_1;
	/** 袋子管理适配 */
	private PkgMangerAdapter mangerAdapter;
	/** 刷新组件 */
	private RefreshableView pkg_manager_refresh_1;
	/** 加载中 */
	private LinearLayout data_loading;
	/** 空数据 */
	private LinearLayout data_no;
	/** 无网络 */
	private LinearLayout no_net;
	/** 网络异常 */
	private LinearLayout net_error;
	/** 路径异常 */
	private LinearLayout path_error;
	/** 意图 */
	private Intent intent;
	/** 数据 */
	private Bundle bundle;
	/** 全局信息 */
	private AppContext appContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_func_package_manager_fragment_1);
		// The cast requires the application class to be AppContext; it provides the store ID for
		// the request.
		appContext = (AppContext)getApplicationContext();
		initView();
		// Must follow initView, since onStart and the later callbacks write to the fields initView
		// fills.
		initData();
	}

	/**
	 *
	 * 初始组件
	 */
	private void initView() {
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);
		
		pkg_manager_refresh_1 = (RefreshableView) findViewById(R.id.pkg_manager_refresh_1);
		pkg_manager_refresh_1.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

			@Override
			public void onRefresh() {
				  // 线程睡眠1秒
				try {
					// Sleeps one second before closing the refresh header; an interrupt is printed
					// and closing still happens.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
				pkg_manager_refresh_1.finishRefreshing();
			}
		}, 0);
		pkg_manager_listview_1 = (ListView) findViewById(R.id.pkg_manager_listview_1);	
		
		PkgOnItemClickListener listener = new PkgOnItemClickListener();
		// The listener uses mangerAdapter, which only onSuccess assigns alongside setAdapter, so
		// rows to tap exist only after it is set.
		pkg_manager_listview_1.setOnItemClickListener(listener);
	}
	
	/**
	 * 
	 * 获取数据
	 */
	private void initData() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		/* 获取商家ID */
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		// The only parameter is the store ID, read through AppContext without null checks, so a
		// store result must already be loaded.
		finalHttp.post("http://www.shop-api.example:10086/o2oapi//pkgmanager/bystate", params, new AjaxCallBack<Object>() {
			
			/** 访问失败 */
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Code 0 selects no_net and 404 selects path_error; 500 and any other code, such
				// as 503, select net_error. Java matches the 404 label directly, so default
				// sitting above it does not swallow 404.
				switch (errorNo) {
				case 0://网络错误
					no_net.setVisibility(View.VISIBLE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					break;
				case 500://服务器异常
				default:
					net_error.setVisibility(View.VISIBLE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					break;
				case 404://路径错误
					path_error.setVisibility(View.VISIBLE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					break;
				}
			}
			
			/** 加载中 */
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}
			
			/** 访问启动 */
			@Override
			public void onStart() {
				super.onStart();
				// Loading becomes the sole visible panel while the request runs.
				data_loading.setVisibility(View.VISIBLE);
				path_error.setVisibility(View.GONE);
				net_error.setVisibility(View.GONE);
				no_net.setVisibility(View.GONE);
				data_no.setVisibility(View.GONE);
			}
			
			/** 访问成功 */
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				/* 解析数据 */
				List<Pkg> pkgs = ParseStroeMsg.parsePkg(t.toString());
				/* 数据判空，填充数据 */
				if(pkgs.size() > 0 && JudgeUtil.isNoEmpty(pkgs)){
					// A fresh adapter replaces any earlier one on each success, keeping the field
					// and the ListView pointing at the same data.
					mangerAdapter = new PkgMangerAdapter(getApplicationContext(), pkgs, R.layout.activity_func_packages_manager_listview);
					pkg_manager_listview_1.setAdapter(mangerAdapter);
					mangerAdapter.notifyDataSetChanged();
					
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
				}else{
					// An empty parse shows data_no and hides the rest.
					data_no.setVisibility(View.VISIBLE);
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
				}
				
			}
		});
	}
	
	/**
	 * 
	 * 每项被点击事件
	 */
	private class PkgOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			/* 获取点击项数据 */
			Pkg pkg = (Pkg) mangerAdapter.getItem(position);
			/* 跳转到袋子管理详细页面 */
			intent = new Intent(getApplicationContext(), PkgManagerDetailActivity.class);
			// A new Bundle is made for each tap, so no extra from an earlier tap carries over.
			bundle = new Bundle();
			// putSerializable accepts pkg without a cast, so Pkg is declared Serializable.
			bundle.putSerializable("pkg", pkg);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}

	
}
