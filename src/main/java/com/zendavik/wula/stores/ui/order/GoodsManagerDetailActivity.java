/*
 * Shows one goods record, passed in as the "goodsReal" extra, and lets the user change its price
 * and description. initIntent must run before initView, because initView fills every text view
 * from that record. The price is edited through the modify_frame overlay: confirming copies the
 * text into the price view and into goodsPrice, and cancelling only hides the overlay. Submit
 * checks that something changed and that a new price is below the market price. It then posts the
 * changed fields with the record id and reports the server's answer in a toast.
 */
package com.zendavik.wula.stores.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.GoodsReal;
import com.zendavik.wula.stores.utils.JudgeUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品管理详情页面
 */
public class GoodsManagerDetailActivity extends Activity implements OnClickListener {

	/**
	 * Starting intent; its extras supply the goods record.
	 */
	private Intent intent;

	private Button modify_cancel;
	private Button modify_confirm;
	private Button btn_submit;
	private EditText edit_txt;
	private EditText goods_desc;
	private FrameLayout modify_frame;
	private RelativeLayout goods_price_relativelayout;
	private ImageView goods_back;
	private TextView take_off;
	private TextView goods_name;
	private TextView goods_type;
	private TextView goods_number;
	private TextView goods_price;
	private TextView market_price;
	private TextView goods_specs;

	private TextView modify_label;

	/**
	 * Gates the price branch of onClick so the overlay is opened only while this is true; confirm
	 * sets it back to true.
	 */
	private boolean frameNoShow = true;
	/**
	 * Marks that the overlay was opened for the price, so confirm writes its text into the price
	 * view and goodsPrice.
	 */
	private boolean goodsPriceClickFlag = false;
	private boolean goodsTypeClickFlag = false;

	private GoodsReal goodsReal;
	private Bundle bundle;

