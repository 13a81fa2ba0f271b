/*
 * Opens the goods page for the "good_id" extra in the web screen.
 */
package com.caltavan.ecmobile.activity;

import android.os.Bundle;

import com.caltavan.ecmobile.MoneyWebActivity;

/**
 * The goods page of the shop's mobile site for "good_id".
 */
public class B2_ProductDetailActivity extends MoneyWebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras must be set before super.onCreate, because it reads "title" and "url" from
		// this intent.
		getIntent().putExtra("title", "商品详情").putExtra("url",
				"http://shop.example/mobile/goods.php?id=" + getIntent().getStringExtra("good_id"));
		super.onCreate(savedInstanceState);
	}
}
