/*
 * Supplies the cell layout, a holder that caches the cell's views, and the per-position binding
 * for a category list built on BeeBaseAdapter, whose inherited dataList and mInflater fields these
 * methods use. Each bound cell shows the category name and loads its image. When the category has
 * children, their names are joined into a second line and the image and arrow are shown. Otherwise
 * the line is cleared and both are hidden.
 */
package com.caltavan.ecmobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavan.BeeFramework.adapter.BeeBaseAdapter;
import com.caltavan.ecmobile.EcmobileApp;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.CATEGORY;

import java.util.ArrayList;

public class D0_CategoryAdapter extends BeeBaseAdapter {

	/**
	 * Reassigned to the shared loader instance on every bind.
	 */
	private ImageLoader imageLoader;

	public D0_CategoryAdapter(Context c, ArrayList list) {
		super(c, list);
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.d0_category_cell, null);
	}

	/**
	 * Holds the four views looked up once per cell in createCellHolder.
	 */
	public class CategoryHolder extends BeeCellHolder {
		TextView categoryName;
		TextView categoryTwoName;
		ImageView rightArrow;
		ImageView iv_category;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		CategoryHolder holder = new CategoryHolder();

		holder.categoryName = (TextView) cellView.findViewById(R.id.category_name);
		holder.categoryTwoName = (TextView) cellView.findViewById(R.id.category_two_name);
		holder.rightArrow = (ImageView) cellView.findViewById(R.id.right_arrow);
		holder.iv_category = (ImageView) cellView.findViewById(R.id.iv_category);

		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {

		// The cast assumes the list given to the constructor holds only CATEGORY objects.
		CATEGORY categoryItem = (CATEGORY) dataList.get(position);

		CategoryHolder holder = (CategoryHolder) h;

		holder.categoryName.setText(categoryItem.name);

		imageLoader = ImageLoader.getInstance();
		// The image is requested before visibility is decided, so it loads even for a cell whose
		// image is hidden just below.
		imageLoader.displayImage(categoryItem.cat_img, holder.iv_category, EcmobileApp.options);

		if (categoryItem.children.size() > 0) {
			// Join the child category names with "、" and drop the trailing separator
			String cateTemp = "";
			for (int i = 0; i < categoryItem.children.size(); i++) {
				// The empty-string concatenation lets a null child name log as the text "null"
				// instead of passing null to the logger.
				Log.e("category",categoryItem.children.get(i).name+"");
				cateTemp = (cateTemp + categoryItem.children.get(i).name + "、");
			}
			// With children A and B the loop builds "A、B、", and cutting one character leaves
			// "A、B"; the size check above guarantees there is a separator to cut.
			cateTemp = cateTemp.substring(0, cateTemp.length() - 1);
			holder.categoryTwoName.setText(cateTemp);
			holder.iv_category.setVisibility(View.VISIBLE);
			holder.rightArrow.setVisibility(View.VISIBLE);
		} else {
			// Clearing the text and hiding the views matters because a recycled cell may still
			// show a previous category's children and icons.
			holder.categoryTwoName.setText("");
			holder.iv_category.setVisibility(View.GONE);
			holder.rightArrow.setVisibility(View.GONE);
		}
		return cellView;
	}
}
