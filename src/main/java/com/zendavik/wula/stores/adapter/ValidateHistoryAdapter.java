/*
 * Lists validation history for BatchPayment records, one recycled row each. A row shows the first
 * eleven characters of the formatted add time, the coupon password, the order number, and the
 * total fee after the currency symbol. The list is held by reference from the caller.
 */
package com.zendavik.wula.stores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.utils.DateUtils;

import java.util.List;

/**
 * 验证历史
 * 
 */
public class ValidateHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<BatchPayment> batchPayments;
	private int layout;

	public ValidateHistoryAdapter(Context context,
			List<BatchPayment> batchPayments, int layout) {
		this.context = context;
		this.layout = layout;
		this.batchPayments = batchPayments;
	}

	@Override
	public int getCount() {
		return batchPayments.size();
	}

	@Override
	public Object getItem(int position) {
		return batchPayments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			// Inflate the row layout once and cache its four text views in a Holder tag for reuse.
			convertView = View.inflate(context, layout, null);
			holder.history_order_time = (TextView) convertView
					.findViewById(R.id.history_order_time);
			holder.history_bp_pwd = (TextView) convertView
					.findViewById(R.id.history_bp_pwd);
			holder.history_bp_num = (TextView) convertView
					.findViewById(R.id.history_bp_num);
			holder.history_order_price = (TextView) convertView
					.findViewById(R.id.history_order_price);
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();

		}
		// The add-time string must parse with Long.valueOf. The formatted date must be at least 11
		// characters long, or substring throws StringIndexOutOfBoundsException.
		holder.history_order_time.setText(DateUtils.timeStrTran1970Seconds(Long
				.valueOf(batchPayments.get(position).getAddTime())).substring(
				0, 11));
		holder.history_bp_pwd.setText(batchPayments.get(position).getPswcoupon());
		holder.history_bp_num.setText(batchPayments.get(position).getBpSn());
		holder.history_order_price.setText(context.getResources().getString(
				R.string.money_symbols)
				+ batchPayments.get(position).getTotalFee());
		return convertView;
	}

	class Holder {
		TextView history_order_time;
		TextView history_bp_pwd;
		TextView history_bp_num;
		TextView history_order_price;
	}

}
