/*
 * Implements pull-to-refresh above a ListView. The constructor inflates a header as child 0, and
 * the first layout hides it with a negative top margin equal to its height and attaches onTouch to
 * child 1, which is cast to ListView. While the list is at its top, drags change the header margin
 * and step a state machine (pull, release, refreshing, finished) that updateHeaderView shows as
 * text, arrow and progress bar. Releasing past the header height calls onRefresh on a new thread;
 * finishRefreshing then posts to the main thread, stores the time under a per-id key and hides the
 * header.
 */
package com.zendavik.wula.stores.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;

/**
 * 下拉刷新控件：第一个子View是隐藏在顶部的刷新头，第二个子View是XML中放入的ListView。
 * 列表滚到顶部后继续下拉会拉出刷新头，拉过刷新头高度后松开即在后台线程回调onRefresh()。
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {
	private static final int STATUS_PULL_TO_REFRESH = 0;//下拉状态
	private static final int STATUS_RELEASE_TO_REFRESH = 1;//释放立即刷新状态
	private static final int STATUS_REFRESHING = 2;//正在刷新状态
	private static final int STATUS_REFRESH_FINISHED = 3;//刷新完成或未刷新状态
	private static final long ONE_MINUTE = 60 * 1000;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;
	private static final String UPDATED_AT = "updated_at";//上次更新时间的键前缀，后接id

	private PullToRefreshListener mListener;
	private SharedPreferences preferences;
	private Handler handler = new Handler(Looper.getMainLooper());//刷新结束在主线程处理
	private View header;
	private View arrow;
	private View progressBar;
	private TextView description;
	private TextView updateAt;
	private ListView listView;
	private MarginLayoutParams headerLayoutParams;
	private int mId = -1;
	private int hideHeaderHeight;//刷新头隐藏时的上边距(负数)
	private int currentStatus = STATUS_REFRESH_FINISHED;
	/**
	 * The state updateHeaderView last drew, so it only redraws on a change.
	 */
	private int lastStatus = currentStatus;
	private float yDown;//下拉起点的纵坐标
	private int touchSlop;
	private boolean loadOnce;
	private boolean ableToPull;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		preferences = context.getSharedPreferences("refreshable_view", Context.MODE_PRIVATE);
		header = LayoutInflater.from(context).inflate(R.layout.activity_pull_to_refresh, this, false);
		arrow = header.findViewById(R.id.arrow);
		progressBar = header.findViewById(R.id.progress_bar);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		addView(header, 0);
	}

	/** 第一次布局时把刷新头移出顶部，并给ListView注册触摸监听 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once, and only after the header has been measured and the list added; before that
		// the header height is 0 and a zero margin would not hide it.
		if (!loadOnce && header.getHeight() > 0 && getChildCount() > 1) {
			hideHeaderHeight = -header.getHeight();
			headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
			loadOnce = true;
		}
	}

	/** 列表在顶部时处理下拉，其余情况交给列表自己 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the ListView scroll by itself, and clearing ableToPull makes the
		// next touch at the top re-anchor yDown.
		if (currentStatus == STATUS_REFRESHING || !isListAtTop()) {
			ableToPull = false;
			return false;
		}
		if (!ableToPull) {//刚滚到顶部，从这里开始算下拉距离
			yDown = event.getRawY();
			ableToPull = true;
		}
		boolean pulling = currentStatus == STATUS_PULL_TO_REFRESH || currentStatus == STATUS_RELEASE_TO_REFRESH;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			return false;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getRawY() - yDown);
			// Until a pull has begun, upward moves and moves shorter than touchSlop stay with the
			// list.
			if (!pulling && distance < touchSlop) {
				return false;
			}
			if (!pulling) {//开始下拉，取消列表的按下状态，避免触发条目点击
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancel);
				cancel.recycle();
			}
			// The drag is halved. With a 60-pixel header (hideHeaderHeight -60), a 100-pixel pull
			// gives a margin of -10 and the pull state, while a 140-pixel pull gives 10 and
			// release-to-refresh. Math.max keeps the header from rising above its hidden position
			// when dragging back up.
			headerLayoutParams.topMargin = Math.max(distance / 2 + hideHeaderHeight, hideHeaderHeight);
			header.setLayoutParams(headerLayoutParams);
			currentStatus = headerLayoutParams.topMargin > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
			updateHeaderView();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
				startRefresh();
			} else if (pulling) {
				hideHeader();
			}
			// The release is consumed only if a pull was in progress, so a plain tap still reaches
			// the list.
			return pulling;
		default:
			return pulling;
		}
	}

	/** 注册下拉刷新监听，id用来区分不同页面的上次更新时间 */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	/** 刷新结束，可在任意线程调用：记下更新时间并收起刷新头 */
	public void finishRefreshing() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// commit writes synchronously; the key joins the prefix with the id, so pages
				// registered with different ids keep separate times, and -1 is used when no id was
				// set.
				preferences.edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).commit();
				hideHeader();
			}
		});
	}

	/** 显示刷新头并在后台线程回调onRefresh */
	private void startRefresh() {
		// Setting this first makes onTouch ignore touches until hideHeader, while the header stays
		// fully shown at margin 0.
		currentStatus = STATUS_REFRESHING;
		updateHeaderView();
		headerLayoutParams.topMargin = 0;
		header.setLayoutParams(headerLayoutParams);
		// Without a listener the refresh finishes at once and still records the time.
		if (mListener == null) {
			finishRefreshing();
			return;
		}
		// The listener must call finishRefreshing; from the refreshing state that is the only path
		// back to finished, since onTouch returns early while refreshing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mListener.onRefresh();
			}
		}).start();
	}

	private void hideHeader() {
		currentStatus = STATUS_REFRESH_FINISHED;
		// headerLayoutParams is null until the first layout, which a call to finishRefreshing can
		// come before.
		if (headerLayoutParams != null) {
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
		}
		updateHeaderView();
	}

	private boolean isListAtTop() {
		View firstChild = listView.getChildAt(0);
		if (firstChild == null) {//列表为空也允许下拉
			return true;
		}
		return listView.getFirstVisiblePosition() == 0 && firstChild.getTop() >= listView.getPaddingTop();
	}

	/** 按状态更新刷新头的文字、箭头和进度条 */
	private void updateHeaderView() {
		// Repeated move events in the same state do nothing, so the arrow animation is not
		// restarted on every event.
		if (lastStatus == currentStatus) {
			return;
		}
		if (currentStatus == STATUS_PULL_TO_REFRESH) {
			description.setText(getResources().getString(R.string.pull_to_refresh));
			arrow.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
			// Falling back from release turns the arrow from 180 to 360, upright again; entering
			// pull from any other state drops the kept rotation.
			if (lastStatus == STATUS_RELEASE_TO_REFRESH) {
				rotateArrow(180, 360);
			} else {
				arrow.clearAnimation();
			}
		} else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
			description.setText(getResources().getString(R.string.release_to_refresh));
			arrow.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
			rotateArrow(0, 180);
		} else if (currentStatus == STATUS_REFRESHING) {
			description.setText(getResources().getString(R.string.refreshing));
			arrow.clearAnimation();
			arrow.setVisibility(GONE);
			progressBar.setVisibility(VISIBLE);
		}
		refreshUpdatedAtValue();
		lastStatus = currentStatus;
	}

	private void rotateArrow(float from, float to) {
		// Rotates about the arrow's centre, and fillAfter keeps the final angle after the 100 ms
		// animation.
		RotateAnimation animation = new RotateAnimation(from, to, arrow.getWidth() / 2f, arrow.getHeight() / 2f);
		animation.setDuration(100);
		animation.setFillAfter(true);
		arrow.startAnimation(animation);
	}

	/** 显示距上次更新过了多久(updated_at格式如“上次更新于%1$s前”) */
	private void refreshUpdatedAtValue() {
		long lastUpdateTime = preferences.getLong(UPDATED_AT + mId, -1);
		// Example: 3.5 hours ago shows 3 hours because the division truncates; a stored time later
		// than now shows the time_error text.
		long timePassed = System.currentTimeMillis() - lastUpdateTime;
		String value;
		if (lastUpdateTime == -1) {
			value = getResources().getString(R.string.not_updated_yet);
		} else if (timePassed < 0) {
			value = getResources().getString(R.string.time_error);
		} else if (timePassed < ONE_MINUTE) {
			value = getResources().getString(R.string.updated_just_now);
		} else if (timePassed < ONE_HOUR) {
			value = getResources().getString(R.string.updated_at, timePassed / ONE_MINUTE + "分钟");
		} else if (timePassed < ONE_DAY) {
			value = getResources().getString(R.string.updated_at, timePassed / ONE_HOUR + "小时");
		} else {
			value = getResources().getString(R.string.updated_at, timePassed / ONE_DAY + "天");
		}
		updateAt.setText(value);
	}

	/** 下拉刷新回调，在后台线程执行 */
	public interface PullToRefreshListener {
		void onRefresh();
	}
}
