/*
 * Draws one month as a 7-column grid, with a weekday header row and up to six week rows, and turns
 * taps into selected dates. The constructor shows today's month; setCalendarData, clickLeftMonth
 * and clickRightMonth move curDate, the 1st of the shown month. onDraw and getDateAt both place
 * day d at index offset + d - 1, so drawing and hit testing agree. Taps go from onTouchEvent to
 * onDayClick, which updates downDate or the start/end range depending on selectMore and then
 * notifies the listener.
 */
package com.zendavik.wula.stores.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * 自绘月历：宽分7列，高分7行，第0行是星期(周日在前)，第1~6行是当月日期。
 * 单选时点击某天回调OnItemClick(该天, 该天, 该天)；多选时先后点两天得到起止日期再回调。
 */
public class CalendarView extends View {
	private static final String[] WEEK_TEXT = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int ROWS = 7;//星期一行 + 最多6周
	private static final int TEXT_COLOR = Color.parseColor("#333333");//日期文字
	private static final int WEEK_COLOR = Color.parseColor("#999999");//星期文字
	private static final int TODAY_COLOR = Color.parseColor("#ff6600");//今天
	private static final int SELECTED_BG_COLOR = Color.parseColor("#ff6600");//选中日期背景

	/**
	 * Cloned wherever a scratch calendar is needed, but the public getters and moveMonth set its
	 * time directly, so its current time depends on the last such call.
	 */
	private Calendar calendar = Calendar.getInstance();
	private Date curDate;//当前显示月份的1号
	private Date today;
	private Date downDate;//单选时选中(点击)的日期
	private Date selectedStartDate;
	private Date selectedEndDate;
	private boolean selectMore;//是否多选(选择日期区间)
	private OnItemClickListener onItemClickListener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		today = clearTime(new Date());
		setCalendarData(today);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** 宽取父布局给的宽度，高按每行为列宽的3/4，不随父布局给的高 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = (int) (7 * 40 * getResources().getDisplayMetrics().density);
		}
		// Example: a width of 280 gives a height of 210, so with 7 rows each cell is 40 wide and
		// 30 tall.
		int height = width * 3 / 4;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / 7f;
		float cellH = getHeight() / (float) ROWS;
		paint.setTextSize(Math.min(cellW, cellH) * 0.45f);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float textOffset = -(fm.ascent + fm.descent) / 2;//文字垂直居中的基线偏移
		paint.setColor(WEEK_COLOR);
		for (int i = 0; i < 7; i++) {
			canvas.drawText(WEEK_TEXT[i], cellW * (i + 0.5f), cellH * 0.5f + textOffset, paint);
		}
		Calendar c = (Calendar) calendar.clone();
		c.setTime(curDate);
		// Column of the 1st, 0 when the month starts on a Sunday. Example: a month starting on
		// Wednesday gives offset 3, so day 1 is at index 3 (column 3, first week row) and day 5 at
		// index 7, the first column of the next row.
		int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			c.set(Calendar.DAY_OF_MONTH, day);
			Date date = c.getTime();
			int index = offset + day - 1;
			float cx = cellW * (index % 7 + 0.5f);
			// The added 1.5 skips the weekday row and centres the text in its cell.
			float cy = cellH * (index / 7 + 1.5f);
			boolean selected = isSelected(date);
			if (selected) {
				paint.setColor(SELECTED_BG_COLOR);
				canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.45f, paint);
			}
			// White text on the selection circle takes precedence over the colour for today.
			paint.setColor(selected ? Color.WHITE : date.equals(today) ? TODAY_COLOR : TEXT_COLOR);
			canvas.drawText(String.valueOf(day), cx, cy + textOffset, paint);
		}
	}

	/** 按下后在抬起时取所点的日期 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Consuming the down event is what lets the view receive the up event that completes
			// the tap.
			return true;
		case MotionEvent.ACTION_UP:
			Date date = getDateAt(event.getX(), event.getY());
			if (date != null) {
				onDayClick(date);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** 坐标对应的日期，点在星期行、空格或控件外时为null */
	private Date getDateAt(float x, float y) {
		// Rejects taps before the first layout and up events reported outside the view, as when
		// the finger is lifted outside it.
		if (getWidth() <= 0 || getHeight() <= 0 || x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) {
			return null;
		}
		int col = (int) (x / (getWidth() / 7f));
		int row = (int) (y / (getHeight() / (float) ROWS)) - 1;
		if (row < 0) {
			return null;
		}
		Calendar c = (Calendar) calendar.clone();
		c.setTime(curDate);
		// Inverse of onDraw's index: index = row*7+col and day = index - offset + 1. With offset
		// 3, a tap in the first week row at column 2 gives day 0 and is rejected as a blank cell.
		int day = row * 7 + col - (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
		if (day < 1 || day > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			return null;
		}
		c.set(Calendar.DAY_OF_MONTH, day);
		return c.getTime();
	}

	private void onDayClick(Date date) {
		downDate = date;
		if (selectMore) {//多选：第一次点为开始，第二次点为结束
			// A new range starts when nothing is chosen yet or a full range already exists;
			// otherwise this tap closes the range, and the ends are swapped so that start is never
			// after end.
			if (selectedStartDate == null || selectedEndDate != null) {
				selectedStartDate = date;
				selectedEndDate = null;
			} else {
				if (date.before(selectedStartDate)) {
					selectedEndDate = selectedStartDate;
					selectedStartDate = date;
				} else {
					selectedEndDate = date;
				}
			}
		} else {
			selectedStartDate = date;
			selectedEndDate = date;
		}
		invalidate();
		// In multi-select the listener fires only once the range has an end, so the first of the
		// two taps only redraws; in single mode it fires on every tap.
		if (onItemClickListener != null && selectedEndDate != null) {
			onItemClickListener.OnItemClick(selectedStartDate, selectedEndDate, downDate);
		}
	}

	private boolean isSelected(Date date) {
		if (selectMore) {
			if (selectedStartDate == null) {
				return false;
			}
			if (selectedEndDate == null) {
				return date.equals(selectedStartDate);
			}
			// Both ends are included. This relies on every compared Date being at midnight, which
			// clearTime and the midnight 1st in curDate provide.
			return !date.before(selectedStartDate) && !date.after(selectedEndDate);
		}
		return date.equals(downDate);
	}

	/** 去掉时分秒 */
	private Date clearTime(Date date) {
		Calendar c = (Calendar) calendar.clone();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** 设置是否多选 */
	public void setSelectMore(boolean selectMore) {
		this.selectMore = selectMore;
		// Switching mode drops the range but keeps downDate, so single mode still highlights the
		// last chosen day.
		selectedStartDate = null;
		selectedEndDate = null;
		invalidate();
	}

	public boolean isSelectMore() {
		return selectMore;
	}

	/** 显示date所在月份，并选中date */
	public void setCalendarData(Date date) {
		// Only downDate changes here, so in multi-select mode any chosen range stays highlighted.
		downDate = clearTime(date);
		calendar.setTime(downDate);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		curDate = calendar.getTime();
		invalidate();
	}

	/** 当前显示的年月，如“2015-1” */
	public String getYearAndmonth() {
		calendar.setTime(curDate);
		return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
	}

	/** 选中的日期，如“2015-1-1” */
	public String getYearAndmonthDay() {
		calendar.setTime(downDate);
		return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH);
	}

	/** 上一月，返回新的年月 */
	public String clickLeftMonth() {
		return moveMonth(-1);
	}

	/** 下一月，返回新的年月 */
	public String clickRightMonth() {
		return moveMonth(1);
	}

	private String moveMonth(int amount) {
		calendar.setTime(curDate);
		// Calendar.add rolls the year: -1 from January 2015 gives December 2014. The selection is
		// kept, so a range shows in every month where its days appear.
		calendar.add(Calendar.MONTH, amount);
		curDate = calendar.getTime();
		invalidate();
		return getYearAndmonth();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/** 日期点击回调：单选时三个参数都是所点日期，多选时为起止日期和最后所点日期 */
	public interface OnItemClickListener {
		void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
	}
}
