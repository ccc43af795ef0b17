/*
 * Shows a store's goods in two linked lists: categories on the left and, on the right, the goods
 * of the selected category. onCreate binds the views and click listeners, then initData posts the
 * store id to the goods-state endpoint. Its callbacks switch six panels so that exactly one of
 * loading, no connection, wrong path, server error, no data or the list pair is visible. A
 * successful reply is stored in goodsResult, which the category listener filters again to rebuild
 * the right list. Tapping a goods item opens the detail screen with that item attached.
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
 * 商品管理界面——附带的显示货品上架的fragment
 */
public class GoodsFragmentPage_1 extends Activity{
	private AppContext appContext;
	/**
	 * Status panels. Every callback branch makes one of these, or good_listview_1, visible and
	 * hides all the others.
	 */
	private LinearLayout data_no,//数据为空
						 no_net,//无连接
						 good_listview_1,
						 net_error,//网络错误
						 path_error,//路径错误
						 data_loading;//数据加载中
	private ListView goods_manager_listview_1_1,//一级分类显示listview
					 goods_manager_listview_1_2;//二级分类listview
	/**
	 * Both adapters are replaced on each load or category tap. The click listeners read items by
	 * position from whichever adapter is current.
	 */
	private GoodsManagerAdapter_1 adapter_1;
	private GoodsManagerAdapter_2 adapter_2;
	/**
	 * Starts as a fresh GoodsResult and is replaced by the parsed reply on success. Category taps
	 * filter its goods list, so taps see the latest successful reply.
	 */
	private GoodsResult goodsResult = new GoodsResult();
	private Intent intent;
	private Bundle bundle; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_func_goods_manager_fragment_1);
		appContext = (AppContext) getApplicationContext();
		// initView must run before initData, because every request callback writes to the panel
		// fields that initView assigns.
		initView();//初始化view
		initData();
	}
	/**
	 * 初始化view
	 */
	private void initView() {
		good_listview_1 = (LinearLayout) findViewById(R.id.good_listview_1);
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);
		goods_manager_listview_1_1 = (ListView) findViewById(R.id.goods_manager_listview_1_1);
		goods_manager_listview_1_2 = (ListView) findViewById(R.id.goods_manager_listview_1_2);
		// The left list's listener refills the right list. The right list's listener opens the
		// detail screen.
		GoodsOnItemClick_1 goodsOnItemClick = new GoodsOnItemClick_1();
		goods_manager_listview_1_1.setOnItemClickListener(goodsOnItemClick);
		GoodsOnItemClick_2 goodsOnItemClick_2 = new GoodsOnItemClick_2();
		goods_manager_listview_1_2.setOnItemClickListener(goodsOnItemClick_2);
	}
	private void initData() {
		AjaxParams params = new AjaxParams();
		FinalHttp finalHttp = new FinalHttp();
		// The chain reads the store straight from appContext, so a store must already be loaded
		// there before this screen opens.
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		params.put("grVerify", "1");
		finalHttp.post("http://api.shop.example:10086/o2oapi//goodsrealmanager/goodstate", params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// errorNo 0 and 404 have their own panels; 500 or any other code shows the
				// server-error panel.
				switch(errorNo){
				case 0:
					no_net.setVisibility(View.VISIBLE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					good_listview_1.setVisibility(View.GONE);
					break;
				case 404:
					path_error.setVisibility(View.VISIBLE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					good_listview_1.setVisibility(View.GONE);
					break;
				case 500:
				default:
					net_error.setVisibility(View.VISIBLE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					good_listview_1.setVisibility(View.GONE);
					break;
				}
			}
			@Override
			public void onStart() {
				super.onStart();
				// While the request is pending, only the loading panel shows.
				data_loading.setVisibility(View.VISIBLE);
				path_error.setVisibility(View.GONE);
				net_error.setVisibility(View.GONE);
				no_net.setVisibility(View.GONE);
				data_no.setVisibility(View.GONE);
				good_listview_1.setVisibility(View.GONE);
			}
			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The whole reply body is parsed as text. Every later step, including category
				// taps, works on this result.
				goodsResult = ParseGoodsMsg.parseGoodsMsg(t.toString());
				if(goodsResult.getGoodsClasses().size() > 0 && JudgeUtil.isNoEmpty(goodsResult)){//大分类集合有数据才能显示数据
						List<GoodsClass> classes = new ArrayList<GoodsClass>();
						for(int i = 0; i<goodsResult.getGoodsClasses().size(); i++){
							if(JudgeUtil.isNoEmpty(goodsResult.getGoodsReals()) && goodsResult.getGoodsReals().size() > 0){//上架的商品集合中有数据
								// times stays 1 until the first goods item whose class id text
								// matches this category. The category is then added once and
								// further matches are ignored. For example, with categories A(1),
								// B(2), C(3) and goods in classes 2, 1, 2, classes becomes [A, B]:
								// the original category order is kept, and C is dropped because it
								// has no goods.
								int times = 1;
								for(int j = 0; j<goodsResult.getGoodsReals().size(); j++){
									if(times == 1){
										if(String.valueOf(goodsResult.getGoodsClasses().get(i).getClassId()).equals(String.valueOf(goodsResult.getGoodsReals().get(j).getClassId()))){
											classes.add(goodsResult.getGoodsClasses().get(i));
											times++;
										}
									}
								}
							}
						}
						// Categories may exist while none has any goods. In that case the no-data
						// panel is shown instead of two empty lists.
						if(JudgeUtil.isNoEmpty(classes) && classes.size() >0){
							adapter_1 = new GoodsManagerAdapter_1(getApplicationContext(),
										classes, 
										R.layout.activity_func_goods_manager_listview_1);
							goods_manager_listview_1_1.setAdapter(adapter_1);
							adapter_1.notifyDataSetChanged();
							// The first category is highlighted, and the right list is filled with
							// its goods to match.
							adapter_1.setSelectItem(0);//设置为要改变颜色
							int classid = classes.get(0).getClassId();
							List<GoodsReal> real_2 = new ArrayList<GoodsReal>();
							for(int i = 0; i<goodsResult.getGoodsReals().size(); i++){
								// Compares the text form of the category id with each goods item's
								// class id. Only equal items go to the right list.
								if(String.valueOf(classid).equals((goodsResult.getGoodsReals().get(i).getClassId()))){
									real_2.add(goodsResult.getGoodsReals().get(i));
								}
							}
							adapter_2 = new GoodsManagerAdapter_2(getApplicationContext(),
									real_2,
									R.layout.activity_func_goods_manager_listview_2);
							goods_manager_listview_1_2.setAdapter(adapter_2);
							adapter_2.notifyDataSetChanged();
							// Data is ready, so the list pair replaces the loading panel.
							path_error.setVisibility(View.GONE);
							net_error.setVisibility(View.GONE);
							no_net.setVisibility(View.GONE);
							data_no.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
							good_listview_1.setVisibility(View.VISIBLE);
						}else{
							path_error.setVisibility(View.GONE);
							net_error.setVisibility(View.GONE);
							no_net.setVisibility(View.GONE);
							data_no.setVisibility(View.VISIBLE);
							data_loading.setVisibility(View.GONE);
							good_listview_1.setVisibility(View.GONE);
						}
				}else{//无可显示的数据
					data_no.setVisibility(View.VISIBLE);
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					good_listview_1.setVisibility(View.GONE);
				}
			} 
		});
	}
	/**
	 * 大分类商品监听事件
	 */
	private class GoodsOnItemClick_1 implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Marks the tapped category as selected. It then rebuilds the right list from the full
			// goods list in goodsResult, not from the list shown before.
			adapter_1.notifyDataSetChanged();
			adapter_1.setSelectItem(position);//设置选中项
			GoodsClass goodsClass = (GoodsClass) adapter_1.getItem(position);
			int classid = goodsClass.getClassId();//得到点击项大分类的id值随后用于给它的子分类从集合中取出匹配它的子分类
			List<GoodsReal> real_2 = new ArrayList<GoodsReal>();
			for(int i = 0; i<goodsResult.getGoodsReals().size(); i++){
				// Same match rule as on first load. A tap gives the same right list that the
				// initial load shows for that category.
				if(String.valueOf(classid).equals((goodsResult.getGoodsReals().get(i).getClassId()))){
					real_2.add(goodsResult.getGoodsReals().get(i));//将匹配子分类得到的分类加入集合
				}
			}
			adapter_2 = new GoodsManagerAdapter_2(getApplicationContext(),
					real_2,
					R.layout.activity_func_goods_manager_listview_2);
			// A new adapter is set on each tap rather than updating the old one, so no goods from
			// the previous category remain.
			goods_manager_listview_1_2.setAdapter(adapter_2);
			adapter_2.notifyDataSetChanged();
		}
	}
	/**
	 * 二级分类商品监听事件
	 */
	private class GoodsOnItemClick_2 implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The position indexes the current adapter_2, which is the goods of the most recently
			// selected category.
			GoodsReal real = (GoodsReal) adapter_2.getItem(position);
			intent = new Intent(getApplicationContext(),GoodsManagerDetailActivity.class);
			bundle = new Bundle();
			// The detail screen receives the item as a Serializable under the key "goodsReal", so
			// that key must match the one it reads.
			bundle.putSerializable("goodsReal", real);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
}
