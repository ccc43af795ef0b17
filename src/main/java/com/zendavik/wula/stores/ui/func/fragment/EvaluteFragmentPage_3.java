/*
 * Loads a store's customer comments from the server and lets staff answer them. initData posts the
 * store id and builds one inflated row per comment, showing the customer's star score, the store's
 * star score, the time, the text, any existing reply and a photo grid. A row's reply button opens
 * the mask dialog and saves that row's view tags in fields. Star taps set num, and confirm finds
 * the row again by those tags, shows the reply at once, and calls submitReplyContent. Its callback
 * then hides the row's reply button and draws num store stars, or hides the reply again on
 * failure.
 */
package com.zendavik.wula.stores.ui.func.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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

/**评论管理模块*/
public class EvaluteFragmentPage_3 extends Activity implements View.OnClickListener{
	
	// 星星框
	private LinearLayout user_eval_store_star;
	private ImageView dynamic_star;
	// 星星框
	private LinearLayout store_eval_star;
	private ImageView store_eval_img;
	
	/**
	 * Scratch references reassigned for every inflated row or star, so after a load they point
	 * only at the last one built.
	 */
	private View dynamic_evalute_listview;
	private View dynamic_uesr_eval_store_linearlayout;
	private View dynamic_store_eval_star;
	
	private AppContext appContext;
	private LinearLayout data_loading;
	private LinearLayout data_no;
	private LinearLayout no_net;
	private LinearLayout net_error;
	private LinearLayout path_error;
	// 评论框
	private LinearLayout evalute_listview;
	private TextView eval_username;
	private TextView eval_order_time;
	private TextView eval_content;
	private TextView reply_content;
	private RelativeLayout reply_btn_realtivelayout;
	private Button reply_btn;
	private LinearLayout reply_linearlayout;
	private LinearLayout gridview_linearlayout;
	private GridView image_gridview;
	// 遮罩层框架
	private FrameLayout mask_framelayout;
	
	//回复框
	private Button reply_cancel;
	private Button reply_confirm;
	private EditText reply_edit;
	private ImageView star_1;
	private ImageView star_2;
	private ImageView star_3;
	private ImageView star_4;
	private ImageView star_5;
	private EvalGridViewAdapter evalGridViewAdapter;
	
