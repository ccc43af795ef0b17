/*
 * Shows a store's goods in two linked lists: categories on the left and, for the chosen category,
 * its goods on the right. Tapping a good opens its detail screen. onCreate binds the views and
 * click listeners, then initData posts the store id to the server. The callback parses the reply
 * into goodsResult and shows exactly one of the loading, no-data, no-network, unstable-network or
 * path-error panels, or else the list container. The category listener filters goodsResult again
 * on each tap, so it relies on the adapters and result that onSuccess installs.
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
import com.zendavik.wula.stores.adapter.GoodsManagerAdapter_1;
import com.zendavik.wula.stores.adapter.GoodsManagerAdapter_2;
import com.zendavik.wula.stores.model.GoodsClass;
import com.zendavik.wula.stores.model.GoodsReal;
import com.zendavik.wula.stores.model.GoodsResult;
import com.zendavik.wula.stores.service.ParseGoodsMsg;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.order.GoodsManagerDetailActivity;
import com.zendavik.wula.stores.utils.JudgeUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 商品管理界面--商品已上架
 */
public class GoodsFragmentPage_2 extends Activity {
	private AppContext appContext;
	private Intent intent;//Intent类
	private Bundle bundle;
	/**
	 * Holds both lists and becomes visible only after a reply that has both categories and goods.
	 */
	private LinearLayout good_listview_2;
	private LinearLayout data_loading;//获取数据时出现的提示
	private LinearLayout data_no;//获取数据后无数据时出现的提示
	private LinearLayout no_net;//无网络时出现的提示
	private LinearLayout net_error;//网络不稳定时出现的提示
	private LinearLayout path_error;//访问路径或服务器出错时出现的提示
	private ListView goods_manager_listview_2_1;
	private ListView goods_manager_listview_2_2;
	private GoodsManagerAdapter_1 adapter_1;
	private GoodsManagerAdapter_2 adapter_2;
	/**
	 * Starts empty and is replaced on each successful reply. The category click handler filters
	 * goods from this field, so it always reads the latest parsed result.
	 */
	private GoodsResult goodsResult = new GoodsResult();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there looks inside
		// it.
		setContentView(R.layout.activity_func_goods_manager_fragment_2);
		//得到全局变量对象
		appContext = (AppContext)getApplicationContext();
		//控件初始化
		initView();
		//获取数据
		initData();
	}

	/**
	 * 方法说明：控件初始化
	 */
	private void initView(){
		good_listview_2 = (LinearLayout)findViewById(R.id.good_listview_2);
		data_loading = (LinearLayout)findViewById(R.id.data_loading);
		data_no = (LinearLayout)findViewById(R.id.data_no);
		no_net = (LinearLayout)findViewById(R.id.no_net);
		net_error = (LinearLayout)findViewById(R.id.net_error);
		path_error = (LinearLayout)findViewById(R.id.path_error);
		goods_manager_listview_2_1 = (ListView)findViewById(R.id.goods_manager_listview_2_1);
		goods_manager_listview_2_2 = (ListView)findViewById(R.id.goods_manager_listview_2_2);
		// A category tap rebuilds the goods list, and a goods tap opens the detail screen.
		GoodsOnItemClick_1 goodsOnItemClick = new GoodsOnItemClick_1();
		goods_manager_listview_2_1.setOnItemClickListener(goodsOnItemClick);
		GoodsOnItemClick_2 goodsOnItemClick_2 = new GoodsOnItemClick_2();
		goods_manager_listview_2_2.setOnItemClickListener(goodsOnItemClick_2);
	}

	/**
	 * 方法说明：获取数据
	 */
	private void initData(){
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The store id comes from the app-wide store result, and grVerify is sent as the fixed
		// string "0".
		params.put("storeId",appContext.getStoreResult().getStore().getStoreId().toString());
		params.put("grVerify","0");
		finalHttp.post("http://api.store.example:10086/o2oapi//goodsrealmanager/goodstate", params,      //请求上架商品
		new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Each code shows exactly one error panel and hides the rest; any code other
				// than 0 and 404 shows the server-error panel.
				switch (errorNo) {
				//网络出现异常
				case 0:
					no_net.setVisibility(View.VISIBLE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					good_listview_2.setVisibility(View.GONE);
					break;
				//访问路径或服务器出错
				case 404:
					path_error.setVisibility(View.VISIBLE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					good_listview_2.setVisibility(View.GONE);
					break;
				//网络不稳定
				case 500:
				default:
					net_error.setVisibility(View.VISIBLE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					good_listview_2.setVisibility(View.GONE);
					break;
				 }
			}

			@Override
			public void onStart() {
				super.onStart();
				// While the request runs, only the loading panel is visible.
				data_loading.setVisibility(View.VISIBLE);
				path_error.setVisibility(View.GONE);
				net_error.setVisibility(View.GONE);
				no_net.setVisibility(View.GONE);
				data_no.setVisibility(View.GONE);
				good_listview_2.setVisibility(View.GONE);
			}

			@Override
			public void onLoading(long count, long current) {
				// Progress is not shown, so the loading panel stays until success or failure.
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The parsed result replaces the field so that later category taps filter this
				// reply.
				goodsResult = ParseGoodsMsg.parseGoodsMsg(t.toString());
				//当解析出来的数据不为空时，在相应的控件绑定相应的事件
				if(goodsResult.getGoodsClasses().size() > 0 && JudgeUtil.isNoEmpty(goodsResult) && goodsResult.getGoodsClasses().size() > 0 && JudgeUtil.isNoEmpty(goodsResult.getGoodsClasses()) && goodsResult.getGoodsReals().size() > 0 && JudgeUtil.isNoEmpty(goodsResult.getGoodsReals())){
						List<GoodsClass> classes = new ArrayList<GoodsClass>();
						for (int i = 0; i < goodsResult.getGoodsClasses().size(); i++) {
							if(JudgeUtil.isNoEmpty(goodsResult.getGoodsReals()) && goodsResult.getGoodsReals().size() > 0){
								// count stops a category from being added twice when several goods
								// share its id. For example, categories A, B and C with goods in
								// A, A and C give classes [A, C], which keeps server order and
								// drops categories that have no goods.
								int count = 1;
								for (int j = 0; j < goodsResult.getGoodsReals().size(); j++) {
									if (count == 1 && String.valueOf(goodsResult.getGoodsClasses().get(i).getClassId()).equals(String.valueOf(goodsResult.getGoodsReals().get(j).getClassId()))) {
										classes.add(goodsResult.getGoodsClasses().get(i));
										count += 1; 
									}
								}
							}
						}
						if(JudgeUtil.isNoEmpty(classes) && classes.size() > 0){
							adapter_1 = new GoodsManagerAdapter_1(getApplicationContext(),classes, R.layout.activity_func_goods_manager_listview_1);
							goods_manager_listview_2_1.setAdapter(adapter_1);
							adapter_1.notifyDataSetChanged();
							// Starts with the first category marked as selected and its goods
							// loaded in the right list, using the same filter as a category tap.
							adapter_1.setSelectItem(0);
							int classId = classes.get(0).getClassId();
							List<GoodsReal> list = new ArrayList<GoodsReal>();
							for (int i = 0; i < goodsResult.getGoodsReals().size(); i++) {
								if (String.valueOf(classId).equals(goodsResult.getGoodsReals().get(i).getClassId())) {
									list.add(goodsResult.getGoodsReals().get(i));
								}
							}
							adapter_2 = new GoodsManagerAdapter_2(getApplicationContext(),list,R.layout.activity_func_goods_manager_listview_2);
							goods_manager_listview_2_2.setAdapter(adapter_2);
							adapter_2.notifyDataSetChanged();
						}
						// The list container is shown whenever the outer check passed, even if no
						// category matched a good and no adapter was set.
						path_error.setVisibility(View.GONE);
						net_error.setVisibility(View.GONE);
						no_net.setVisibility(View.GONE);
						data_no.setVisibility(View.GONE);
						data_loading.setVisibility(View.GONE);
						good_listview_2.setVisibility(View.VISIBLE);
				}else{
					//未获取到数据
					data_no.setVisibility(View.VISIBLE);
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					good_listview_2.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/*goods_manager_listview_2_1的点击监听事件*/
	private class GoodsOnItemClick_1 implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Marks the tapped category as selected, then collects the goods whose class id
			// matches the string form of that category's id.
			adapter_1.notifyDataSetChanged();
			adapter_1.setSelectItem(position);
			GoodsClass goodsClass = (GoodsClass) adapter_1.getItem(position);
			int classId = goodsClass.getClassId();
			List<GoodsReal> list = new ArrayList<GoodsReal>();
			for (int i = 0; i < goodsResult.getGoodsReals().size(); i++) {
				if (String.valueOf(classId).equals(goodsResult.getGoodsReals().get(i).getClassId())) {
					list.add(goodsResult.getGoodsReals().get(i));
				}
			}
			// A fresh adapter replaces the old one on every tap instead of updating the existing
			// list.
			adapter_2 = new GoodsManagerAdapter_2(
					getApplicationContext(),
					list, R.layout.activity_func_goods_manager_listview_2);
			goods_manager_listview_2_2.setAdapter(adapter_2);
			adapter_2.notifyDataSetChanged();
		}
	}
	
	/*goods_manager_listview_2_2的点击监听事件*/
	private class GoodsOnItemClick_2 implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The tapped good goes to the detail screen as a Serializable extra under the key
			// "goodsReal". The intent and bundle fields are overwritten on each tap.
			GoodsReal goodsReal = (GoodsReal)adapter_2.getItem(position);
			intent = new Intent(getApplicationContext(),GoodsManagerDetailActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("goodsReal", goodsReal);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
