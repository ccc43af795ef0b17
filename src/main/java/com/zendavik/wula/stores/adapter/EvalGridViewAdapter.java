/*
 * Shows a grid with one image cell per entry of a string array. Each entry is appended to a fixed
 * URL prefix and loaded by afinal's FinalBitmap into the cell's ImageView. Cells are recycled
 * through a holder kept in the view tag.
 */
package com.zendavik.wula.stores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.utils.NetUrlConstant;

import net.tsz.afinal.FinalBitmap;

/**
 * 评价图片
 * 
 */
public class EvalGridViewAdapter extends BaseAdapter {
	private Context context;
	private String[] photos;
	private FinalBitmap bitmap;
	private int layout;

	public EvalGridViewAdapter(Context context, String[] photos, int layout) {
		this.context = context;
		this.layout = layout;
		this.photos = photos;
		// One FinalBitmap loader is created per adapter and shared by every cell that getView
		// binds.
		bitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// An empty array gives an empty grid, and the position passed to getItem and getView
		// indexes straight into this array.
		return photos.length;
	}

	@Override
	public Object getItem(int position) {
		return photos[position];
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
			// The ImageView is looked up only when a cell is first inflated; recycled cells get it
			// back from the tag.
			holder.eval_image = (ImageView) convertView
					.findViewById(R.id.eval_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}
		// 评价图片
		bitmap.display(holder.eval_image,
				NetUrlConstant.DETAIL_BUSSINES_COMMENT + photos[position]);
		// FIT_XY stretches each image to fill the cell exactly, ignoring its aspect ratio.
		holder.eval_image.setScaleType(ImageView.ScaleType.FIT_XY);
		return convertView;
	}

	class Holder {
		ImageView eval_image;
	}

}
