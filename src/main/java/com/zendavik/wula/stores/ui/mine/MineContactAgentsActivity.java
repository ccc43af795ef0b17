/*
 * Contact-agents screen that shows only its layout; the single clickable view is the back image,
 * which finishes the activity and returns to the previous screen.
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
* @category联系代理商
 */
public class MineContactAgentsActivity extends Activity implements OnClickListener{
    private ImageView contact_agents_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );//去除标题栏
        setContentView(R.layout.activity_mine_contact_agents);
        initView();
    }
    private void initView() {
        contact_agents_back = (ImageView) findViewById(R.id.contact_agents_back);
        contact_agents_back.setOnClickListener(this);
    }
	@Override
	public void onClick(View v) {
		// Only contact_agents_back is registered with this listener, so any other id would pass
		// through the switch with no effect.
		int id = v.getId();
		switch(id){
		case R.id.contact_agents_back:
	    	finish();
			break;
		}
	}
}
