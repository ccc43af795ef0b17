/*
 * Shows TurnOver report rows with the date, a cleared marker, the count and the actual price. It
 * also shows a total that getView recomputes over every report on each call. The total is the sum
 * of count times actual price per report, each product rounded half-up to two decimals. Every row
 * therefore shows the same total, and drawing each row costs a pass over the whole list.
 */
package com.zendavik.wula.stores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.TurnOver;

import java.math.BigDecimal;
import java.util.List;

/**
 * Rows come from the caller's list by reference, and the total in each row covers that entire
 * list.
 */
public class TurnOverAdapter extends BaseAdapter {
	private Context context;
	private List<TurnOver> reports;
	private int layout;

	public TurnOverAdapter(Context context, List<TurnOver> reports, int layout) {
		this.context = context;
		this.reports = reports;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		return reports.get(position);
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
			holder.pay_state = (TextView) convertView
					.findViewById(R.id.pay_state);
			holder.sale_num = (TextView) convertView.findViewById(R.id.sale_num);
			holder.sale_price = (TextView) convertView
					.findViewById(R.id.sale_price);
			holder.year_total_price = (TextView) convertView
					.findViewById(R.id.year_total_price);
			holder.year_time = (TextView) convertView
					.findViewById(R.id.year_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.sale_date.setText(reports.get(position).getTurnOverTime());
		// Only state "1" shows cleared; any other state clears the text a recycled row last showed.
		if (reports.get(position).getTurnOverState().equals("1"))
			holder.pay_state.setText(context.getResources().getString(
					R.string.finish_cleared));
		else holder.pay_state.setText("");
		holder.sale_num.setText(reports.get(position).getTurnOverNum());
		
			holder.sale_price.setText(context.getString(R.string.money_symbols)
					+ reports.get(position).getTurnOverActualPrice());
		holder.sale_num.setText(reports.get(position).getTurnOverNum());
		
			// Running total kept as a decimal string. Each step adds the rounded product through
			// BigDecimal and converts back with doubleValue.
			String tPrice="0.0";
			for(int i = 0 ; i <reports.size(); i++){
			// Integer.valueOf needs a whole-number count, so "3.0" throws. Example: (3, "2.5")
			// gives 7.5, and (2, "1.333") gives 2.666, rounded to 2.67. The total goes from "0.0"
			// to "7.5" to "10.17".
			double total0 =
					Integer.valueOf(
							reports.get(i).getTurnOverNum())*Double.valueOf(reports.get(i).getTurnOverActualPrice());
			double price0 = new BigDecimal(total0).setScale(2,   BigDecimal.ROUND_HALF_UP  ).doubleValue();
			BigDecimal bigDecimal1 = new BigDecimal(tPrice);
			BigDecimal bigDecimal2 = new BigDecimal(price0);
				tPrice = String.valueOf(bigDecimal1.add(bigDecimal2).doubleValue());
			
			}
				// The total is shown after the currency symbol in the form String.valueOf gives a
				// double, so 10 shows as "10.0".
				holder.year_total_price.setText(context.getString(R.string.money_symbols)
						+ 
						
						tPrice);
			
		
		return convertView;
	}

	class Holder {
		TextView sale_date;
		TextView pay_state;
		TextView sale_num;
		TextView sale_price;
		TextView year_total_price;
		TextView year_time;
	}

}
