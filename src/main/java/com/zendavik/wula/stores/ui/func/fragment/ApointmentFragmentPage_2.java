/*
 * Fetches the current store's appointments with state "1" from the server and shows them as a
 * list, switching among loading, empty, no-network, bad-path and server-error panels as the
 * request goes on. onCreate binds the views and registers a broadcast receiver before starting the
 * request, because every request callback writes to those view fields. A successful reply is
 * parsed into AppointmentResult objects, split into payment and appointment lists, matched by
 * serial number and handed to the adapter. Tapping a row opens a detail screen with the result at
 * the same position, and each broadcast on the registered action repeats the request.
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

public class ApointmentFragmentPage_2 extends Activity {
	private ListView appointment_manager_listview_2;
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
	 * Replaced on every successful reply; list positions index into it because the payments shown
	 * are added in the same order.
	 */
	private List<AppointmentResult> appointmentResults;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_func_appointment_manager_fragment_2);
		// initData reads the store id through this AppContext, so it must be assigned before
		// initData runs.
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
		appointment_manager_listview_2 = (ListView) findViewById(R.id.appointment_manager_listview_2);

		AppointmentOnItemClick appointmentOnItemClick = new AppointmentOnItemClick();
		appointment_manager_listview_2
				.setOnItemClickListener(appointmentOnItemClick);

		// Any broadcast with this action reloads the list; the receiver stays registered until
		// onDestroy removes it.
		IntentFilter filter = new IntentFilter(
				"com.zendavik.wula.stores.ui.func.fragment.appointent.do");
		registerReceiver(receiver, filter);
	}

	/**
	 * Posts the store id and state "1"; the callbacks below drive the panels, and the list view
	 * becomes visible only on a non-empty successful reply. Runs once from onCreate and again on
	 * each matching broadcast.
	 */
	private void initData() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The store result must already be loaded in the application before this screen opens,
		// since the id is read from it here.
		params.put("storeId", appContext.getStoreResult().getStore()
				.getStoreId().toString());
		params.put("state", "1");
		fh.post("http://www.stores-api.example:10086/o2oapi//appointmentdeal/querystate", params,
				new AjaxCallBack<Object>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// errorNo 0 shows the no-network panel, 404 the bad-path panel, and 500
						// or any other code the server-error panel.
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
						appointment_manager_listview_2
								.setVisibility(View.GONE);
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);

					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// The parsed list is kept in the field so item clicks can look results up
						// by position.
						appointmentResults = ParseHistoryOrderMsg
								.parseAppointmentOrder(t.toString());
						List<BatchPayment> batchPayments = new ArrayList<BatchPayment>();
						List<Appointment> appointments = new ArrayList<Appointment>();

						// When these checks fail, the no-data panel is shown and the list view
						// stays hidden from onStart.
						if (appointmentResults.size() > 0
								&& JudgeUtil.isNoEmpty(appointmentResults)) {
							// Index i in both lists comes from result i, which keeps rows aligned
							// with appointmentResults.
							for (int i = 0; i < appointmentResults.size(); i++) {
								batchPayments.add(appointmentResults.get(i)
										.getBatchPayment());
								appointments.add(appointmentResults.get(i)
										.getAppointment());
							}
							// copy the appointment state onto the matching payment
							for (int i = 0; i < batchPayments.size(); i++) {
								// Every payment is compared with every appointment by serial
								// number; with payments A, B and appointments B, A, payment A
								// takes the state and arrange time of the second appointment. If
								// two appointments share a serial number, the later one wins
								// because it is written last.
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

							// A new adapter is built on each successful reply rather than
							// refilling the old one.
							adapter = new OrderManagerAdapter(
									getApplicationContext(), batchPayments,
									null, "1",
									R.layout.activity_func_order_manager_listview);
							appointment_manager_listview_2
									.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							path_error.setVisibility(View.GONE);
							net_error.setVisibility(View.GONE);
							no_net.setVisibility(View.GONE);
							data_no.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
							appointment_manager_listview_2
									.setVisibility(View.VISIBLE);
						} else {
							// Empty path: only the no-data panel is shown, and the list remains
							// hidden.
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
			// Position indexes appointmentResults directly, which matches because adapter rows
			// were added in the same order. The intent and bundle fields are overwritten on each
			// tap.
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
	 * Reruns initData on any matching broadcast, which resets the panels through onStart and
	 * rebuilds the adapter.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			initData();
		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in initVeiw; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
