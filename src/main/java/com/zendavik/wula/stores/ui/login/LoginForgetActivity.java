/*
 * Presents the forgotten-login menu and routes each button: back and cancel close the screen,
 * while the password and user-name buttons open their own recovery activities. The menu stays on
 * the back stack beneath whichever screen it opens, so returning from that screen lands here
 * again.
 */
package com.zendavik.wula.stores.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.zendavik.wula.stores.R;

public class LoginForgetActivity extends Activity implements View.OnClickListener {
    private ImageView login_forget_back;
    private Button login_find_pwd;
    private Button login_find_name;
    private Button login_find_cancel;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_login_forget);
        initView();
    }

    private void initView() {
        login_forget_back = (ImageView) findViewById(R.id.login_forget_back);
        login_find_pwd = (Button) findViewById(R.id.login_find_pwd);
        login_find_name = (Button) findViewById(R.id.login_find_name);
        login_find_cancel = (Button) findViewById(R.id.login_find_cancel);

        // All four views share this activity as their listener, and onClick tells them apart by
        // view id.
        login_forget_back.setOnClickListener(this);
        login_find_pwd.setOnClickListener(this);
        login_find_name.setOnClickListener(this);
        login_find_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and cancel fall through to the same finish call.
            case R.id.login_forget_back:
            case R.id.login_find_cancel:
                finish();
                break;
            case R.id.login_find_pwd:
                // Password recovery starts with the phone, ID and picture-code check in
                // LogingFindPwdActivity.
                intent = new Intent(this, LogingFindPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.login_find_name:
                intent = new Intent(this, LoginFindUserActivity.class);
                startActivity(intent);
                break;
        }
    }
}
