/*
 * Shows BatchPayment orders, one row per payment, with the order number, member name, payment
 * time, total fee and a status line. The status text has three sources. A non-empty refund list
 * supplies it from the audit code of the refund at the same position. Otherwise typeAdapter "1"
 * uses the appointment state, and any other type uses the payment state. Row count always comes
 * from batchPayments, so the refund list is indexed in step with it.
 */
package com.zendavik.wula.stores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.model.Refund;
import com.zendavik.wula.stores.utils.DateUtils;
import com.zendavik.wula.stores.utils.JudgeUtil;

import java.util.List;

/**
 * 订单管理
 * 
 */
public class OrderManagerAdapter extends BaseAdapter {
	private Context context;
	private List<BatchPayment> batchPayments;
	private int layout;
	/**
	 * "1" selects appointment-state text. Any other value selects payment-state text, and null
	 * throws when compared.
	 */
	private String typeAdapter;
	/**
	 * Stays null unless JudgeUtil.isNoEmpty accepts the constructor's list. getView checks it
	 * again before use.
	 */
	private List<Refund> refunds ;

	public OrderManagerAdapter(Context context,
			List<BatchPayment> batchPayments, List<Refund> refunds ,
			String typeAdapter, int layout) {
		this.context = context;
		this.layout = layout;
		this.batchPayments = batchPayments;
		this.typeAdapter = typeAdapter;
		if(JudgeUtil.isNoEmpty(refunds)){
		this.refunds = refunds;
		}
	}

	@Override
	public int getCount() {
		// Only batchPayments sets the count. When refunds are in use they are read at the same
		// positions, so the refund list must be at least as long as batchPayments.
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
			convertView = View.inflate(context, layout, null);
			holder.order_number = (TextView) convertView.findViewById(R.id.order_number);
			holder.order_state = (TextView) convertView.findViewById(R.id.order_state);
			holder.order_member_name = (TextView) convertView.findViewById(R.id.order_member_name);
			holder.order_buy_time = (TextView) convertView.findViewById(R.id.order_buy_time);
			holder.order_total_price = (TextView) convertView.findViewById(R.id.order_total_price);
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();

		}
		holder.order_number.setText(batchPayments.get(position).getBpSn());
		//refunds
		if(JudgeUtil.isNoEmpty(refunds) && refunds.size()>0){
			if(refunds.get(position).getAudit().equals("2")){
				holder.order_state.setText(context.getResources().getString(R.string.examed));
			}
			if(refunds.get(position).getAudit().equals("1")){
				holder.order_state.setText(context.getResources().getString(R.string.examing));
			}
		}else{
			// Appointment state "0" means not processed and "1" means processed. Other values
			// leave the status text unchanged.
			if (typeAdapter.equals("1")) {
				if(batchPayments.get(position).getAppointState().equals("0")){
					holder.order_state.setText(context.getResources().getString(R.string.appo_no_process));
				}else if(batchPayments.get(position).getAppointState().equals("1")){
					holder.order_state.setText(context.getResources().getString(R.string.appo_been_process));
				}

	    } else {
				// Payment states 2, 5, 4, 1 and 0 map to finished, refunded, refunding, paid and
				// awaiting payment. An unmatched state writes nothing.
				if (batchPayments.get(position).getState().equals("2")) {
	    	holder.order_state.setText(context.getResources().getString(R.string.state_finish));
					
	    } else if (batchPayments.get(position).getState().equals("5")) {
	    	holder.order_state.setText(context.getResources().getString(R.string.state_refund));
				} else if (batchPayments.get(position).getState().equals("4")) {
					holder.order_state.setText(context.getResources().getString(R.string.state_refunding));
				} else if (batchPayments.get(position).getState().equals("1")) {
					holder.order_state.setText(context.getResources().getString(R.string.state_payed));
				} else if (batchPayments.get(position).getState().equals("0")) {
					holder.order_state.setText(context.getResources().getString(R.string.state_wait_pay));
				}
		}
		}
	    holder.order_member_name.setText(batchPayments.get(position).getMemberName());
		// The payment time string is parsed with Long.valueOf, which throws on a non-numeric
		// value, before DateUtils formats it.
		holder.order_buy_time.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(batchPayments.get(position).getPaymentTime())));
		holder.order_total_price.setText(context.getString(R.string.money_symbols)+batchPayments.get(position).getTotalFee());
		return convertView;
	}

	class Holder {
		TextView order_number;
		TextView order_state;
		TextView order_member_name;
		TextView order_buy_time;
		TextView order_total_price;
	}

}
