/*
 * Shows a refund request passed in the launching intent and lets the store agree to it with one
 * button. onCreate reads the Refund from the extras before initView fills the labels, so the
 * activity needs a Serializable Refund under "refund". Pressing the refund button posts the refund
 * id. A "true" result broadcasts four actions and closes the screen, while any other result shows
 * the server's message and keeps the screen open.
 */
package com.zendavik.wula.stores.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.Refund;
import com.zendavik.wula.stores.utils.DateUtils;
import com.zendavik.wula.stores.utils.JudgeUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailMsg extends Activity implements View.OnClickListener {
	private Intent intent;
	private Bundle bundle;
	private Refund refund;
	private Button refund_price_btn;// 退款按钮
	private ImageView refund_detail_back;// 返回按钮
	private TextView refund_order_number;// 退款号
	private TextView refund_price;// 退款价格
	private TextView refund_buy_time;// 购买时间
	private TextView refund_buy_person;// 购买人
	private TextView refund_reason;// 退款原因
	private TextView refund_reason_mark;// 退款说明

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_func_refund_detail);
		initIntent();
		initView();
	}

	/**
	 * 初始化intent
	 */
	private void initIntent() {
		intent = getIntent();
		bundle = intent.getExtras();
		// initView reads refund without checking it, so the "refund" extra is required for the
		// screen to open.
		if (JudgeUtil.isNoEmpty(bundle)) {
			if (JudgeUtil.isNoEmpty(bundle.getSerializable("refund"))) {
				refund = (Refund) bundle.getSerializable("refund");
			}
		}
	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		refund_detail_back = (ImageView) findViewById(R.id.refund_detail_back);
		refund_detail_back.setOnClickListener(this);

		refund_order_number = (TextView) findViewById(R.id.refund_order_number);
		refund_price = (TextView) findViewById(R.id.refund_price);
		refund_buy_time = (TextView) findViewById(R.id.refund_buy_time);
		refund_buy_person = (TextView) findViewById(R.id.refund_buy_person);
		refund_reason = (TextView) findViewById(R.id.refund_reason);
		refund_reason_mark = (TextView) findViewById(R.id.refund_reason_mark);
		refund_price_btn = (Button) findViewById(R.id.refund_price_btn);
		refund_price_btn.setOnClickListener(this);

		// 数据赋值
		refund_order_number.setText(refund.getBpSn());
		refund_price.setText(getResources()
				.getString(R.string.money_symbols)
				+ refund.getRefundPrice());
		// apprTime is parsed with Long.valueOf, so it has to be a numeric string; DateUtils turns
		// that number into the displayed time text.
		refund_buy_time.setText(DateUtils.timeStrTran1970Seconds(Long
				.valueOf(refund.getApprTime())));
		refund_buy_person.setText(refund.getMemberName());
		// A blank reason or remark falls back to the shared common_empty text instead of leaving
		// the label empty.
		if (JudgeUtil.isNoEmpty(refund.getRefundReason())) {
			refund_reason.setText(refund.getRefundReason());
		} else {
			refund_reason.setText(getResources().getString(R.string.common_empty));
		}
		if (JudgeUtil.isNoEmpty(refund.getRefundRemark())) {
			refund_reason_mark.setText(refund.getRefundRemark());
		} else {
			refund_reason_mark.setText(getResources().getString(R.string.common_empty));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refund_detail_back:
			finish();
			break;
		case R.id.refund_price_btn:
			agreeRefund();
			break;
		default:
			break;
		}
	}

	/**
	 * 同意退款
	 */
	private void agreeRefund() {
		final FinalHttp finalHttp = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		// Only the refund id is sent; the amount and the other details shown on screen are not
		// part of the request.
		params.put("refundId", refund.getRefundId().toString());
		String url = "http://www.shop-api.example:10086/o2oapi//refundmanger/refundId";
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			// A transport failure shows a fixed toast and leaves the screen open, so the button
			// can be pressed again.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(getApplicationContext(), "审核失败!",
						Toast.LENGTH_SHORT).show();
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
					// getString throws JSONException when "result" or "msg" is missing, which
					// sends control to the catch block's failure toast; either way, the server's
					// own msg text is what the user sees.
					if (jsonObject.getString("result").equals("true")) {
						Toast.makeText(getApplicationContext(),
								jsonObject.getString("msg"), Toast.LENGTH_SHORT)
								.show();
						// 广播审核
						Intent intent1 = new Intent();
						intent1.setAction("com.zendavik.wula.stores.ui.func.fragment.refund.all");
						sendBroadcast(intent1);

						Intent intent2 = new Intent();
						intent2.setAction("com.zendavik.wula.stores.ui.func.fragment.refund.examed");
						sendBroadcast(intent2);

						Intent intent3 = new Intent();
						intent3.setAction("com.zendavik.wula.stores.ui.func.fragment.refund.examing");
						sendBroadcast(intent3);

						Intent intent5 = new Intent();
						intent5.setAction("com.zendavik.wula.stores.ui.function");
						sendBroadcast(intent5);
						
						// The screen closes only after all broadcasts are sent; on a result other
						// than "true" it stays open so the user can try again.
						RefundDetailMsg.this.finish();
					} else {
						Toast.makeText(getApplicationContext(),
								jsonObject.getString("msg"), Toast.LENGTH_SHORT)
								.show();
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "审核失败!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
