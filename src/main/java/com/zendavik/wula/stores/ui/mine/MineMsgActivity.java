/*
 * Messages screen that shows a fixed layout with one action: tapping the back image finishes the
 * activity.
 */
package com.zendavik.wula.stores.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.zendavik.wula.stores.R;

/**
* @category消息
 */
public class MineMsgActivity extends Activity implements OnClickListener{
    private ImageView msg_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );//去除标题栏
        setContentView(R.layout.activity_mine_msg);
        initView();
    }
    private void initView() {
        msg_back = (ImageView) findViewById(R.id.msg_back);
        msg_back.setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		// Only msg_back is registered with this listener, so the switch needs just one case.
		int id = v.getId();
		switch(id){
		case R.id.msg_back:
	    	finish();
			break;
		}
	}
}
