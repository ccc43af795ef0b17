/*
 * Lets a store look up refund records by the order number typed into a search box and list them.
 * Pressing search posts the store id and the typed number to the refund-state endpoint. The async
 * callback then switches which of five status panels (loading, no data, no network, network error,
 * path error) is visible, and on success fills the list through a new adapter. The parsed results
 * are kept in a field so that a tapped row can be mapped back to its refund and, when audited,
 * opened in the detail screen.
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

public class RefundManagerSearchActivity extends Activity implements View.OnClickListener {
    private ImageView refund_manager_search_back;
    private TextView search_btn;
    private EditText order_sreach_et;
    private ListView refund_manager_search_list;
    private LinearLayout data_loading, data_no, no_net, net_error, path_error;

    private AppContext appContext;
    /**
     * Last successful search results, in the same order as the rows handed to the adapter, so a
     * row position indexes straight into it; null until a search returns data.
     */
    private List<RefundResult> refundResults;
    private OrderManagerAdapter adapter;

    private Intent intent;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The application object carries the logged-in store, whose id every search sends.
        appContext = (AppContext) getApplicationContext();

        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        setContentView(R.layout.activity_func_refund_manager_search);
        initView();
    }

    private void initView() {
        refund_manager_search_back = (ImageView) findViewById(R.id.refund_manager_search_back);
        refund_manager_search_back.setOnClickListener(this);

        search_btn = (TextView) findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);

        order_sreach_et = (EditText) findViewById(R.id.order_sreach_et);

        refund_manager_search_list = (ListView) findViewById(R.id.refund_manager_search_list);

        data_loading = (LinearLayout) findViewById(R.id.data_loading);
        data_no = (LinearLayout) findViewById(R.id.data_no);
        no_net = (LinearLayout) findViewById(R.id.no_net);
        net_error = (LinearLayout) findViewById(R.id.net_error);
        path_error = (LinearLayout) findViewById(R.id.path_error);

        // Row taps go to the inner listener, which reads from refundResults rather than from the
        // adapter.
        RefundOnItemClickListener itemClickListener = new RefundOnItemClickListener();
        refund_manager_search_list.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refund_manager_search_back:
                finish();
                break;

            case R.id.search_btn:
                // A search only starts when JudgeUtil reports the field as non-empty; otherwise a
                // toast asks for an order number and no request is made.
                if (JudgeUtil.isNoEmpty(order_sreach_et.getText().toString())) {
                    //订单号查询订单
                    queryOrderByCode();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入订单号!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void queryOrderByCode() {
        FinalHttp finalHttp = new FinalHttp();

        AjaxParams ajaxParams = new AjaxParams();
        // The store id is read through the login result stored in AppContext, and the typed text
        // is sent as bpSn unchanged.
        ajaxParams.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
        ajaxParams.put("bpSn", order_sreach_et.getText().toString());

        finalHttp.post("http://api.example:10086/o2oapi//refundmanger/refundstate", ajaxParams, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // The failure code picks the panel: 404 shows the path-error panel, 0 shows the
                // no-network panel, and 500 or any other code falls through to the general
                // network-error panel.
                switch (errorNo) {
                    case 404:
                        path_error.setVisibility(View.VISIBLE);
                        net_error.setVisibility(View.GONE);
                        no_net.setVisibility(View.GONE);
                        data_no.setVisibility(View.GONE);
                        data_loading.setVisibility(View.GONE);
                        break;
                    case 0:
                        no_net.setVisibility(View.VISIBLE);
                        data_no.setVisibility(View.GONE);
                        data_loading.setVisibility(View.GONE);
                        net_error.setVisibility(View.GONE);
                        path_error.setVisibility(View.GONE);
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
                // Before the request runs, only the loading panel is visible, which clears any
                // panel left over from an earlier search.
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
                // OrderDetailMsgService parses the raw response text into one RefundResult per
                // record.
                List<RefundResult> results = OrderDetailMsgService.getRefundMsg(t.toString());

                if (results.size() > 0 && JudgeUtil.isNoEmpty(results)) {
                    // Two lists are built index by index from the results, so adapter row i pairs
                    // the batch payment and refund of results[i]. For three results, each list
                    // gets three entries in the same order.
                    List<BatchPayment> batchPayments = new ArrayList<>();
                    List<Refund> refunds = new ArrayList<>();

                    for (int i = 0; i < results.size(); i++) {
                        batchPayments.add(results.get(i).getBatchPayment());
                        refunds.add(results.get(i).getRefund());
                    }

                    if (batchPayments.size() > 0 && JudgeUtil.isNoEmpty(batchPayments)) {
                        // The results are stored only when rows are shown, which keeps
                        // refundResults aligned with the list that the click listener reads.
                        refundResults = results;
                        // A new adapter is built for each search instead of updating the old one,
                        // so earlier rows are replaced as a whole.
                        adapter = new OrderManagerAdapter(getApplicationContext(), batchPayments, refunds, "3", R.layout.activity_func_order_manager_listview);

                        refund_manager_search_list.setAdapter(adapter);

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
                } else {
                    // With no records, only the loading and no-data panels are changed; onStart
                    // has already hidden the others.
                    data_loading.setVisibility(View.GONE);
                    data_no.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private class RefundOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The position indexes refundResults because it holds the same records, in the same
            // order, that the adapter received.
            Refund refund = refundResults.get(position).getRefund();

            // Only a refund whose audit flag is "1" opens the detail screen; a tap on any other
            // row does nothing.
            if (refund.getAudit().equals("1")) {
                intent = new Intent(getApplicationContext(), RefundDetailMsg.class);

                bundle = new Bundle();
                // The whole Refund object is passed as a serializable extra under the key
                // "refund".
                bundle.putSerializable("refund", refund);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
