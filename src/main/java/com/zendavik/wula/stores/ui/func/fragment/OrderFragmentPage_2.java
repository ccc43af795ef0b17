/*
 * Lists the store's orders fetched with state "1" and opens the detail screen for a tapped one.
 * onCreate binds the views before starting the request, because every request callback writes to
 * them. The callbacks toggle five status panels (loading, empty, no network, server error, bad
 * path) so that at most one shows. A non-empty parse is bound to the ListView through
 * OrderManagerAdapter, and a tap reads back from that adapter. Pulling to refresh waits one second
 * and closes the header without sending a new request.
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
import com.zendavik.wula.stores.adapter.OrderManagerAdapter;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.service.ParseHistoryOrderMsg;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.order.OrderDetailMsg;
import com.zendavik.wula.stores.utils.JudgeUtil;
import com.zendavik.wula.stores.utils.RefreshableView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 *
 * 待商家寄出界面
 */
public class OrderFragmentPage_2 extends Activity{
	
	/** 刷新组件 */
	private RefreshableView order_manager_refresh_2;
	/** 数据加载 */
	private LinearLayout data_loading;
	/** 数据空 */
	private LinearLayout data_no;
	/** 无网络 */
	private LinearLayout no_net;
	/** 服务器异常 */
	private LinearLayout net_error;
	/** 路径错误 */
	private LinearLayout path_error;
	/** 订单列表 */
	private ListView order_manager_listview_2;
	/** 列表数据适配 */
	private OrderManagerAdapter adapter;
	/** 全局信息 */
	private AppContext appContext;
	/** 意图 */
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_func_order_manager_fragment_2);
		appContext = (AppContext)getApplicationContext();
		// Must run before initData so the panel and list fields are set by the time onStart or a
		// later callback uses them.
		initVeiw();
		initData();
	}

	/**
	 *
	 * 初始化组件
	 */
	private void initVeiw() {
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);
		
		order_manager_refresh_2 = (RefreshableView) findViewById(R.id.order_manager_refresh_2);
		order_manager_refresh_2.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

			@Override
			public void onRefresh() {
				  // 线程睡眠1秒
				try {
					// Waits one second on the thread that calls onRefresh; an interruption is only
					// printed and the header still closes.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
				order_manager_refresh_2.finishRefreshing();
			}
		}, 0);
		order_manager_listview_2 = (ListView) findViewById(R.id.order_manager_listview_2);	
		OrderOnItemClick onItemClick = new OrderOnItemClick();
		// The listener reads the adapter field, which onSuccess assigns; rows only appear once
		// that adapter is set, so no tap can come before it.
		order_manager_listview_2.setOnItemClickListener(onItemClick);
	}
	
	/**
	 *
	 * 解析数据
	 */
	private void initData() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Needs AppContext to already hold a store result, since the chain is dereferenced without
		// null checks.
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		params.put("state", "1");
		finalHttp.post("http://www.shop-api.example:10086/o2oapi//batchmanger/querystate", params, new AjaxCallBack<Object>() {
			
			/** 访问失败 */
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Code 0 shows no_net, 404 shows path_error, and 500 or any other code shows
				// net_error. The default label placed between cases does not catch 404, because a
				// matching case label always wins, so 403 lands on net_error while 404 lands on
				// path_error.
				switch (errorNo) {
				case 0:// 无网络
					no_net.setVisibility(View.VISIBLE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					break;
				case 500:// 服务器异常
				default:
					net_error.setVisibility(View.VISIBLE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					break;
				case 404:// 请求路径错误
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
				// Shows the loading panel and hides the other four, clearing whichever panel an
				// earlier state left visible.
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
				List<BatchPayment> batchPayments = ParseHistoryOrderMsg.parseHistoryOrder(t.toString());
				// Only a parse with at least one order fills the list; an empty result shows
				// data_no instead.
				if(batchPayments.size() > 0 && JudgeUtil.isNoEmpty(batchPayments)){
					adapter = new OrderManagerAdapter(getApplicationContext(), batchPayments, null, "2", R.layout.activity_func_order_manager_listview);
					order_manager_listview_2.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					
					// Hiding all five panels, loading included, leaves the list as the only
					// visible content.
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
				}else{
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
	 * 订单项被点击事件
	 */
	private class OrderOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The detail screen is handed a one-element list holding the tapped order, not the
			// bare order.
			List<BatchPayment> batchPayments = new ArrayList<BatchPayment>();
			/* 获取点击项数据 */
			BatchPayment batchPayment = (BatchPayment) adapter.getItem(position);
			batchPayments.add(batchPayment);
			/* 跳转到订单详细页面 */
			intent = new Intent(getApplicationContext(), OrderDetailMsg.class);
			intent.putExtra("batchPayments", (Serializable) batchPayments);
			startActivity(intent);
		}
		
	}
	
	
}
