/*
 * Shows ClearingMoney rows with the date, a waiting or cleared status, the count, the sale amount
 * and the actual amount. Both amounts are parsed from strings, rounded half-up to two decimals,
 * and shown after the currency symbol. Rows are recycled through a Holder tag.
 */
package com.zendavik.wula.stores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.ClearingMoney;

import java.math.BigDecimal;
import java.util.List;

/**
 * 全部报表
 * 
 */
public class WaitClearingAdapter extends BaseAdapter {
	private Context context;
	private List<ClearingMoney> list;
	private int layout;

	public WaitClearingAdapter(Context context,
			List<ClearingMoney> reports, int layout) {
		this.context = context;
		this.layout = layout;
		this.list = reports;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = View.inflate(context, layout, null);
			holder.sale_date = (TextView) convertView
					.findViewById(R.id.sale_date);
			holder.wait_clearing_state = (TextView) convertView
					.findViewById(R.id.wait_clearing_state);
			holder.sale_num = (TextView) convertView.findViewById(R.id.sale_num);
			holder.sale_price = (TextView) convertView
					.findViewById(R.id.sale_price);
			holder.actual_price = (TextView) convertView
					.findViewById(R.id.actual_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.sale_date.setText(list.get(position).getClearingTime());
		// Only state "0" counts as waiting. Every other value, including unknown codes, shows the
		// cleared text, so each row gets a status. A null state throws.
		if (list.get(position).getClearingState().equals("0")) {
			holder.wait_clearing_state.setText(context.getResources()
					.getString(R.string.wait_clearing));
		} else {
			holder.wait_clearing_state.setText(context.getResources()
			          .getString(R.string.finish_cleared));
		}
		holder.sale_num.setText(list.get(position).getClearingNum());
		// Double.valueOf throws on a non-numeric amount. BigDecimal.valueOf goes through the
		// double's decimal string, so "12.345" rounds to 12.35. "10" prints as "10.0" and "12.3"
		// stays "12.3".
		double totalPrice =Double.valueOf(list.get(position).getClearingMoney());
		double  saleprice = BigDecimal.valueOf(totalPrice).setScale(2,   BigDecimal.ROUND_HALF_UP  ).doubleValue();  
		holder.sale_price.setText(context.getResources()
				.getString(R.string.money_symbols)
				+ String.valueOf(saleprice));
		// The actual amount is parsed and rounded the same way as the sale amount above.
		double  actualPrice0  = Double.valueOf(list.get(position).getActualPrice());
		double  actualPrice1 = BigDecimal.valueOf(actualPrice0).setScale(2,   BigDecimal.ROUND_HALF_UP  ).doubleValue();  
		holder.actual_price
				.setText(context.getResources().getString(R.string.money_symbols)
						+ String.valueOf(actualPrice1));
		return convertView;
	}

	class Holder {
		TextView sale_date;
		TextView wait_clearing_state;
		TextView sale_num;
		TextView sale_price;
		TextView actual_price;
	}

}
