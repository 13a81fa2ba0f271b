/*
 * Shows the article list for the category whose cat_id and title come from the launching intent,
 * with an ad carousel above it. ArtModel answers through OnMessageResponse: the first /art_search
 * reply builds the list and asks for ads, and the /art_ad reply builds an auto-rotating ViewPager.
 * Pull-to-refresh and load-more set isrefresh and re-query, and loadData then posts the result to
 * handler after a short delay to finish the gesture and refresh the adapter. picInfoList and
 * advers are static and shared with the adapters and background threads.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.ecmobile.EcmobileApp;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.ArtModel;
import com.caltavan.ecmobile.protocol.Adver;
import com.caltavan.ecmobile.protocol.Art;
import com.caltavan.ecmobile.protocol.SESSION;
import com.caltavan.ecmobile.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMainActivity extends Activity implements BusinessResponse,
		AutoListView.OnRefreshListener, AutoListView.OnLoadListener {
	public static boolean flag = true;
	private static AutoListView topNewsListView = null;
	private TextView tv_title = null;
	private ViewPager viewPagerImg = null;
	private Handler imgAutoChangeHandler = null;
	private int curPageImg = 0;
	/**
	 * Read by the carousel thread on every loop pass; onPause clears it so the thread exits after
	 * its current sleep.
	 */
	private boolean isrolling = true;
	private Handler tvImageHandler = null;
	private List<ImageView> imageViewList = null;
	/**
	 * Replaced on first load and on refresh, appended to on load-more; the list adapter reads it
	 * directly.
	 */
	public static List<Art> picInfoList = null;
	private ListAdapterTop listAdapterTop = null;
	public static ArrayList<Adver> advers;
	private int cat_id;
	private int isrefresh = 0;
	public SharedPreferences shared;
	public SESSION session;

	public static WebView news_webView;
	public static ProgressBar web_progress;
	public static LinearLayout inc_tools;
	private ImageView web_back;
	private ImageView reload;
	private ImageView goForward;
	private ArtModel artModel;

	public static int appid;
	private ImageView top_view_back;
	private TextView top_view_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_main);
		// getExtras() must not be null, so the intent has to carry both extras.
		String category_id = this.getIntent().getExtras().getString("cat_id");
		String title = this.getIntent().getExtras().getString("title");
		Log.e("dev_two", "文章分类Id:" + category_id);
		top_view_back = (ImageView) findViewById(R.id.top_view_back);
		top_view_text = (TextView) findViewById(R.id.top_view_text);
		top_view_text.setText(title);
		top_view_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppMainActivity.this.finish();
			}
		});
		// Integer.parseInt throws NumberFormatException if cat_id is missing or not numeric.
		cat_id = Integer.parseInt(category_id);
		artModel = new ArtModel(this);
		artModel.addResponseListener(this);
		artModel.getArt(cat_id);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the auto-scroll thread; the pager itself stays on its current page.
		isrolling = false;
	}

	/*
	 * 初始化图片轮播
	 */
	public void initArtManager() {
		viewPagerImg = (ViewPager) findViewById(R.id.vp);
		tv_title = (TextView) findViewById(R.id.tv_title);
		viewPagerImg.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {

				((ViewPager) container).removeView((ImageView) object);
			}

			@Override
			public void finishUpdate(View container) {

			}

			@Override
			public int getCount() {
				// advers must already be set, which OnMessageResponse does before calling this
				// method.
				return advers.size();
			}

			@Override
			public Object instantiateItem(View container, final int position) {
				ImageView imageView = new ImageView(AppMainActivity.this);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(AppMainActivity.this,
								ShareWebActivity.class);
						// position is captured at creation, so each page opens its own ad's link
						// in ShareWebActivity.
						intent.putExtra("title", advers.get(position).ad_name);
						intent.putExtra("url", advers.get(position).url);
						intent.putExtra("id", 1);
						startActivity(intent);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_right_out);
					}

				});
				ImageLoader imageLoader = ImageLoader.getInstance();
				// 加载图片
				imageLoader.displayImage(advers.get(position).photo, imageView,
						EcmobileApp.options);
				((ViewPager) container).addView(imageView, 0);
				// Returning the view as the key makes isViewFromObject's identity check match it.
				return imageView;
			}
		});

		// 实现自动轮播图片
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isrolling) {
					try {
						// The handler is assigned below, after this thread starts; the first
						// five-second sleep gives time for it to be set before the first use.
						Thread.sleep(5000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Message msg = imgAutoChangeHandler.obtainMessage();
					msg.what = 1;
					// The modulo 3 keeps an empty ad list from dividing by zero; with 4 ads and
					// curPageImg 5 the next page is 6 % 4 = 2.
					if (advers.size() == 0) {
						msg.arg1 = (curPageImg + 1) % 3;
					} else {
						msg.arg1 = (curPageImg + 1) % advers.size();
					}

					imgAutoChangeHandler.sendMessage(msg);
					// curPageImg counts ticks, not swipes: onPageSelected never updates it, so the
					// next auto step is computed from the tick count.
					curPageImg++;
				}
			}
		}).start();
		viewPagerImg.setCurrentItem(0);
		if (advers.size() > 0) {
			tv_title.setText(advers.get(0).ad_name);
		}

		viewPagerImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				viewPagerImg.setCurrentItem(position);
				// Keeps the caption in step with the visible ad on both swipes and auto steps.
				tv_title.setText(advers.get(position).ad_name);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Runs on the main thread, so the page change is done off the background timer thread.
		imgAutoChangeHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					viewPagerImg.setCurrentItem(msg.arg1);
				}
			};
		};

	}

	/**
	 * Errors are printed and the stream stays null before it reaches decodeStream.
	 */
	public static Bitmap loadImageFromNet(String urlString) {
		InputStream inStream = null;
		try {
			URL imageUrl = new URL(urlString);
			inStream = (InputStream) imageUrl.getContent();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeStream(inStream);
	}

	/**
	 * isrefresh 0 is the first load: it builds the list and then asks for ads. 2 is load-more: the
	 * fresh list goes to the handler as message 1. 1 is pull-to-refresh: the first page takes the
	 * list's place and message 0 ends the refresh. When paginated.more is 0, the result size is
	 * reported as one less than the list size.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/art_search")) {
			// Only this first-load branch creates topNewsListView and listAdapterTop, which the
			// later branches and handler use.
			if (isrefresh == 0) {
				picInfoList = artModel.artResponse.list;
				topNewsListView = (AutoListView) findViewById(R.id.top_news_listView);
				listAdapterTop = new ListAdapterTop();
				topNewsListView.setAdapter(listAdapterTop);
				topNewsListView.setOnRefreshListener(this);
				topNewsListView.setOnLoadListener(this);
				topNewsListView.setResultSize(picInfoList.size());
				// Ads are requested only after the list exists, so /art_ad replies arrive once per
				// first load.
				artModel.getArt_Ad();
			} else if (isrefresh == 1) {
				picInfoList = artModel.artResponse.list;
				listAdapterTop.notifyDataSetChanged();
				topNewsListView.setResultSize(picInfoList.size());
				loadData(0);
			} else if (isrefresh == 2) {

				loadData(1);
			}

			// With 10 articles and no further page, the result size is set to 9.
			if (artModel.artResponse.paginated.more == 0) {
				topNewsListView.setResultSize(picInfoList.size() - 1);
			}

		}
		if (url.endsWith("/art_ad")) {
			advers = artModel.adverResponse.list;
			initArtManager();
		}
	}

	/**
	 * what 0 ends a refresh and what 1 ends a load-more, which appends the received list to
	 * picInfoList before the adapter is refreshed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// The cast runs for every message, but only load-more uses the list.
			@SuppressWarnings("unchecked")
			List<Art> result = (List<Art>) msg.obj;
			switch (msg.what) {
			case 0:
				topNewsListView.onRefreshComplete();
				break;
			case 1:
				topNewsListView.onLoadComplete();
				// The list sent by loadData is appended, so repeated load-more replies build up
				// picInfoList.
				AppMainActivity.picInfoList.addAll(result);
				break;
			}
			// Runs for both cases, so a finished refresh also redraws the replaced list.
			listAdapterTop.notifyDataSetChanged();
		};
	};

	private void initData() {
		loadData(0);

	}

	@Override
	public void onLoad() {
		Log.e("dev_two", "上拉加载。。。");
		// Set before the request so the reply is routed to the append branch.
		isrefresh = 2;
		artModel.loadingArt(cat_id);
	}

	@Override
	public void onRefresh() {
		Log.e("dev_two", "下拉刷新。。。");
		// Set before the request so the reply replaces the list and ends the refresh.
		isrefresh = 1;
		artModel.getArt(cat_id);
	}

	private void loadData(final int what) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The 700 ms pause runs off the main thread, and its interruption is only
					// printed.
					Thread.sleep(700);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = handler.obtainMessage();
				msg.what = what;
				// The list is read when the message is sent, so it is the model's reply at that
				// moment.
				msg.obj = artModel.artResponse.list;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Caches one row's views in the row's tag so recycled rows skip findViewById.
	 */
	final class ViewHolder {

		public TextView topNewsTitle = null;
		public TextView topNewsDescription = null;
		public TextView topNewsSource = null;
		public TextView topNewsTime = null;
		public ImageView iv_title_img = null;
		public LinearLayout ll_msg_item;

	}

	class ListAdapterTop extends BaseAdapter {

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder vHolder;
			// A null convertView means a new row is inflated; otherwise the cached holder is
			// reused.
			if (convertView == null) {
				vHolder = new ViewHolder();

				convertView = getLayoutInflater().inflate(R.layout.art_item,
						null);
				vHolder.iv_title_img = (ImageView) convertView
						.findViewById(R.id.iv_title_img); // 图片
				vHolder.topNewsTitle = (TextView) convertView
						.findViewById(R.id.top_news_item_title); // 标题
				vHolder.topNewsDescription = (TextView) convertView
						.findViewById(R.id.top_news_item_description); // 新闻描述
				vHolder.topNewsSource = (TextView) convertView
						.findViewById(R.id.top_news_item_source); // 新闻来源
				vHolder.topNewsTime = (TextView) convertView
						.findViewById(R.id.top_news_item_time); // 新闻时间
				vHolder.ll_msg_item = (LinearLayout) convertView
						.findViewById(R.id.ll_msg_item);
				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}
			// Set again on every bind because position changes when a row is recycled; a stale
			// listener would open the wrong article.
			vHolder.ll_msg_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.e("dev_two", picInfoList.get(position).file_url);
					Intent intent = new Intent(AppMainActivity.this,
							ShareWebActivity.class);
					intent.putExtra("title", picInfoList.get(position).title);
					// The article page address is built from the article's article_id, while title
					// and id 1 are passed alongside.
					intent.putExtra(
							"url",
							"http://mall.example/ucMobile/?url=/article&article_id="
									+ picInfoList.get(position).article_id);
					intent.putExtra("id", 1);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				}
			});
			ImageLoader imageLoader = ImageLoader.getInstance();
			// 加载图片
			imageLoader.displayImage(picInfoList.get(position).file_url,
					vHolder.iv_title_img, EcmobileApp.options);
			vHolder.topNewsTitle
					.setText(picInfoList.get(position).title);
			vHolder.topNewsDescription.setText(picInfoList.get(position).description);
			vHolder.topNewsSource
					.setText(picInfoList.get(position).cat_name);
			vHolder.topNewsTime.setText(Utils.TimeConversion(picInfoList.get(position).add_time));
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return picInfoList.get(position);
		}

		@Override
		public int getCount() {
			// Reads the static list live, so its size changes show after notifyDataSetChanged.
			return picInfoList.size();
		}

	}
}
