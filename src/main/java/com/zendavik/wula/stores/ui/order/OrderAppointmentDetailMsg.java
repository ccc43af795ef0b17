/*
 * Shows one appointment passed in the launch Intent and lets the store post a reply to it.
 * onCreate reads the AppointmentResult from the extras, binds the views, then fills them from the
 * result, so initData depends on both earlier steps having run. A click finishes the screen, dials
 * the number shown in buy_phone, or posts the typed reply. A successful post swaps the reply form
 * for the reply text, sends four broadcasts and closes the screen. When the appointment already
 * carries a store reply, the form is hidden from the start.
 */
package com.zendavik.wula.stores.ui.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.AppointmentResult;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.utils.DateUtils;
import com.zendavik.wula.stores.utils.JudgeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@description 预约消息
 */
public class OrderAppointmentDetailMsg extends Activity implements View.OnClickListener {

	private ImageView appointment_back;

	private LinearLayout appointment_order_detail;

	/**
	 * Starts as an empty AppointmentResult, and initIntent replaces it only when the
	 * "appointmentResults" extra passes JudgeUtil.isNoEmpty.
	 */
	private AppointmentResult appointmentResult = new AppointmentResult();

	private TextView buy_person, order_number, buy_phone, come_time, user_messager, order_total, call_btn,
			list_store_name, list_subtotal, list_num, store_reply_msg_txt, appointment_member;

	private EditText store_reply_msg;

	private TextView reply_btn;

	private TextView eat_num;

	private View dynamic_appointment_detail_linearlayout;

	private LinearLayout store_reply_linearlayout;

	private Intent intent;

	private Bundle bundle;

