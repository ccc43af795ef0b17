/*
 * Shows one package passed in the launching intent, lists its goods as inflated rows, and lets the
 * user edit the serving count and the package price through an overlay before posting the changes.
 * onCreate runs initData before initView because initView reads the Pkg that initData pulled from
 * the extras. Clicks on the two editable rows open the shared overlay and set one of two flags,
 * which tell the confirm button which field the entered text belongs to. Confirmed values are kept
 * in useNumPeople and packagePrice, and submitModify sends them along with any changed
 * description.
 */
package com.zendavik.wula.stores.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.Pkg;
import com.zendavik.wula.stores.utils.JudgeUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PkgManagerDetailActivity extends Activity implements
		View.OnClickListener {
	private View dynamiclinearlayout;
	private EditText edit_txt;// 修改套餐信息
	private TextView goods_name;// 套餐名称
	private TextView take_off;// 套餐上下架
	private TextView eat_num;// 使用人数
	private TextView pkg_price;// 套餐价格
	private TextView market_price;// 市场价格
	private TextView goods_desc;// 套餐描述
	private TextView modify_label;// 显示需要修改的标题
	private TextView pkg_item_subtotal;// 套餐商品明细的小计
	private TextView pkg_item_name;// 套餐商品明细的菜名
	private TextView pkg_item_num;// 套餐商品明细的数量
	private Button pkg_modify_btn;// 修改按钮
	private Button modify_confirm;// 确定按钮
	private Button modify_cancel;// 取消按钮
	private FrameLayout modify_frame;
	private ImageView goods_back;
	private LinearLayout pkg_linearlayout;
	private Intent intent;
	private Bundle bundle;
	private Pkg pkg;
	private boolean frameNoShow = true;// 遮罩层是否显示标志
	private boolean eatNumClickFlag = false;// 修改使用人数是否点击
	private boolean pkgPriceClickFlag = false;// 修改套餐价格是否点击
	/**
	 * useNumPeople and packagePrice are set only by a confirmed edit and stay null until then,
	 * which is how the modify button and submitModify tell an unchanged field from a changed one.
	 */
	private String useNumPeople;
	private String packagePrice;
	private String oldRemark;// 备注信息
	private RelativeLayout market_price_linearlayout;
	private RelativeLayout pkg_price_linearlayout;
	private LinearLayout eat_num_linearlayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_func_packages_detail);
		initData();
		initView();
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		intent = getIntent();
		bundle = intent.getExtras();
		// initView reads pkg without checking it, so the activity has to be started with a Pkg
		// stored under the "pkg" extra.
		if (JudgeUtil.isNoEmpty(bundle)) {
			if (JudgeUtil.isNoEmpty(bundle.get("pkg"))) {
				pkg = (Pkg) bundle.get("pkg");
			}
		}
	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		pkg_linearlayout = (LinearLayout) findViewById(R.id.pkg_linearlayout);
		modify_label = (TextView) findViewById(R.id.modify_label);
		market_price_linearlayout = (RelativeLayout) findViewById(R.id.market_price_linearlayout);
		pkg_price_linearlayout = (RelativeLayout) findViewById(R.id.pkg_price_linearlayout);
		eat_num_linearlayout = (LinearLayout) findViewById(R.id.eat_num_linearlayout);
		modify_confirm = (Button) findViewById(R.id.modify_confirm);
		modify_cancel = (Button) findViewById(R.id.modify_cancel);
		modify_confirm.setOnClickListener(this);
		modify_cancel.setOnClickListener(this);
		modify_frame = (FrameLayout) findViewById(R.id.modify_frame);
		goods_back = (ImageView) findViewById(R.id.goods_back);
		goods_back.setOnClickListener(this);
		goods_name = (TextView) findViewById(R.id.goods_name);

		take_off = (TextView) findViewById(R.id.take_off);
		eat_num = (TextView) findViewById(R.id.eat_num);
		pkg_price = (TextView) findViewById(R.id.pkg_price);
		market_price = (TextView) findViewById(R.id.market_price);
		goods_desc = (TextView) findViewById(R.id.goods_desc);
		pkg_modify_btn = (Button) findViewById(R.id.pkg_modify_btn);
		pkg_modify_btn.setOnClickListener(this);
		edit_txt = (EditText) findViewById(R.id.edit_txt);

		// 数据初始化
		goods_name.setText(pkg.getPackageName());
		// State "1" shows the package_up text and "2" shows the package_down text; any other value
		// leaves the label as the layout defines it.
		if (pkg.getState().toString().equals("1")) {
			take_off.setText(getResources().getString(R.string.package_up));
		}
		if (pkg.getState().toString().equals("2")) {
			take_off.setText(getResources().getString(R.string.package_down));
		}
		eat_num.setText(pkg.getUseNumPeople());
		pkg_price.setText(pkg.getPackagePrice());
		market_price.setText(getResources()
				.getString(R.string.money_symbols)
				+ pkg.getOriginalPrice());
		// oldRemark is the baseline for spotting a description change; with no remark it stays
		// null, so any text then compares as different.
		if (JudgeUtil.isNoEmpty(pkg.getPkgRemark())) {
			goods_desc.setText(pkg.getPkgRemark());
			oldRemark = pkg.getPkgRemark();
		}

		// 布局流加载菜品明细
		for (int i = 0; i < pkg.getGoodsLists().size(); i++) {
			dynamiclinearlayout = View.inflate(getApplicationContext(),
					R.layout.activity_func_packages_detail_item, null);
			pkg_linearlayout.addView(dynamiclinearlayout);
			pkg_item_subtotal = (TextView) dynamiclinearlayout
					.findViewById(R.id.pkg_item_subtotal);
			pkg_item_name = (TextView) dynamiclinearlayout
					.findViewById(R.id.pkg_item_name);
			pkg_item_num = (TextView) dynamiclinearlayout
					.findViewById(R.id.pkg_item_num);
			pkg_item_subtotal
					.setText(getResources().getString(R.string.money_symbols)
							+ pkg.getGoodsLists().get(i).getGr_price());
			pkg_item_name.setText(pkg.getGoodsLists().get(i).getGr_name());
			pkg_item_num.setText(pkg.getGoodsLists().get(i).getGr_num());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goods_back:
			finish();
			break;
		case R.id.modify_cancel:
			// Cancel hides the overlay but leaves the flags and the typed text as they are; the
			// next row click resets both flags.
			modify_frame.setVisibility(View.GONE);
			frameNoShow = true;
			break;
		// The overlay opens only while frameNoShow is true; the two row cases set opposite flags
		// so that exactly one field is targeted.
		case R.id.eat_num_linearlayout:
			if (frameNoShow) {
				modify_label.setText(getResources().getString(R.string.eat_num));
				modify_frame.setVisibility(View.VISIBLE);
				eatNumClickFlag = true;
				pkgPriceClickFlag = false;
			}
			break;
		case R.id.pkg_price_linearlayout:
			if (frameNoShow) {
				modify_label.setText(getResources()
						.getString(R.string.pkg_price));
				modify_frame.setVisibility(View.VISIBLE);
				pkgPriceClickFlag = true;
				eatNumClickFlag = false;
			}
			break;
		case R.id.modify_confirm:
			// The overlay closes whatever was entered; a blank entry changes nothing and leaves
			// the flag set.
			modify_frame.setVisibility(View.GONE);
			frameNoShow = true;
			// The serving count is accepted without a numeric check; clearing edit_txt here also
			// means the price branch below sees empty text.
			if (JudgeUtil.isNoEmpty(edit_txt.getText().toString())) {
				if (eatNumClickFlag) {
					eat_num.setText(edit_txt.getText().toString());
					eatNumClickFlag = false;
					useNumPeople = edit_txt.getText().toString();
					edit_txt.setText("");
				}
			}
			if (pkgPriceClickFlag) {
				if (JudgeUtil.isNoEmpty(edit_txt.getText().toString())) {
					try {
						// A price above the market price is rejected: with a market price of 20,
						// entering 25 gives 20 < 25 and a toast, while 18 is stored and shown.
						// Non-numeric text in either value lands in the NumberFormatException
						// branch.
						if (Double.valueOf(pkg.getOriginalPrice()) < Double
								.valueOf(edit_txt.getText().toString())) {
							Toast.makeText(getApplicationContext(),
									"商品价格不能大于市场价!", Toast.LENGTH_SHORT).show();
						} else {
							pkg_price.setText(edit_txt.getText().toString());
							pkgPriceClickFlag = false;
							packagePrice = edit_txt.getText().toString();
							edit_txt.setText("");
						}
					} catch (NumberFormatException e) {
						Toast.makeText(getApplicationContext(), "请输入价格!",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case R.id.pkg_modify_btn:
			// The request is sent only when something changed: a confirmed count, a confirmed
			// price, or description text that differs from oldRemark.
			if (JudgeUtil.isNoEmpty(useNumPeople)
					|| JudgeUtil.isNoEmpty(packagePrice)
					|| !goods_desc.getText().toString().equals(oldRemark)) {
				// The price is checked against the market price again just before sending; without
				// a new price the request goes straight out.
				if (JudgeUtil.isNoEmpty(packagePrice)) {
					if (Double.valueOf(pkg.getOriginalPrice()) < Double
							.valueOf(packagePrice)) {
						Toast.makeText(getApplicationContext(),
								"商品价格不能大于市场价!", Toast.LENGTH_SHORT).show();
					} else {
						submitModify();
					}
				} else {
					submitModify();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交修改
	 */
	private void submitModify() {
		final FinalHttp finalHttp = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		// packageId is always sent; the other keys are added only when set, and the remark only
		// when it is non-empty and differs from the original.
		params.put("packageId", pkg.getPackageId().toString());
		if (JudgeUtil.isNoEmpty(useNumPeople)) {
			params.put("useNumPeople", useNumPeople);
		}
		if (JudgeUtil.isNoEmpty(packagePrice)) {
			params.put("packagePrice", packagePrice);
		}
		if (JudgeUtil.isNoEmpty(goods_desc.getText().toString())
				&& !goods_desc.getText().toString().equals(oldRemark)) {
			params.put("pkgRemark", goods_desc.getText().toString());
		}
		String url = "http://www.shop-api.example:10086/o2oapi//pkgmanager/detail";
		// Only failure and success show a toast; onStart and onLoading add nothing to the
		// superclass behaviour.
		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(R.string.update_failure),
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
					// The body is parsed as JSON, and success is reported only when its "result"
					// value equals the string "true". A body that is not JSON or has no "result"
					// key ends in the failure toast. Edited values already on screen stay as they
					// are whatever the outcome.
					JSONObject jsonObject = new JSONObject(t.toString());
					if (jsonObject.get("result").equals("true")) {
						Toast.makeText(
								getApplicationContext(),
								getResources().getString(
										R.string.modify_success),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.modify_failure),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.modify_failure),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
