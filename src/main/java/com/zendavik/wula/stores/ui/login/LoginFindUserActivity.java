/*
 * Displays the find-user-name help screen, which has no logic beyond a back icon that finishes the
 * activity.
 */
package com.zendavik.wula.stores.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zendavik.wula.stores.R;

public class LoginFindUserActivity extends Activity implements View.OnClickListener {
    private ImageView login_find_user_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView comes after requestWindowFeature because the title feature cannot be
        // changed once content is set.
        setContentView(R.layout.activity_login_find_user);
        initView();
    }

    private void initView() {
        login_find_user_back = (ImageView) findViewById(R.id.login_find_user_back);
        login_find_user_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view wired to this listener.
        switch (v.getId()) {
            case R.id.login_find_user_back:
                finish();
                break;
        }
    }
}
