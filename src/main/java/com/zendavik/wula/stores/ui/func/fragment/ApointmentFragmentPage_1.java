/*
 * Loads the store's appointment orders from the server and shows them in a list, with separate
 * panels for loading, no data, no network, bad path and server error. onCreate gets the
 * application context, wires the views and registers a broadcast receiver, then initData posts the
 * store id. The request callbacks switch between the panels, and on success each result's
 * appointment state and arrange time are merged into its batch payment before the batch payments
 * go to the list adapter. The receiver reruns initData whenever the matching broadcast arrives,
 * and tapping a row opens the detail screen with that row's full result.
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

/**
 * @description 全部方式--预约
 */
public class ApointmentFragmentPage_1 extends Activity {
    private ListView               appointment_manager_listview_1;   // 预约view
    private OrderManagerAdapter    adapter;                          // 列表适配器
    private AppContext             appContext;                       // 存放状态
    private Intent                 intent;
    private Bundle                 bundle;
    private LinearLayout           data_loading, data_no, no_net, net_error, path_error;
    /**
     * Last parsed server response, kept so that a row click can pass the full result at that
     * position to the detail screen.
     */
    private List<AppointmentResult>            appointmentResults;

    /**
     * 预约管理
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_func_appointment_manager_fragment_1);

        // The store id sent by initData comes from this application object, so a store result must
        // already be stored in it.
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
        appointment_manager_listview_1 = (ListView) findViewById(R.id.appointment_manager_listview_1);
        AppointmentOnItemClick appointmentOnItemClick = new AppointmentOnItemClick();
        appointment_manager_listview_1.setOnItemClickListener(appointmentOnItemClick);
        
        // A broadcast with this action triggers the receiver, which reloads the list from the
        // server.
        IntentFilter intentFilter = new IntentFilter(
                "com.zendavik.wula.stores.ui.func.fragment.appointent.all");
        // The receiver field is set when the object is constructed, so it is non-null here;
        // onDestroy undoes this registration.
        registerReceiver(receiver, intentFilter);
    }

    private void initData() {
        FinalHttp finalHttp = new FinalHttp();
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
        finalHttp.post("http://www.shop-api.example:10086/o2oapi//appointmentdeal/querystate", ajaxParams,
            new AjaxCallBack<Object>() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // errorNo 0 is shown as having no network and 404 as a bad request path; 500
                    // and every other code fall back to the general error panel.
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
                    // Hides the list along with every status panel, so an error or empty result
                    // leaves the list hidden until a later success shows it again.
                    data_loading.setVisibility(View.VISIBLE);
                    path_error.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    no_net.setVisibility(View.GONE);
                    data_no.setVisibility(View.GONE);
                    appointment_manager_listview_1.setVisibility(View.GONE);
                }

                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                }

                @Override
                public void onSuccess(Object t) {
                    super.onSuccess(t);

                    // The response body is parsed from its string form into one result per order,
                    // each holding a batch payment and an appointment.
                    appointmentResults = ParseHistoryOrderMsg.parseAppointmentOrder(t.toString());

                    List<BatchPayment> batchPayments = new ArrayList<BatchPayment>();
                    List<Appointment> appointments = new ArrayList<Appointment>();

                    // An empty result skips the adapter entirely and only shows the no-data panel.
                    if (appointmentResults.size() > 0
                        && JudgeUtil.isNoEmpty(appointmentResults)) {

                        // Fills both lists in the same order, so index i of batchPayments matches
                        // index i of appointmentResults and the clicked row position stays valid.
                        for (int i = 0; i < appointmentResults.size(); i++) {
                            batchPayments.add(appointmentResults.get(i).getBatchPayment());
                            appointments.add(appointmentResults.get(i).getAppointment());
                        }

                        // Every batch payment is compared with every appointment by bpSn, and a
                        // match copies the state and arrange time across; if two appointments
                        // share bpSn "A", the later one's values win. Each batch payment's bpSn
                        // must be non-null, because equals is called on it.
                        for (int i = 0; i < batchPayments.size(); i++) {
                            for (int j = 0; j < appointments.size(); j++) {
                                if (batchPayments.get(i).getBpSn()
                                    .equals(appointments.get(j).getBpSn())) {
                                    batchPayments.get(i).setAppointState(appointments.get(j).getState());
                                    batchPayments.get(i).setArrangeTime(appointments.get(j).getArrangeTime());
                                }
                            }
                        }
                        
                        // A new adapter is built on each successful load, so a reload replaces the
                        // whole list instead of appending to it.
                        adapter = new OrderManagerAdapter(getApplicationContext(), batchPayments, null, "1", R.layout.activity_func_order_manager_listview);                   
                        appointment_manager_listview_1.setAdapter(adapter);                
                        adapter.notifyDataSetChanged();

                        path_error.setVisibility(View.GONE);
                        net_error.setVisibility(View.GONE);
                        no_net.setVisibility(View.GONE);
                        data_no.setVisibility(View.GONE);
                        data_loading.setVisibility(View.GONE);
                        appointment_manager_listview_1.setVisibility(View.VISIBLE);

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

    private class AppointmentOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // position indexes appointmentResults directly; this relies on the adapter showing
            // batchPayments in the order they were built.
            intent = new Intent(getApplicationContext(), OrderAppointmentDetailMsg.class);
            bundle = new Bundle();
            // The whole result for the row, both the batch payment and the appointment, goes to
            // the detail screen under the key "appointmentResults".
            bundle.putSerializable("appointmentResults", //传递该订单条目的所有数据
                appointmentResults.get(position));

            intent.putExtras(bundle);
            startActivity(intent);

        }

    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast starts a fresh request, which shows the loading panel again and then
            // replaces the adapter once the response arrives.
            initData();

        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initVeiw, so the receiver cannot fire
        // after this activity is gone.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    
}
