/*
 * Shows a splash screen, starts the push service, and after a pause sends the user on to the next
 * screen. A background thread sleeps 1.5 seconds and then messages a Handler on the main thread.
 * The Handler calls isFirstRun, which reads a stored flag and clears it on first use. On the first
 * launch it also stores default switch values and opens MainActivity; on later launches it opens
 * the login screen. The splash activity then finishes itself.
 */
package com.zendavik.wula.stores.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.zendavik.wula.stores.R;
import com.igexin.sdk.PushManager;

public class StartActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_1);
		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.Fragment_1_Linear);
		layout.setBackgroundResource(R.drawable.start);
		
		// 初始化个推
        PushManager.getInstance().initialize(this.getApplicationContext());
		
		// 延时后通过handler跳转
		new Thread() {
			@Override
			public void run() {
				try {
					// The sleep runs off the main thread so the splash stays drawn. If the thread
					// is interrupted, it still goes on to send the message early.
					Thread.sleep(1500L); // 休眠1.5秒后跳转
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// The Handler was created on the main thread, so the screen change in
				// handleMessage runs there.
				Message msg = handler.obtainMessage();
				handler.sendMessage(msg);

			}
		}.start();

	}

	// 使用消息处理机制的类，主要使用定时器
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// isFirstRun has a side effect: it writes false on its first call, so only the very
			// first launch takes this branch.
			if(isFirstRun()){
				//默认打开接单状态为打开
				SharedPreferences orderSharedPreferences = getSharedPreferences("orderSwitch",
						Activity.MODE_PRIVATE);
				Editor editor = orderSharedPreferences.edit();
				editor.putString("orderSwitch", "orderSwitchOn");
				// commit writes synchronously, so the defaults exist before MainActivity starts.
				editor.commit();
				//默认随机评价为开
				SharedPreferences evalSharedPreference = getSharedPreferences("evalSwitch",
						Activity.MODE_PRIVATE);
				Editor evalEditor = evalSharedPreference.edit();
				evalEditor.putString("evalSwitch", "evalSwitchOn");
				evalEditor.commit();
				Intent intent = new Intent(StartActivity.this, MainActivity.class);
				StartActivity.this.startActivity(intent);
			}else{
				//否则显示登陆界面
				Intent intent = new Intent(StartActivity.this, MainLoginActivity.class);
				StartActivity.this.startActivity(intent);
			}
			
			
			// Finishing removes the splash from the back stack, so Back does not return to it.
			StartActivity.this.finish();
		}
	};

	private boolean isFirstRun() {
		boolean isFirstRun = true;
		SharedPreferences sharedPreferences = getSharedPreferences(
				"wulaStoreshare",
				Activity.MODE_PRIVATE);
		// A missing key counts as a first run, because the default is true.
		isFirstRun = sharedPreferences.getBoolean("wulaStoreisFirstRun",
				true);

		Editor editor = sharedPreferences.edit();
		if (isFirstRun) {
			editor.putBoolean("wulaStoreisFirstRun", false);
			editor.commit();
			return true;
		}

		return false;
	}

}