	/**
	 * Null until a price is confirmed; a non-empty value makes submit send grPrice and compare it
	 * with the market price.
	 */
	private String goodsPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_func_goods_manager_detail);
		initIntent();
		initView();
	}

	private void initIntent() {
		// Leaves goodsReal null when there are no extras or no "goodsReal" entry, and initView
		// then fails on it, so callers must always supply the record.
		intent = getIntent();
		bundle = intent.getExtras();
		if(JudgeUtil.isNoEmpty(bundle)){
			if(JudgeUtil.isNoEmpty(bundle.getSerializable("goodsReal"))){
				goodsReal = (GoodsReal) bundle.getSerializable("goodsReal");
			}
		}
	}

	private void initView() {
		modify_cancel = (Button) findViewById(R.id.modify_cancel);
		modify_confirm = (Button) findViewById(R.id.modify_confirm);
		modify_confirm.setOnClickListener(this);
		modify_cancel.setOnClickListener(this);
		modify_frame = (FrameLayout) findViewById(R.id.modify_frame);
		edit_txt = (EditText)findViewById(R.id.edit_txt);

		goods_price_relativelayout = (RelativeLayout) findViewById(R.id.goods_price_relativelayout);
		goods_back = (ImageView)findViewById(R.id.goods_back);
		goods_back.setOnClickListener(this);
		take_off = (TextView)findViewById(R.id.take_off);
		goods_name = (TextView)findViewById(R.id.goods_name);
		goods_type = (TextView)findViewById(R.id.goods_type);
		goods_number = (TextView)findViewById(R.id.goods_number);
		goods_price = (TextView)findViewById(R.id.goods_price);
		market_price = (TextView)findViewById(R.id.market_price);
		goods_specs = (TextView)findViewById(R.id.goods_specs);
		modify_label = (TextView)findViewById(R.id.modify_label);
		goods_desc = (EditText)findViewById(R.id.goods_desc);
		btn_submit = (Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		// State "1" selects the package_up label and "2" the package_down label; any other value
		// leaves take_off unchanged. The state must not be null.
		if(goodsReal.getGrState().equals("1")){
			take_off.setText(getResources().getString(R.string.package_up));
		}
		if(goodsReal.getGrState().equals("2")){
			take_off.setText(getResources().getString(R.string.package_down));
		}
		if(JudgeUtil.isNoEmpty(goodsReal.getGrIntro())){
			goods_desc.setText(goodsReal.getGrIntro());
		}
		goods_name.setText(goodsReal.getGrName());
		goods_type.setText(goodsReal.getGrCode());
		goods_price.setText(goodsReal.getGrPrice());
		// The market price gets the currency symbol, while goods_price shows the raw value that
		// the user may replace.
		market_price.setText(getResources().getString(R.string.money_symbols)+goodsReal.getGrMarketprice());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_back:
			finish();
			break;
		case R.id.modify_confirm:
			// Empty input keeps the overlay open and asks for a price. Non-empty input hides it,
			// and the text is stored only when the overlay was opened for the price.
			if (JudgeUtil.isNoEmpty(edit_txt.getText().toString())) {
				modify_frame.setVisibility(View.GONE);
				frameNoShow = true;
				if (goodsPriceClickFlag) {
					goods_price.setText(edit_txt.getText().toString());
					goodsPrice = edit_txt.getText().toString();
					edit_txt.setText("");
				}
			}else {
				Toast.makeText(getApplicationContext(), "请输入价格!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.modify_cancel:
			// Cancel does not clear goodsPrice or goodsPriceClickFlag, so an earlier confirmed
			// price stays pending.
			modify_frame.setVisibility(View.GONE);
			edit_txt.setText("");
			break;
		case R.id.goods_price_relativelayout:
			if (frameNoShow) {
				modify_frame.setVisibility(View.VISIBLE);
				goodsPriceClickFlag = true;
				modify_label.setText("商品价格");
			}
			break;
		case R.id.btn_submit:
			// Nothing happens unless a price is pending or the description differs from the stored
			// intro; with a null intro, any text counts as different.
			if(JudgeUtil.isNoEmpty(goodsPrice) || !goods_desc.getText().toString().equals(goodsReal.getGrIntro())){
				if(JudgeUtil.isNoEmpty(goodsPrice)){
					try {
						// The price must be strictly below the market price: 9.9 against 10
						// submits, while 10 against 10 shows the warning. A non-numeric value on
						// either side lands in the catch and shows the price prompt.
						if(Double.valueOf(goodsPrice) < Double.valueOf(goodsReal.getGrMarketprice())){
							submitModify();
						} else{
							Toast.makeText(getApplicationContext(), "商品价格不能大于市场价!", Toast.LENGTH_SHORT).show();
						}
					} catch (NumberFormatException e) {
						Toast.makeText(getApplicationContext(), "请输入价格!", Toast.LENGTH_SHORT).show();
					}
				} else{
					submitModify();
				}
			}
			break;
		default:
			break;
		}
	}

	//提交修改的价格信息
	private void submitModify() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// grId is always sent. grPrice is sent only when pending, and grIntro only when the
		// description is non-empty and changed, so an emptied description is not sent.
		params.put("grId", goodsReal.getGrId().toString());
		if(JudgeUtil.isNoEmpty(goodsPrice)){
			params.put("grPrice", goodsPrice);
		}
		if(JudgeUtil.isNoEmpty(goods_desc.getText().toString())&&(!goods_desc.getText().toString().equals(goodsReal.getGrIntro()))){
			params.put("grIntro", goods_desc.getText().toString());
		}
		fh.post("http://www.store-api.example:10086/o2oapi//goodsrealmanager/detail", params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.update_failure), Toast.LENGTH_SHORT).show();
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
				JSONObject json;
				try {
					json = new JSONObject(t.toString());
					// A success toast appears only when "result" equals the string "true";
					// malformed JSON is only printed and shows no toast.
					if(json.get("result").equals("true")){
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.modify_failure), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
