/*
 * Lists the current store's refunds. initData posts storeId to the refund endpoint, and the
 * AjaxCallBack toggles five status panels and the list view while the request runs, fails or
 * succeeds. On success each RefundResult is split into a BatchPayment list and a Refund list kept
 * in the same order, and both feed an OrderManagerAdapter. The data is fetched in onCreate and
 * fetched again when a broadcast with the refund.all action arrives, or when onActivityResult sees
 * request code 1 with result code 2. Tapping a row opens RefundDetailMsg with that row's Refund,
 * but only for refunds whose audit value is "1".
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

/**
 * 退款管理
 */
public class RefundFragmentPage_1 extends Activity
{
    /**
     * Shown only after a non-empty response; onStart hides it again before each request.
     */
    private ListView refund_manager_listview_1;
    /**
     * Replaced on every successful load; the click listener indexes it by row position, so it must
     * match the order used to build the adapter.
     */
    private List<RefundResult> refundResults;
    /**
     * Overwritten on each qualifying click; holds nothing between clicks.
     */
    private Intent intent;
    private Bundle bundle;
    /**
     * Null until the first non-empty response; rebuilt on every reload.
     */
    private OrderManagerAdapter adapter;
    private AppContext appContext;
    /**
     * Five status panels; the callbacks keep at most one of them visible.
     */
    private LinearLayout data_loading;
    private LinearLayout data_no;
    private LinearLayout no_net;
    private LinearLayout net_error;
    private LinearLayout path_error;

