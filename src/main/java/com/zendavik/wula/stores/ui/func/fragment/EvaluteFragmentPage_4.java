/*
 * Lists a store's customer comments and lets the store post a reply with its own star score.
 * onCreate binds the static views, then initData posts the store id and inflates one row per
 * returned comment into evalute_listview, switching between the loading, empty and error panels.
 * Each row's reply button, through ReplyBtnOnClickListenter, copies that row's view tags into
 * shared activity fields and opens the mask overlay. Star taps in the overlay set num, and its
 * confirm button uses the shared tags to fill the row's reply and call submitReplyContent, which
 * on a "true" result hides the row's reply button and draws num stars.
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
 * The activity's own onClick serves only the overlay's five stars and its cancel and confirm
 * buttons; row reply buttons get a separate listener each.
 */
public class EvaluteFragmentPage_4 extends Activity implements View.OnClickListener {


	/**
	 * Receives one inflated row per comment; later lookups find a row's views inside it by tag.
	 */
	private LinearLayout evalute_listview;
	/**
	 * These view fields are reassigned for every row in the load loop and again in the submit
	 * callback, so each holds only the last view inflated or looked up.
	 */
	private View dynamic_evalute_listview;
	private View dynamic_uesr_eval_store_linearlayout;
	private AppContext appContext;
	private LinearLayout user_eval_store_star;
	private ImageView dynamic_star;
	private TextView eval_username;
	private TextView eval_order_time;
	private TextView eval_content;
	private LinearLayout store_eval_star;


