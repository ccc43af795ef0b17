/*
 * Legal notice screen: a WebView shows the bundled page law.html, and the back image closes the
 * screen.
 */
package com.zendavik.wula.stores.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zendavik.wula.stores.R;

/**
* @category关于我们-法律声明
 */
public class MineAboutLawActivity extends Activity implements OnClickListener{
    private ImageView law_back;
    private WebView law_web;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );//去除标题栏
        setContentView(R.layout.activity_mine_law);
        initView();
    }
    private void initView() {
        law_back = (ImageView) findViewById(R.id.law_back);
        law_back.setOnClickListener(this);
        law_web = (WebView) findViewById(R.id.law_web);
        law_web.loadUrl("file:///android_asset/law.html");
    }
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.law_back:
	    	finish();
			break;
		}
	}
}
