/*
 * Fetches a store's refund records from the server with audit "1", lists them, and switches
 * between loading, empty, no-network, path-error and server-error panels as the request runs.
 * onCreate finds the views and registers a broadcast receiver, then loads the data through
 * initData; the receiver calls initData again on each matching broadcast. Each successful load
 * stores the parsed records in refundResults, which the click listener reads by row position to
 * open the detail page. The receiver registered in initVeiw is unregistered in onDestroy, so the
 * two must stay paired.
 */
package com.zendavik.wula.stores.ui.func.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.adapter.OrderManagerAdapter;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.model.Refund;
import com.zendavik.wula.stores.model.RefundResult;
import com.zendavik.wula.stores.service.OrderDetailMsgService;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.order.RefundDetailMsg;
import com.zendavik.wula.stores.utils.JudgeUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/*
 * 等待审核的退款信息
 */

public class RefundFragmentPage_3 extends Activity {
	private AppContext appContext;
	private LinearLayout data_loading;
	private LinearLayout data_no;
	private LinearLayout no_net;
	private LinearLayout net_error;
	private LinearLayout path_error;
	private Intent intent;
	private Bundle bundle;
	private OrderManagerAdapter adapter;
	private ListView refund_manager_listview_3;
	/**
	 * Replaced on each successful load; row positions index straight into it, so its order must
	 * match the adapter's lists.
	 */
	private List<RefundResult> refundResults;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_func_refund_manager_fragment_3);
		this.appContext = (AppContext) getApplicationContext();
		// initVeiw must run first, since the request callbacks in initData write to the panels it
		// looks up.
		initVeiw();
		initData();

	}

	private void initVeiw() {
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);
		refund_manager_listview_3 = (ListView) findViewById(R.id.refund_manager_listview_3);
		RefundOnItemClickListener itemClickListener = new RefundOnItemClickListener();
		refund_manager_listview_3.setOnItemClickListener(itemClickListener);
		// 动态注册一个广播接收器，休要重新更新退款信息
		IntentFilter intentFilter = new IntentFilter(
				"com.zendavik.wula.stores.ui.func.fragment.refund.examing");
		// This action differs from the one the audit "2" page listens for, so each broadcast
		// reloads only the matching page.
		registerReceiver(receiver, intentFilter);
	}

	// 动态广播，接收到广播的时候，就重新加载退款信息
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initData();
		}
	};

	// 页面销毁时注销广播接收器
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	// 展示数据
	private void initData() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("storeId", appContext.getStoreResult().getStore()
				.getStoreId().toString());
		// The store id comes from the store held in AppContext, and audit "1" picks which refund
		// records the server returns.
		params.put("audit", "1");
		finalHttp
				.post("http://www.stores.example:10086/o2oapi//refundmanger/refundstate", params,
						new AjaxCallBack<Object>() {
							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								// errorNo 0 shows the no-network panel, 404 the path-error panel,
								// and any other value, 500 included, the server-error panel,
								// hiding the rest each time.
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

							@Override
							public void onLoading(long count, long current) {
								super.onLoading(count, current);
							}

							@Override
							public void onStart() {
								super.onStart();
								// Only the loading panel stays visible, and the list is hidden
								// until the new data arrives.
								data_loading.setVisibility(View.VISIBLE);
								path_error.setVisibility(View.GONE);
								net_error.setVisibility(View.GONE);
								no_net.setVisibility(View.GONE);
								data_no.setVisibility(View.GONE);
								refund_manager_listview_3
										.setVisibility(View.GONE);
							}

							@Override
							public void onSuccess(Object t) {
								super.onSuccess(t);
								refundResults = OrderDetailMsgService
										.getRefundMsg(t.toString());
								// The list is shown only if the parsed result has entries and
								// JudgeUtil accepts it; otherwise only the empty panel is left
								// showing.
								if (refundResults.size() > 0 && JudgeUtil.isNoEmpty(refundResults)) {
									// 封装数据
									List<BatchPayment> batchPayments = new ArrayList<BatchPayment>();
									List<Refund> refunds = new ArrayList<Refund>();
									// Builds two parallel lists where index i in both refers to
									// the same record, the layout the adapter takes.
									for (int i = 0; i < refundResults
											.size(); i++) {
										batchPayments.add(refundResults
												.get(i).getBatchPayment());
										refunds.add(refundResults
												.get(i).getRefund());
									}
									if (batchPayments.size()>0&&JudgeUtil.isNoEmpty(batchPayments)) {
										// 设置listView的适配器
										adapter = new OrderManagerAdapter(
												getApplicationContext(),
												batchPayments, refunds, "3",
												R.layout.activity_func_order_manager_listview);
										// A fresh adapter is set on every load, replacing the
										// previous one.
										refund_manager_listview_3
												.setAdapter(adapter);
										adapter.notifyDataSetChanged();
										path_error.setVisibility(View.GONE);
										net_error.setVisibility(View.GONE);
										no_net.setVisibility(View.GONE);
										data_no.setVisibility(View.GONE);
										data_loading.setVisibility(View.GONE);
										refund_manager_listview_3
												.setVisibility(View.VISIBLE);
									} else {
										data_no.setVisibility(View.VISIBLE);
										path_error.setVisibility(View.GONE);
										net_error.setVisibility(View.GONE);
										no_net.setVisibility(View.GONE);
										data_loading.setVisibility(View.GONE);
									}
								} else {
									data_loading.setVisibility(View.GONE);
									data_no.setVisibility(View.VISIBLE);
								}
							}

						});
	}

	private class RefundOnItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped position indexes refundResults directly; unlike the audit "2" page, every
			// row opens the detail page, with no check on the refund's audit value.
			Refund refund = refundResults.get(position).getRefund();
			intent = new Intent(getApplicationContext(),
					RefundDetailMsg.class);
			// 将数据放进Bundle中传给下个Activity
			bundle = new Bundle();
			bundle.putSerializable("refund", refund);
			intent.putExtras(bundle);
			// Started without a request code, so this page gets no result back and refreshes only
			// through the broadcast.
			startActivity(intent);

		}

	}

}
