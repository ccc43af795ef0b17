/*
 * Fetches the current store's appointments with state "0" from the server and lists them, showing
 * one of the loading, empty, no-network, bad-path or server-error panels as the request proceeds.
 * onCreate binds views and registers a broadcast receiver first, since the request callbacks
 * update those views. A successful reply is parsed into AppointmentResult objects whose payments
 * take the state and arrange time of the appointment with the same serial number before they reach
 * the adapter. A row tap opens the detail screen for the result at that position, and a broadcast
 * on the registered action runs the query again.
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
import com.zendavik.wula.stores.model.Appointment;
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

public class ApointmentFragmentPage_3 extends Activity {
	private ListView appointment_manager_listview_3;
	private OrderManagerAdapter adapter;
	private AppContext appContext;
	private LinearLayout data_loading;
	private LinearLayout data_no;
	private LinearLayout no_net;
	private LinearLayout net_error;
	private LinearLayout path_error;
	private Intent intent;
	private Bundle bundle;
	/**
	 * Set anew on each successful reply; its order matches the adapter rows, so a clicked position
	 * selects the right result.
	 */
	private List<AppointmentResult> appointmentResults;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_func_appointment_manager_fragment_3);
		// Must be set before initData, which reads the store id through it.
		appContext = (AppContext) getApplicationContext();

		initVeiw();
		initData();
	}

	private void initVeiw() {
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);
		appointment_manager_listview_3 = (ListView) findViewById(R.id.appointment_manager_listview_3);

		AppointmentOnItemClick appointmentOnItemClick = new AppointmentOnItemClick();
		appointment_manager_listview_3
				.setOnItemClickListener(appointmentOnItemClick);

		// Each broadcast with this action triggers a fresh query; unregistered in onDestroy.
		IntentFilter filter = new IntentFilter(
				"com.zendavik.wula.stores.ui.func.fragment.appointent.undo");
		registerReceiver(receiver, filter);
	}

	/**
	 * Sends the store id with state "0"; the list view is shown only when a successful reply holds
	 * results. Called from onCreate and from the receiver.
	 */
	private void initData() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Requires the store result to be present in the application before the screen starts.
		params.put("storeId", appContext.getStoreResult().getStore()
				.getStoreId().toString());
		params.put("state", "0");
		fh.post("http://www.stores-api.example:10086/o2oapi//appointmentdeal/querystate", params,
				new AjaxCallBack<Object>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// 0 is treated as no network, 404 as a bad path, and 500 or any other
						// code as a server error.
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
					public void onStart() {
						super.onStart();
						data_loading.setVisibility(View.VISIBLE);
						path_error.setVisibility(View.GONE);
						net_error.setVisibility(View.GONE);
						no_net.setVisibility(View.GONE);
						data_no.setVisibility(View.GONE);
						appointment_manager_listview_3
								.setVisibility(View.GONE);
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);

					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// Kept in the field because item clicks read results by position.
						appointmentResults = ParseHistoryOrderMsg
								.parseAppointmentOrder(t.toString());
						List<BatchPayment> batchPayments = new ArrayList<BatchPayment>();
						List<Appointment> appointments = new ArrayList<Appointment>();

						// If either check fails, the no-data panel appears and the list stays
						// hidden, as onStart left it.
						if (appointmentResults.size() > 0
								&& JudgeUtil.isNoEmpty(appointmentResults)) {
							// Payment i and appointment i both come from result i.
							for (int i = 0; i < appointmentResults.size(); i++) {
								batchPayments.add(appointmentResults.get(i)
										.getBatchPayment());
								appointments.add(appointmentResults.get(i)
										.getAppointment());
							}
							// copy the appointment state onto the matching payment
							for (int i = 0; i < batchPayments.size(); i++) {
								// Compares each payment with each appointment by serial number, so
								// n payments and m appointments cost n×m comparisons; for payment
								// A and appointments A then A again, the second match's state and
								// arrange time remain because it is written last.
								for (int j = 0; j < appointments.size(); j++) {
									if (batchPayments.get(i).getBpSn()
											.equals(appointments.get(j).getBpSn())) {
										batchPayments.get(i).setAppointState(
												appointments.get(j).getState());
										batchPayments.get(i).setArrangeTime(
												appointments.get(j)
														.getArrangeTime());
									}
								}
							}

							// A fresh adapter replaces the previous one on every successful reply.
							adapter = new OrderManagerAdapter(
									getApplicationContext(), batchPayments,
									null, "1",
									R.layout.activity_func_order_manager_listview);
							appointment_manager_listview_3
									.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							path_error.setVisibility(View.GONE);
							net_error.setVisibility(View.GONE);
							no_net.setVisibility(View.GONE);
							data_no.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
							appointment_manager_listview_3
									.setVisibility(View.VISIBLE);
						} else {
							// No results: the no-data panel is the only one shown.
							data_no.setVisibility(View.VISIBLE);
							path_error.setVisibility(View.GONE);
							net_error.setVisibility(View.GONE);
							no_net.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
						}

					}

				});
	}

	private class AppointmentOnItemClick implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes appointmentResults directly, which lines up with the rows
			// because both lists keep the same order. The intent and bundle fields are reassigned
			// per tap.
			intent = new Intent(getApplicationContext(),
					OrderAppointmentDetailMsg.class);
			bundle = new Bundle();
			bundle.putSerializable("appointmentResults",
					appointmentResults.get(position));
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	/**
	 * Reloads through initData, whose onStart resets the panels before the new reply rebuilds the
	 * list.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			initData();
		}
	};

	@Override
	protected void onDestroy() {
		// Matches registerReceiver in initVeiw so the receiver is removed when the activity ends.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
