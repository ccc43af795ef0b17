/*
 * Lets a merchant enter a coupon code with an on-screen digit pad or a scanner and check it with
 * the server. Digit keys append to the input, one key deletes the last character and another
 * clears it, and the scan button starts CaptureActivity, whose result replaces the text. The
 * verify button posts the logged-in storeId and the code through FinalHttp. A non-empty parsed
 * payment list opens OrderDetailMsg; an empty one shows a used or invalid toast based on the
 * response's msg field. The verify button stays disabled from request start until success or
 * failure.
 */
package com.zendavik.wula.stores.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.service.OrderDetailMsgService;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.order.OrderDetailMsg;
import com.zendavik.wula.stores.ui.scan.CaptureActivity;
import com.zendavik.wula.stores.ui.validate.ValidateHistoryActivity;
import com.zendavik.wula.stores.utils.JudgeUtil;
import com.zendavik.wula.stores.utils.NetUrlConstant;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证模块——输入密码券验证
 * 
 */
public class ValidateActivity extends Activity implements View.OnClickListener {
	/**
	 * Must hold a StoreResult whose Store has a storeId before the verify button is pressed,
	 * because validateCode dereferences all three.
	 */
	private AppContext appContext;
	private EditText validate_input_edit;// 密码券输入框
	private View validate_btn;// 验证
	/**
	 * Reused for both the history and the order-detail navigation; each use assigns a fresh Intent
	 * first.
	 */
	private Intent intent;
	// 数字键盘 0-9
	private static final int[] KEY_IDS = { R.id.key_0, R.id.key_1, R.id.key_2,
			R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6, R.id.key_7,
			R.id.key_8, R.id.key_9 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_validate);
		appContext = (AppContext) getApplicationContext();
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		validate_input_edit = (EditText) findViewById(R.id.validate_input_edit);
		validate_btn = findViewById(R.id.validate_btn);
		validate_btn.setOnClickListener(this);
		// Position i in KEY_IDS must be the key that types digit i, because onClick appends the
		// array index itself.
		for (int i = 0; i < KEY_IDS.length; i++) {
			findViewById(KEY_IDS[i]).setOnClickListener(this);
		}
		findViewById(R.id.validate_back).setOnClickListener(this);// 删除一位
		findViewById(R.id.validate_back_1).setOnClickListener(this);// 清空
		findViewById(R.id.validate_history).setOnClickListener(this);// 验证历史
		findViewById(R.id.validate_scan_btn).setOnClickListener(this);// 扫一扫
	}

	@Override
	public void onClick(View v) {
		// Digit keys are matched first by scanning KEY_IDS; for R.id.key_7 at index 7 the loop
		// appends "7" and returns before the switch is reached.
		int vId = v.getId();
		// 数字键追加到输入框
		for (int i = 0; i < KEY_IDS.length; i++) {
			if (vId == KEY_IDS[i]) {
				validate_input_edit.append(String.valueOf(i));
				return;
			}
		}
		switch (vId) {
		case R.id.validate_back:
			String code = validate_input_edit.getText().toString();
			if (code.length() > 0) {
				// Drops the last character and moves the cursor to the new end: "1234" becomes
				// "123" with the selection at 3. Empty input is left unchanged.
				validate_input_edit.setText(code.substring(0, code.length() - 1));
				validate_input_edit.setSelection(code.length() - 1);
			}
			break;
		case R.id.validate_back_1:
			validate_input_edit.setText("");
			break;
		case R.id.validate_btn:
			// The trimmed text is both what JudgeUtil.isNoEmpty checks and what validateCode
			// sends.
			String pswcoupon = validate_input_edit.getText().toString().trim();
			if (JudgeUtil.isNoEmpty(pswcoupon)) {
				validateCode(pswcoupon);
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.input_pwd_code), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.validate_history:
			intent = new Intent(ValidateActivity.this, ValidateHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.validate_scan_btn:
			// Request code 1 is passed, but onActivityResult does not look at it; any RESULT_OK
			// result's "result" extra replaces the input.
			startActivityForResult(new Intent(ValidateActivity.this, CaptureActivity.class), 1);
			break;
		}
	}

	/**
	 * 扫描结果填入输入框
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan leaves the current input untouched, while a successful one overwrites
		// it instead of appending.
		if (resultCode == RESULT_OK) {
			validate_input_edit.setText(data.getStringExtra("result"));
		}
	}

	/**
	 * 验证密码券
	 */
	private void validateCode(final String pswcoupon) {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// getStoreResult(), getStore() and getStoreId() must all be non-null here, or building the
		// request throws before any network call.
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		params.put("pswcoupon", pswcoupon);
		finalHttp.post(NetUrlConstant.VALIDATE_CODE, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Re-enabled first so the merchant can retry whatever the error code.
				validate_btn.setEnabled(true);
				// Codes other than 0, 500 and 404 re-enable the button without showing any toast.
				switch (errorNo) {
				case 0:
					Toast.makeText(getApplicationContext(), "请检查网络连接!", Toast.LENGTH_SHORT).show();
					break;
				case 500:
					Toast.makeText(getApplicationContext(), "后台错误，请稍后再试!", Toast.LENGTH_SHORT).show();
					break;
				case 404:
					Toast.makeText(getApplicationContext(), "请求路径出错，请稍后再试!", Toast.LENGTH_SHORT).show();
					break;
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// Disabling here prevents a second post of the same code while one is still
				// pending.
				validate_btn.setEnabled(false);// 请求中不可重复提交
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				validate_btn.setEnabled(true);
				// The raw response text is turned into BatchPayment entries, and whether that list
				// is empty decides between opening the detail screen and showing an error.
				List<BatchPayment> list = OrderDetailMsgService.getOrderDetailMsg(t.toString());
				if (list.size() > 0) {// 密码券有效，进入订单详情
					intent = new Intent(ValidateActivity.this, OrderDetailMsg.class);
					intent.putExtra("pswcoupon", pswcoupon);
					// The cast compiles for any List but only succeeds at runtime if the returned
					// list's class implements Serializable; the BatchPayment elements must also be
					// Serializable for the extra to be written.
					intent.putExtra("batchPayments", (Serializable) list);
					startActivity(intent);
					// Cleared after launching the detail screen so the next code starts from an
					// empty field.
					validate_input_edit.setText("");
				} else {// 已使用或无效
					// msg stays an empty string when parsing fails, and optString also yields one
					// when the key is absent, so both cases fall through to the invalid-code
					// toast.
					String msg = "";
					try {
						msg = new JSONObject(t.toString()).optString("msg");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only an exact "used" selects the used-code message; every other value counts
					// as invalid.
					if (msg.equals("used")) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.pwd_code_used), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.pwd_code_invalid), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
}
