/*
 * Shows a list of the current store's packages with state "2", using the same request, status
 * panels and row handling as the state-1 page. onCreate sets the layout and stores AppContext,
 * then initView finds the views and wires the refresh and click listeners. initData then posts
 * storeId and state, and the callback moves through loading, error, empty or filled states. A
 * successful response becomes a PkgMangerAdapter, and a row tap opens PkgManagerDetailActivity
 * with that row's Pkg. Every callback depends on the fields initView sets, so the two must stay in
 * that order.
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
import com.zendavik.wula.stores.adapter.PkgMangerAdapter;
import com.zendavik.wula.stores.model.Pkg;
import com.zendavik.wula.stores.service.ParseStroeMsg;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.order.PkgManagerDetailActivity;
import com.zendavik.wula.stores.utils.JudgeUtil;
import com.zendavik.wula.stores.utils.RefreshableView;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 套餐管理, state 为 2 的套餐列表
 */
public class PackageFragmentPage_3 extends Activity
{
    /**
     * Pull-to-refresh container whose listener only delays and then closes the refresh.
     */
    private RefreshableView pkg_manager_refresh_3;
    private ListView pkg_manager_listview_3;
    /**
     * Built in onSuccess; until then the list has no adapter and so no rows to click.
     */
    private PkgMangerAdapter mangerAdapter;
    private AppContext appContext;
    /**
     * Reused for each click; both are replaced on every tap, so they carry no state.
     */
    private Intent intent;
    private Bundle bundle;
    /**
     * One of five mutually exclusive status panels toggled by the request callbacks.
     */
    private LinearLayout data_loading;
    private LinearLayout data_no;
    private LinearLayout no_net;
    private LinearLayout net_error;
    private LinearLayout path_error;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_func_package_manager_fragment_3);
        // initData pulls the store id through this field, so it must be set before initData runs.
        appContext=(AppContext)getApplicationContext();
        initView();
        // Runs after initView because its callbacks write to the panels and list that initView
        // looks up.
        initData();
    }

    private void initView()
    {
        data_loading=(LinearLayout)findViewById(R.id.data_loading);
        data_no=(LinearLayout)findViewById(R.id.data_no);
        no_net=(LinearLayout)findViewById(R.id.no_net);
        net_error=(LinearLayout)findViewById(R.id.net_error);
        path_error=(LinearLayout)findViewById(R.id.path_error);

        pkg_manager_listview_3=(ListView)findViewById(R.id.pkg_manager_listview_3);
        //刷新监听
        pkg_manager_refresh_3=(RefreshableView)findViewById(R.id.pkg_manager_refresh_3);
        // onRefresh sleeps one second and then calls finishRefreshing; no new request is made, so
        // pulling does not change the list.
        pkg_manager_refresh_3.setOnRefreshListener(new RefreshableView.PullToRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                try
                {
                    Thread.sleep(1000);
                } catch(InterruptedException e)
                {
                    e.printStackTrace();
                }

                pkg_manager_refresh_3.finishRefreshing();
            }
        },2);
        // Safe to attach before data exists: rows, and therefore clicks, appear only after
        // onSuccess sets mangerAdapter.
        PkgOnItemClickListener pkgOnItemClickListener=new PkgOnItemClickListener();
        pkg_manager_listview_3.setOnItemClickListener(pkgOnItemClickListener);
    }

    private void initData()
    {
        FinalHttp finalHttp=new FinalHttp();
        AjaxParams ajaxParams=new AjaxParams();
        // The id is read from AppContext's store result at request time; state "2" is the only
        // value that differs from the state-1 page's request.
        ajaxParams.put("storeId",appContext.getStoreResult().getStore().getStoreId().toString());
        ajaxParams.put("state","2");
        // The call returns at once; onStart, onFailure and onSuccess report the outcome later.
        finalHttp.post("http://www.store-api.example:10086/o2oapi//pkgmanager/bystate",ajaxParams,new AjaxCallBack<Object>()
        {
            @Override
            public void onFailure(Throwable t,int errorNo,String strMsg)
            {
                super.onFailure(t,errorNo,strMsg);
                // 0 shows no_net, 404 shows path_error, and 500 or any other code shows net_error;
                // for example errorNo 502 lands on the default branch.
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
                // Called when the request begins; leaves only the loading panel visible.
                super.onStart();
                //开始网络请求时显示加载中
                data_loading.setVisibility(View.VISIBLE);
                path_error.setVisibility(View.GONE);
                net_error.setVisibility(View.GONE);
                no_net.setVisibility(View.GONE);
                data_no.setVisibility(View.GONE);
            }

            @Override
            public void onLoading(long count,long current)
            {
                // Forwards progress to super and updates no view.
                super.onLoading(count,current);
            }

            @Override
            public void onSuccess(Object t)
            {
                super.onSuccess(t);
                // The body is read as text via toString and parsed into Pkg objects.
                List<Pkg> pkgs=ParseStroeMsg.parsePkg(t.toString());
                //数据都返回后，就隐藏所有的view
                if(pkgs.size()>0&& JudgeUtil.isNoEmpty(pkgs))
                {
                    // Each success builds a new adapter over pkgs, with one list-row layout per
                    // item.
                    mangerAdapter=new PkgMangerAdapter(getApplicationContext(),pkgs,R.layout.activity_func_packages_manager_listview);
                    pkg_manager_listview_3.setAdapter(mangerAdapter);
                    mangerAdapter.notifyDataSetChanged();

                    path_error.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    no_net.setVisibility(View.GONE);
                    data_no.setVisibility(View.GONE);
                    data_loading.setVisibility(View.GONE);
                }else
                {
                    //当没有数据时显示
                    data_no.setVisibility(View.VISIBLE);
                    path_error.setVisibility(View.GONE);
                    net_error.setVisibility(View.GONE);
                    no_net.setVisibility(View.GONE);
                    data_loading.setVisibility(View.GONE);
                }
            }
        });
    }

    //item监听类
    private class PkgOnItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent,View view,int position,long id)
        {
            // The row's Pkg is read back from the adapter by position; the cast assumes getItem
            // returns a Pkg.
            Pkg pkg=(Pkg)mangerAdapter.getItem(position);
            intent=new Intent(getApplicationContext(),PkgManagerDetailActivity.class);
            bundle=new Bundle();
            // Passed as Serializable under "pkg" for PkgManagerDetailActivity.
            bundle.putSerializable("pkg",pkg);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
