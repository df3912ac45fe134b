/*
 * Feeds a grid of service cells from a list of ServiceListEntity, padding an odd-length list with
 * one blank cell so the count is always even. getView reuses each inflated cell through a
 * GridViewHolder kept in the view tag. It loads the icon with Universal Image Loader and fills the
 * name and keywords, or blanks the padding cell.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.ServiceListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.List;

public class ServiceGridAdapter extends BaseAdapter {
	
	private Context context;
	private List<ServiceListEntity> services;
	
	public ServiceGridAdapter(Context context, List<ServiceListEntity> services) {
		super();
		this.context = context;
		this.services = services;
	}

	@Override
	public int getCount() {
		// Odd sizes are rounded up, e.g. 5 services give 6 cells and position 5 becomes the blank
		// cell; an empty list gives 0.
		if (services.size()%2 == 0) {
			return services.size();
		}
		return services.size()+1;
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself rather than a ServiceListEntity.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		GridViewHolder holder = null;
		if (view == null) {
			holder = new GridViewHolder();
			// Inflated without a parent, so layout attributes on the item root are not applied
			// from the grid.
			view = LayoutInflater.from(context).inflate(R.layout.service_gridview_item, null);
			holder.icon = view.findViewById(R.id.gd_iv);
			holder.titleView = view.findViewById(R.id.gd_title);
			holder.keywordsView = view.findViewById(R.id.gd_neirong);
			view.setTag(holder);
		}else{
			holder = (GridViewHolder)view.getTag();
		}
		// Views are recycled, so the icon is made visible again before the padding check may hide
		// it, and the padding cell clears the texts of the service shown before.
		holder.icon.setVisibility(View.VISIBLE);
		if (position==services.size() && services.size()%2>0) {
			holder.icon.setVisibility(View.GONE);
			holder.titleView.setText("");
			holder.keywordsView.setText("");
		}else{
			ImageLoader.getInstance().displayImage(services.get(position).getIco(), holder.icon, ImageOptionsUtils.getListOptions(17));
			holder.titleView.setText(services.get(position).getName());
			holder.keywordsView.setText(services.get(position).getKeywords());
		}
		return view;
	}
	
	/**
	 * Caches the three child views so a recycled cell skips the findViewById lookups.
	 */
	class GridViewHolder{
		private ImageView icon;
		private TextView titleView;
		private TextView keywordsView;
	}

}
