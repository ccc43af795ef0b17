/*
 * About screen with two actions: the back image finishes the activity, and the feedback button
 * opens FeedBackActivity, the entry point for submitting or browsing store feedback.
 */
package com.zendavik.wula.stores.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.zendavik.wula.stores.R;

public class MineAboutMyActivity extends Activity implements OnClickListener{
    private ImageView about_my_back;//返回
    private Button feedback_btn;//意见反馈
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );//去除标题栏
        setContentView(R.layout.activity_mine_about_my);
        initView();
    }
    private void initView() {
        feedback_btn = (Button) findViewById(R.id.feedback_btn);
        feedback_btn.setOnClickListener(this);
        about_my_back = (ImageView) findViewById(R.id.about_my_back);
        about_my_back.setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.about_my_back:
	    	finish();
			break;
		case R.id.feedback_btn:
			// The intent's context only supplies the package for the target component;
			// startActivity is called on this activity, so the new screen opens in the current
			// task.
			Intent intent = new Intent(getApplicationContext(),FeedBackActivity.class);
			startActivity(intent);
			break;
		}
	}
}
