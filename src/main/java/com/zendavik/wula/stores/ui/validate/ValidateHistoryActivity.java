/*
 * Shows the store's validated orders for one day and lets the user pick the day from a calendar
 * that drops down, then open one order's detail. onCreate builds the views and then calls
 * initData. initData posts the store id, plus the typed code and the chosen date when they are not
 * empty, and builds a new list adapter from the parsed reply. Picking a day saves it in queryTime,
 * reads the code field, hides the calendar and calls initData again. downFlag holds the calendar's
 * open or closed state, and both the arrow toggle and the date handler use it.
 */
package com.zendavik.wula.stores.ui.validate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.adapter.ValidateHistoryAdapter;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.service.ParseHistoryOrderMsg;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.order.OrderDetailMsg;
import com.zendavik.wula.stores.utils.CalendarView;
import com.zendavik.wula.stores.utils.JudgeUtil;
import com.zendavik.wula.stores.utils.NetUrlConstant;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ValidateHistoryActivity extends Activity implements View.OnClickListener{
	/* 参数和属性-start-*/
	private Intent intent;
	/**
	 * Replaced on every successful reply, and row clicks read from it, so the list can only be
	 * tapped after the first reply has arrived.
	 */
	private ValidateHistoryAdapter historyAdapter;
	private AppContext appContext;
	private ImageView validate_history_back;//返回
	private ListView validate_history_listview;//历史验证订单
	private TextView arrow_txt;
	private LinearLayout arrow_linearlayout;//日历图标
	private CalendarView calendar;

	private TextView calendarLef;
	private TextView calendarRight;
	private TextView calendarCenter;
	private TextView currentCal;		// 当前日期
	private EditText store_name_code;
	private TextView history_order_num;
	private SimpleDateFormat format;
	/**
	 * Filled only when a day is picked, so the first load sends no code, and typing a code does
	 * nothing until a date is chosen.
	 */
	private String storeNameCode;
	/**
	 * Null until a day is picked, so the first request leaves queryTime out and the server's
	 * default applies.
	 */
	private String queryTime;
	
	/**
	 * True means the calendar is hidden and the arrow points down; the calendar handler and
	 * onClick both flip it.
	 */
	private boolean downFlag = true;//日历图标是否下拉
	/* 参数和属性-end-*/

	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_validate_history);
		// The yyyy-MM-dd pattern gives queryTime and the "-"-separated parts that the headers
		// split apart.
		format = new SimpleDateFormat("yyyy-MM-dd");
		appContext = (AppContext) getApplicationContext();
		// initView must run before initData, because the reply handler writes to the list and
		// count views that it finds.
		initView();
		initData();
	}//end onCreate
	
	private void initView() {
		validate_history_listview = (ListView) findViewById(R.id.validate_history_listview);
		HistoryOrderOnItemClick historyOrderOnItemClick = new HistoryOrderOnItemClick();
		validate_history_listview.setOnItemClickListener(historyOrderOnItemClick);
		validate_history_back = (ImageView) findViewById(R.id.validate_history_back);
		validate_history_back.setOnClickListener(this);
		store_name_code = (EditText) findViewById(R.id.store_name_code);
		history_order_num = (TextView) findViewById(R.id.history_order_num);
		arrow_linearlayout = (LinearLayout) findViewById(R.id.arrow_linearlayout);
		arrow_linearlayout.setOnClickListener(this);
		arrow_txt = (TextView) findViewById(R.id.arrow_txt);
		calendar = (CalendarView) findViewById(R.id.calendar);
		calendar.setSelectMore(false); //单选
		calendarLef = (TextView) findViewById(R.id.calendarLef);
		calendarRight = (TextView) findViewById(R.id.calendarRight);
		calendarCenter = (TextView) findViewById(R.id.calendarCenter);
		currentCal = (TextView) findViewById(R.id.currentCal);
		
		try {
            // Formatting today and parsing it back drops the time of day, so the calendar starts
            // at midnight of the current date.
            Date date = format.parse(format.format(new Date()));
			calendar.setCalendarData(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reads index 0 and 1 of the split, so the calendar text must contain at least one "-" or
		// this throws.
		String[] ya = calendar.getYearAndmonth().split("-");
		calendarCenter.setText(ya[0] + "年"
				+ ya[1] + "月");

		// Same split, but needs three parts for year, month and day.
		String[] yad = calendar.getYearAndmonthDay().split("-");
		currentCal.setText(yad[0] + "年"
				+ yad[1] + "月"+yad[2] + "日");
		calendarLef.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The text returned after moving a month is split the same way to refresh the
				// header.
				String leftYearAndmonth = calendar.clickLeftMonth();
				String[] ya = leftYearAndmonth.split("-");
				calendarCenter.setText(ya[0] + "年"
						+ ya[1] + "月");
			}
		});

		calendarRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String rightYearAndmonth = calendar.clickRightMonth();
				String[] ya = rightYearAndmonth.split("-");
				calendarCenter.setText(ya[0] + "年"
						+ ya[1] + "月");
			}
		});

		calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {

			public void OnItemClick(Date selectedStartDate,
					Date selectedEndDate, Date downDate) {
				// The range toast is only for multi-select mode; initView turns on single
				// selection, which the else branch handles.
				if (calendar.isSelectMore()) {
					Toast.makeText(getApplicationContext(),
							format.format(selectedStartDate) + "到" + format.format(selectedEndDate),
							Toast.LENGTH_SHORT).show();
				} else {
					String[] ya = format.format(downDate)
							.split("-");
					currentCal.setText(ya[0] + "年"
							+ ya[1] + "月"+ya[2]+"日");
					// The code box is read only here, at the moment a day is picked.
					storeNameCode = store_name_code.getText().toString();
					
					queryTime = format.format(downDate);
					Drawable drawableDown;
					drawableDown= getResources().getDrawable(R.drawable.arrow_down_gray);
					//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
					drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight()); 
					arrow_txt.setCompoundDrawables(null, null, drawableDown, null);
					// Sets the state back to closed so it matches the down arrow; the next arrow
					// tap then opens the calendar.
					downFlag = true;
					calendar.setVisibility(View.GONE);
					
					// Reloads with the new storeNameCode and queryTime.
					initData();
				}

			}
		});
	}
	
	private void initData(){
		//按店铺编号和日期查询已验证订单
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Null or "" values are left out, so the request then carries no pbSn key at all.
		if(JudgeUtil.isNoEmpty(storeNameCode)){
			params.put("pbSn", storeNameCode);
		}
		if(JudgeUtil.isNoEmpty(queryTime)){
			params.put("queryTime", queryTime);
		}
		// storeId is always sent; if any link in this chain is null, this throws before the
		// request starts.
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		// The failure, start and loading overrides only call super, so a failed request leaves the
		// list as it was.
		finalHttp.post(NetUrlConstant.QUERY_BY_USER_TIME, params, new AjaxCallBack<Object>() {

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
				//解析数据
				List<BatchPayment> batchPayments = ParseHistoryOrderMsg.parseHistoryOrder(t.toString());
				history_order_num.setText("当天验证"+batchPayments.size()+"张");
				// A new adapter is made on each reply, so the old rows are fully replaced rather
				// than merged.
				historyAdapter = new ValidateHistoryAdapter(
						getApplicationContext(),
						batchPayments,
						R.layout.activity_validate_history_listview);
				validate_history_listview.setAdapter(historyAdapter);
				historyAdapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.validate_history_back://返回
			finish();
			break;
		case R.id.arrow_linearlayout://下拉日历
			// When closed, show the calendar and switch to the up arrow; otherwise hide it and go
			// back to the down arrow.
			if(downFlag){
				Drawable drawableDown;
				drawableDown= getResources().getDrawable(R.drawable.arrow_up_gray);
				//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
				drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight()); 
				arrow_txt.setCompoundDrawables(null, null, drawableDown, null);
				downFlag = false;

				calendar.setVisibility(View.VISIBLE);
			}else{
				Drawable drawableDown;
				drawableDown= getResources().getDrawable(R.drawable.arrow_down_gray);
				//调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
				drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight()); 
				arrow_txt.setCompoundDrawables(null, null, drawableDown, null);
				downFlag = true;
				calendar.setVisibility(View.GONE);
				// On close, the calendar's layout height is set to 40 pixels, and it stays that
				// way after it is shown again.
				ViewGroup.LayoutParams layoutParams = calendar.getLayoutParams();
				layoutParams.height = 40;
				calendar.setLayoutParams(layoutParams);
			}
			break;
		}
	}
	
	/* 点击代金券，查看详情- */
	private class HistoryOrderOnItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// position indexes the current adapter's rows, so it matches the latest reply.
			BatchPayment batchPayment = (BatchPayment) historyAdapter.getItem(position);
			List<BatchPayment> batchPayments = new ArrayList<BatchPayment>();
			// The detail screen gets a one-element list under "batchPayments".
			batchPayments.add(batchPayment);
			intent  = new Intent(getApplicationContext(), OrderDetailMsg.class);
			// The extra can be written only if the list and each BatchPayment in it are
			// serializable.
			intent.putExtra("batchPayments", (Serializable)batchPayments);//打包要传递的数据
			startActivity(intent);
		}
	}
	/* 点击代金券，查看详情-end- */

}
