/*
 * Shows Pkg packages in a list view, one recycled row per package. Each row has a remote picture
 * loaded by FinalBitmap and stretched to fill, the name, an on-shelf or off-shelf status from the
 * state code, the price after the currency symbol, and the add time after its label. The package
 * list is supplied by the caller and kept by reference.
 */
package com.zendavik.wula.stores.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.model.Pkg;
import com.zendavik.wula.stores.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 套餐管理
 *
 */
public class PkgMangerAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor overwrites this default with the caller's list, so a null argument makes
	 * getCount throw.
	 */
	private List<Pkg> list = new ArrayList<>();
	private FinalBitmap bitmap;
	private int layout;

	public PkgMangerAdapter(Context context,
			List<Pkg> pkgList, int layout) {
		this.context = context;
		this.layout = layout;
		this.list = pkgList;
		bitmap = FinalBitmap.create(this.context);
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
		// The Holder pattern: build and tag the view references once per inflated row, then read
		// them back from the tag for a recycled row.
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, layout, null);
			holder.pkg_name = (TextView) convertView
			.findViewById(R.id.pkg_name);
			holder.pkg_state = (TextView) convertView
			.findViewById(R.id.pkg_state);
			holder.pkg_img = (ImageView) convertView
			.findViewById(R.id.pkg_img);
			holder.pkg_price = (TextView) convertView.findViewById(R.id.pkg_price);
			holder.pkg_add_time = (TextView) convertView.findViewById(R.id.pkg_add_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();

		}
		// The image URL is a fixed base path joined by File.separator to the package picture name.
		// FinalBitmap loads the image into the row's ImageView.
		bitmap.display(holder.pkg_img,"http://www.storefront.example/data/upload/shop/package/"+ File.separator+list.get(position).getPackagePic());
		holder.pkg_img.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.pkg_name.setText(list.get(position).getPackageName());
		// getState() must not be null, since toString() is called on it. State "1" shows the
		// on-shelf text and "2" the off-shelf text. Other states set nothing, so a recycled row
		// keeps its old text.
		if(list.get(position).getState().toString().equals("1"))
			holder.pkg_state.setText(context.getResources().getString(R.string.package_up));
		if(list.get(position).getState().toString().equals("2"))
			holder.pkg_state.setText(context.getResources().getString(R.string.package_down));
		holder.pkg_price.setText(context.getResources().getString(R.string.money_symbols)+list.get(position).getPackagePrice());
		holder.pkg_add_time.setText(context.getResources().getString(R.string.add_time)+DateUtils.timeStrTran1970Seconds(list.get(position).getAddTime()));
		return convertView;
	}

	class Holder {
		ImageView pkg_img;
		TextView pkg_name;
		TextView pkg_state;
		TextView pkg_price;
		TextView pkg_add_time;
	}

}
