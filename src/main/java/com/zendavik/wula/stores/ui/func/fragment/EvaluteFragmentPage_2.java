/*
 * Loads a store's customer comments from a server and builds one row per comment inside a
 * container, showing star rows for the customer's score and the store's score, the text, the date,
 * photos and any existing reply. Each row's reply button opens a mask overlay with a reply editor
 * and five star buttons, and copies that row's view tags into activity fields. The confirm click
 * reads those fields to find the same row again, shows the reply there at once and posts it with
 * the chosen star count. The post's callbacks then either hide the reply button and draw the store
 * stars, or hide the reply again. A reply button click has to come before a confirm click, because
 * confirm relies on the tag fields it sets.
 */
package com.zendavik.wula.stores.ui.func.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.adapter.EvalGridViewAdapter;
import com.zendavik.wula.stores.model.Comment;
import com.zendavik.wula.stores.service.ParseEvalationMsg;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.utils.DateUtils;
import com.zendavik.wula.stores.utils.JudgeUtil;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价管理
 *
 */
public class EvaluteFragmentPage_2 extends Activity implements OnClickListener{
	/**
	 * Container that each inflated comment row is appended to; later lookups by tag search only
	 * inside it.
	 */
	private LinearLayout evalute_listview;
	private LinearLayout user_eval_store_star;
	private LinearLayout gridview_linearlayout;
	private LinearLayout reply_linearlayout;
	private LinearLayout store_eval_star;
	/**
	 * Status panels; each callback below makes at most one of these visible and hides the rest.
	 */
	private LinearLayout data_loading;
	private LinearLayout data_no;
	private LinearLayout no_net;
	private LinearLayout net_error;
	private LinearLayout path_error;
	/**
	 * Scratch references that are reassigned for each row and star while building, so after
	 * loading they point at the last row's views.
	 */
	private View dynamic_uesr_eval_store_linearlayout;
	private RelativeLayout reply_btn_realtivelayout;
	private View dynamic_store_eval_star;
	private View dynamic_evalute_listview;
	private ImageView dynamic_star;
	private ImageView store_eval_img;
	private ImageView star_1;
	private ImageView star_2;
	private ImageView star_3;
	private ImageView star_4;
	private ImageView star_5;
	private GridView image_gridview;
	private Button reply_btn;
	private Button reply_cancel;
	private Button reply_confirm;
	private TextView eval_username;
	private TextView eval_order_time;
	private TextView eval_content;
	private TextView reply_content;
	private FrameLayout mask_framelayout;
	private EvalGridViewAdapter evalGridViewAdapter;
	private AppContext appContext;
	private EditText reply_edit;
	/**
	 * Integer index of the row whose reply button was last clicked, matching the tag set on that
	 * row's reply text view.
	 */
	private int replyContentTag;
	/**
	 * Tag of the form "reply" plus row index, naming the clicked row's reply layout.
	 */
	private String replyLayoutTag;
	/**
	 * Comment id of the clicked row, taken from its reply button tag and sent as commentId.
	 */
	private String replyBtnTag;
	/**
	 * Tag of the form "storeTag" plus row index, naming the clicked row's store star box.
	 */
	private String storeTag;
	/**
	 * Star count chosen in the overlay, 1 to 5 after a star click; it stays 0 until then, so a
	 * reply sent without a click posts storeScore "0" and draws five gray stars.
	 */
	private int num;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_func_evalute_manager_fragment_2);
		
		//获取applicaiton
		appContext = (AppContext)getApplicationContext();
		
		//初始化控件
		initView();
		//初始化数据
		initData();
		
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		data_loading = (LinearLayout)findViewById(R.id.data_loading);
		data_no = (LinearLayout)findViewById(R.id.data_no);
		no_net = (LinearLayout)findViewById(R.id.no_net);
		net_error = (LinearLayout)findViewById(R.id.net_error);
		path_error = (LinearLayout)findViewById(R.id.path_error);
		evalute_listview = (LinearLayout)findViewById(R.id.evalute_listview);
		mask_framelayout = (FrameLayout)findViewById(R.id.mask_framelayout);
		reply_cancel = (Button)findViewById(R.id.reply_cancel);
		reply_confirm = (Button)findViewById(R.id.reply_confirm);
		//设置监听
		reply_cancel.setOnClickListener(this);
		reply_confirm.setOnClickListener(this);
		reply_edit = (EditText)findViewById(R.id.reply_edit);
		star_1 = (ImageView)findViewById(R.id.star_1);
		star_2 = (ImageView)findViewById(R.id.star_2);
		star_3 = (ImageView)findViewById(R.id.star_3);
		star_4 = (ImageView)findViewById(R.id.star_4);
		star_5 = (ImageView)findViewById(R.id.star_5);
		//设置监听
		star_1.setOnClickListener(this);
		star_2.setOnClickListener(this);
		star_3.setOnClickListener(this);
		star_4.setOnClickListener(this);
		star_5.setOnClickListener(this);
	}
	
	/**
	 * 加载数据
	 */
	private void initData() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// Needs the application to already hold a store result with a store id.
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		params.put("num","1");
		fh.post("http://api.example:10086/o2oapi//commentmanger/query", params, new AjaxCallBack<Object>() {
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Error code 0 shows the no network panel, 404 the bad-path panel, and 500 or any
				// other code the server-error panel.
				switch (errorNo) {
					case 0:
						no_net.setVisibility(View.VISIBLE);
						data_no.setVisibility(View.GONE);
						data_loading.setVisibility(View.GONE);
						net_error.setVisibility(View.GONE);
						path_error.setVisibility(View.GONE);
						break;
					case 404:
						path_error.setVisibility(View.VISIBLE);
						net_error.setVisibility(View.GONE);
						no_net.setVisibility(View.GONE);
						data_no.setVisibility(View.GONE);
						data_loading.setVisibility(View.GONE);
						break;
					case 500:
					default:
						net_error.setVisibility(View.VISIBLE);
						no_net.setVisibility(View.GONE);
						data_no.setVisibility(View.GONE);
						data_loading.setVisibility(View.GONE);
						path_error.setVisibility(View.GONE);
						break;
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// Only the loading panel is visible while the request runs.
				data_loading.setVisibility(View.VISIBLE);
				path_error.setVisibility(View.GONE);
				net_error.setVisibility(View.GONE);
				no_net.setVisibility(View.GONE);
				data_no.setVisibility(View.GONE);
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				//解析数据
				List<Comment> comments = ParseEvalationMsg.parseEvalation(t.toString());
				// A size of zero or a list that JudgeUtil treats as empty shows the no-data panel
				// in place of rows.
				if(comments.size()<=0 || !JudgeUtil.isNoEmpty(comments)) {
					data_no.setVisibility(View.VISIBLE);
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
				}else{
					//循环获取列表控件实例
					for(int i = 0; i< comments.size(); i++){
						// Each comment gets its own inflated row, added in list order before its
						// children are looked up.
						dynamic_evalute_listview = View.inflate(getApplicationContext(), R.layout.activity_func_evalute_manager_listview, null);
						evalute_listview.addView(dynamic_evalute_listview);
						//填充星级
						user_eval_store_star = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.user_eval_store_star);
						//填充选中的星级
						for(int j = 0; j < Integer.valueOf(comments.get(i).getAmountScore()); j++){
							dynamic_uesr_eval_store_linearlayout = View.inflate(getApplicationContext(), R.layout.common_start, null);
							user_eval_store_star.addView(dynamic_uesr_eval_store_linearlayout);
							dynamic_star = (ImageView) dynamic_uesr_eval_store_linearlayout.findViewById(R.id.dynamic_star);
							dynamic_star.setImageResource(R.drawable.star_hover);
						}
						//填充未选中的星级
						for(int j = 0; j < (5 - Integer.valueOf(comments.get(i).getAmountScore())); j++){
							dynamic_uesr_eval_store_linearlayout = View.inflate(getApplicationContext(), R.layout.common_start, null);
							user_eval_store_star.addView(dynamic_uesr_eval_store_linearlayout);
							dynamic_star = (ImageView) dynamic_uesr_eval_store_linearlayout.findViewById(R.id.dynamic_star);
							dynamic_star.setImageResource(R.drawable.star);
						}
						eval_username = (TextView) dynamic_evalute_listview.findViewById(R.id.eval_username);
						eval_order_time = (TextView) dynamic_evalute_listview.findViewById(R.id.eval_order_time);
						eval_content = (TextView) dynamic_evalute_listview.findViewById(R.id.eval_content);
						reply_content = (TextView) dynamic_evalute_listview.findViewById(R.id.reply_content);
						// The row index, the comment id, "reply" plus index and "storeTag" plus
						// index become tags, so that later findViewWithTag calls can find this
						// row's views. For row 2 these are 2, its id, "reply2" and "storeTag2".
						// The index is an Integer, so it never equals the string tags.
						reply_content.setTag(i);
						reply_btn_realtivelayout = (RelativeLayout) dynamic_evalute_listview.findViewById(R.id.reply_btn_realtivelayout);
						reply_btn = (Button) dynamic_evalute_listview.findViewById(R.id.reply_btn);
						reply_btn.setTag(comments.get(i).getCommentId());
						reply_linearlayout = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.reply_linearlayout);
						reply_linearlayout.setTag("reply"+i);
						store_eval_star = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.store_eval_star);
						store_eval_star.setTag("storeTag"+i);
						// Store stars are drawn only when the store score is non-empty and not the
						// literal text "null"; otherwise the box stays empty for the reply success
						// callback to fill.
						if(JudgeUtil.isNoEmpty(comments.get(i).getStoreScore()) && !comments.get(i).getStoreScore().equals("null") ){
							//填充选择的店铺评价
							for(int j = 0; j< Integer.valueOf(comments.get(i).getStoreScore()); j++){
								dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
								store_eval_star.addView(dynamic_store_eval_star);
								store_eval_img = (ImageView) dynamic_store_eval_star.findViewById(R.id.dynamic_star);
								store_eval_img.setImageResource(R.drawable.oranage_star);
							}
							//填充未选择店铺评价星级
							for(int j = 0; j< (5 - Integer.valueOf(comments.get(i).getStoreScore())); j++){
								dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
								store_eval_star.addView(dynamic_store_eval_star);
								store_eval_img = (ImageView) dynamic_store_eval_star.findViewById(R.id.dynamic_star);
								store_eval_img.setImageResource(R.drawable.gray_star);
							}
						}
						eval_username.setText(comments.get(i).getMemberName());
						// addTime must be numeric text for Long.valueOf.
						eval_order_time.setText(DateUtils.timeStrTran1970Seconds((Long.valueOf(comments.get(i).getAddTime()))));
						eval_content.setText(comments.get(i).getComment());
						// A row with a reply already shows the reply and hides the button area, so
						// it offers no reply button.
						if(JudgeUtil.isNoEmpty(comments.get(i).getReply()) && !comments.get(i).getReply().equals("null")){
							reply_content.setText(comments.get(i).getReply());
							reply_linearlayout.setVisibility(View.VISIBLE);
							reply_btn_realtivelayout.setVisibility(View.GONE);
						}
						gridview_linearlayout = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.gridview_linearlayout);
						image_gridview = (GridView) dynamic_evalute_listview.findViewById(R.id.image_gridview);
						if(JudgeUtil.isNoEmpty(comments.get(i).getPhoto()) && !comments.get(i).getPhoto().equals("null")){
							// Photos come as one comma-separated string; split returns at least
							// one element, and each row gets its own adapter.
							String[] photos = comments.get(i).getPhoto().split(",");
							if(photos != null && photos.length > 0){
								evalGridViewAdapter = new EvalGridViewAdapter(EvaluteFragmentPage_2.this,photos, R.layout.activity_evalute_img_item);
								image_gridview.setAdapter(evalGridViewAdapter);
								evalGridViewAdapter.notifyDataSetChanged();
								gridview_linearlayout.setVisibility(View.VISIBLE);
							}
						}
						// The listener keeps this row's own views, because the activity fields are
						// overwritten on the next iteration.
						reply_btn.setOnClickListener(new ReplyBtnOnClickListenter(reply_btn, reply_content, reply_linearlayout, store_eval_star));
					}
					// Once every row is built, all status panels are hidden so only the list
					// shows.
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * 点击评论回复小时事件监听器
	 *
	 */
	private class ReplyBtnOnClickListenter implements OnClickListener{
		
		private Button reply_btn;
		private TextView reply_content;
		private LinearLayout reply_linearlayout;
		private LinearLayout store_eval_star;
		
		public ReplyBtnOnClickListenter(Button reply_btn, TextView reply_content, LinearLayout reply_linearlayout,LinearLayout store_eval_star){
			this.reply_btn = reply_btn;
			this.reply_content = reply_content;
			this.reply_linearlayout = reply_linearlayout;
			this.store_eval_star = store_eval_star;
		}

		@Override
		public void onClick(View v) {
			// Opens the overlay and copies the clicked row's four tags into activity fields, which
			// is how the later confirm click knows which row to update.
			mask_framelayout.setVisibility(View.VISIBLE);
			replyContentTag = (Integer) reply_content.getTag();
			replyLayoutTag = (String) reply_linearlayout.getTag();
			replyBtnTag = (String) reply_btn.getTag();
			storeTag = (String) store_eval_star.getTag();
			// Text left in the editor from an earlier reply is shown as a toast.
			if(JudgeUtil.isNoEmpty(reply_edit.getText().toString())){
				Toast.makeText(getApplicationContext(), reply_edit.getText().toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 评论回复帖子
	 * @param commentId
	 * @param content
	 */
	private void submitReplyContent(String commentId, String content, final int num){
		// The row's reply layout and star box, as tagged when this reply was confirmed.
		final String replyTag = replyLayoutTag;
		final String starTag = storeTag;
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The comment id comes from replyBtnTag and the store score from the num passed by the
		// confirm click.
		params.put("commentId", commentId);
		params.put("reply", content);
		params.put("storeScore", String.valueOf(num));
		fh.post("http://api.example:10086/o2oapi//commentmanger/commentid", params,new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Hides the reply layout that the confirm click made visible; the reply text stays
				// set on its view.
				evalute_listview.findViewWithTag(replyTag).setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.reply_failuer), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					JSONObject json = new JSONObject(t.toString());
					//判断评价回复是否成功
					if(json.get("result").equals("true")){
						//获取当前回复按钮，使其隐藏
						reply_btn = (Button)evalute_listview.findViewWithTag(commentId);
						reply_btn.setVisibility(View.GONE);
						//清空输入数据
						reply_edit.setText("");
						//刷新店铺评价星级
						store_eval_star = (LinearLayout)evalute_listview.findViewWithTag(starTag);
						//填充选中的星级
						for(int i = 0; i< num; i++){
							dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
							store_eval_star.addView(dynamic_store_eval_star);
							store_eval_img = (ImageView) dynamic_store_eval_star.findViewById(R.id.dynamic_star);
							store_eval_img.setImageResource(R.drawable.oranage_star);
						}
						//填充未选中的星级
						for(int i = 0; i< (5 - num); i++){
							dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
							store_eval_star.addView(dynamic_store_eval_star);
							store_eval_img = (ImageView) dynamic_store_eval_star.findViewById(R.id.dynamic_star);
							store_eval_img.setImageResource(R.drawable.gray_star);
						}
					}else{
						// Treated like a network failure: the optimistic reply is hidden and a
						// failure toast is shown.
						evalute_listview.findViewWithTag(replyTag).setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.reply_failuer), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error reuses the failure path with code 0, so the reply is hidden
					// and a toast appears.
					onFailure(e, 0, e.getMessage());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clicking star k colors stars 1 to k orange and the rest gray, then sets num to k; for
		// example star_3 gives three orange, two gray and num 3.
		int vId = v.getId();
		switch (vId) {
			case R.id.star_1:
				star_1.setImageResource(R.drawable.oranage_star);
				star_2.setImageResource(R.drawable.gray_star);
				star_3.setImageResource(R.drawable.gray_star);
				star_4.setImageResource(R.drawable.gray_star);
				star_5.setImageResource(R.drawable.gray_star);
				num = 1;
				break;
			case R.id.star_2:
				star_1.setImageResource(R.drawable.oranage_star);
				star_2.setImageResource(R.drawable.oranage_star);
				star_3.setImageResource(R.drawable.gray_star);
				star_4.setImageResource(R.drawable.gray_star);
				star_5.setImageResource(R.drawable.gray_star);
				num = 2;
				break;
			case R.id.star_3:
				star_1.setImageResource(R.drawable.oranage_star);
				star_2.setImageResource(R.drawable.oranage_star);
				star_3.setImageResource(R.drawable.oranage_star);
				star_4.setImageResource(R.drawable.gray_star);
				star_5.setImageResource(R.drawable.gray_star);
				num = 3;
				break;
			case R.id.star_4:
				star_1.setImageResource(R.drawable.oranage_star);
				star_2.setImageResource(R.drawable.oranage_star);
				star_3.setImageResource(R.drawable.oranage_star);
				star_4.setImageResource(R.drawable.oranage_star);
				star_5.setImageResource(R.drawable.gray_star);
				num = 4;
				break;
			case R.id.star_5:
				star_1.setImageResource(R.drawable.oranage_star);
				star_2.setImageResource(R.drawable.oranage_star);
				star_3.setImageResource(R.drawable.oranage_star);
				star_4.setImageResource(R.drawable.oranage_star);
				star_5.setImageResource(R.drawable.oranage_star);
				num = 5;
				break;
			case R.id.reply_cancel:
				// Cancel hides the overlay but keeps the editor text and num for the next reply.
				mask_framelayout.setVisibility(View.GONE);
				break;
			case R.id.reply_confirm:
				// Empty input shows the toast_msg text and leaves the overlay open.
				if(JudgeUtil.isNoEmpty(reply_edit.getText().toString())){
					mask_framelayout.setVisibility(View.GONE);
					// The row shows the reply before the server answers. A failure or a result
					// other than "true" hides it again and shows a toast.
					reply_content = (TextView) evalute_listview.findViewWithTag(replyContentTag);
					reply_content.setText(reply_edit.getText().toString());
					reply_linearlayout = (LinearLayout)evalute_listview.findViewWithTag(replyLayoutTag);
					reply_linearlayout.setVisibility(View.VISIBLE);
					//提交回复评论到服务器
					submitReplyContent(replyBtnTag, reply_edit.getText().toString(),num);
				}else{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_msg), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
}