	private RelativeLayout reply_relativelayout;

	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_func_appointment_detail);
		appContext = (AppContext) getApplicationContext();
		// The order matters: initData reads appointmentResult, set by initIntent, and the views,
		// found by initView.
		initIntent();
		initView();
		initData();
	}

	/**
	 *@description 读取启动参数
	 */
	private void initIntent() {
		intent = getIntent();
		bundle = intent.getExtras();
		if (JudgeUtil.isNoEmpty(bundle)) {
			if (JudgeUtil.isNoEmpty(bundle.getSerializable("appointmentResults"))) {
				// The extra is read a second time and cast, so it must hold an AppointmentResult.
				appointmentResult = (AppointmentResult) bundle.getSerializable("appointmentResults");
			}
		}
	}

	/**
	 *@description 初始化页面元素
	 */
	private void initView() {

		// 返回
		appointment_back = (ImageView) findViewById(R.id.appointment_back);
		appointment_back.setOnClickListener(this);

		// 拨打电话
		call_btn = (TextView) findViewById(R.id.call_btn);
		call_btn.setOnClickListener(this);
		// setFlags replaces the paint's whole flag set with the underline flag, rather than adding
		// to the existing flags.
		call_btn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		// 订单详情
		appointment_order_detail = (LinearLayout) findViewById(R.id.appointment_order_detail);

		order_number = (TextView) findViewById(R.id.order_number);
		appointment_member = (TextView) findViewById(R.id.appointment_member);
		buy_person = (TextView) findViewById(R.id.buy_person);
		eat_num = (TextView) findViewById(R.id.eat_num);
		buy_phone = (TextView) findViewById(R.id.buy_phone);
		come_time = (TextView) findViewById(R.id.come_time);

		// 留言
		user_messager = (TextView) findViewById(R.id.user_messager);

		// 回复
		store_reply_msg = (EditText) findViewById(R.id.store_reply_msg);

		// 回复
		reply_btn = (TextView) findViewById(R.id.reply_btn);
		reply_btn.setOnClickListener(this);

		// 合计费用
		order_total = (TextView) findViewById(R.id.order_total);

		// 回复布局
		reply_relativelayout = (RelativeLayout) findViewById(R.id.reply_relativelayout);

		// 商家回复
		store_reply_msg_txt = (TextView) findViewById(R.id.store_reply_msg_txt);

		// 商家回复布局
		store_reply_linearlayout = (LinearLayout) findViewById(R.id.store_reply_linearlayout);

	}

	/**
	 *@description 初始化页面数据
	 */
	private void initData() {

		// Order number, member and total come from the batch payment; contact, party size, time,
		// message and phone come from the appointment record.
		order_number.setText(appointmentResult.getBatchPayment().getBpSn());
		appointment_member.setText(appointmentResult.getBatchPayment().getMemberName());
		buy_person.setText(appointmentResult.getAppointment().getContact());
		eat_num.setText(appointmentResult.getAppointment().getPersonNum());
		// The appointtime string is parsed as a long and formatted by DateUtils. getWeek then
		// parses the same text from its start as yyyy-MM-dd, so a DAY_OF_WEEK of 2 gives the
		// suffix "(星期一)".
		come_time.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(appointmentResult.getAppointment().getAppointtime())) + "  " + "(星期" + this.getWeek(DateUtils.timeStrTran1970Seconds(Long.valueOf(appointmentResult.getAppointment().getAppointtime()))) + ")");
		user_messager.setText(appointmentResult.getAppointment().getMark());
		// The price text is the money_symbols string resource followed by the total fee.
		order_total.setText(this.getResources().getString(R.string.money_symbols) + appointmentResult.getBatchPayment().getTotalFee());
		buy_phone.setText(appointmentResult.getAppointment().getMobile());

		// A reply counts as present only when it passes isNoEmpty and is not the literal text
		// "null". In that case the reply input area is hidden and the saved reply is shown
		// instead.
		if (JudgeUtil.isNoEmpty(appointmentResult.getAppointment().getStoreReply()) && !appointmentResult.getAppointment().getStoreReply().equals("null")) {
			store_reply_msg_txt.setText(appointmentResult.getAppointment().getStoreReply());
			reply_relativelayout.setVisibility(View.GONE);
			store_reply_linearlayout.setVisibility(View.VISIBLE);
		}

		// 订单信息
		for (int i = 0; i < appointmentResult.getBatchPayment().getGoodsRealOrder().size(); i++) {
			dynamic_appointment_detail_linearlayout = View.inflate(this.getApplicationContext(), R.layout.order_msg_listview, null);
			appointment_order_detail.addView(dynamic_appointment_detail_linearlayout);

			list_subtotal = (TextView) dynamic_appointment_detail_linearlayout.findViewById(R.id.list_subtotal);
			list_num = (TextView) dynamic_appointment_detail_linearlayout.findViewById(R.id.list_num);
			list_store_name = (TextView) dynamic_appointment_detail_linearlayout.findViewById(R.id.list_store_name);

			// Each row shows the name, the order count and the money symbol followed by the price
			// of one goods order.
			list_store_name.setText(appointmentResult.getBatchPayment().getGoodsRealOrder().get(i).getGrName());
			list_num.setText(appointmentResult.getBatchPayment().getGoodsRealOrder().get(i).getOrderNum());
			list_subtotal.setText(this.getResources().getString(R.string.money_symbols) + appointmentResult.getBatchPayment().getGoodsRealOrder().get(i).getGrPrice());
		}
	}

	/**
	 *@description 将时间字符串转换成星期几
	 *@param pTime
	 *            日期字符串
	 *@return String 类型
	 */
	@SuppressLint("SimpleDateFormat")
	private String getWeek(String pTime) {
		String Week = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// If parsing fails, the stack trace is printed and the Calendar keeps the current instant
		// that getInstance gave it.
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(format.parse(pTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar numbers days from 1 for Sunday to 7 for Saturday; these map to 天 and 一 to 六.
		// Only one of the seven checks can match, so the result is a single character.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			Week += "天";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 2) {
			Week += "一";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 3) {
			Week += "二";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 4) {
			Week += "三";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 5) {
			Week += "四";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 6) {
			Week += "五";
		}
		if (c.get(Calendar.DAY_OF_WEEK) == 7) {
			Week += "六";
		}
		return Week;
	}
	
	/**
	 *@description 点击事件
	 */
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
			case R.id.appointment_back:
				finish();
				break;
			case R.id.call_btn:
				// The number dialled is whatever text buy_phone currently shows. ACTION_CALL
				// places the call directly instead of opening the dialer.
				String stroePhone = (String) buy_phone.getText();
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + stroePhone));
				startActivity(intent);
				break;
			case R.id.reply_btn:
				// An empty reply shows a prompt toast instead of sending a request.
				if (JudgeUtil.isNoEmpty(store_reply_msg.getText().toString())) {
					submitReplyContent();
				} else {
					Toast.makeText(this.getApplicationContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 *@description 提交回复内容
	 */
	private void submitReplyContent() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The appointment id and the typed reply are sent as the form fields "Id" and
		// "storeReply".
		params.put("Id", appointmentResult.getAppointment().getId().toString());
		params.put("storeReply", store_reply_msg.getText().toString());
		// A failed request shows the failure toast.
		finalHttp.post("http://shop-api.example:10086/o2oapi//appointmentdeal/queryid", params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(getApplicationContext(), "回复失败!", Toast.LENGTH_SHORT).show();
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
					JSONObject result = new JSONObject(t.toString());
					// Only a JSON body whose result is the string "true" counts as success. A
					// non-JSON body or a missing result key throws JSONException, which shows the
					// failure toast.
					if (result.getString("result").equals("true")) {
						// On success, the same swap as in initData is made: the form is hidden and
						// the typed text is shown as the store reply.
						reply_relativelayout.setVisibility(View.GONE);
						store_reply_linearlayout.setVisibility(View.VISIBLE);
						store_reply_msg_txt.setText(store_reply_msg.getText().toString());

						// One broadcast with no extras is sent for each of four action strings.
						Intent intent = new Intent();
						intent.setAction("com.zendavik.wula.stores.ui.func.fragment.appointent.all");
						sendBroadcast(intent);

						Intent intent1 = new Intent();
						intent1.setAction("com.zendavik.wula.stores.ui.func.fragment.appointent.do");
						sendBroadcast(intent1);

						Intent intent2 = new Intent();
						intent2.setAction("com.zendavik.wula.stores.ui.func.fragment.appointent.undo");
						sendBroadcast(intent2);

						Intent intent3 = new Intent();
						intent3.setAction("com.zendavik.wula.stores.ui.function");
						sendBroadcast(intent3);
						 
						// The toast uses the application context, so it still appears after finish
						// closes this activity.
						finish();					
						Toast.makeText(getApplicationContext(), "回复成功!", Toast.LENGTH_SHORT).show();						
					} else {
						Toast.makeText(getApplicationContext(), "回复失败!", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "回复失败!", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
}
