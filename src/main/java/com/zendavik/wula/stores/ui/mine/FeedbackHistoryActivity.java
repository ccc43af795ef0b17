/*
 * Lists the current store's past feedback and opens a detail screen for a tapped entry. onCreate
 * sets up the views first and then calls initData, which posts the store id to the history
 * endpoint. On success, FeedBackService parses the reply into FeedBack objects that fill a new
 * FeedbackHistoryAdapter. Tapping a row reads that row's FeedBack from the adapter and sends it to
 * FeedBackDetailActivity as a serializable extra.
 */
package com.zendavik.wula.stores.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.adapter.FeedbackHistoryAdapter;
import com.zendavik.wula.stores.model.FeedBack;
import com.zendavik.wula.stores.service.FeedBackService;
import com.zendavik.wula.stores.task.AppContext;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
* @category反馈历史
 */
public class FeedbackHistoryActivity extends Activity implements OnClickListener{
    private ImageView feedback_history_back;//返回
    private ListView feedback_history_listview;
    /**
     * Null until the first successful reply; the item listener reads rows from it, and rows exist
     * only once it has been set on the list view.
     */
    private FeedbackHistoryAdapter feedbackHistoryAdapter;
    private AppContext appContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature( Window.FEATURE_NO_TITLE );//去除标题栏
        setContentView(R.layout.activity_mine_feek_back_history);
        appContext =(AppContext)getApplicationContext();
        initView();
        initData();
    }
	/**
	 * Must run after initView, because the success callback writes into feedback_history_listview.
	 */
	private void initData() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new  AjaxParams();
		
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		fh.post("http://api.shop.example:10086/o2oapi//feedbank/history", params, new AjaxCallBack<Object>() {

			@Override
		    public void onFailure(Throwable t, int errorNo, String strMsg) {
		    // A failed request is only passed to the base class, so the list stays empty and no
		    // message is shown.
		    super.onFailure(t, errorNo, strMsg);
		  }

		  @Override
		  public void onStart() {
		    super.onStart();
		  }

		  @Override
		  public void onLoading (long count, long current) {
		    super.onLoading(count, current);
		  }

		  @Override
		  public void onSuccess (Object t) {
		    super.onSuccess(t);
		    List<FeedBack> list = FeedBackService.parseFeedBack(t.toString());
		    // Each successful reply builds a fresh adapter over the parsed list, using the row
		    // layout activity_mine_feek_back_history_item.
		    feedbackHistoryAdapter = new FeedbackHistoryAdapter(getApplicationContext(), list, R.layout.activity_mine_feek_back_history_item);
		    feedback_history_listview.setAdapter(feedbackHistoryAdapter);
		    feedbackHistoryAdapter.notifyDataSetChanged();
		  }
		});
	}
	private void initView() {
	    feedback_history_back = (ImageView) findViewById(R.id.feedback_history_back);
	    feedback_history_listview = (ListView) findViewById(R.id.feedback_history_listview);
	    feedback_history_back.setOnClickListener(this);
	    /**
	     * 反馈记录列表项监听事件
	     */
	    FeedBackItemOnClickListenter backItemOnClickListenter = new FeedBackItemOnClickListenter();
	    feedback_history_listview.setOnItemClickListener(backItemOnClickListenter);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.feedback_history_back:
			finish();
			break;
		}
	}
	/**
	 * @category反馈记录列表项监听事件
	 */
	private class FeedBackItemOnClickListenter implements OnItemClickListener {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    	// position indexes the adapter directly, since no header rows are added to this list
	    	// view.
	    	FeedBack feedBack = (FeedBack) feedbackHistoryAdapter.getItem(position);
	    	Intent intent = new Intent(getApplicationContext(), FeedBackDetailActivity.class);
	    	Bundle bundle = new Bundle();
	    	// "feedBack" is the key FeedBackDetailActivity reads back; putSerializable requires
	    	// FeedBack to be Serializable.
	    	bundle.putSerializable("feedBack", feedBack);
	    	intent.putExtras(bundle);
	    	startActivity(intent);
	    }
	}
}
