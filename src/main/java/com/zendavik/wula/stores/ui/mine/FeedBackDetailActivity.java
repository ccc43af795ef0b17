/*
 * Shows one feedback record passed in by FeedbackHistoryActivity: its text, its submission time
 * and the reply. onCreate must call initIntent before initView, because initView reads the
 * FeedBack object that initIntent takes from the "feedBack" extra.
 */
package com.zendavik.wula.stores.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.FeedBack;
import com.zendavik.wula.stores.utils.DateUtils;
import com.zendavik.wula.stores.utils.JudgeUtil;

public class FeedBackDetailActivity extends Activity implements OnClickListener{
    private Intent intent;
    private Bundle bundle;
    private FeedBack feedBack;
    private ImageView feedback_detail_back;//返回
    private TextView feedback_content;//反馈内容
    private TextView feedback_time;//提交时间
    private TextView feedback_reply;//后台回复
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );//去除标题栏
        setContentView(R.layout.activity_mine_feek_back_detail);
        initIntent();
        initView();
    }
    private void initIntent() {
    	intent = getIntent();
    	bundle = intent.getExtras();
    	// The key "feedBack" must match the one FeedbackHistoryActivity puts into the bundle; if
    	// JudgeUtil.isNoEmpty rejects the extra, feedBack stays null.
    	if(JudgeUtil.isNoEmpty(bundle.getSerializable("feedBack"))){
    		feedBack = (FeedBack) bundle.getSerializable("feedBack");
    	}
	}
	private void initView() {
	    feedback_detail_back = (ImageView) findViewById(R.id.feedback_detail_back);
	    feedback_detail_back.setOnClickListener(this);
	    feedback_content = (TextView) findViewById(R.id.feedback_content);
	    feedback_time = (TextView) findViewById(R.id.feedback_time);
	    feedback_reply = (TextView) findViewById(R.id.feedback_reply);
	    feedback_content.setText(feedBack.getRemark());
	    // getAddtime must hold a decimal number string, because Long.valueOf throws
	    // NumberFormatException otherwise; the number is then formatted by
	    // DateUtils.timeStrTran1970Seconds.
	    feedback_time.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(feedBack.getAddtime())).toString());
	    feedback_reply.setText(feedBack.getReply());
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.feedback_detail_back:
			finish();
			break;
		}
	}
}
