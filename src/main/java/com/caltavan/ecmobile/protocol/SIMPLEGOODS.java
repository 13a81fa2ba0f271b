package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

/**
 * A goods entry of the home's message list: its id, its name and its picture.
 */
public class SIMPLEGOODS extends Model {
	public String id;
	public String name;
	public PHOTO img;
}