	private GridView image_gridview;
	private LinearLayout gridview_linearlayout;
	private EvalGridViewAdapter evalGridViewAdapter;
	/**
	 * Set per row while loading and again by the confirm handler, which finds the target row's
	 * view by its index tag.
	 */
	private TextView reply_content;
	private LinearLayout reply_linearlayout;
	/**
	 * Overlay with reply_edit, the five rating stars and the cancel and confirm buttons; a row's
	 * reply button shows it, and cancel or a non-empty confirm hides it.
	 */
	private FrameLayout mask_framelayout;
	private EditText reply_edit;
	private Button reply_cancel;
	private Button reply_confirm;
	private ImageView star_1;
	private ImageView star_2;
	private ImageView star_3;
	private ImageView star_4;
	private ImageView star_5;
	/**
	 * Store score picked in the overlay, 1 to 5. It stays 0 until a star is tapped and keeps the
	 * last pick across later replies, since nothing resets it.
	 */
	private int num;
	/**
	 * Index tag of the reply_content view in the row whose reply button was tapped last; confirm
	 * uses it to find that view again.
	 */
	private int replyContentTag;
	/**
	 * Comment id taken from the last tapped reply button's tag and sent as commentId.
	 */
	private String replyBtnTag;
	/**
	 * The "reply" plus index tag of the last tapped row's reply panel.
	 */
	private String replyLayoutTag;
	private View dynamic_store_eval_star;
	private ImageView store_eval_img;
	private RelativeLayout reply_btn_realtivelayout;
	private Button reply_btn;
	/**
	 * The "storeTag" plus index tag of the last tapped row's store star box.
	 */
	private String storeTag;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_func_evalute_manager_fragment_4);
		// The cast requires the application object to be AppContext, and initData then needs it to
		// already hold a store result for the store id.
		appContext = (AppContext) getApplicationContext();
		// initView must run first, because the request callbacks write to the status panels and
		// the list container that it looks up.
		initView();
		initData();
	}

	/**
	 * 初始化
	 */
	private void initView() {

		// Five status panels; each request callback shows at most one of them and hides the rest.
		data_loading = (LinearLayout) findViewById(R.id.data_loading);
		data_no = (LinearLayout) findViewById(R.id.data_no);
		no_net = (LinearLayout) findViewById(R.id.no_net);
		net_error = (LinearLayout) findViewById(R.id.net_error);
		path_error = (LinearLayout) findViewById(R.id.path_error);
		evalute_listview = (LinearLayout) findViewById(R.id.evalute_listview);
		mask_framelayout = (FrameLayout) findViewById(R.id.mask_framelayout);

		// Cancel, confirm and the five stars all route to this activity's onClick.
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
	 * Posts the store id with num fixed at "3" and builds the list from the response. onStart
	 * shows only the loading panel; onFailure then shows an error panel, while onSuccess shows
	 * data_no or hides all panels.
	 */
	private void initData() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("storeId", appContext.getStoreResult().getStore().getStoreId().toString());
		params.put("num", "3");

		fh.post("http://www.storefront.example:10086/o2oapi//commentmanger/query", params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// 0 shows no_net, 404 path_error, and 500 or any other code net_error.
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

				}
			}

			@Override
			public void onStart() {
				super.onStart();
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
				// The parsed list must not be null, since size() is read before
				// JudgeUtil.isNoEmpty checks it.
				List<Comment> comments = ParseEvalationMsg.parseEvalation(t.toString());
				if (comments.size() > 0 && JudgeUtil.isNoEmpty(comments)) {
					for (int i = 0; i < comments.size(); i++) {
						//点亮用户评价店铺信息的星星
						dynamic_evalute_listview = View.inflate(getApplicationContext(), R.layout.activity_func_evalute_manager_listview, null);
						// The row is attached before its children are looked up; rows stack in the
						// order the parsed list gives them.
						evalute_listview.addView(dynamic_evalute_listview);
						user_eval_store_star = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.user_eval_store_star);

						// Draws amountScore highlighted stars, then 5 minus that many plain ones:
						// a score of 3 gives three star_hover images followed by two star images.
						// A score above 5 draws no plain stars, and a non-numeric score makes
						// Integer.valueOf throw.
						for (int j = 0; j < Integer.valueOf(comments.get(i).getAmountScore()); j++) {
							dynamic_uesr_eval_store_linearlayout = View.inflate(getApplicationContext(), R.layout.common_start, null);
							user_eval_store_star.addView(dynamic_uesr_eval_store_linearlayout);
							dynamic_star = (ImageView) dynamic_uesr_eval_store_linearlayout.findViewById(R.id.dynamic_star);
							dynamic_star.setImageResource(R.drawable.star_hover);
						}

						//没点亮用户评价店铺信息的星星
						for (int j = 0; j < 5 - Integer.valueOf(comments.get(i).getAmountScore()); j++) {
							dynamic_uesr_eval_store_linearlayout = View.inflate(getApplicationContext(), R.layout.common_start, null);
							user_eval_store_star.addView(dynamic_uesr_eval_store_linearlayout);
							dynamic_star = (ImageView) dynamic_uesr_eval_store_linearlayout.findViewById(R.id.dynamic_star);
							dynamic_star.setImageResource(R.drawable.star);
						}
						eval_username = (TextView) dynamic_evalute_listview.findViewById(R.id.eval_username);
						eval_order_time = (TextView) dynamic_evalute_listview.findViewById(R.id.eval_order_time);
						eval_content = (TextView) dynamic_evalute_listview.findViewById(R.id.eval_content);
						reply_content = (TextView) dynamic_evalute_listview.findViewById(R.id.reply_content);
						// Tags key each row so the overlay and the submit callback can find its
						// views later with findViewWithTag: reply_content by index, reply_btn by
						// comment id, the reply panel by "reply" plus index and the store stars by
						// "storeTag" plus index. Row 2 gets 2, "reply2" and "storeTag2".
						reply_content.setTag(i);
						reply_btn_realtivelayout = (RelativeLayout) dynamic_evalute_listview.findViewById(R.id.reply_btn_realtivelayout);
						reply_btn = (Button) dynamic_evalute_listview.findViewById(R.id.reply_btn);
						reply_btn.setTag(comments.get(i).getCommentId());
						reply_linearlayout = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.reply_linearlayout);
						reply_linearlayout.setTag("reply" + i);
						store_eval_star = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.store_eval_star);
						store_eval_star.setTag("storeTag" + i);
						// Store stars are drawn only when the store score is present and is not
						// the text "null"; a score of 4 gives four orange stars and one gray.
						// Without a score the box stays empty until a successful reply fills it.
						if (JudgeUtil.isNoEmpty(comments.get(i).getStoreScore()) && !comments.get(i).getStoreScore().equals("null")) {
							for (int j = 0; j < Integer.valueOf(comments.get(i).getStoreScore()); j++) {
								dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
								store_eval_star.addView(dynamic_store_eval_star );
								store_eval_img = (ImageView) dynamic_store_eval_star .findViewById(R.id.dynamic_star);
								store_eval_img.setImageResource(R.drawable.oranage_star);
							}
							for (int j = 0; j < 5 - Integer.valueOf(comments.get(i).getStoreScore()); j++) {
								dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
								store_eval_star.addView(dynamic_store_eval_star );
								store_eval_img = (ImageView) dynamic_store_eval_star.findViewById(R.id.dynamic_star);
								store_eval_img.setImageResource(R.drawable.gray_star);
							}
						}

						eval_username.setText(comments.get(i).getMemberName());
						// addTime is parsed as a long before DateUtils formats it, so a
						// non-numeric value throws here.
						eval_order_time.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(comments.get(i).getAddTime())));
						eval_content.setText(comments.get(i).getComment());
						// An existing reply shows the reply panel and hides the area holding the
						// reply button.
						if (JudgeUtil.isNoEmpty(comments.get(i).getReply()) && !comments.get(i).getReply().equals("null")) {
							reply_content.setText(comments.get(i).getReply());
							reply_linearlayout.setVisibility(View.VISIBLE);
							reply_btn_realtivelayout.setVisibility(View.GONE);
						}

						gridview_linearlayout = (LinearLayout) dynamic_evalute_listview.findViewById(R.id.gridview_linearlayout);
						image_gridview = (GridView) dynamic_evalute_listview.findViewById(R.id.image_gridview);
						// Photo holds comma-separated entries, so "a.jpg,b.jpg" becomes two grid
						// items; the grid panel is shown only when photo is non-empty and not
						// "null".
						if (JudgeUtil.isNoEmpty(comments.get(i).getPhoto()) && !comments.get(i).getPhoto().equals("null")) {
							String[] photos = comments.get(i).getPhoto().split(",");
							if (photos != null && photos.length > 0) {
								evalGridViewAdapter = new EvalGridViewAdapter(EvaluteFragmentPage_4.this, photos, R.layout.activity_evalute_img_item);
								image_gridview.setAdapter(evalGridViewAdapter);
								evalGridViewAdapter.notifyDataSetChanged();
								gridview_linearlayout.setVisibility(View.VISIBLE);
							}
						}
						// Each row gets its own listener that keeps that row's views, so a tap
						// knows which row it came from.
						reply_btn.setOnClickListener(new ReplyBtnOnClickListenter(reply_btn, reply_content, reply_linearlayout, store_eval_star));

					}
					// Once every row is built, all status panels are hidden and only the list
					// remains.
					path_error.setVisibility(View.GONE);
					net_error.setVisibility(View.GONE);
					no_net.setVisibility(View.GONE);
					data_no.setVisibility(View.GONE);
					data_loading.setVisibility(View.GONE);
				} else {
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
	 * Opens the reply overlay for one row and copies that row's four view tags into the activity
	 * fields that confirm and submitReplyContent later read. A tap on another row before
	 * confirming overwrites them.
	 */
	private class ReplyBtnOnClickListenter implements View.OnClickListener {

		private Button reply_btn;
		private TextView reply_content;
		private LinearLayout reply_linearlayout;
		private LinearLayout store_eval_star;

		public ReplyBtnOnClickListenter(Button reply_btn, TextView reply_content, LinearLayout reply_linearlayout, LinearLayout store_eval_star) {

			this.reply_btn = reply_btn;
			this.reply_content = reply_content;
			this.reply_linearlayout = reply_linearlayout;
			this.store_eval_star = store_eval_star;

		}

		@Override
		public void onClick(View v) {
			mask_framelayout.setVisibility(View.VISIBLE);
			// The casts match the tag types set while loading: an Integer index for reply_content,
			// and Strings for the reply panel, the store box and the comment id on reply_btn.
			replyContentTag = (Integer) reply_content.getTag();
			replyLayoutTag = (String) reply_linearlayout.getTag();
			replyBtnTag = (String) reply_btn.getTag();
			storeTag = (String) store_eval_star.getTag();
			if (JudgeUtil.isNoEmpty(reply_edit.getText().toString())) {
				// The toast shows whatever text is left in the input from an earlier attempt.
				Toast.makeText(getApplicationContext(), reply_edit.getText().toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends the reply and the chosen store score for one comment, then updates the row found by
	 * tag, with commentId doubling as the reply button's tag. For num 2 on success, two orange and
	 * three gray stars are appended to the row's store box.
	 */
	private void submitReplyContent(String commentId, String replyContent, int num) {
		// The row's reply layout and star box, as tagged when this reply was confirmed.
		final String replyTag = replyLayoutTag;
		final String starTag = storeTag;
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("commentId", commentId);
		params.put("reply", replyContent);
		params.put("storeScore", String.valueOf(num));

		fh.post("http://www.storefront.example:10086/o2oapi//commentmanger/commentid", params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Hides the reply panel that confirm showed before the answer arrived.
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
					JSONObject object = new JSONObject(t.toString());
					// Only the string value "true" matches. A JSON boolean true is returned as a
					// Boolean, which does not equal the String. A missing "result" key throws
					// JSONException, which counts as a failure.
					if (object.get("result").equals("true")) {
						// The reply button is found by its comment-id tag and hidden, so the
						// answered row no longer offers a reply.
						reply_btn = (Button) evalute_listview.findViewWithTag(commentId);
						reply_btn.setVisibility(View.GONE);
						// Clearing the input keeps the next overlay from opening with this text.
						reply_edit.setText("");
						// The new stars are appended after whatever the box already holds.
						store_eval_star = (LinearLayout) evalute_listview.findViewWithTag(starTag);
						for (int i = 0; i < num; i++) {
							dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
							store_eval_star.addView(dynamic_store_eval_star);
							store_eval_img = (ImageView) dynamic_store_eval_star.findViewById(R.id.dynamic_star);
							store_eval_img.setImageResource(R.drawable.oranage_star);
						}
						//没点亮用户评价店铺信息的星星
						for (int j = 0; j < 5 - num; j++) {
							dynamic_store_eval_star = View.inflate(getApplicationContext(), R.layout.common_start, null);
							store_eval_star.addView(dynamic_store_eval_star);
							store_eval_img = (ImageView) dynamic_store_eval_star.findViewById(R.id.dynamic_star);
							store_eval_img.setImageResource(R.drawable.gray_star);
						}
					} else {
						evalute_listview.findViewWithTag(replyTag).setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.reply_failuer), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A response that is not JSON, or has no "result" key, takes the failure path
					// with error number 0.
					onFailure(e, 0, e.getMessage());
				}
			}
		});
	}


	/**
	 * Status panels used by the load callbacks and looked up in initView.
	 */
	private LinearLayout data_loading;
	private LinearLayout data_no;
	private LinearLayout no_net;
	private LinearLayout net_error;
	private LinearLayout path_error;


	/**
	 * Star n turns stars 1 to n orange and the rest gray, then sets num to n, so tapping star 3
	 * and then star 1 leaves num at 1.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
			// Cancel only hides the overlay; the typed text and num stay for the next time it
			// opens.
			case R.id.reply_cancel:
				mask_framelayout.setVisibility(View.GONE);
				break;
			case R.id.reply_confirm:
				// Empty input keeps the overlay open and shows toast_msg instead.
				if (JudgeUtil.isNoEmpty(reply_edit.getText().toString())) {
					mask_framelayout.setVisibility(View.GONE);
					reply_content = (TextView) evalute_listview.findViewWithTag(replyContentTag);
					// The reply text and its panel are shown before the server answers. A failure
					// or a "result" other than "true" hides the panel again and shows a toast.
					reply_content.setText(reply_edit.getText().toString());
					reply_linearlayout = (LinearLayout) evalute_listview.findViewWithTag(replyLayoutTag);
					reply_linearlayout.setVisibility(View.VISIBLE);
					// Sends replyBtnTag, the comment id of the last tapped row, along with the
					// current num.
					submitReplyContent(replyBtnTag, reply_edit.getText().toString(), num);

				} else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_msg), Toast.LENGTH_SHORT).show();
				}
				break;
		}

	}
}
