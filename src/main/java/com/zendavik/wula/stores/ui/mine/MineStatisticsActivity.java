/*
 * Statistics screen that displays its layout and handles one action: the back image finishes the
 * activity and returns to the previous screen.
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
* @category统计
 */
public class MineStatisticsActivity extends Activity implements OnClickListener{
    private ImageView statistics_back;//返回
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );//去除标题栏
        setContentView(R.layout.activity_mine_statistics);
        initView();
    }
	private void initView() {
	    statistics_back = (ImageView) findViewById(R.id.statistics_back);
	    // This activity is the only click listener set here, and onClick reacts only to
	    // statistics_back.
	    statistics_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.statistics_back:
	    	finish();
			break;
		}
	}
}
