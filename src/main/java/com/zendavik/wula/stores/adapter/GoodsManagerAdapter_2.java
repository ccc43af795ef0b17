/*
 * Feeds a list view with GoodsReal items, one row per item, from a list the caller passes in and
 * the adapter keeps by reference. getView recycles rows through a Holder stored as the row tag. It
 * then fills each row with the name, the price after the currency symbol, the formatted add time,
 * a remote main image loaded by FinalBitmap, the goods code, and a review status chosen from the
 * verify code.
 */
package com.zendavik.wula.stores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.GoodsReal;
import com.zendavik.wula.stores.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 商品管理
 * 
 */
public class GoodsManagerAdapter_2 extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this default with the caller's list, so passing null makes getCount
	 * throw.
	 */
	private List<GoodsReal> list = new ArrayList<GoodsReal>();
	private FinalBitmap bitmap;
	private int layout;

	public GoodsManagerAdapter_2(Context context,
			List<GoodsReal> goodsRealList, int layout) {
		this.context = context;
		this.layout = layout;
		this.list = goodsRealList;
		// One FinalBitmap per adapter handles the image loads for every row.
		bitmap = FinalBitmap.create(context);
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
		// A null convertView means there is no row to recycle. The layout is inflated once, its
		// views are looked up, and they are cached in a Holder tag so later calls skip
		// findViewById.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, layout, null);
			holder.goods_img = (ImageView) convertView
					.findViewById(R.id.goods_img);
			holder.goods_name = (TextView) convertView
					.findViewById(R.id.goods_name);
			holder.goods_copies = (TextView) convertView
					.findViewById(R.id.goods_copies);
			holder.goods_add_time = (TextView) convertView
					.findViewById(R.id.goods_add_time);
			holder.exam_state = (TextView) convertView.findViewById(R.id.exam_state);
			holder.goods_code = (TextView) convertView.findViewById(R.id.goods_code);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}

		holder.goods_name.setText(list.get(position).getGrName());
		holder.goods_copies.setText(context.getResources().getString(
				R.string.money_symbols)
				+ list.get(position).getGrPrice());
		
		// Long.valueOf parses the add-time string and throws NumberFormatException if it is not
		// numeric. DateUtils then turns the long into display text.
		holder.goods_add_time.setText(DateUtils.timeStrTran1970Seconds(Long.valueOf(list.get(position).getAddTime())));
		bitmap.display(holder.goods_img,"http://www.storefront.example/data/upload/shop/goods/"+ File.separator+list.get(position).getGrMainpic());
		holder.goods_img.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.goods_code.setText(context.getResources().getString(R.string.goods_manager)+list.get(position).getGrCode());
		
		// Verify codes "0", "1" and "2" map to the examining, examined and failed texts. Any other
		// code sets nothing, so a recycled row keeps the status text it already showed.
		if(list.get(position).getGrVerify().equals("0"))
			holder.exam_state.setText(context.getResources().getString(R.string.goods_examing));
		
		if(list.get(position).getGrVerify().equals("1"))
			holder.exam_state.setText(context.getResources().getString(R.string.goods_examed));
		
		if(list.get(position).getGrVerify().equals("2"))
			holder.exam_state.setText(context.getResources().getString(R.string.goods_exame_fail));
		return convertView;
	}

	class Holder {
		ImageView goods_img;
		TextView goods_name;
		TextView goods_copies;
		TextView goods_add_time;
		TextView exam_state;
		TextView goods_code;
	}

}
