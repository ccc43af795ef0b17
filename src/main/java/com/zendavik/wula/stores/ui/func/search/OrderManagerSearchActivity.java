/*
 * Looks up batch orders by order code for the current store. The search button checks the input,
 * queryOrderByCode posts the code with the store id, and the response callbacks choose which of
 * five status panels is shown. A non-empty response is parsed straight into BatchPayment rows and
 * shown through OrderManagerAdapter in mode "2". Tapping a row reads that BatchPayment back from
 * the adapter and opens OrderDetailMsg with it wrapped in a one-element list, so the adapter field
 * is what links a search result to the click handler.
 */
package com.zendavik.wula.stores.ui.func.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.adapter.OrderManagerAdapter;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.service.ParseHistoryOrderMsg;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.order.OrderDetailMsg;
import com.zendavik.wula.stores.utils.JudgeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Handles back and search taps itself through onClick, switching on the view id.
 */
public class OrderManagerSearchActivity extends Activity implements
		View.OnClickListener {

	private EditText order_sreach_et; // 搜索输入框

	private TextView search_btn;

	private Intent intent;

	/**
	 * 返回按钮
	 */
	private ImageView order_manager_search_back;

	private ListView order_manager_search_list;

	/**
	 * Replaced on each non-empty search; the row click reads items from it, so the rows and their
	 * click targets come from the same result.
	 */
	private OrderManagerAdapter adapter;

	private AppContext appContext;

	/**
	 * Status panels; each network callback sets all five, leaving one visible, or none once rows
	 * are shown.
	 */
	private LinearLayout data_loading, data_no, no_net, net_error, path_error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, since window features cannot be requested after content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_func_order_manager_search);
		// The cast throws unless the application object is an AppContext, which supplies the store
		// id for the query.
		appContext = (AppContext) getApplicationContext();
		initView();
	}

	private void initView() {
		order_manager_search_back = (ImageView) findViewById(R.id.order_manager_search_back);
		order_manager_search_back.setOnClickListener(this);

		search_btn = (TextView) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);

		order_sreach_et = (EditText) findViewById(R.id.order_sreach_et);

		order_manager_search_list = (ListView) findViewById(R.id.order_manager_search_list);

		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);

		OrderOnItemClick orderOnItemClick = new OrderOnItemClick();
		order_manager_search_list.setOnItemClickListener(orderOnItemClick);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn:
			// An empty code is stopped here with a toast and no request is made.
			if (JudgeUtil.isNoEmpty(order_sreach_et.getText().toString())) {
				queryOrderByCode();
			} else {
				Toast.makeText(getApplicationContext(), "请输入订单号!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.order_manager_search_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 通过订单编号查询订单
	 */
	private void queryOrderByCode() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("bpSn", order_sreach_et.getText().toString());
		// The store result and its store must already be loaded, or this chain throws a
		// NullPointerException before posting.
		params.put("storeId", appContext.getStoreResult().getStore()
				.getStoreId().toString());

		// Same request shape as the appointment search (bpSn plus storeId) but a different
		// endpoint; onStart shows loading, and each result callback resets every panel.
		finalHttp.post("http://api.stores.example:10086/o2oapi//batchmanger/querystate", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// An errorNo of 0 means no network and 404 a bad path; 500 or any other
						// code shows the server-error panel.
						switch (errorNo) {
						case 0:
							no_net.setVisibility(View.VISIBLE);
							data_no.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
							net_error.setVisibility(View.GONE);
							path_error.setVisibility(View.GONE);

							break;
						case 500:
						// 500 shares the default body, so for example 502 also shows net_error;
						// the 404 label after default is still matched exactly, because label
						// order does not matter.
						default:
							net_error.setVisibility(View.VISIBLE);
							no_net.setVisibility(View.GONE);
							data_no.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
							path_error.setVisibility(View.GONE);
							break;
						case 404:
							path_error.setVisibility(View.VISIBLE);
							net_error.setVisibility(View.GONE);
							no_net.setVisibility(View.GONE);
							data_no.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
							break;
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						data_loading.setVisibility(View.VISIBLE);
						path_error.setVisibility(View.GONE);
						net_error.setVisibility(View.GONE);
						no_net.setVisibility(View.GONE);
						data_no.setVisibility(View.GONE);
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// Parsed directly into BatchPayment rows, with no appointment state to
						// copy in as the appointment search does.
						List<BatchPayment> batchPayments = ParseHistoryOrderMsg
								.parseHistoryOrder(t.toString());
						if (batchPayments.size() > 0
								&& JudgeUtil.isNoEmpty(batchPayments)) {
							// Mode string "2" where the appointment search passes "1"; the second
							// argument is null here too.
							adapter = new OrderManagerAdapter(
									getApplicationContext(), batchPayments,
									null, "2",
									R.layout.activity_func_order_manager_listview);
							order_manager_search_list.setAdapter(adapter);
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

	/**
	 * 列表项点击事件
	 */
	private class OrderOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			List<BatchPayment> batchPayments = new ArrayList<BatchPayment>();
			// Reads the row back from the adapter; a tap can only happen once the adapter holds
			// rows, so adapter is set by then.
			BatchPayment batchPayment = (BatchPayment) adapter.getItem(position);
			batchPayments.add(batchPayment);
			intent = new Intent(getApplicationContext(), OrderDetailMsg.class);
			// The detail screen takes a list under "batchPayments", so the single order is wrapped
			// in a one-element ArrayList; the cast succeeds because ArrayList is Serializable.
			intent.putExtra("batchPayments",
					(Serializable) batchPayments);
			startActivity(intent);
		}

	}

}
