/*
 * Shows six management entries, each opening its own activity, with number badges for pending
 * items. On create it registers a broadcast receiver and posts the current store's id to the
 * backend, and the JSON reply sets four of the badges. Any broadcast with the matching action
 * reruns the same request, which refreshes those badges. onDestroy unregisters the receiver.
 */
package com.zendavik.wula.stores.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.func.FuncApointmentManagerFrameActivity;
import com.zendavik.wula.stores.ui.func.FuncEvaluteManagerFrameActivity;
import com.zendavik.wula.stores.ui.func.FuncGoodsManagerFrameActivity;
import com.zendavik.wula.stores.ui.func.FuncOrderManagerFrameActivity;
import com.zendavik.wula.stores.ui.func.FuncPackagesManagerFrameActivity;
import com.zendavik.wula.stores.ui.func.FuncRefundManagerFrameActivity;
import com.zendavik.wula.stores.utils.JudgeUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能模块管理入口
 * 
 */
public class FunctionActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout func_order_manager;// 订单管理
	private LinearLayout func_appointment_manager;// 预约管理
	private LinearLayout func_goods_manager;// 商品管理
	private LinearLayout func_package_manager;// 套餐管理
	private LinearLayout func_evalute_manager;// 评价管理
	private LinearLayout func_refund_manager;// 退货管理
	/**
	 * Reused for every launch in onClick; it holds only the latest target.
	 */
	private Intent intent;
	private AppContext appContext;

	private TextView order_manager_tips;// 订单管理提示
	private TextView appointment_manager_tips;// 预约管理提示
	private TextView goods_manager_tips;// 商品管理提示
	private TextView package_manager_tips;// 套餐管理提示
	private TextView evalute_manager_tips;// 评价管理提示
	private TextView refund_manager_tips;// 退款管理提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must be fetched before initData, which reads the logged-in store from it.
		appContext = (AppContext) getApplicationContext();
		setContentView(R.layout.activity_main_function);

		initView();
		// Runs once when FrameActivity starts this child in createView; later refreshes come only
		// through the receiver.
		initData();
	}

	private void initView() {
		func_order_manager = (LinearLayout) findViewById(R.id.func_order_manager);
		func_appointment_manager = (LinearLayout) findViewById(R.id.func_appointment_manager);
		func_goods_manager = (LinearLayout) findViewById(R.id.func_goods_manager);
		func_package_manager = (LinearLayout) findViewById(R.id.func_package_manager);
		func_evalute_manager = (LinearLayout) findViewById(R.id.func_evalute_manager);
		func_refund_manager = (LinearLayout) findViewById(R.id.func_refund_manager);

		func_order_manager.setOnClickListener(this);
		func_appointment_manager.setOnClickListener(this);
		func_goods_manager.setOnClickListener(this);
		func_package_manager.setOnClickListener(this);
		func_evalute_manager.setOnClickListener(this);
		func_refund_manager.setOnClickListener(this);

		order_manager_tips = (TextView) findViewById(R.id.order_manager_tips);
		appointment_manager_tips = (TextView) findViewById(R.id.appointment_manager_tips);
		goods_manager_tips = (TextView) findViewById(R.id.goods_manager_tips);
		package_manager_tips = (TextView) findViewById(R.id.package_manager_tips);
		evalute_manager_tips = (TextView) findViewById(R.id.evalute_manager_tips);
		refund_manager_tips = (TextView) findViewById(R.id.refund_manager_tips);

		// Paired with the unregister in onDestroy. receiver is a field initialised at
		// construction, so it already exists here.
		IntentFilter intentFilter = new IntentFilter(
				"com.zendavik.wula.stores.ui.function");
		registerReceiver(receiver, intentFilter);

	}

	private void initData() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Assumes login has already put a StoreResult on AppContext; if it has not,
		// getStoreResult() returns null and this line throws.
		params.put("storeId", appContext.getStoreResult().getStore()
				.getStoreId().toString());

		finalHttp.post(
				"http://www.shop-api.example:10086/o2oapi//functionindex/index", params,
				new AjaxCallBack<Object>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						// On failure nothing is updated, so the badges keep their layout state or
						// the last fetched values.
						super.onFailure(t, errorNo, strMsg);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							JSONObject jsonObject = new JSONObject(t
									.toString());
							// All four keys are read before any badge changes. getString throws
							// JSONException for a missing key, so in that case no badge is updated
							// at all.
							String orderMTips = jsonObject
									.getString("orderMTips");// 订单管理提示
							String appoinmentMTips = jsonObject
									.getString("appoinmentMTips");// 预约管理提示
							String commentMTips = jsonObject
									.getString("commentMTips");// 评论提示
							String refundMTips = jsonObject.getString("refundMTips");
							// A badge shows only for a value that passes JudgeUtil.isNoEmpty and
							// is not "0". For example, "3" displays 3, while "0" sets GONE so the
							// badge takes no space.
							if (JudgeUtil.isNoEmpty(orderMTips)&&!orderMTips.equals("0")) {
								order_manager_tips.setText(orderMTips);
								order_manager_tips.setVisibility(View.VISIBLE);
								
							}else {
								order_manager_tips.setVisibility(View.GONE);
							}
							if (JudgeUtil.isNoEmpty(appoinmentMTips)&&!appoinmentMTips.equals("0")) {
								appointment_manager_tips.setText(appoinmentMTips);
								appointment_manager_tips.setVisibility(View.VISIBLE);
							}else{
								appointment_manager_tips.setVisibility(View.GONE);
							}
							if (JudgeUtil.isNoEmpty(commentMTips)&&!commentMTips.equals("0")) {
								evalute_manager_tips.setText(commentMTips);
								evalute_manager_tips.setVisibility(View.VISIBLE);
							}else{
								evalute_manager_tips.setVisibility(View.GONE);
							}
							if (JudgeUtil.isNoEmpty(refundMTips)&&!refundMTips.equals("0")) {
								refund_manager_tips.setText(refundMTips);
								refund_manager_tips.setVisibility(View.VISIBLE);
							}else{
								refund_manager_tips.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		// Each case opens a separate activity for that entry; ids not listed here do nothing.
		switch (vId) {
		case R.id.func_order_manager:// 订单管理
			intent = new Intent(FunctionActivity.this,
					FuncOrderManagerFrameActivity.class);
			startActivity(intent);
			break;
		case R.id.func_appointment_manager:// 预约管理
			intent = new Intent(FunctionActivity.this,
					FuncApointmentManagerFrameActivity.class);
			startActivity(intent);
			break;
		case R.id.func_goods_manager:// 商品管理
			intent = new Intent(FunctionActivity.this,
					FuncGoodsManagerFrameActivity.class);
			startActivity(intent);
			break;
		case R.id.func_package_manager:// 套餐管理
			intent = new Intent(FunctionActivity.this,
					FuncPackagesManagerFrameActivity.class);
			startActivity(intent);
			break;
		case R.id.func_evalute_manager:// 评价管理
			intent = new Intent(FunctionActivity.this,
					FuncEvaluteManagerFrameActivity.class);
			startActivity(intent);
			break;
		case R.id.func_refund_manager:// 退款管理
			intent = new Intent(FunctionActivity.this,
					FuncRefundManagerFrameActivity.class);
			startActivity(intent);
			break;
		}

	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Ignores the intent's extras; any broadcast on the filter's action repeats the full
			// request.
			initData();

		}
	};

	@Override
	protected void onDestroy() {
		// Unregisters before super. Without this the registration would outlive the activity, and
		// unregistering the same receiver twice throws IllegalArgumentException.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
