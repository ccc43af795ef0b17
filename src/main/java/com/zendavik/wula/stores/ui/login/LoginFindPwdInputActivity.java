/*
 * Final step of password recovery: the user types a new password twice and, when the two match, it
 * is posted together with the store id received from the previous screen. The store id arrives as
 * the "storeId" extra that LogingFindPwdActivity sets after its phone and ID check succeeds. The
 * server reply is a JSON object whose "result" field decides which toast appears, and the screen
 * stays open either way.
 */
package com.zendavik.wula.stores.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.utils.JudgeUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFindPwdInputActivity extends Activity implements View.OnClickListener {
    private EditText new_pwd;
    private EditText new_pwd_again;
    private Button find_confirm;

    private Intent intent;
    private Bundle bundle;

    //商户Id
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout is set after the no-title request, because Android requires that request to
        // come first.
        setContentView(R.layout.activity_login_find_pwd_input);
        initIntent();
        initView();
    }

    private void initIntent() {
        intent = getIntent();
        bundle = intent.getExtras();
        if (JudgeUtil.isNoEmpty(bundle)) {
            storeId = bundle.getString("storeId");
        }
    }

    private void initView() {
        new_pwd = (EditText) findViewById(R.id.new_pwd);
        new_pwd_again = (EditText) findViewById(R.id.new_pwd_again);
        find_confirm = (Button) findViewById(R.id.find_confirm);
        find_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_confirm:
                // Checks run in order: an empty first field stops with a hint, and otherwise both
                // fields must be equal. Equality also rejects an empty confirmation, since the
                // first field is known to be non-empty. For example, "abc" and "abd" give the
                // mismatch toast.
                if (!JudgeUtil.isNoEmpty(new_pwd.getText().toString())) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.hint_new_pwd), Toast.LENGTH_SHORT).show();
                } else if (new_pwd.getText().toString().equals(new_pwd_again.getText().toString())) {
                    submitModifyNewPwd();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.two_pwd_error), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void submitModifyNewPwd() {
        FinalHttp finalHttp = new FinalHttp();

        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("storeId", storeId);
        // Only the first field is sent, as typed, because the check above has made both fields
        // equal.
        ajaxParams.put("newPwd", new_pwd.getText().toString());

        finalHttp.post("https://api.example:10086/o2oapi//imerchants/upPwd", ajaxParams, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure only reaches the library's default handler; no message is shown to the
                // user.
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
                    // "true" shows the success toast and "false" the failure toast; any other
                    // value shows nothing. A missing "result" key or an unparsable body throws
                    // JSONException and ends in the failure toast below.
                    if (jsonObject.getString("result").equals("true")) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.pwd_modify_success), Toast.LENGTH_SHORT).show();
                    }

                    if (jsonObject.getString("result").equals("false")) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.pwd_modify_failure), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.pwd_modify_failure), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
