/*
 * At app start, builds the shared image display options, with caching in memory and on disk, and
 * starts the image loader with them as its defaults.
 */
package com.caltavan.ecmobile;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: sets up the image loader and the display options that every image of a list uses.
 */
public class EcmobileApp extends Application {

	public static DisplayImageOptions options;

	@Override
	public void onCreate() {
		super.onCreate();
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		// The loader must be set up before any list loads an image, and Application.onCreate runs
		// before any activity starts.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(options).build());
	}
}
