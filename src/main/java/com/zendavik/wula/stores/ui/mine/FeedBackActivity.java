/*
 * Feedback form for the current store: the user types text and taps the submit button, which posts
 * the store id, store name and text to the server through afinal's FinalHttp. The request callback
 * shows a progress dialog when the request starts. When the JSON reply marks success it closes the
 * screen, and it shows a toast with the server's message or with a message picked from the error
 * code. The history link opens FeedbackHistoryActivity, and the back image finishes the screen.
 */
package com.zendavik.wula.stores.ui.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.utils.JudgeUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends Activity implements OnClickListener{
    private ImageView feedback_back;//返回
    private TextView feedback_history_btn;//历史记录
    private EditText feed_back_content;//反馈内容
    private Button feed_back_btn;//立即反馈
    /**
     * Created in the request's onStart and dismissed in onSuccess and in every onFailure branch,
     * so it is meant to exist only while a submission is running.
     */
    private ProgressDialog progressDialog;
    /**
     * Application-wide context; submitFeed reads the current store's id and name from it.
     */
    private AppContext appContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );//去除标题栏
        setContentView(R.layout.activity_mine_feek_back);

		appContext = (AppContext) getApplicationContext();
        initView();
    }
    /**
     * Registers this activity as the click listener for the three clickable views; it must run
     * after setContentView, because findViewById searches the layout set there.
     */
    private void initView() {
    	feedback_back = (ImageView) findViewById(R.id.feedback_back);
    	feedback_history_btn = (TextView) findViewById(R.id.feedback_history_btn);
    	feed_back_content = (EditText) findViewById(R.id.feed_back_content);
    	feed_back_btn = (Button) findViewById(R.id.feed_back_btn);
    	feed_back_btn.setOnClickListener(this);
    	feedback_back.setOnClickListener(this);
    	feedback_history_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.feedback_back:
	    	finish();
			break;
		case R.id.feedback_history_btn:
			Intent intent = new Intent(getApplicationContext(),FeedbackHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.feed_back_btn:
			// The text is only sent when JudgeUtil.isNoEmpty accepts it; otherwise a toast asks
			// for input and no request is made.
			if(JudgeUtil.isNoEmpty(feed_back_content.getText().toString())){
				submitFeed();
			}else{
				Toast.makeText(getApplicationContext(), "请输入您的意见!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	/**
	 * @category提交
	 */
	private void submitFeed() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Store id and name come from the store result held in AppContext, so that store must
		// already be loaded there before this screen submits.
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		params.put("storeName", appContext.getStoreResult().getStore().getStoreName());
		params.put("remark", feed_back_content.getText().toString());
		// The post runs asynchronously, so submitFeed returns at once and the callback methods
		// below run later.
		fh.post("http://api.shop.example:10086/o2oapi//feedbank/feedbanksave", params, new AjaxCallBack<Object>() {

			@Override
		    public void onFailure(Throwable t, int errorNo, String strMsg) {
		    super.onFailure(t, errorNo, strMsg);
		    // errorNo 0 is shown as a connection problem, 404 as a bad path, and 500 or any other
		    // code as a server error.
		    switch (errorNo) {
		    case 0:
		      Toast.makeText(getApplicationContext(),"请检查网络连接!", Toast.LENGTH_SHORT).show();
		      progressDialog.dismiss();
		      break;
		    case 500:
		    default:
		      Toast.makeText(getApplicationContext(),"后台错误，请稍后再试!", Toast.LENGTH_SHORT).show();
		      progressDialog.dismiss();
		      break;
		    case 404:
		      Toast.makeText(getApplicationContext(),"请求路径出错，请稍后再试!", Toast.LENGTH_SHORT).show();
		      progressDialog.dismiss();
		      break;
		    }
		  }

		  @Override
		  public void onStart() {
		    super.onStart();
		    // Builds the dialog with an empty title and cancelable set to true, so the user can
		    // close it with back; nothing here links that to the request, which keeps running.
		    progressDialog = ProgressDialog.show (FeedBackActivity.this, "", "正在提交,请稍后...", false,true);
		  }

		  @Override
		  public void onLoading (long count, long current) {
		    super.onLoading(count, current);
		  }

		  @Override
		  public void onSuccess (Object t) {
		    super.onSuccess(t);
		    System.out.println(t.toString());
		    try {
				// Expects a JSON object with string fields "result" and "msg". For example,
				// {"result":"true","msg":"ok"} finishes the screen and then toasts "ok", while
				// "result":"false" keeps the form open and only toasts the message.
				JSONObject jsonObject = new JSONObject(t.toString());
				if(jsonObject.getString("result").equals("true")){
					// finish is called before the toast, which still appears because it is built
					// from the application context rather than this activity.
					finish();
				}
				Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		    progressDialog.dismiss();
		  }
		});
		
	}
}