	/**
	 * Store score for the next reply, set to 1..5 by the star taps in onClick. It is 0 until a
	 * star is tapped and is never reset, so a later reply reuses the previous score.
	 */
	private int num;
	/**
	 * Row picked by the last reply-button tap. replyContentTag matches that row's reply_content tag,
	 * replyLayoutTag its reply_linearlayout tag, replyBtnTag its comment id on reply_btn, and storeTag
	 * its store_eval_star tag. Confirm and upload find the row's views again through these tags.
	 */
	private int replyContentTag;
	private String replyLayoutTag;
	private String replyBtnTag;
	private String storeTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_func_evalute_manager_fragment_3);
		
		// The store id in initData comes from this application object, so its store result must
		// already be loaded when the activity is created.
		appContext = (AppContext) getApplicationContext();
		
		initView();
		initData();
	}
	
	// 控件的初始化
	private void initView() {
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);
		evalute_listview = (LinearLayout) findViewById(R.id.evalute_listview);
		mask_framelayout = (FrameLayout) findViewById(R.id.mask_framelayout);
		
		// 评论回复框
		reply_cancel = (Button)findViewById(R.id.reply_cancel);
		reply_confirm = (Button)findViewById(R.id.reply_confirm);
		reply_cancel.setOnClickListener(this);
		reply_confirm.setOnClickListener(this);
		reply_edit = (EditText) findViewById(R.id.reply_edit);
		
		star_1 = (ImageView) findViewById(R.id.star_1);
		star_2 = (ImageView) findViewById(R.id.star_2);
		star_3 = (ImageView) findViewById(R.id.star_3);
		star_4 = (ImageView) findViewById(R.id.star_4);
		star_5 = (ImageView) findViewById(R.id.star_5);
		
		star_1.setOnClickListener(this);
		star_2.setOnClickListener(this);
		star_3.setOnClickListener(this);
		star_4.setOnClickListener(this);
		star_5.setOnClickListener(this);
	}
	
	// 数据的初始化
	private void initData() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		params.put("num", "2");
		// 用户评论请求
		fh.post("http://api.stores.example:10086/o2oapi//commentmanger/query", params, new AjaxCallBack<Object>(){
			
			// 404 shows the bad-path panel, 0 no network, and 500 or any other code the
			// server-error panel.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				switch (errorNo) {
				case 404:
					path_error.setVisibility(View.VISIBLE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					break;
				// A default label in the middle of a switch still only catches codes with no
				// matching case, so 0 reaches its own case below.
				case 500:
				default:
					net_error.setVisibility(View.VISIBLE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					break;
				case 0:
					no_net.setVisibility(View.VISIBLE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					path_error.setVisibility(View.GONE);
					break;
				}
			}
			
			@Override
			public void onStart() {
				super.onStart();
				// The loading panel replaces any earlier status panel while the request runs.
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
			
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				//得到评论的集合
				List<Comment> comments = ParseEvalationMsg.parseEvalation(t.toString());
				// Either an empty or failing list check leads to the no-data panel in the else
				// branch.
				if(comments.size() > 0 && JudgeUtil.isNoEmpty(comments)){
					for (int i = 0; i < comments.size(); i++) {
						
					
						// Each comment gets its own row inflated without a parent and appended to
						// evalute_listview, so rows appear in the order the parser returned them.
						dynamic_evalute_listview = View.inflate(getApplicationContext(),
								R.layout.activity_func_evalute_manager_listview, null);
						evalute_listview.addView(dynamic_evalute_listview);
						user_eval_store_star = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.user_eval_store_star);
					
						// The amount score must parse as a whole number. For "3" this adds three
						// highlighted stars here and then two plain stars in the loop below, five
						// in all.
						for (int j=0; j<Integer.valueOf(comments.get(i).getAmountScore()); j++){
							dynamic_uesr_eval_store_linearlayout = View.inflate(getApplicationContext(), R.layout.common_start, null);
							user_eval_store_star.addView(dynamic_uesr_eval_store_linearlayout);
							dynamic_star = (ImageView)dynamic_uesr_eval_store_linearlayout.findViewById(R.id.dynamic_star);
							dynamic_star.setImageResource(R.drawable.star_hover);
						}
					
						// With a score above 5 this count is zero or negative and no plain stars
						// are added.
						for (int j=0; j<(5-Integer.valueOf(comments.get(i).getAmountScore())); j++){
							dynamic_uesr_eval_store_linearlayout = View.inflate(getApplicationContext(), R.layout.common_start, null);
							user_eval_store_star.addView(dynamic_uesr_eval_store_linearlayout);
							dynamic_star = (ImageView)dynamic_uesr_eval_store_linearlayout.findViewById(R.id.dynamic_star);
							dynamic_star.setImageResource(R.drawable.star);
						}
						eval_username = (TextView) dynamic_evalute_listview.findViewById(R.id.eval_username);
						eval_order_time = (TextView) dynamic_evalute_listview.findViewById(R.id.eval_order_time);
						eval_content = (TextView) dynamic_evalute_listview.findViewById(R.id.eval_content);
						reply_content = (TextView)dynamic_evalute_listview.findViewById(R.id.reply_content);
						// findViewWithTag compares tags with equals. The Integer i here matches
						// the Integer saved in replyContentTag, and "reply"+i and "storeTag"+i match the
						// saved strings.
						reply_content.setTag(i);
						reply_btn_realtivelayout= (RelativeLayout) dynamic_evalute_listview.findViewById(R.id.reply_btn_realtivelayout);
					
						reply_btn= (Button) dynamic_evalute_listview.findViewById(R.id.reply_btn);	
						reply_btn.setTag(comments.get(i).getCommentId());
						reply_linearlayout = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.reply_linearlayout);
						reply_linearlayout.setTag("reply" + i);
						store_eval_star = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.store_eval_star);
						store_eval_star.setTag("storeTag" + i);
						
						// A missing store score, given as empty or as the literal text "null",
						// leaves the store star box empty until a reply succeeds and fills it.
						if (JudgeUtil.isNoEmpty(comments.get(i).getStoreScore()) && 
								!comments.get(i).getStoreScore().equals("null")){
							// As with the customer score, "4" gives four orange stars and then one
							// gray star.
							for (int j=0; j<Integer.valueOf(comments.get(i).getStoreScore()); j++) {
								dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
								store_eval_star.addView(dynamic_store_eval_star);
								store_eval_img = (ImageView)dynamic_store_eval_star.findViewById(R.id.dynamic_star);
								store_eval_img.setImageResource(R.drawable.oranage_star);
							}
						
							for (int j=0; j<5-(Integer.valueOf(comments.get(i).getStoreScore())); j++) {
								dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
								store_eval_star.addView(dynamic_store_eval_star);
								store_eval_img = (ImageView)dynamic_store_eval_star.findViewById(R.id.dynamic_star);
								store_eval_img.setImageResource(R.drawable.gray_star);
							}
						}
						
						eval_username.setText(comments.get(i).getMemberName());
						// addTime must parse as a long before it is formatted as the shown time.
						eval_order_time.setText(DateUtils.timeStrTran1970Seconds
								(Long.valueOf(comments.get(i).getAddTime())));
						eval_content.setText(comments.get(i).getComment());
						
						// A row that already has a reply shows it and hides its reply button area.
						// Otherwise both keep the visibility the row layout gives them.
						if (JudgeUtil.isNoEmpty(comments.get(i).getReply()) 
								&& !comments.get(i).getReply().equals("null")){
							reply_content.setText(comments.get(i).getReply());
							reply_linearlayout.setVisibility(View.VISIBLE);
							reply_btn_realtivelayout.setVisibility(View.GONE);
						}
						
						gridview_linearlayout = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.gridview_linearlayout);
						image_gridview = (GridView) dynamic_evalute_listview.findViewById(R.id.image_gridview);
						
						if (JudgeUtil.isNoEmpty(comments.get(i).getPhoto())
								&& !comments.get(i).getPhoto().equals("null")){							
							// Photo names are comma-separated, so "a.jpg,b.jpg" yields a two-item
							// grid.
							String[] photos = comments.get(i).getPhoto().split(",");
							if (photos != null && photos.length > 0){
								// A new adapter is built per row, and the field keeps only the
								// last one.
								evalGridViewAdapter = new EvalGridViewAdapter(EvaluteFragmentPage_3.this, photos, R.layout.activity_evalute_img_item);
								image_gridview.setAdapter(evalGridViewAdapter);
								evalGridViewAdapter.notifyDataSetChanged();
								gridview_linearlayout.setVisibility(View.VISIBLE);
							}
						}

						// The row's own views are passed in because the shared fields are
						// overwritten by the next row.
						reply_btn.setOnClickListener(new ReplyBtnOnClickListenter(
								reply_btn, reply_content, reply_linearlayout, store_eval_star));
					}
					
					// Status panels are hidden only after every row has been added.
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
				}else{				
					data_no.setVisibility(View.VISIBLE);
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Keeps one row's views so a tap on that row's reply button opens the mask dialog and records
	 * that row's tags in the activity fields used later by confirm and submitReplyContent.
	 */
	private class ReplyBtnOnClickListenter implements View.OnClickListener {
		private Button reply_btn;
		private TextView reply_content;
		private LinearLayout reply_linearlayout;
		private LinearLayout store_eval_star;
		
		public ReplyBtnOnClickListenter(Button reply_btn, TextView reply_content, 
				LinearLayout reply_linearlayout, LinearLayout store_eval_star) {
			this.reply_btn= reply_btn;
			this.reply_content = reply_content;
			this.reply_linearlayout = reply_linearlayout;
			this.store_eval_star = store_eval_star;
		}
		
		@Override
		public void onClick(View v) {
			mask_framelayout.setVisibility(View.VISIBLE);			
			// These casts assume the tags set in initData: an Integer on reply_content and strings
			// on the other three views.
			replyContentTag = (Integer)reply_content.getTag();
			replyLayoutTag = (String)reply_linearlayout.getTag();
			replyBtnTag = (String)reply_btn.getTag();
			storeTag = (String)store_eval_star.getTag();
			// Text left in the box from an earlier cancelled reply is shown as a toast when the
			// dialog reopens.
			if (JudgeUtil.isNoEmpty(reply_edit.getText().toString())){
				Toast.makeText(getApplicationContext(), reply_edit.getText().toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Posts the reply text and store score for one comment. The tag fields are copied into finals
	 * at call time, so tapping another row's reply button before the server answers does not
	 * redirect this callback to a different row.
	 */
	private void submitReplyContent(String commentId, String replyContent, int num){
		// The row's reply layout and star box, as tagged when this reply was confirmed.
		final String replyTag = replyLayoutTag;
		final String starTag = storeTag;
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("commentId", commentId);
		params.put("reply", replyContent);
		params.put("storeScore", String.valueOf(num));
		
		fh.post("http://api.stores.example:10086/o2oapi//commentmanger/commentid", params, new AjaxCallBack<Object>(){

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Undoes what confirm showed: the row's reply layout is hidden again, with the new
				// text still set in it.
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
					// A body that is not a JSON object goes to the catch below.
					JSONObject jsonData = new JSONObject(t.toString());
					// Counts as success only when result equals the string "true". Anything else
					// hides the row's reply again and shows the failure toast.
					if (jsonData.get("result").equals("true")) {
						
						// The row is found through the comment id and the star box tag it had
						// when the reply was sent.
						reply_btn = (Button) evalute_listview.findViewWithTag(commentId);
						reply_btn.setVisibility(View.GONE);
						reply_edit.setText("");
						
						store_eval_star = (LinearLayout) evalute_listview.findViewWithTag(starTag);
						
						// Uses the score that was sent: num 3 gives three orange stars, then two
						// gray ones. With num 0 all five are gray.
						for (int i=0; i<num; i++) {
							dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
							store_eval_star.addView(dynamic_store_eval_star);
							store_eval_img = (ImageView)dynamic_store_eval_star.findViewById(R.id.dynamic_star);
							store_eval_img.setImageResource(R.drawable.oranage_star);
						}
					
						for (int i=0; i<5-num; i++) {
							dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
							store_eval_star.addView(dynamic_store_eval_star);
							store_eval_img = (ImageView)dynamic_store_eval_star.findViewById(R.id.dynamic_star);
							store_eval_img.setImageResource(R.drawable.gray_star);
						}
					} else {
						evalute_listview.findViewWithTag(replyTag).setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), 
								getResources().getString(R.string.reply_failuer), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error is treated as a failure with code 0, so the row's reply is
					// hidden and the failure toast shown.
					onFailure(e, 0, e.getMessage());
				}
			}
		});
	}
	
	/**
	 * Handles the five score stars and the two dialog buttons. Star k paints stars 1..k orange and
	 * the rest gray and sets num to k; for example star_2 gives two orange, three gray, num 2.
	 */
	@Override
	public void onClick(View v) {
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
		case R.id.reply_confirm:
			// An empty reply keeps the box open and shows a toast. Otherwise the row shows the new
			// text before the server answers, and a failed or rejected reply hides it again.
			if (JudgeUtil.isNoEmpty(reply_edit.getText().toString())) {				
				mask_framelayout.setVisibility(View.GONE);
				// Needs the tags a reply-button tap stored earlier, since confirm has no row of
				// its own.
				reply_content = (TextView) evalute_listview.findViewWithTag(replyContentTag);
				reply_content.setText(reply_edit.getText().toString());
				reply_linearlayout = (LinearLayout) evalute_listview.findViewWithTag(replyLayoutTag);
				reply_linearlayout.setVisibility(View.VISIBLE);
				
				// The reply text is read again from the box here, so the row and the server get
				// the same text.
				submitReplyContent(replyBtnTag, reply_edit.getText().toString(), num);
			} else {
				Toast.makeText(getApplicationContext(), 
						getResources().getString(R.string.toast_msg), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.reply_cancel:
			// Cancel only hides the dialog. The typed text, the chosen score and the saved row
			// tags stay for the next open.
			mask_framelayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
