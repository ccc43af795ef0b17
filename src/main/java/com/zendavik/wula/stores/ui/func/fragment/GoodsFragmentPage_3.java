/*
 * Loads the store's goods classes and goods items with one POST request and shows them as two
 * linked lists: the classes in one, and the goods of the selected class in the other. initData
 * posts the store id with grVerify set to 2. Its callback switches which of the loading, empty,
 * no-network, bad-path, server-error and list panels is visible, then fills both adapters.
 * goodsResult, adapter_1 and adapter_2 are shared between the callback and the two click
 * listeners, so the class listener can only rebuild the goods list after a successful load has set
 * them. Tapping a goods item opens the detail screen for that item.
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

public class GoodsFragmentPage_3 extends Activity {

	private AppContext mContext;
	private ListView goods_manager_listview_3_1;
	private ListView goods_manager_listview_3_2;
	/**
	 * Replaced by the parsed response in onSuccess; the class click listener filters goodsResult
	 * again on every tap, so it always works from the latest load.
	 */
	private GoodsResult goodsResult = new GoodsResult();
	private GoodsManagerAdapter_1 adapter_1;
	private GoodsManagerAdapter_2 adapter_2;
	private Intent intent;
	private Bundle bundle;
	private LinearLayout data_loading;
	private LinearLayout data_no;
	private LinearLayout no_net;
	private LinearLayout net_error;
	private LinearLayout path_error;
	private LinearLayout good_listview_3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views, and initView must run before
		// initData because the request callbacks show and hide the panels it finds.
		setContentView(R.layout.activity_func_goods_manager_fragment_3);
		mContext = (AppContext) this.getApplicationContext();
		initView();
		initData();
	}

	private void initView() {

		good_listview_3 = (LinearLayout) findViewById(R.id.good_listview_3);
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);
		goods_manager_listview_3_1 = (ListView) findViewById(R.id.goods_manager_listview_3_1);
		goods_manager_listview_3_2 = (ListView) findViewById(R.id.goods_manager_listview_3_2);

		// Class taps re-filter the goods list for that class; goods taps open the detail screen.
		GoodsOnItemClick_1 goodsOnItemClick = new GoodsOnItemClick_1();
		goods_manager_listview_3_1.setOnItemClickListener(goodsOnItemClick);

		GoodsOnItemClick_2 goodsOnItemClick_2 = new GoodsOnItemClick_2();
		goods_manager_listview_3_2.setOnItemClickListener(goodsOnItemClick_2);
	}

	private void initData() {
		// The request runs asynchronously: onStart shows the loading panel, then onSuccess or
		// onFailure picks the panel that stays visible.
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// 店铺Id
		params.put("storeId", mContext.getStoreResult().getStore().getStoreId().toString());
		params.put("grVerify", "2");
		finalHttp.post("http://shop-api.example:10086/o2oapi//goodsrealmanager/goodstate", params, new AjaxCallBack<Object>() {
			// Error 0 shows the no-network panel, 404 the bad-path panel, and 500 or any other
			// code the server-error panel.
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				switch (errorNo) {
				case 0:
					no_net.setVisibility(View.VISIBLE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					good_listview_3.setVisibility(View.GONE);
					break;
				case 404:
					path_error.setVisibility(View.VISIBLE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					good_listview_3.setVisibility(View.GONE);
					break;
				case 500:
				default:
					net_error.setVisibility(View.VISIBLE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					good_listview_3.setVisibility(View.GONE);
					break;
				}
			}

			public void onStart() {
				super.onStart();
				data_loading.setVisibility(View.VISIBLE);
				path_error.setVisibility(View.GONE);
				net_error.setVisibility(View.GONE);
				no_net.setVisibility(View.GONE);
				data_no.setVisibility(View.GONE);
				good_listview_3.setVisibility(View.GONE);
			}

			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			public void onSuccess(Object t) {
				super.onSuccess(t);
				goodsResult = ParseGoodsMsg.parseGoodsMsg(t.toString());
				// The goods panel is shown only when the parsed result holds at least one class
				// and at least one goods item; otherwise the empty-data panel is shown.
				if (goodsResult.getGoodsClasses().size() > 0 && JudgeUtil.isNoEmpty(goodsResult)
						&& goodsResult.getGoodsClasses().size() > 0 && JudgeUtil.isNoEmpty(goodsResult.getGoodsClasses())
						&& goodsResult.getGoodsReals().size() > 0 && JudgeUtil.isNoEmpty(goodsResult.getGoodsReals())) {
					// keep only the classes that have at least one goods item, each added once
					List<GoodsClass> classes = new ArrayList<GoodsClass>();
					// For each class, scan the goods for one with the same class id. count starts
					// at 1 and is bumped on the first match, so a class is added at most once.
					// Example: classes 1, 2 and 3 with goods whose class ids are 1, 1 and 3 give
					// classes 1 and 3, and class 2, which has no goods, is dropped. Both ids go
					// through String.valueOf, so they are compared as text.
					for (int i = 0; i < goodsResult.getGoodsClasses().size(); i++) {
						if (JudgeUtil.isNoEmpty(goodsResult.getGoodsReals()) && goodsResult.getGoodsReals().size() > 0) {
							int count = 1;
							for (int j = 0; j < goodsResult.getGoodsReals().size(); j++) {
								if (count == 1
										&& String.valueOf(goodsResult.getGoodsClasses().get(i).getClassId()).equals(
												String.valueOf(goodsResult.getGoodsReals().get(j).getClassId()))) {
									classes.add(goodsResult.getGoodsClasses().get(i));
									count++;
								}
							}
						}
					}
					// If no class has goods, the adapters are left unset, but the list panel is
					// still made visible below.
					if (JudgeUtil.isNoEmpty(classes) && classes.size() > 0) {
						adapter_1 = new GoodsManagerAdapter_1(getApplicationContext(), classes,
								R.layout.activity_func_goods_manager_listview_1);
						goods_manager_listview_3_1.setAdapter(adapter_1);
						adapter_1.notifyDataSetChanged();
						// The first class starts selected, and the goods list is filled with that
						// class's goods to match it.
						adapter_1.setSelectItem(0);

						int classId = classes.get(0).getClassId();
						List<GoodsReal> list = new ArrayList<GoodsReal>();
						for (int i = 0; i < goodsResult.getGoodsReals().size(); i++) {
							if (String.valueOf(classId).equals(goodsResult.getGoodsReals().get(i).getClassId())) {
								list.add(goodsResult.getGoodsReals().get(i));
							}
						}
						adapter_2 = new GoodsManagerAdapter_2(getApplicationContext(), list,
								R.layout.activity_func_goods_manager_listview_2);
						goods_manager_listview_3_2.setAdapter(adapter_2);
						adapter_2.notifyDataSetChanged();
					}

					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					good_listview_3.setVisibility(View.VISIBLE);
				} else {
					data_no.setVisibility(View.VISIBLE);
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					good_listview_3.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Rebuilds the goods list for the tapped class. It marks the row as selected, reads the row's
	 * class id, and copies every goods item whose class id equals that id as text into a new
	 * adapter_2. Because adapter_2 is replaced, the goods listener then reads items from the list
	 * for this class.
	 */
	private class GoodsOnItemClick_1 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
			adapter_2 = new GoodsManagerAdapter_2(getApplicationContext(), list,
					R.layout.activity_func_goods_manager_listview_2);
			goods_manager_listview_3_2.setAdapter(adapter_2);
			adapter_2.notifyDataSetChanged();
		}

	}

	private class GoodsOnItemClick_2 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Reads from the current adapter_2, so the position matches the goods list on screen;
			// the item is passed to the detail screen as a serializable extra under the key
			// goodsReal.
			GoodsReal goodsReal = (GoodsReal) adapter_2.getItem(position);
			intent = new Intent(getApplicationContext(), GoodsManagerDetailActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("goodsReal", goodsReal);
			intent.putExtras(bundle);
			startActivity(intent);
		}

	}
}
