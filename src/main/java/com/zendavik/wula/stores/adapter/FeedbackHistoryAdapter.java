/*
 * Binds a list of FeedBack records to rows that show the feedback text and its submission time.
 * The stored time is a string of seconds, parsed with Long.valueOf and formatted by
 * DateUtils.timeStrTran1970Seconds. Row views are recycled through a holder in the view tag, so
 * findViewById runs once per inflated row.
 */
package com.zendavik.wula.stores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.FeedBack;
import com.zendavik.wula.stores.utils.DateUtils;

import java.util.List;

/**
 * 反馈历史
 * 
 */
public class FeedbackHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<FeedBack> feedBacks;
	private int layout;

	public FeedbackHistoryAdapter(Context context, List<FeedBack> feedBacks,
			int layout) {
		this.context = context;
		this.layout = layout;
		this.feedBacks = feedBacks;
	}

	@Override
	public int getCount() {
		return feedBacks.size();
	}

	@Override
	public Object getItem(int position) {
		return feedBacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, layout, null);
			holder.feedback_content = (TextView) convertView
					.findViewById(R.id.feedback_content);
			holder.feekback_time = (TextView) convertView
					.findViewById(R.id.feekback_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}
		// Each bind reads the record by position twice. addtime must be a decimal number of
		// seconds, because Long.valueOf throws NumberFormatException on anything else and that
		// stops the row from being drawn.
		holder.feedback_content.setText(feedBacks.get(position).getRemark());// 反馈内容
		// 反馈时间(秒)
		holder.feekback_time.setText(DateUtils.timeStrTran1970Seconds(Long
				.valueOf(feedBacks.get(position).getAddtime())));
		return convertView;
	}

	class Holder {
		TextView feedback_content;
		TextView feekback_time;
	}

}
