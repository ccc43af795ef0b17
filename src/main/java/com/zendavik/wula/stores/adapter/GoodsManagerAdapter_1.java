/*
 * Backs a first-level category list of GoodsClass items and highlights one row. The owner calls
 * setSelectItem when a category is picked; it stores the index and calls notifyDataSetChanged, so
 * visible rows are rebound and the gray highlight moves to the new position. Rows are recycled
 * through a holder kept in the view tag.
 */
package com.zendavik.wula.stores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.GoodsClass;

import java.util.List;

/**
 * 商品管理——一级分类
 * 
 */
public class GoodsManagerAdapter_1 extends BaseAdapter {
	private Context context;
	private List<GoodsClass> list;
	private int layout;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is first called.
	 */
	private int selectItem = -1;// 选中项

	public GoodsManagerAdapter_1(Context context,
			List<GoodsClass> goodsClasses, int layout) {
		this.context = context;
		this.layout = layout;
		this.list = goodsClasses;
	}

	/**
	 * 设置选中项并刷新
	 */
	public void setSelectItem(int selectItem) {
		// No range check is made; an index outside 0..getCount()-1 leaves every row white.
		this.selectItem = selectItem;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, layout, null);
			holder.goods_manager_listview_relativelayout = (RelativeLayout) convertView
					.findViewById(R.id.goods_manager_listview_relativelayout);
			holder.goods_name_type = (TextView) convertView
					.findViewById(R.id.goods_name_type);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}

		// Both branches below set a background on every bind, because a recycled view may still
		// carry the gray of a position that was selected earlier.
		holder.goods_name_type.setText(list.get(position).getClassName());
		// 选中项灰色，其余白色
		if (position == selectItem) {
			holder.goods_manager_listview_relativelayout
					.setBackgroundResource(R.drawable.listview_press_gray);
		} else {
			holder.goods_manager_listview_relativelayout
					.setBackgroundResource(R.drawable.listview_normal_white);
		}
		return convertView;
	}

	class Holder {
		RelativeLayout goods_manager_listview_relativelayout;
		TextView goods_name_type;
	}

}
