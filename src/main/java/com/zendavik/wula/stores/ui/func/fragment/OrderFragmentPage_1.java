/*
 * Shows the store's batch payment orders in a pull-to-refresh list. initData posts the store id
 * and, on success, parses the response into batch payments for the list adapter. The request
 * callbacks toggle the loading, empty, no-network, bad-path and server-error panels so that one is
 * visible at a time. The adapter field is set only by a successful load and is read by the click
 * listener, which opens the order detail screen for the tapped order.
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

public class OrderFragmentPage_1 extends Activity {

	private RefreshableView order_manager_refresh_1;
	private ListView order_manager_listview_1;
	private OrderManagerAdapter adapter;
	private Intent intent;
	private AppContext mContext;
	private LinearLayout data_loading;
	private LinearLayout data_no;
	private LinearLayout no_net;
	private LinearLayout net_error;
	private LinearLayout path_error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initVeiw looks up views, and initVeiw must run before
		// initData because the request callbacks toggle the panels it finds.
		setContentView(R.layout.activity_func_order_manager_fragment_1);
		mContext = (AppContext) getApplicationContext();
		initVeiw();
		initData();
	}

	private void initVeiw() {

		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);
		order_manager_refresh_1 = (RefreshableView) findViewById(R.id.order_manager_refresh_1);
		// The pull-down handler pauses its thread for 1000 ms and then ends the refresh; it posts
		// no new request, so the list keeps the data loaded by initData.
		order_manager_refresh_1.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

			@Override
			public void onRefresh() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				order_manager_refresh_1.finishRefreshing();
			}
		}, 0);

		order_manager_listview_1 = (ListView) findViewById(R.id.order_manager_listview_1);
		OrderOnItemClick orderOnItemClick = new OrderOnItemClick();
		order_manager_listview_1.setOnItemClickListener(orderOnItemClick);
	}

	private void initData() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// 店铺ID
		if (JudgeUtil.isNoEmpty(mContext.getStoreResult().getStore().getStoreId().toString())) {
			params.put("storeId", mContext.getStoreResult().getStore().getStoreId().toString());
		}
		// Error 0 shows the no-network panel, 404 the bad-path panel, and 500 or any other code
		// the server-error panel; the list itself is never hidden here.
		finalHttp.post("http://shop-api.example:10086/o2oapi//batchmanger/querystate", params, new AjaxCallBack<Object>() {

			// Error 0 shows the no-network panel, 404 the bad-path panel, and 500 or any other
			// code the server-error panel.
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				switch (errorNo) {
				case 0:
					no_net.setVisibility(View.VISIBLE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					break;
				case 404:
					path_error.setVisibility(View.VISIBLE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					break;
				case 500:
				default:
					net_error.setVisibility(View.VISIBLE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					break;
				}
			}

			public void onStart() {
				super.onStart();
				data_loading.setVisibility(View.VISIBLE);
				path_error.setVisibility(View.GONE);
				net_error.setVisibility(View.GONE);
				no_net.setVisibility(View.GONE);
				data_no.setVisibility(View.GONE);
			}

			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			public void onSuccess(Object t) {
				super.onSuccess(t);
				List<BatchPayment> batchPayments = ParseHistoryOrderMsg.parseHistoryOrder(t.toString());
				// An empty parsed list shows the empty-data panel instead of filling the list.
				if (batchPayments.size() > 0 && JudgeUtil.isNoEmpty(batchPayments)) {
					// A new adapter replaces any earlier one, and the click listener reads orders
					// from it by position.
					adapter = new OrderManagerAdapter(getApplicationContext(), batchPayments, null, "2",
							R.layout.activity_func_order_manager_listview);
					order_manager_listview_1.setAdapter(adapter);
					adapter.notifyDataSetChanged();

					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
				} else {
					data_no.setVisibility(View.VISIBLE);
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
				}
			}
		});
	}

	private class OrderOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The detail screen takes a list, so the tapped order is wrapped in a one-element
			// ArrayList under the key batchPayments. The cast to Serializable is needed because
			// putExtra has no overload for List.
			List<BatchPayment> batchPayments = new ArrayList<BatchPayment>();
			BatchPayment batchPayment = (BatchPayment) adapter.getItem(position);
			batchPayments.add(batchPayment);
			intent = new Intent(getApplicationContext(), OrderDetailMsg.class);
			intent.putExtra("batchPayments", (Serializable) batchPayments);
			startActivity(intent);
		}

	}
}
