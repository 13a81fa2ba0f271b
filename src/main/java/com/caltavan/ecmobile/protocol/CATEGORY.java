package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

/**
 * A goods category with the url of its image and its subcategories; children is never null.
 */
public class CATEGORY extends Model {
	public String id;
	public String name;
	public String cat_img;
	public ArrayList<CATEGORY> children = new ArrayList<CATEGORY>();
}
