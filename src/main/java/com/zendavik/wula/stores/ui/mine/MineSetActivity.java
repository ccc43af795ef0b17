/*
 * Settings screen that shows the app version, two on/off switches for order and review
 * notifications, a check-for-updates row and a link to the about screen. Each switch is stored as
 * a string in its own private SharedPreferences file, "orderSwitch" or "evalSwitch", under a key
 * of the same name. Each icon is kept in step with its stored value. initView normalises both
 * values when the screen opens, and onClick flips them.
 */
package com.zendavik.wula.stores.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.utils.updateapp.UpdateManager;

/**
* @category设置
 */
public class MineSetActivity extends Activity implements OnClickListener{
    private ImageView set_back;
    private ImageView receive_order_notice;
    private ImageView receive_evlation_notice;
    private RelativeLayout about_my;
    /**
     * Reused for the about-screen intent; it holds only the last intent built.
     */
    private Intent intent;
    private TextView current_version;//当前版本号
    private RelativeLayout check_update;//检查更新
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );//去除标题栏
        setContentView(R.layout.activity_mine_set);
        initView();
    }
	private void initView() {
	    current_version = (TextView) findViewById(R.id.current_version);
	    /****取出当前应用版本号****/
	    try {
			// The label string set_label_3_1 is followed directly by the versionName read from the
			// package manager for the hard-coded package name; if that package is not found, the
			// exception is printed and the text keeps its layout value.
			current_version.setText(this.getResources().getString(R.string.set_label_3_1) + this.getPackageManager().
					getPackageInfo("com.zendavik.wula.stores", 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    about_my = (RelativeLayout) findViewById(R.id.about_my);
	    about_my.setOnClickListener(this);
	    set_back = (ImageView) findViewById(R.id.set_back);
	    set_back.setOnClickListener(this);
	    check_update = (RelativeLayout) findViewById(R.id.check_update);
	    check_update.setOnClickListener(this);
	    receive_order_notice = (ImageView) findViewById(R.id.receive_order_notice);
	    receive_evlation_notice = (ImageView) findViewById(R.id.receive_evlation_notice);
	    receive_order_notice.setOnClickListener(this);
	    receive_evlation_notice.setOnClickListener(this);
	    /*****取出订单消息通知开关*****/
	    SharedPreferences orderSharedPreferences = this.getSharedPreferences("orderSwitch", MODE_PRIVATE);
	    String orderNoticeFlag = orderSharedPreferences.getString("orderSwitch", "");
	    SharedPreferences.Editor editor = orderSharedPreferences.edit();
	    // Any stored value other than "orderSwitchOn", including the empty default on first
	    // launch, is rewritten as "orderSwitchOff". After this block the file holds one of the two
	    // known values.
	    if(orderNoticeFlag.equals("orderSwitchOn")){
	    	editor.putString("orderSwitch", "orderSwitchOn");
	    	receive_order_notice.setImageResource(R.drawable.notice_on);
	    	// commit writes the change synchronously before the method continues.
	    	editor.commit();
	    }else{
	    	editor.putString("orderSwitch", "orderSwitchOff");
	    	receive_order_notice.setImageResource(R.drawable.notice_off);
	    	editor.commit();
	    }
	    /*****取出评价消息通知开关*****/
	    SharedPreferences evalSharedPreference = this.getSharedPreferences("evalSwitch", MODE_PRIVATE);
	    String evalNoticeFlag = evalSharedPreference.getString("evalSwitch", "");
	    SharedPreferences.Editor editor2 = evalSharedPreference.edit();
	    // Same normalisation for the review switch: a missing or unknown value becomes
	    // "evalSwitchOff" with the off icon.
	    if(evalNoticeFlag.equals("evalSwitchOn")){
	    	editor2.putString("evalSwitch", "evalSwitchOn");
	    	receive_evlation_notice.setImageResource(R.drawable.notice_on);
	    	editor2.commit();
	    }else{
	    	editor2.putString("evalSwitch", "evalSwitchOff");
	    	receive_evlation_notice.setImageResource(R.drawable.notice_off);
	    	editor2.commit();
	    }
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.set_back:
	    	finish();
			break;
		case R.id.receive_order_notice:
			// The toggle reads the stored flag again rather than the icon, so SharedPreferences
			// decides the new state. For example, a stored "orderSwitchOff" goes to the else
			// branch and becomes "orderSwitchOn" with the on icon, and the next tap turns it back
			// off.
			SharedPreferences sharedPreferences = this.getSharedPreferences("orderSwitch", MODE_PRIVATE);
		    String orderNoticeFlag = sharedPreferences.getString("orderSwitch", "");
		    SharedPreferences.Editor editor = sharedPreferences.edit();
		    if(orderNoticeFlag.equals("orderSwitchOn")){
		    	editor.putString("orderSwitch", "orderSwitchOff");
		    	receive_order_notice.setImageResource(R.drawable.notice_off);
		    	editor.commit();
		    }else{
		    	editor.putString("orderSwitch", "orderSwitchOn");
		    	receive_order_notice.setImageResource(R.drawable.notice_on);
		    	editor.commit();
		    }
			break;
		case R.id.receive_evlation_notice:
			// Same toggle for the review switch, using its own file and its "evalSwitchOn" and
			// "evalSwitchOff" values.
			SharedPreferences sharedPreferences2 = this.getSharedPreferences("evalSwitch", MODE_PRIVATE);
		    String evalNoticeFlag = sharedPreferences2.getString("evalSwitch", "");
		    SharedPreferences.Editor editor2 = sharedPreferences2.edit();
		    if(evalNoticeFlag.equals("evalSwitchOn")){
		    	editor2.putString("evalSwitch", "evalSwitchOff");
		    	receive_evlation_notice.setImageResource(R.drawable.notice_off);
		    	editor2.commit();
		    }else{
		    	editor2.putString("evalSwitch", "evalSwitchOn");
		    	receive_evlation_notice.setImageResource(R.drawable.notice_on);
		    	editor2.commit();
		    }
			break;
		case R.id.check_update:
			// A new UpdateManager is created on each tap with this activity as its context, and
			// checkUpdate starts the check.
			UpdateManager updateManager = new UpdateManager(MineSetActivity.this, true);
			updateManager.checkUpdate();
			break;
		case R.id.about_my:
			intent = new Intent(getApplicationContext(),MineAboutMyActivity.class);
			startActivity(intent);
			break;
		}
	}
}
