/*
 * Hosts the home with three pages: the index message list, the category list and the container of
 * the profile fragment. The tab bar shows one page and hides the others. At start the screen asks
 * HomeModel for index messages and categories. Each reply comes back through OnMessageResponse, is
 * matched by its url ending, and gives its list a new adapter. A tap on a category opens
 * AppMainActivity for that category.
 */
package com.caltavan.ecmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.adapter.B0_IndexMsgAdapter;
import com.caltavan.ecmobile.adapter.D0_CategoryAdapter;
import com.caltavan.ecmobile.fragment.E0_ProfileFragment;
import com.caltavan.ecmobile.model.HomeModel;
import com.caltavan.ecmobile.protocol.CATEGORY;

import org.json.JSONObject;

/**
 * The launcher: the home, whose bottom bar switches between the index messages, the article
 * categories and the member's profile (shown first).
 */
public class EcmobileMainActivity extends FragmentActivity implements BusinessResponse {

	private ListView indexList;
	private ListView categoryList;
	private HomeModel homeModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// After the activity is re-created, the fragment manager brings the profile fragment back
		// by itself. So it is added only on the first creation, which avoids a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_content, new E0_ProfileFragment()).commit();
		}
		indexList = (ListView) findViewById(R.id.home_index_list);
		categoryList = (ListView) findViewById(R.id.home_category_list);
		final View[] pages = { indexList, categoryList, findViewById(R.id.main_content) };
		int[] tabs = { R.id.home_index, R.id.home_category, R.id.home_profile };
		// tabs[i] shows pages[i]. For example, tapping the second tab makes the category list
		// visible and hides the other two pages.
		for (int i = 0; i < tabs.length; i++) {
			final View page = pages[i];
			findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (View p : pages) {
						p.setVisibility(p == page ? View.VISIBLE : View.GONE);
					}
				}
			});
		}
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes homeModel.categories, which is the same list the category
				// adapter was built over.
				CATEGORY category = homeModel.categories.get(position);
				Intent intent = new Intent(EcmobileMainActivity.this, AppMainActivity.class);
				intent.putExtra("cat_id", category.id);
				intent.putExtra("title", category.name);
				startActivity(intent);
			}
		});
		homeModel = new HomeModel(this);
		homeModel.addResponseListener(this);
		homeModel.getIndexMsg();
		homeModel.getCategory();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
		// The index adapter loops over its list, which therefore must not be empty.
		if (url.endsWith("/art_index") && !homeModel.indexMsgs.isEmpty()) {
			indexList.setAdapter(new B0_IndexMsgAdapter(this, homeModel.indexMsgs));
		}
		// The two replies can arrive in either order, and each url is handled on its own.
		if (url.endsWith("/art_category")) {
			categoryList.setAdapter(new D0_CategoryAdapter(this, homeModel.categories));
		}
	}
}
