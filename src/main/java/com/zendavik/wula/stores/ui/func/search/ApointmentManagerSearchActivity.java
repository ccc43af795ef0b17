/*
 * Looks up appointment orders by order code for the current store. The search button checks the
 * input field, queryOrderByCode posts the code with the store id, and the response callbacks
 * choose which of five status panels (loading, no data, no network, server error, bad path) is
 * shown. A non-empty response is kept in appointmentResults and turned into BatchPayment rows for
 * OrderManagerAdapter. Tapping a row opens OrderAppointmentDetailMsg with the AppointmentResult at
 * the same position, so the rows and appointmentResults must stay index-aligned.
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
import com.zendavik.wula.stores.model.AppointmentResult;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.service.ParseHistoryOrderMsg;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.order.OrderAppointmentDetailMsg;
import com.zendavik.wula.stores.utils.JudgeUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Acts as its own click listener for the back and search buttons; onClick dispatches on the view
 * id.
 */
public class ApointmentManagerSearchActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Shared by every row tap and overwritten each time, so it only ever holds the latest detail
	 * request.
	 */
	private Intent intent;

	private Bundle bundle;

	private EditText order_sreach_et; // 搜索输入框

	private TextView search_btn;

	/**
	 * 返回按钮
	 */
	private ImageView appointment_manager_search_back;

	private ListView appointment_manager_search_list;

	private OrderManagerAdapter adapter;

	private AppContext appContext;

	/**
	 * Status panels; each network callback sets all five, leaving one visible, or none once a
	 * non-empty result is shown.
	 */
	private LinearLayout data_loading, data_no, no_net, net_error, path_error;

	/**
	 * Parsed records from the last non-empty search, in the same order as the rows given to the
	 * adapter, so a row position indexes straight into it; null until a search returns rows.
	 */
	private List<AppointmentResult> appointmentResults;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_func_appointment_manager_search);
		// The cast throws unless the application object is an AppContext; queryOrderByCode reads
		// the current store from it.
		appContext = (AppContext) getApplicationContext();
		inintView();
	}

	private void inintView() {
		appointment_manager_search_back = (ImageView) findViewById(R.id.appointment_manager_search_back);
		appointment_manager_search_back.setOnClickListener(this);

		search_btn = (TextView) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);

		order_sreach_et = (EditText) findViewById(R.id.order_sreach_et);

		appointment_manager_search_list = (ListView) findViewById(R.id.appointment_manager_search_list);

		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);

		AppointmentOnItemClick appointmentOnItemClick = new AppointmentOnItemClick();
		appointment_manager_search_list
				.setOnItemClickListener(appointmentOnItemClick);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appointment_manager_search_back:
			finish();
			break;
		case R.id.search_btn:
			// A blank code never reaches the server; the user only gets a toast.
			if (JudgeUtil.isNoEmpty(order_sreach_et.getText().toString())) {
				queryOrderByCode();
			} else {
				Toast.makeText(getApplicationContext(), "请输入订单号!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 通过订单编号查询预约单
	 */
	private void queryOrderByCode() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("bpSn", order_sreach_et.getText().toString());
		// getStoreResult() and its store must already be loaded here, or this call chain throws a
		// NullPointerException before any request is sent.
		params.put("storeId", appContext.getStoreResult().getStore()
				.getStoreId().toString());

		// onStart below shows the loading panel, and whichever result callback follows sets every
		// panel again, so no state from an earlier search lingers.
		finalHttp.post("http://api.stores.example:10086/o2oapi//appointmentdeal/querystate", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// An errorNo of 0 is shown as no network and 404 as a bad path; 500 or
						// any other code shows the server-error panel.
						switch (errorNo) {
						case 0:
							no_net.setVisibility(View.VISIBLE);
							data_no.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
							net_error.setVisibility(View.GONE);
							path_error.setVisibility(View.GONE);

							break;
						case 500:
						// case 500 shares the default body, so for example 500 and 503 both end
						// here; the 404 label after default still matches exactly, since label
						// order does not affect matching.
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
						List<AppointmentResult> results = ParseHistoryOrderMsg
								.parseAppointmentOrder(t.toString());
						List<BatchPayment> batchPayments = new ArrayList<BatchPayment>();
						// The adapter only takes BatchPayment rows, so each one gets its
						// appointment's state copied in; index i of batchPayments stays paired
						// with index i of results.
						for (int i = 0; i < results.size(); i++) {
							batchPayments.add(results.get(i).getBatchPayment());
							batchPayments.get(i).setAppointState(results.get(i).getAppointment().getState());
						}
						if (batchPayments.size() > 0
								&& JudgeUtil.isNoEmpty(batchPayments)) {
							// Stored only when there are rows, so the click listener can map a row
							// position back to its full AppointmentResult.
							appointmentResults = results;
							// Passes null and the mode string "1"; the order search builds the
							// same adapter with "2".
							adapter = new OrderManagerAdapter(
									getApplicationContext(), batchPayments,
									null, "1",
									R.layout.activity_func_order_manager_listview);
							appointment_manager_search_list.setAdapter(adapter);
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
	private class AppointmentOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			intent = new Intent(getApplicationContext(),
					OrderAppointmentDetailMsg.class);

			bundle = new Bundle();
			// The whole AppointmentResult at the tapped position goes to the detail screen under
			// the key "appointmentResults", so that screen has to read it back by the same key.
			bundle.putSerializable("appointmentResults",
					appointmentResults.get(position));
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

}