    //收到广播后重新加载数据
    BroadcastReceiver receiver=new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context,Intent intent)
        {
            // Any broadcast matching the refund.all filter reloads the whole list; the receiver's
            // intent parameter hides the field of the same name.
            initData();
        }
    };

    @Override
    protected void onStart()
    {
        // Adds nothing beyond super; the receiver is registered in onCreate through initVeiw
        // instead.
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_func_refund_manager_fragment_1);
        appContext=(AppContext)getApplicationContext();
        // Registers the receiver, so onDestroy's unregisterReceiver has a matching registration.
        initVeiw();
        initData();
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering before super.onDestroy pairs with the registration in initVeiw.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initVeiw()
    {
        data_loading=(LinearLayout)findViewById(R.id.data_loading);
        data_no=(LinearLayout)findViewById(R.id.data_no);
        no_net=(LinearLayout)findViewById(R.id.no_net);
        net_error=(LinearLayout)findViewById(R.id.net_error);
        path_error=(LinearLayout)findViewById(R.id.path_error);

        refund_manager_listview_1=(ListView)findViewById(R.id.refund_manager_listview_1);
        RefundOnItemClickListener itemClickListener=new RefundOnItemClickListener();
        refund_manager_listview_1.setOnItemClickListener(itemClickListener);
        // The action string must match what a sender broadcasts exactly, or no reload happens.
        IntentFilter intentFilter=new IntentFilter("com.zendavik.wula.stores.ui.func.fragment.refund.all");
        registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        // Only requestCode 1 together with resultCode 2 reloads; any other combination leaves the
        // list as it is.
        if(requestCode==1&&resultCode==2)
        {
            initData();
        }
    }

    private void initData()
    {
        FinalHttp finalHttp=new FinalHttp();
        AjaxParams ajaxParams=new AjaxParams();
        // Sends only storeId, read from the store held in AppContext.
        ajaxParams.put("storeId",appContext.getStoreResult().getStore().getStoreId().toString());
        // Asynchronous; the outcome arrives through the callback methods below, possibly more than
        // once per screen when reloads overlap.
        finalHttp.post("http://www.store-api.example:10086/o2oapi//refundmanger/refundstate",ajaxParams,new AjaxCallBack<Object>()
        {
            @Override
            public void onFailure(Throwable t,int errorNo,String strMsg)
            {
                super.onFailure(t,errorNo,strMsg);
                // 0 shows no_net and 404 shows path_error, while 500 and any other code fall to
                // net_error; for example 401 shows net_error.
                switch(errorNo)
                {
                    case 0:
                        //没网络时显示
                        no_net.setVisibility(View.VISIBLE);
                        data_no.setVisibility(View.GONE);
                        data_loading.setVisibility(View.GONE);
                        net_error.setVisibility(View.GONE);
                        path_error.setVisibility(View.GONE);
                        break;
                    case 404:
                        //路径错误时显示
                        path_error.setVisibility(View.VISIBLE);
                        net_error.setVisibility(View.GONE);
                        no_net.setVisibility(View.GONE);
                        data_no.setVisibility(View.GONE);
                        data_loading.setVisibility(View.GONE);
                        break;
                    case 500:
                    default:
                        //服务器错误时显示
                        net_error.setVisibility(View.VISIBLE);
                        no_net.setVisibility(View.GONE);
                        data_no.setVisibility(View.GONE);
                        data_loading.setVisibility(View.GONE);
                        path_error.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onStart()
            {
                super.onStart();
                //开始网络请求时显示加载中
                data_loading.setVisibility(View.VISIBLE);
                path_error.setVisibility(View.GONE);
                net_error.setVisibility(View.GONE);
                no_net.setVisibility(View.GONE);
                data_no.setVisibility(View.GONE);
                // Unlike the package pages, the list itself is hidden while loading; failure and
                // empty results leave it hidden.
                refund_manager_listview_1.setVisibility(View.GONE);
            }

            @Override
            public void onLoading(long count,long current)
            {
                // Forwards progress to super only.
                super.onLoading(count,current);
            }

            @Override
            public void onSuccess(Object t)
            {
                super.onSuccess(t);
                // Parses the response text into RefundResult objects and stores them in the field
                // the click listener reads.
                refundResults=OrderDetailMsgService.getRefundMsg(t.toString());
                if(refundResults.size()>0&&JudgeUtil.isNoEmpty(refundResults))
                {
                    //数据都返回后，就隐藏所有的view
                    List<BatchPayment> batchPayments=new ArrayList<BatchPayment>();
                    // Index i in both lists comes from refundResults.get(i); with 3 results, each
                    // list has 3 entries in the same order.
                    List<Refund> refunds=new ArrayList<Refund>();
                    for(int i=0;i<refundResults.size();i++)
                    {
                        batchPayments.add(refundResults.get(i).getBatchPayment());
                        refunds.add(refundResults.get(i).getRefund());
                    }
                    // batchPayments has one entry per result, so this branch is taken whenever the
                    // outer check passed.
                    if(batchPayments.size()>0&&JudgeUtil.isNoEmpty(batchPayments))
                    {
                        // The adapter gets both parallel lists plus the fixed "3" argument and the
                        // shared order-list row layout.
                        adapter=new OrderManagerAdapter(getApplicationContext(),batchPayments,refunds,"3",R.layout.activity_func_order_manager_listview);
                        refund_manager_listview_1.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        path_error.setVisibility(View.GONE);
                        net_error.setVisibility(View.GONE);
                        no_net.setVisibility(View.GONE);
                        data_no.setVisibility(View.GONE);
                        data_loading.setVisibility(View.GONE);
                        // The list is made visible again only on this path.
                        refund_manager_listview_1.setVisibility(View.VISIBLE);
                    }else
                    {
                        //当没有数据时显示
                        data_no.setVisibility(View.VISIBLE);
                        path_error.setVisibility(View.GONE);
                        net_error.setVisibility(View.GONE);
                        no_net.setVisibility(View.GONE);
                        data_loading.setVisibility(View.GONE);
                    }
                }else
                {
                    // onStart already hid the other panels, so only loading needs clearing before
                    // showing data_no.
                    data_loading.setVisibility(View.GONE);
                    data_no.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //item监听类
    private class RefundOnItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent,View view,int position,long id)
        {
            // Reads from refundResults by position, the same list whose order built the adapter's
            // two lists.
            Refund refund=refundResults.get(position).getRefund();
            // Refunds whose audit value is anything other than "1" ignore the tap.
            if(refund.getAudit().equals("1"))
            {
                intent=new Intent(getApplicationContext(),RefundDetailMsg.class);
                bundle=new Bundle();
                // The Refund travels as a Serializable extra under the key "refund".
                bundle.putSerializable("refund",refund);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
