/*
 * Lists the goods in one order. Each GoodsRealOrder row shows the name and quantity of its nested
 * GoodsReal, and the price after the currency symbol. Rows are recycled through a Holder kept as
 * the view tag. The list is read by reference on every call, so the row count follows whatever the
 * caller's list holds.
 */
package com.zendavik.wula.stores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.GoodsRealOrder;

import java.util.List;

public class OrderDetailMsgAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsRealOrder> goodsRealOrders;
	private int layout;

	public OrderDetailMsgAdapter(Context context,
			List<GoodsRealOrder> goodsRealOrders, int layout) {
		this.context = context;
		this.layout = layout;
		this.goodsRealOrders = goodsRealOrders;

	}

	@Override
	public int getCount() {
		return goodsRealOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsRealOrders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Inflate and cache the three text views only when no recycled row is supplied. Otherwise
		// reuse the Holder taken from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, layout, null);
			holder.list_store_name = (TextView) convertView
					.findViewById(R.id.list_store_name);
			holder.list_num = (TextView) convertView
					.findViewById(R.id.list_num);
			holder.list_subtotal = (TextView) convertView
					.findViewById(R.id.list_subtotal);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Every item must carry a non-null GoodsReal, because all three fields are read through
		// getGoodsReal().
		holder.list_store_name.setText(goodsRealOrders.get(position)
				.getGoodsReal().getGrName());
		holder.list_num.setText(goodsRealOrders.get(position).getGoodsReal()
				.getGrNum());
		holder.list_subtotal
				.setText(context.getResources().getString(R.string.money_symbols)
						+ goodsRealOrders.get(position).getGoodsReal()
								.getGrPrice());
		return convertView;
	}

	class Holder {
		TextView list_store_name;
		TextView list_num;
		TextView list_subtotal;
	}

}
