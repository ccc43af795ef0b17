/*
 * Shows a store's customer reviews as rows built at runtime, and lets the store post a reply with
 * its own star score for a review. onCreate binds the views, then initData fetches the store's
 * reviews and inflates one row per review into a container, tagging each row's widgets. Tapping a
 * row's reply button opens a masked reply panel and saves that row's tags in activity fields. The
 * five panel stars set the score, and confirming sends the reply through submitReplyContent. That
 * method uses the saved tags to find the same row again and update it when the server answers.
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

/**
 * State is shared between listeners: ReplyBtnOnClickListenter writes replyContentTag,
 * replyLayoutTag, replyBtnTag and storeTag, the star cases of onClick write num, and the
 * reply_confirm case reads them all. The many view fields are reused as scratch slots while rows
 * are built, so after loading they point at the last row's widgets.
 */
public class EvaluteFragmentPage_1 extends Activity implements View.OnClickListener {
	// 无数据提示
	private LinearLayout data_no;
	// Loading
	private LinearLayout data_loading;
	// 没网提示
	private LinearLayout no_net;
	// 网络连接错误
	private LinearLayout net_error;
	// 404错误
	private LinearLayout path_error;
	// 动态listview
	private LinearLayout evalute_listview;
	// 动态添加的listview
	private View dynamic_evalute_listview;
	// 动态添加的星星
	private View dynamic_uesr_eval_store_linearlayout;
	// 动态添加的星星控件
	private ImageView dynamic_star;
	// 动态添加的星星
	private View dynamic_store_eval_star;
	// 动态添加的星星控件
	private ImageView store_eval_img;
	// 显示用户名
	private TextView eval_username;
	// 显示用户评论时间
	private TextView eval_order_time;
	// 显示用户评论内容
	private TextView eval_content;
	// 上传的图片容器
	private LinearLayout gridview_linearlayout;
	// 图片GridView
	private GridView image_gridview;
	// Gridview
	private EvalGridViewAdapter evalGridViewAdapter;
	// 店家回复
	private TextView reply_content;
	// 回复内容
	private LinearLayout reply_linearlayout;
	// 点击时的蒙版
	private FrameLayout mask_framelayout;
	// 店家评分星星的排列
	private LinearLayout store_eval_star;
	// 回复按钮的容器
	private RelativeLayout reply_btn_realtivelayout;
	// 回复按钮
	private Button reply_btn;
	// 取消按钮
	private Button reply_cancel;
	// 确定按钮
	private Button reply_confirm;
	// 回复输入框
	private EditText reply_edit;
	// 星星
	private ImageView star_1, star_2, star_3, star_4, star_5;
	// 动态添加星星
	private LinearLayout user_eval_store_star;
	// 回复布局的tag
	private String replyLayoutTag;
	// 回复按钮的tag
	private String replyBtnTag;
	// 星星
	private int num;
	// 回复内容tv的tag
	private int replyContentTag;
	// 店家星星容器的tag
	private String storeTag;
	// 全局对象
	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there looks in it.
		setContentView(R.layout.activity_func_evalute_manager_fragment_1);
		appContext = (AppContext) getApplicationContext();
		// initView must run before initData, because the request callbacks change the status
		// panels and the container that it binds; appContext is set first because initData reads
		// the store id from it.
		initView();
		initData();
	}

	/**
	 * Binds the status panels, the row container and the reply panel, and makes this activity the
	 * click listener for the panel buttons and all five score stars.
	 */
	private void initView() {
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);
		evalute_listview = (LinearLayout) findViewById(R.id.evalute_listview);
		mask_framelayout = (FrameLayout) findViewById(R.id.mask_framelayout);
		reply_cancel = (Button) findViewById(R.id.reply_cancel);
		reply_confirm = (Button) findViewById(R.id.reply_confirm);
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

	/**
	 * 加载评价的数据
	 */
	private void initData() {
		// Sends the store id to the query endpoint; the result arrives later in the callbacks
		// below, and the container is filled only in onSuccess.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId()
				.toString());
		params.put("num", "0");
		fh.post("http://shop.example:10086/o2oapi//commentmanger/query", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// 网络不可用
						switch (errorNo) {
						case 0:
							no_net.setVisibility(View.VISIBLE);
							data_no.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
							net_error.setVisibility(View.GONE);
							path_error.setVisibility(View.GONE);
							break;
						case 500:
						// default shares its branch with 500, and any code other than 0 or 404
						// shows net_error; 404 still reaches its own case even though default is
						// written above it.
						default:
							net_error.setVisibility(View.VISIBLE);
							no_net.setVisibility(View.GONE);
							data_no.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
							path_error.setVisibility(View.GONE);
							break;
						case 404:
							path_error.setVisibility(View.VISIBLE);
							net_error.setVisibility(View.GONE);
							no_net.setVisibility(View.GONE);
							data_no.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
							break;
						}
					}

					@Override
					public void onStart() {
						// Shows the loading panel and hides the rest while the request is in
						// flight.
						super.onStart();
						// 加载数据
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
						// 解析json
						List<Comment> comments = ParseEvalationMsg
								.parseEvalation(t.toString());
						// At least one parsed comment is needed; otherwise the else branch shows
						// the no-data panel.
						if (comments.size() > 0
								&& JudgeUtil.isNoEmpty(comments)) {
							// Each pass inflates one row and appends it, so rows show in the order
							// the parser returned them.
							for (int i = 0; i < comments.size(); i++) {
								// 动态添加listview
								dynamic_evalute_listview = View
										.inflate(
												getApplicationContext(),
												R.layout.activity_func_evalute_manager_listview,
												null);
								evalute_listview
										.addView(dynamic_evalute_listview);
								// 用户评论的星星容器
								user_eval_store_star = (LinearLayout) dynamic_evalute_listview
										.findViewById(R.id.user_eval_store_star);
								// 动态添加星星
								for (int j = 0; j < Integer
										.valueOf(comments.get(i)
												.getAmountScore()); j++) {
									// Each star is a fresh common_start view; the dynamic_star
									// image inside it is changed after the view is added to the
									// row's star box.
									dynamic_uesr_eval_store_linearlayout = View
											.inflate(
													getApplicationContext(),
													R.layout.common_start,
													null);
									user_eval_store_star
											.addView(dynamic_uesr_eval_store_linearlayout);
									// 星星
									dynamic_star = (ImageView) dynamic_uesr_eval_store_linearlayout
											.findViewById(R.id.dynamic_star);
									dynamic_star
											.setImageResource(R.drawable.star_hover);
								}
								// Fills the rest of five with plain stars: a score of "3" gives 3
								// star_hover images then 2 star images. A score above 5 makes this
								// loop run zero times, and a non-numeric score makes
								// Integer.valueOf throw NumberFormatException.
								for (int j = 0; j < 5 - Integer
										.valueOf(comments.get(i)
												.getAmountScore()); j++) {
									dynamic_uesr_eval_store_linearlayout = View
											.inflate(
													getApplicationContext(),
													R.layout.common_start,
													null);
									user_eval_store_star
											.addView(dynamic_uesr_eval_store_linearlayout);
									// 星星
									dynamic_star = (ImageView) dynamic_uesr_eval_store_linearlayout
											.findViewById(R.id.dynamic_star);
									dynamic_star
											.setImageResource(R.drawable.star);
								}
								// 用户名
								eval_username = (TextView) dynamic_evalute_listview
										.findViewById(R.id.eval_username);
								// 下单时间
								eval_order_time = (TextView) dynamic_evalute_listview
										.findViewById(R.id.eval_order_time);
								// 评论内容
								eval_content = (TextView) dynamic_evalute_listview
										.findViewById(R.id.eval_content);
								reply_content = (TextView) dynamic_evalute_listview
										.findViewById(R.id.reply_content);
								// Tags link a row to the reply flow: the reply text gets the
								// Integer row index, the button gets the comment id, the reply
								// layout gets "reply" plus the index and the store star box gets
								// "storeTag" plus the index. Later, findViewWithTag matches these
								// by equals inside the container.
								reply_content.setTag(i);
								// 回复按钮
								reply_btn_realtivelayout = (RelativeLayout) dynamic_evalute_listview
										.findViewById(R.id.reply_btn_realtivelayout);
								reply_btn = (Button) dynamic_evalute_listview
										.findViewById(R.id.reply_btn);
								reply_btn.setTag(comments.get(i).getCommentId());
								reply_linearlayout = (LinearLayout) dynamic_evalute_listview
										.findViewById(R.id.reply_linearlayout);
								reply_linearlayout.setTag("reply" + i);
								// 添加店家星星
								store_eval_star = (LinearLayout) dynamic_evalute_listview
										.findViewById(R.id.store_eval_star);
								store_eval_star.setTag("storeTag" + i);
								// 如果店家评过分了
								if (JudgeUtil.isNoEmpty(comments.get(i)
										.getStoreScore())) {
									// The literal text "null" is treated like no value, so such a
									// comment gets no store stars.
									if (!comments.get(i).getStoreScore()
											.equals("null")) {
										// 添加星星
										for (int k = 0; k < Integer
												.valueOf(comments.get(i)
														.getStoreScore()); k++) {
											dynamic_store_eval_star = View
													.inflate(
															getApplicationContext(),
															R.layout.common_start,
															null);
											store_eval_star
													.addView(dynamic_store_eval_star);
											// 星星
											store_eval_img = (ImageView) dynamic_store_eval_star
													.findViewById(R.id.dynamic_star);
											store_eval_img
													.setImageResource(R.drawable.oranage_star);
										}
										// Orange stars for the store's score, then gray ones up to
										// five; a score of "4" gives 4 oranage_star and 1
										// gray_star.
										for (int k = 0; k < 5 - Integer
												.valueOf(comments.get(i)
														.getStoreScore()); k++) {
											dynamic_store_eval_star = View
													.inflate(
															getApplicationContext(),
															R.layout.common_start,
															null);
											store_eval_star
													.addView(dynamic_store_eval_star);
											// 星星
											store_eval_img = (ImageView) dynamic_store_eval_star
													.findViewById(R.id.dynamic_star);
											store_eval_img
													.setImageResource(R.drawable.gray_star);
										}
									}
								}
								// 用户名
								eval_username.setText(comments.get(i)
										.getMemberName());
								// 下单时间
								eval_order_time
										.setText(DateUtils
												.timeStrTran1970Seconds(Long
														.valueOf(comments.get(i)
																.getAddTime())));
								// 评论内容
								eval_content
										.setText(comments.get(i).getComment());
								// A stored reply, meaning one that is not empty and not "null",
								// shows the reply layout and hides the reply button container, so
								// a review can be answered only while it has no reply.
								if (JudgeUtil.isNoEmpty(comments.get(i)
										.getReply())) {
									if (!comments.get(i).getReply()
											.equals("null")) {
										// 店家回复内容
										reply_content.setText(comments.get(i)
												.getReply());
										// 设置回复布局
										reply_linearlayout
												.setVisibility(View.VISIBLE);
										reply_btn_realtivelayout
												.setVisibility(View.GONE);
									}
								}
								// 上传的图片容器
								gridview_linearlayout = (LinearLayout) dynamic_evalute_listview
										.findViewById(R.id.gridview_linearlayout);
								// 上传的图片
								image_gridview = (GridView) dynamic_evalute_listview
										.findViewById(R.id.image_gridview);
								if (JudgeUtil.isNoEmpty(comments.get(i)
										.getPhoto())) {
									// Photo URLs are comma-separated: "a,b" fills a two-cell grid,
									// while a string of only commas splits to an empty array and
									// leaves the grid hidden.
									if (!comments.get(i).getPhoto().equals("null")) {
										// 分离url
										String[] photos = comments.get(i)
												.getPhoto().split(",");
										if (photos != null && photos.length > 0) {
											// 图片GridView
											evalGridViewAdapter = new EvalGridViewAdapter(
													EvaluteFragmentPage_1.this,
													photos,
													R.layout.activity_evalute_img_item);
											image_gridview
													.setAdapter(evalGridViewAdapter);
											evalGridViewAdapter
													.notifyDataSetChanged();
											// 设置可见
											gridview_linearlayout
													.setVisibility(View.VISIBLE);
										}
									}

								}
								// The listener keeps this row's own widgets, because the activity
								// fields will point at later rows once the loop moves on.
								reply_btn
										.setOnClickListener(new ReplyBtnOnClickListenter(
												reply_btn, reply_content,
												reply_linearlayout,
												store_eval_star));

							}
							// 设置各控件的布局
							path_error.setVisibility(View.GONE);
							net_error.setVisibility(View.GONE);
							no_net.setVisibility(View.GONE);
							data_no.setVisibility(View.GONE);
							// 加载数据
							data_loading.setVisibility(View.GONE);
						} else {
							// 没有任何评论时
							data_no.setVisibility(View.VISIBLE);
							// No comments: the no-data panel replaces the loading panel.
							path_error.setVisibility(View.GONE);
							net_error.setVisibility(View.GONE);
							no_net.setVisibility(View.GONE);
							data_loading.setVisibility(View.GONE);
						}
					}

				});
	}

	// 提交回复的内容
	private void submitReplyContent(String commentId, String replyContent,
			int num) {
		// The row's reply layout and star box, as tagged when this reply was confirmed.
		final String replyTag = replyLayoutTag;
		final String starTag = storeTag;
		// Copying the tags matters because a tap on another row's reply button overwrites
		// replyLayoutTag and storeTag, and that tap can happen before this request returns.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("commentId", commentId);
		params.put("reply", replyContent);
		// num is 0 until a panel star has been tapped, so a reply without a star tap sends "0".
		// num is not reset after a send, so the next reply reuses the last score.
		params.put("storeScore", String.valueOf(num));
		fh.post("http://shop.example:10086/o2oapi//commentmanger/commentid", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Hides the row's reply layout that the confirm step showed early; the
						// reply button stays visible, so the store can try again.
						evalute_listview.findViewWithTag(replyTag).setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.reply_failuer),
								Toast.LENGTH_SHORT).show();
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
						// 解析json
						try {
							JSONObject jsonObject = new JSONObject(
									t.toString());
							// The result must come back as the JSON string "true". A JSON boolean
							// is returned by get as a Boolean, which never equals the String. A
							// missing key throws JSONException, which counts as a failure.
							if (jsonObject.get("result").equals("true")) {
								// 获取当前的btn
								reply_btn = (Button) evalute_listview
										.findViewWithTag(commentId);
								// The button is found by its comment-id tag, the same id that was
								// sent, and hidden only once the server accepts the reply.
								reply_btn.setVisibility(View.GONE);
								// Clearing the input stops the next reply button tap from toasting
								// this reply as an old draft.
								reply_edit.setText("");
								// 获取回复的星星容器
								store_eval_star = (LinearLayout) evalute_listview
										.findViewWithTag(starTag);
								// Draws the new store score in the row's star box: num 3 adds 3
								// orange and 2 gray stars, and num 0 adds 5 gray ones.
								for (int i = 0; i < num; i++) {
									dynamic_store_eval_star = View.inflate(
											getApplicationContext(),
											R.layout.common_start, null);
									store_eval_star
											.addView(dynamic_store_eval_star);
									// 星星
									store_eval_img = (ImageView) dynamic_store_eval_star
											.findViewById(R.id.dynamic_star);
									store_eval_img
											.setImageResource(R.drawable.oranage_star);
								}
								for (int i = 0; i < 5 - num; i++) {
									dynamic_store_eval_star = View.inflate(
											getApplicationContext(),
											R.layout.common_start, null);
									store_eval_star
											.addView(dynamic_store_eval_star);
									// 星星
									store_eval_img = (ImageView) dynamic_store_eval_star
											.findViewById(R.id.dynamic_star);
									store_eval_img
											.setImageResource(R.drawable.gray_star);
								}

							} else {
								// A reply that the server does not accept is treated like a
								// network failure: the layout is hidden and the same toast is
								// shown.
								evalute_listview.findViewWithTag(replyTag)
										.setVisibility(View.GONE);
								Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.reply_failuer),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Sends a JSON parse error through the failure path with errorNo 0, so
							// the row is rolled back the same way as a failed request.
							onFailure(e, 0, e.getMessage());
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Star taps only set num and redraw the five panel stars; reply_cancel and reply_confirm
		// close or send the panel.
		int vId = v.getId();
		switch (vId) {
		case R.id.star_1:
			// 设置对应的星星
			star_1.setImageResource(R.drawable.oranage_star);
			star_2.setImageResource(R.drawable.gray_star);
			star_3.setImageResource(R.drawable.gray_star);
			star_4.setImageResource(R.drawable.gray_star);
			star_5.setImageResource(R.drawable.gray_star);
			// Tapping star k colors stars 1 to k orange and the rest gray, then sets num to k, the
			// score sent with the next reply.
			num = 1;
			break;
		case R.id.star_2:
			// 设置对应的星星
			star_1.setImageResource(R.drawable.oranage_star);
			star_2.setImageResource(R.drawable.oranage_star);
			star_3.setImageResource(R.drawable.gray_star);
			star_4.setImageResource(R.drawable.gray_star);
			star_5.setImageResource(R.drawable.gray_star);
			num = 2;
			break;
		case R.id.star_3:
			// 设置对应的星星
			star_1.setImageResource(R.drawable.oranage_star);
			star_2.setImageResource(R.drawable.oranage_star);
			star_3.setImageResource(R.drawable.oranage_star);
			star_4.setImageResource(R.drawable.gray_star);
			star_5.setImageResource(R.drawable.gray_star);
			num = 3;
			break;
		case R.id.star_4:
			// 设置对应的星星
			star_1.setImageResource(R.drawable.oranage_star);
			star_2.setImageResource(R.drawable.oranage_star);
			star_3.setImageResource(R.drawable.oranage_star);
			star_4.setImageResource(R.drawable.oranage_star);
			star_5.setImageResource(R.drawable.gray_star);
			num = 4;
			break;
		case R.id.star_5:
			// 设置对应的星星
			star_1.setImageResource(R.drawable.oranage_star);
			star_2.setImageResource(R.drawable.oranage_star);
			star_3.setImageResource(R.drawable.oranage_star);
			star_4.setImageResource(R.drawable.oranage_star);
			star_5.setImageResource(R.drawable.oranage_star);
			num = 5;
			break;
		case R.id.reply_cancel:
			// Cancelling only hides the mask; the typed text, chosen stars and saved row tags are
			// kept for the next tap.
			mask_framelayout.setVisibility(View.GONE);
			break;
		// The row's reply text and layout are shown before the request returns. A failure or a
		// non-"true" result hides the layout again and shows a toast.
		case R.id.reply_confirm:
			// 提交回复的数据
			if (JudgeUtil.isNoEmpty(reply_edit.getText().toString())) {
				// Empty input keeps the panel open and shows a toast instead of sending anything.
				mask_framelayout.setVisibility(View.GONE);
				// 获取当前的tv
				reply_content = (TextView) evalute_listview
						.findViewWithTag(replyContentTag);
				// replyContentTag is an int that autoboxes to an Integer, so it equals the Integer
				// row index set on the row's reply text view.
				reply_content.setText(reply_edit.getText().toString());
				// 获取当前的layout
				reply_linearlayout = (LinearLayout) evalute_listview
						.findViewWithTag(replyLayoutTag);
				reply_linearlayout.setVisibility(View.VISIBLE);
				// replyBtnTag holds the comment id that the row's reply button was tagged with, so
				// the request is tied to the review whose button opened the panel.
				submitReplyContent(replyBtnTag, reply_edit.getText().toString(),
						num);
			} else {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.toast_msg),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Created once per row, and keeps that row's button, reply text, reply layout and store star
	 * box so the tags from the right row can be read when its button is tapped.
	 */
	private class ReplyBtnOnClickListenter implements View.OnClickListener {

		private Button reply_btn;
		private TextView reply_content;
		private LinearLayout reply_linearlayout;
		private LinearLayout store_eval_star;

		public ReplyBtnOnClickListenter(Button reply_btn,
				TextView reply_content, LinearLayout reply_linearlayout,
				LinearLayout store_eval_star) {
			this.reply_btn = reply_btn;
			this.reply_content = reply_content;
			this.reply_linearlayout = reply_linearlayout;
			this.store_eval_star = store_eval_star;
		}

		@Override
		public void onClick(View v) {
			// Opens the reply panel over the list, then saves this row's four tags in the activity
			// fields that the reply_confirm case and submitReplyContent read.
			mask_framelayout.setVisibility(View.VISIBLE);
			// 点击时记录这个tv的位置
			replyContentTag = (Integer) reply_content.getTag();
			// 记录回复的tag
			replyLayoutTag = (String) reply_linearlayout.getTag();
			// 提交回复中的btn_tag
			replyBtnTag = (String) reply_btn.getTag();
			// 获取星星容器
			storeTag = (String) store_eval_star.getTag();
			// Any text left in the shared input from an earlier cancel or failure is shown as a
			// toast; the text is not cleared.
			if (JudgeUtil.isNoEmpty(reply_edit.getText().toString())) {
				Toast.makeText(getApplicationContext(),
						reply_edit.getText().toString(), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}
}
