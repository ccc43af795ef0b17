/*
 * First step of password recovery: the user enters a phone number, an ID card number and a picture
 * code drawn locally by RandomCode. The picture code is checked on the device only. When it and
 * the other fields pass, the phone and ID number are posted, and a reply holding a "resultMsg"
 * object leads to LoginFindPwdInputActivity with the store id it contains. codeStr is shared
 * between getCode, which sets it, and onClick, which compares against it; a code is drawn in
 * initView before any check can run.
 */
package com.zendavik.wula.stores.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.utils.JudgeUtil;
import com.zendavik.wula.stores.utils.RandomCode;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LogingFindPwdActivity extends Activity implements View.OnClickListener {
    private ImageView login_find_pwd_back;
    private EditText find_paper;
    private EditText find_phone;
    private EditText find_pic_code;
    private ImageView validate_pic_code;
    private TextView change_pic_code;
    private Button find_confirm;

    private Intent intent;
    private Bundle bundle;

    //验证码字符串
    private String codeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_login_find_pwd);
        initView();
    }

    private void initView() {
        login_find_pwd_back = (ImageView) findViewById(R.id.login_find_pwd_back);
        login_find_pwd_back.setOnClickListener(this);

        change_pic_code = (TextView) findViewById(R.id.change_pic_code);
        change_pic_code.setOnClickListener(this);

        validate_pic_code = (ImageView) findViewById(R.id.validate_pic_code);

        find_confirm = (Button) findViewById(R.id.find_confirm);

        find_pic_code = (EditText) findViewById(R.id.find_pic_code);
        find_phone = (EditText) findViewById(R.id.find_phone);
        find_paper = (EditText) findViewById(R.id.find_paper);

        find_confirm.setOnClickListener(this);

        //获取验证码
        getCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_find_pwd_back:
                finish();
                break;

            case R.id.change_pic_code:
                //重新获取验证码
                getCode();
                break;

            case R.id.find_confirm:
                // Fields are checked in the order phone, ID number, code present, code match. The
                // first failure shows its toast and breaks out of the switch, so the later checks
                // and the request are skipped.
                if (!JudgeUtil.isNoEmpty(find_phone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.phone_empty), Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!JudgeUtil.isNoEmpty(find_paper.getText().toString())) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.paper_empty), Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!JudgeUtil.isNoEmpty(find_pic_code.getText().toString())) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.code_empty), Toast.LENGTH_SHORT).show();
                    break;
                }

                // Both sides are upper-cased, which makes the match case-insensitive: if the image
                // shows "aB3x", codeStr is "AB3X", and typing "ab3x" passes.
                if (!find_pic_code.getText().toString().toUpperCase().equals(codeStr)) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.code_error), Toast.LENGTH_SHORT).show();
                    break;
                }

                //提交找回密码信息
                submitFindPwdMsg();
                break;
        }
    }

    private void submitFindPwdMsg() {
        FinalHttp finalHttp = new FinalHttp();

        AjaxParams ajaxParams = new AjaxParams();
        // Only the phone and ID number are sent; the picture code never leaves the device.
        ajaxParams.put("mobilePhone", find_phone.getText().toString());
        ajaxParams.put("identityCard", find_paper.getText().toString());

        finalHttp.post("https://api.example:10086/o2oapi//imerchants/findpwd", ajaxParams, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request only reaches the library's default handler; no toast is shown.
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
                    // getJSONObject throws when "resultMsg" is absent or not an object, and getInt
                    // below throws when it lacks an integer storeId. Both cases land in the catch
                    // and show the phone/ID error toast.
                    JSONObject resultObject = jsonObject.getJSONObject("resultMsg");

                    if (JudgeUtil.isNoEmpty(resultObject)) {
                        intent = new Intent(getApplicationContext(), LoginFindPwdInputActivity.class);

                        bundle = new Bundle();
                        // The numeric storeId is turned into a string because the next screen
                        // reads it with getString.
                        bundle.putString("storeId", String.valueOf(resultObject.getInt("storeId")));

                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.phone_paper_error), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    private void getCode() {
        new RandomCode();
        // The bitmap is drawn before the code text is read, and both are obtained through
        // RandomCode.getInstance().
        validate_pic_code.setImageBitmap(RandomCode.getInstance().createBitmap());
        codeStr = RandomCode.getInstance().getCode().toUpperCase();
    }
}
