/*
 * Shows the store owner's "mine" page: it fills in the store name, loads the pending-settlement
 * amount and this month's turnover, and sends row taps to other screens. onCreate runs in a fixed
 * order: it sets the shared AppContext, then initView looks up the views, then the two data loads
 * run. Each load posts the store id as a form parameter and writes its result into a text view in
 * the HTTP success callback. A single click handler opens a sub-screen for each tapped row, and a
 * broadcast receiver can replace the displayed user name.
 */
package com.zendavik.wula.stores.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.mine.MineAboutLawActivity;
import com.zendavik.wula.stores.ui.mine.MineContactAgentsActivity;
import com.zendavik.wula.stores.ui.mine.MineMsgActivity;
import com.zendavik.wula.stores.ui.mine.MineSetActivity;
import com.zendavik.wula.stores.ui.mine.MineStatisticsActivity;
import com.zendavik.wula.stores.ui.mine.MineTurnOverActivity;
import com.zendavik.wula.stores.ui.mine.MineWaitClearingActivity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MineActivity extends BaseActivity implements OnClickListener {

	/** 用户名 */
	private TextView mine_manger_user;
	/** 拨打电话 */
	private TextView mine_call;

	/** 设置 */
	private TextView mine_set;

	/** 待结算 */
	private TextView mine_clearing;

	/** 本月营业额 */
	private TextView mine_turnover;
	/** 用户信息 */
	private RelativeLayout mine_manager_user_rel;
	/** 增加营业额 */
	private RelativeLayout mine_add_turnover_rel;
	/** 待结算 */
	private RelativeLayout mine_wait_clearing_rel;
	/** 统计 */
	private RelativeLayout mine_statistics_rel;
	/** 消息 */
	private RelativeLayout mine_msg_rel;
	/** 联系代理商 */
	private RelativeLayout mine_contact_agents_rel;
	/** 商务热线 */
	private RelativeLayout mine_commerical_hotline_rel;
	/** 法律声明 */
	private RelativeLayout mine_laws_statement_rel;
	/**工作时间*/
	private RelativeLayout mine_work_time_rel;
	/**
	 * One Intent field is shared by every branch of onClick; each branch overwrites it before
	 * calling startActivity, so nothing carries over from one tap to the next.
	 */
	private Intent intent;
	/**
	 * Cast from the application context in onCreate. initView and both data loads read the store
	 * result from it, so it must be set before any of them run.
	 */
	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView; called later,
		// this throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Assigned before initView because initView reads the store name through it.
		appContext = (AppContext) getApplicationContext();
		setContentView(R.layout.activity_main_mine);
		// initView must run before the two loads, because their success callbacks write into
		// mine_clearing and mine_turnover, which are only looked up here.
		initView();
		/**待结算金额*/
		initClearingData();
		/**本月营业额*/
		initTurnOverData();
	}

	private void initView() {
		mine_call = (TextView) findViewById(R.id.mine_call);
		// setFlags replaces all of the paint's flags with underline alone, so flags set earlier,
		// such as anti-aliasing, are cleared.
		mine_call.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mine_manger_user = (TextView) findViewById(R.id.mine_manger_user);
		mine_manger_user.setText(appContext.getStoreResult().getStore().getStoreName());
		mine_set = (TextView) findViewById(R.id.mine_set);
		mine_manager_user_rel = (RelativeLayout) findViewById(R.id.mine_manager_user_rel);
		mine_add_turnover_rel = (RelativeLayout) findViewById(R.id.mine_add_turnover_rel);
		mine_wait_clearing_rel = (RelativeLayout) findViewById(R.id.mine_wait_clearing_rel);
		mine_statistics_rel = (RelativeLayout) findViewById(R.id.mine_statistics_rel);
		mine_msg_rel = (RelativeLayout) findViewById(R.id.mine_msg_rel);
		mine_contact_agents_rel = (RelativeLayout) findViewById(R.id.mine_contact_agents_rel);
		mine_commerical_hotline_rel = (RelativeLayout) findViewById(R.id.mine_commerical_hotline_rel);
		mine_laws_statement_rel = (RelativeLayout) findViewById(R.id.mine_laws_statement_rel);
		mine_work_time_rel = (RelativeLayout) findViewById(R.id.mine_work_time_rel);

		// Every view registered here routes to this activity's onClick, which picks the target
		// screen by view id.
		mine_set.setOnClickListener(this);
		mine_manager_user_rel.setOnClickListener(this);
		mine_add_turnover_rel.setOnClickListener(this);
		mine_wait_clearing_rel.setOnClickListener(this);
		mine_statistics_rel.setOnClickListener(this);
		mine_msg_rel.setOnClickListener(this);
		mine_contact_agents_rel.setOnClickListener(this);
		mine_commerical_hotline_rel.setOnClickListener(this);
		mine_laws_statement_rel.setOnClickListener(this);
		mine_work_time_rel.setOnClickListener(this);

		// These two views are the targets of the asynchronous loads below, and they keep their
		// layout text until a response arrives.
		mine_clearing = (TextView) findViewById(R.id.mine_clearing);
		mine_turnover = (TextView) findViewById(R.id.mine_turnover);

	}

	/** 待结算金额 */
	private void initClearingData() {
		String url = "http://store-api.example:10086/o2oapi//report/queryclearing";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params=new AjaxParams();
		// The store id is sent as a string form parameter named storeId, and the server selects
		// the figures by it.
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		// post returns at once and the result arrives later in the callback, so onCreate finishes
		// before any amount is shown.
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			// On failure the callback only defers to the base class, so the amount keeps whatever
			// text it had.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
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
					JSONObject jsonObject = new JSONObject(t.toString());
					// A JSON null comes back from getString as the text "null", and in that case
					// the view shows the money symbol followed by 0. For {"actualPrice":12.5} the
					// view shows the money symbol followed by 12.5. If the key is missing, a
					// JSONException is printed and the text is left unchanged.
					if(!jsonObject.getString("actualPrice").toString().equals("null")){
						mine_clearing.setText(getResources().getString(R.string.money_symbols)
								+ jsonObject.getString("actualPrice").toString());
					}else{
						mine_clearing.setText(getResources().getString(R.string.money_symbols) + "0");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	/**本月营业额*/
	private void initTurnOverData(){
		String url = "http://store-api.example:10086/o2oapi//report/queryturnover";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params=new AjaxParams();
		// This uses the same store id parameter as the settlement request, but the endpoint is
		// different.
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			// Failures leave the turnover text untouched, just as in the settlement load.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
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
					JSONObject jsonObject = new JSONObject(t.toString());
					// This is the same null handling as above, but for the turnOverActualPrice
					// field: "null" shows 0, any other value is appended to the money symbol, and
					// a missing key is caught and printed.
					if(!jsonObject.getString("turnOverActualPrice").toString().equals("null")){
						mine_turnover.setText(getResources().getString(R.string.money_symbols)
								+ jsonObject.getString("turnOverActualPrice").toString());
					}else{
						mine_turnover.setText(getResources().getString(R.string.money_symbols) + "0");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view; all but one of the cases open an activity
		// inside the app.
		switch (v.getId()) {
		// 设置
		case R.id.mine_set:
			intent = new Intent(this, MineSetActivity.class);
			startActivity(intent);
			break;
		// 营业额
		case R.id.mine_add_turnover_rel:
			intent = new Intent(this, MineTurnOverActivity.class);
			startActivity(intent);
			break;
		// 待结算
		case R.id.mine_wait_clearing_rel:
			intent = new Intent(this, MineWaitClearingActivity.class);
			startActivity(intent);
			break;
		// 统计
		case R.id.mine_statistics_rel:
			intent = new Intent(this, MineStatisticsActivity.class);
			startActivity(intent);
			break;
		// 消息
		case R.id.mine_msg_rel:
			intent = new Intent(this, MineMsgActivity.class);
			startActivity(intent);
			break;
		// 联系代理商
		case R.id.mine_contact_agents_rel:
			intent = new Intent(this, MineContactAgentsActivity.class);
			startActivity(intent);
			break;
		// 商务热线
		case R.id.mine_commerical_hotline_rel:
			// ACTION_CALL places the call directly, without the dialer's confirmation, and it
			// needs the CALL_PHONE permission.
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ "4001234567"));
			startActivity(intent);
			break;
		// 法律声明
		case R.id.mine_laws_statement_rel:
			// Unlike the other cases, this one builds its intent from the application context.
			intent = new Intent(getApplicationContext(),MineAboutLawActivity.class);
			startActivity(intent);
			break;
		// Registered ids with no case, such as the user-info and work-time rows, reach this branch
		// and do nothing.
		default:
			break;
		}
	}
	
	/**
	 * Reads the "username" extra from the incoming intent, shows it in a short toast and puts it
	 * in the user-name view. An intent without extras would fail on getExtras().
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(context, intent.getExtras().getString("username"), Toast.LENGTH_SHORT).show();
			mine_manger_user.setText(intent.getExtras().getString("username").toString());
		}
	};

}
