/*
 * Signs a store account in. The user name and password can be remembered in a private
 * SharedPreferences file, encoded with Des3 and restored on the next start. Tapping login first
 * saves or clears those values, then storeLogin posts the credentials. On a resultMsg of "ok", the
 * response is parsed into a StoreResult, put on AppContext for later screens, and FrameActivity is
 * started. Two other links open a call dialog and the password-reset screen.
 */
package com.zendavik.wula.stores.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.page.StoreResult;
import com.zendavik.wula.stores.service.ParseStroeMsg;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.login.LoginForgetActivity;
import com.zendavik.wula.stores.utils.JudgeUtil;
import com.zendavik.wula.stores.utils.md.Des3;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户登陆模块管理入口
 * 
 * @category login
 * 
 * 
 */
public class MainLoginActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String LOGIN_USER = "com.zendavik.wula.stores.ui.mainLoginActivity.broad";// 广播标示
																								// （登陆用户）
	private static final String REMBER = "rember_name_pwd";// 账号密码保存SharedPreferences设置
	private Button login_btn;// 登陆按钮
	private TextView login_contact;// 联系商家
	private TextView login_forget;// 忘记密码
	private CheckBox rember_checkbox;// 记住用户名密码
	private EditText login_username;// 用户名
	private EditText login_pwd;// 登陆密码
	private Intent intent;// 调转Intent
	private ProgressDialog progressDialog;// 后台加载等待dialog
	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_login);
		// initView must come first, because init writes into the views it looks up.
		initView();
		appContext = (AppContext) getApplicationContext();
		init();
	}

	private void init() {
		SharedPreferences preferences = getSharedPreferences(REMBER, MODE_PRIVATE);
		// 取得相应的值，如果没有该值，说明还未写入，用空字符串作为默认值
		if (preferences.getString("rembername", "").equals("y")) {
			// Reached only when rembername is "y", which the login path writes together with the
			// encoded values. If decoding throws, the checkbox stays unchecked, and a name decoded
			// before the failure remains in its field.
			try {
				login_username.setText(Des3
						.decode(preferences.getString("storeName", ""))
						.toString());// 解密
				login_pwd.setText(Des3
						.decode(preferences.getString("storePwd", "")).toString());// 解密

				rember_checkbox.setChecked(true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			rember_checkbox.setChecked(false);
			// Not decoded here: the non-remember path stores empty strings, so these fields
			// normally come up blank.
			login_username.setText(preferences.getString("storeName", ""));
			login_pwd.setText(preferences.getString("storePwd", ""));
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		rember_checkbox = (CheckBox) findViewById(R.id.rember_checkbox);
		login_btn = (Button) findViewById(R.id.login_btn);
		login_contact = (TextView) findViewById(R.id.login_contact);
		login_forget = (TextView) findViewById(R.id.login_forget);
		login_username = (EditText) findViewById(R.id.login_username);
		login_pwd = (EditText) findViewById(R.id.login_pwd);

		login_forget.setOnClickListener(this);
		login_contact.setOnClickListener(this);
		login_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.login_btn:// 登陆按钮
			if (JudgeUtil.isNoEmpty(login_username.getText().toString())
					&& JudgeUtil.isNoEmpty(login_pwd.getText().toString())) {
				// Credentials are saved or cleared before the request, so a remembered pair is
				// stored even if the login then fails.
				SharedPreferences preferences = getSharedPreferences(REMBER, MODE_PRIVATE); // 存在则打开它，否则创建新的Preferences
				SharedPreferences.Editor editor = preferences.edit();// 获取编辑器
				if (rember_checkbox.isChecked()) {
					try {
						editor.putString("storeName",
								Des3.encode(login_username.getText().toString()));
						editor.putString("storePwd",
								Des3.encode(login_pwd.getText().toString()));
						editor.putString("rembername", "y");
						editor.commit();// 提交修改
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					editor.putString("storeName", "");
					editor.putString("storePwd", "");
					editor.putString("rembername", "n");
					editor.commit();// 提交修改
				}

				storeLogin();
			} else {
				// If either field is empty, a toast is shown and no request is sent.
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.login_empty_msg), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.login_contact: {// 联系商家
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(
					R.layout.activity_contact_dialog, null);
			// 设置自定义对话框的界面
			builder.setView(layout);
			builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ACTION_CALL places the call directly instead of opening the dialer, which
					// needs the CALL_PHONE permission.
					intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + "4001234567"));
					startActivity(intent);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			builder.create();
			builder.show();
			break;
		}
		case R.id.login_forget:// 忘记密码
			intent = new Intent(MainLoginActivity.this,
					LoginForgetActivity.class);
			startActivity(intent);
			break;
		}

	}

	/**
	 * 登陆请求访问
	 */
	private void storeLogin() {
		String url = "https://www.shop-api.example:10086/o2oapi//imerchants/login";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("account", login_username.getText().toString());
		params.put("password", login_pwd.getText().toString());

		finalHttp.post(url, params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// errorNo 0 is treated as no connection, and 404 and 500 get their own messages;
				// any other code only dismisses the dialog.
				switch (errorNo) {
				case 0:
					Toast.makeText(getApplicationContext(), "请检查网络连接!", Toast.LENGTH_SHORT)
							.show();
					progressDialog.dismiss();
					break;

				case 404:
					Toast.makeText(getApplicationContext(), "请求路径出错，请稍后再试!", Toast.LENGTH_SHORT)
							.show();
					progressDialog.dismiss();
					break;

				case 500:
					Toast.makeText(getApplicationContext(), "后台错误，请稍后再试!", Toast.LENGTH_SHORT)
							.show();
					progressDialog.dismiss();
					break;

				default:
					progressDialog.dismiss();
					break;
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// The dialog is created here and dismissed on each failure path and at the end of
				// onSuccess, so those callbacks rely on onStart having run first.
				progressDialog = ProgressDialog.show(MainLoginActivity.this,
						"", "正在登陆,请稍后...", false, true);// 后台登陆等待dialog
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t.toString());
					// getString throws if resultMsg is absent, which lands in the catch below just
					// like malformed JSON.
					String resultMsg = json.getString("resultMsg");
					if (resultMsg.equals("ok")) {
						// Without remember, the fields are blanked, so returning to this screen,
						// which stays on the back stack, shows no credentials.
						if (!rember_checkbox.isChecked()) {
							login_username.setText("");
							login_pwd.setText("");
						}
						// 解析商户信息
						StoreResult storeResult = ParseStroeMsg
								.parseStore(t.toString());
						// FunctionActivity reads the store id from this, so it must be set before
						// FrameActivity starts its children.
						appContext.setStoreResult(storeResult);
						intent = new Intent(MainLoginActivity.this,
								FrameActivity.class);

						startActivity(intent);

					} else {
						Toast.makeText(
								getApplicationContext(),
								getResources()
										.getString(R.string.login_err_msg), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "网络出错...", Toast.LENGTH_SHORT).show();
				}

				// Placed outside the try, so the dialog closes whether or not parsing succeeded.
				progressDialog.dismiss();// 后台登陆等待dialog
			}

		});
	}

}
