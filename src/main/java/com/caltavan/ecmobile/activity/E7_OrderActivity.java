/*
 * Shows a bill-query screen whose content area holds one visible fragment at a time, chosen by two
 * tabs and a category popup. The ongoing and completed tabs call setTabSelection, which pairs the
 * tab index with the category stored in why to pick one of ten fragments. The popup's grid sets
 * why from the tapped position and shows one of five per-category fragments. Every fragment is
 * created on first use, kept in a field and added to R.id.content. Each switch hides all created
 * fragments and then adds or shows one, inside a single transaction.
 */
package com.caltavan.ecmobile.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.caltavan.BeeFramework.fragment.AllordersFragment;
import com.caltavan.BeeFramework.fragment.E7_CompleteFragment;
import com.caltavan.BeeFramework.fragment.E7_OngoingFragment;
import com.caltavan.BeeFramework.fragment.E7_ShoppingFragment;
import com.caltavan.BeeFramework.fragment.E7_TopupFragment;
import com.caltavan.BeeFramework.fragment.E7_TransferFragment;
import com.caltavan.BeeFramework.fragment.E7_WithdrawalFragment;
import com.caltavan.BeeFramework.fragment.ShoppingCompleteFragment;
import com.caltavan.BeeFramework.fragment.ShoppingGoingFragment;
import com.caltavan.BeeFramework.fragment.TopupCompleteFragment;
import com.caltavan.BeeFramework.fragment.TopupGoingFragment;
import com.caltavan.BeeFramework.fragment.TransferCompleteFragment;
import com.caltavan.BeeFramework.fragment.TransferGoingFragment;
import com.caltavan.BeeFramework.fragment.WithdrawalCompleteFragment;
import com.caltavan.BeeFramework.fragment.WithdrawalGoingFragment;
import com.caltavan.ecmobile.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fifteen fragment fields also record what has been added to the content area: a null field
 * means that fragment was never added, and a non-null one stays attached and is only hidden or
 * shown.
 */
public class E7_OrderActivity extends Activity implements View.OnClickListener {

	// 进行中的布局
	private View ongoingLayout;
	// 已完成布局
	private View completeLayout;
	// 分类布局
	private View classificationLayout;

	/**
	 * Tab labels are turned blue when selected and reset to grey by clearSelection.
	 */
	private TextView ongoingText;
	private TextView completeText;
	private TextView classificationText;

	private TextView top_view_text;
	// 返回
	private ImageView back;

	// 进行中的Fragment
	private E7_OngoingFragment ongoingFragment;

	// 已完成的Fragment
	private E7_CompleteFragment completeFragment;
	// 购物界面的Fragment
	private E7_ShoppingFragment shoppingFragment;
	// 充值界面的Fragment
	private E7_TopupFragment topupFragment;
	// 提现界面的Fragment
	private E7_WithdrawalFragment withdrawalFragment;
	// 转账界面的Fragment
	private E7_TransferFragment transferFragment;

	// 进行中购物的Fragment
	private ShoppingGoingFragment shopgoingFragment;
	// 已完成购物的Fragment
	private ShoppingCompleteFragment shopcompleteFragmen;
	//进行中充值的Fragment
	private TopupGoingFragment topupgoingFragment;
	//已完成充值的Fragment
	private TopupCompleteFragment topupCompleteFragment;
	//进行中提现的Fragment
	private WithdrawalGoingFragment withdrawalGoingFragment;
	//已完成提现的Fragment
	private WithdrawalCompleteFragment withdrawalCompleteFragment;
	//进行中转账的Fragment
	private TransferGoingFragment transferGoingFragment;
	//已完成转账的Fragment
	private TransferCompleteFragment transferCompleteFragment;
	//全部
	private AllordersFragment allordersFragment;

	// gridView
	private GridView gridview;

	// 菜单弹出框
	private PopupWindow popupWindow;

	// 声明代表分类弹出框的数组
	private String menu_name_array[] = { "全部", "购物", "充值", "提现", "转账", };

	// fragment管理器对象
	private FragmentManager fragmentManager;
	//进行中和已完成的根据分类状态
	public int why = 0;

	/**
	 * Builds the screen and opens it on the ongoing tab with why still 0, so the first content
	 * shown is E7_OngoingFragment.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragments of a screen made again (turned, say) are not restored: the fields below that
		// hide and show them start empty, so restored ones would stay shown under the new ones.
		super.onCreate(null);
		setContentView(R.layout.e7__order);

		initViews();

		// This must come before setTabSelection(0), which begins a transaction on this manager.
		// initViews must also run first, since that call recolours the tab views it binds.
		fragmentManager = getFragmentManager();
		// 第一次启动时选中第0个tab
		setTabSelection(0);
	}

	/**
	 * 获取控件
	 */
	private void initViews() {

		// Each layout is a tappable tab area, and the TextView paired with it carries the colour
		// that marks selection.
		ongoingLayout = findViewById(R.id.ongoing_layout);

		completeLayout = findViewById(R.id.complete_layout);

		classificationLayout = findViewById(R.id.classification_layout);

		ongoingText = (TextView) findViewById(R.id.ongoing_text);
		completeText = (TextView) findViewById(R.id.complete_text);

		classificationText = (TextView) findViewById(R.id.classification_text);

		top_view_text = (TextView) findViewById(R.id.top_view_text);
		top_view_text.setText("账单查询");

		back = (ImageView) findViewById(R.id.top_view_back);

		// All four clickable views share this activity's onClick, which tells them apart by view
		// id.
		ongoingLayout.setOnClickListener(this);

		completeLayout.setOnClickListener(this);

		classificationLayout.setOnClickListener(this);

		back.setOnClickListener(this);

	}

	/**
	 * The two tab areas go through setTabSelection with index 0 or 1, keeping the current category
	 * in why. The classification area only toggles the popup and leaves the content unchanged
	 * until a grid item is tapped.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击了返回按钮
		case R.id.top_view_back:
			finish();
			break;
		// 点击的是进行中
		case R.id.ongoing_layout:
			// 先将所有控件设置一遍
			clearSelection();
			// 根据点击的tab设置数据
			setTabSelection(0);
			break;
		// 点击的是已完成
		case R.id.complete_layout:
			// 先将所有空间设置一遍
			clearSelection();
			// 根据点击的tab设置数据
			setTabSelection(1);
			break;
		// 弹出购物分类框
		case R.id.classification_layout:

			clearSelection();

			// Marks the classification area as selected while the popup is toggled, after
			// clearSelection has reset all three areas.
			classificationLayout.setBackgroundResource(R.drawable.home_btn_bg);

			// 如果不为空,则取消弹出框
			if (popupWindow != null && popupWindow.isShowing()) {
				// Dismissing here keeps the field non-null, so a later tap finds it not showing
				// and builds a fresh window.
				popupWindow.dismiss();
				// 出现分类框
			} else {
				// 初始化弹出框,并且设置弹出框样式
				initmPopupWindowView();
				// 设置弹出窗口的相对位置
				popupWindow.showAsDropDown(v, 0, 5);

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的mindex。
	 */
	private void setTabSelection(int index) {
		// 对所有不同的布局进行选中状态清除
		clearSelection();
		// 开启一个fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏所有的fragment
		hideFragments(transaction);
		// Example: with why = 2 and index 1, only the why == 2 block under case 1 runs. The first
		// time, it creates TopupCompleteFragment and adds it; later times, it shows the kept
		// instance. An index other than 0 or 1, or a why outside 0 to 4, leaves every fragment
		// hidden.
		switch (index) {
		// 进行中
		case 0:
			// 将进行中字体的线颜色给为蓝色
			ongoingText.setTextColor(Color.BLUE);
			// 将进行中的背景设置为选中背景
			ongoingLayout.setBackgroundResource(R.drawable.home_btn_bg);

			// 全部
			if (why == 0) {
				Log.e("why2", "" + why);
				if (ongoingFragment == null) {
					// 如果E7_OngoingFragment为空,则创建一个并添加到界面上
					ongoingFragment = new E7_OngoingFragment();
					// The fragment is added, not replaced, so earlier fragments stay in the
					// container and depend on hideFragments to stay out of view.
					transaction.add(R.id.content, ongoingFragment);
				} else {
					transaction.show(ongoingFragment);
				}
			}
			// The checks on why are separate ifs, but why holds a single value, so at most one
			// block runs.
			if (why == 1) {
				Log.e("why2", "" + why);
				if (shopgoingFragment == null) {
					// 如果ShoppingGoingFragment为空,则创建一个并添加到界面上
					shopgoingFragment = new ShoppingGoingFragment();
					transaction.add(R.id.content, shopgoingFragment);
				} else {
					transaction.show(shopgoingFragment);
				}
			}
			if (why == 2) {
				Log.e("why2", "" + why);
				if (topupgoingFragment == null) {
					// 如果TopupGoingFragment为空,则创建一个并添加到界面上
					topupgoingFragment = new TopupGoingFragment();
					transaction.add(R.id.content, topupgoingFragment);
				} else {
					transaction.show(topupgoingFragment);
				}
			}
			if (why == 3) {
				Log.e("why2", "" + why);
				if (withdrawalGoingFragment == null) {
					// 如果WithdrawalGoingFragment为空,则创建一个并添加到界面上
					withdrawalGoingFragment = new WithdrawalGoingFragment();
					transaction.add(R.id.content, withdrawalGoingFragment);
				} else {
					transaction.show(withdrawalGoingFragment);
				}
			}
			if (why == 4) {
				Log.e("why2", "" + why);
				if (transferGoingFragment == null) {
					// 如果TransferGoingFragment为空,则创建一个并添加到界面上
					transferGoingFragment = new TransferGoingFragment();
					transaction.add(R.id.content, transferGoingFragment);
				} else {
					transaction.show(transferGoingFragment);
				}
			}

			break;
		// 已完成
		case 1:
			// 将已完成字体的线颜色给为蓝色
			completeText.setTextColor(Color.BLUE);
			// 将已完成的背景设置为选中背景
			completeLayout.setBackgroundResource(R.drawable.home_btn_bg);
			// 全部
			if (why == 0) {
				Log.e("why2", "" + why);
				if (completeFragment == null) {
					// 如果E7_CompleteFragment为空,则创建一个并添加到界面上
					completeFragment = new E7_CompleteFragment();
					transaction.add(R.id.content, completeFragment);
				} else {
					transaction.show(completeFragment);
				}
			}
			if (why == 1) {
				Log.e("why2", "" + why);
				if (shopcompleteFragmen == null) {
					// 如果ShoppingCompleteFragment为空,则创建一个并添加到界面上
					shopcompleteFragmen = new ShoppingCompleteFragment();
					transaction.add(R.id.content, shopcompleteFragmen);
				} else {
					transaction.show(shopcompleteFragmen);
				}
			}
			if (why == 2) {
				Log.e("why2", "" + why);
				if (topupCompleteFragment == null) {
					// 如果TopupCompleteFragment为空,则创建一个并添加到界面上
					topupCompleteFragment = new TopupCompleteFragment();
					transaction.add(R.id.content, topupCompleteFragment);
				} else {
					transaction.show(topupCompleteFragment);
				}
			}
			if (why == 3) {
				Log.e("why2", "" + why);
				if (withdrawalCompleteFragment == null) {
					// 如果WithdrawalCompleteFragment为空,则创建一个并添加到界面上
					withdrawalCompleteFragment = new WithdrawalCompleteFragment();
					transaction.add(R.id.content, withdrawalCompleteFragment);
				} else {
					transaction.show(withdrawalCompleteFragment);
				}
			}
			if (why == 4) {
				Log.e("why2", "" + why);
				if (transferCompleteFragment == null) {
					// 如果TransferCompleteFragment为空,则创建一个并添加到界面上
					transferCompleteFragment = new TransferCompleteFragment();
					transaction.add(R.id.content, transferCompleteFragment);
				} else {
					transaction.show(transferCompleteFragment);
				}
			}
			break;

		default:
			break;
		}

		// The hides and the single add or show are applied together by this one commit; none of
		// the steps above takes effect before it runs.
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都设置成hide状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务。
	 */
	private void hideFragments(FragmentTransaction transaction) {

		// 隐藏进行中的Fragment
		if (ongoingFragment != null) {
			// Only fragments already created are hidden, since a null field means nothing was
			// added. This covers all fifteen fields, so a new fragment field must be hidden here
			// and also in GridViewItemOnClick's own copy of this method.
			transaction.hide(ongoingFragment);
		}
		// 隐藏已完成的Fragment
		if (completeFragment != null) {
			transaction.hide(completeFragment);
		}
		// 隐藏购物界面的Fragment
		if (shoppingFragment != null) {
			transaction.hide(shoppingFragment);
		}
		// 隐藏充值界面的Fragment
		if (topupFragment != null) {
			transaction.hide(topupFragment);
		}
		// 隐藏提现界面的Fragment
		if (withdrawalFragment != null) {
			transaction.hide(withdrawalFragment);
		}
		// 隐藏转账的Fragment
		if (transferFragment != null) {
			transaction.hide(transferFragment);
		}
		//隐藏购物进行中的Fragmenr
		if (shopgoingFragment != null) {
			transaction.hide(shopgoingFragment);
		}
		// 隐藏购物已完成的Fragmenr
		if (shopcompleteFragmen != null) {
			transaction.hide(shopcompleteFragmen);
		}
		//隐藏充值进行中的Fragment
		if (topupgoingFragment != null) {
			transaction.hide(topupgoingFragment);
		}
		//隐藏充值已完成的Fragment
		if (topupCompleteFragment != null) {
			transaction.hide(topupCompleteFragment);
		}
		//隐藏提现进行中的Fragment
		if (withdrawalGoingFragment != null) {
			transaction.hide(withdrawalGoingFragment);
		}
		//隐藏提现已完成的Fragment
		if (withdrawalCompleteFragment != null) {
			transaction.hide(withdrawalCompleteFragment);
		}
		//隐藏转账进行中Fragment
		if (transferGoingFragment != null) {
			transaction.hide(transferGoingFragment);
		}
		//隐藏转账已完成的Fragment
		if (transferCompleteFragment != null) {
			transaction.hide(transferCompleteFragment);
		}
		if (allordersFragment != null) {
			transaction.hide(allordersFragment);
		}
		

	}

	/**
	 * 清除所有Tab的选中状态
	 */
	private void clearSelection() {
		// 将进行中的控件恢复为默认样式
		ongoingText.setTextColor(Color.parseColor("#82858b"));
		// Resets the three tab areas to the grey text and unselected background, and callers then
		// highlight one area. Only colours change; the classification label keeps the text of the
		// last category chosen.
		ongoingLayout.setBackgroundResource(R.drawable.bngwhat);
		// 将已完成的控件恢复为默认样式
		completeText.setTextColor(Color.parseColor("#82858b"));
		completeLayout.setBackgroundResource(R.drawable.bngwhat);
		// 将分类的控件恢复为默认样式
		classificationText.setTextColor(Color.parseColor("#82858b"));
		classificationLayout.setBackgroundResource(R.drawable.bngwhat);
	}

	/**
	 * 弹出框的弹出事件
	 */
	public void initmPopupWindowView() {
		// 获取屏幕宽,高
		DisplayMetrics dm1 = new DisplayMetrics();
		// Full screen size in pixels, used below as the popup's width and height so that it covers
		// the whole display.
		getWindowManager().getDefaultDisplay().getMetrics(dm1);
		int width = dm1.widthPixels;
		int height = dm1.heightPixels;
		// PopupWindow浮动下拉框布局
		View customView = getLayoutInflater().inflate(R.layout.gridview_menu,
				null, false);
		// Reassigned on each opening, because the grid belongs to the layout just inflated.
		gridview = (GridView) customView.findViewById(R.id.gridview);
		// 装载菜单列表适配器和菜单内容
		gridview.setAdapter(getMenuAdapter(menu_name_array));
		// 得到焦点
		gridview.requestFocus();
		// 注册点击事件
		gridview.setOnItemClickListener(new GridViewItemOnClick());
		// 注册监听事件
		gridview.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				// menu键
				case KeyEvent.KEYCODE_MENU:
					// 如果不为空,则取消弹出框
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					break;
				}
				// Returns false so the key still goes on to normal handling after the popup is
				// closed.
				return false;
			}
		});
		// 创建一个PopupWindow
		// 设置弹出框的宽、高
		popupWindow = new PopupWindow(customView, width, height);
		// 设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置效果
		popupWindow.setOutsideTouchable(true);
		// Focusable lets the popup take key events, which the grid's menu-key listener relies on.
		// Together with the background and outside-touchable settings, this lets touches outside
		// the popup dismiss it.
		popupWindow.setFocusable(true);
		// Any touch that reaches the popup's root view dismisses it and clears the field, so the
		// next classification tap builds a new window. Returning false lets the touch carry on to
		// other handlers.
		customView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * 点击的事件
	 * 
	 */
	public class GridViewItemOnClick implements AdapterView.OnItemClickListener {
		/**
		 * Runs the same hide-all, pick-one transaction as setTabSelection, keyed on the grid
		 * position 0 to 4. The adapter keeps menu_name_array order, so position 2 is the third
		 * label. Any other position hides everything and commits with nothing shown.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			clearSelection();
			// 开启一个fragment事务
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// 先隐藏所有的fragment
			hideFragments(transaction);
			// position is the clicked grid position, matching the menu_name_array index. The popup
			// shows the per-category E7_ fragments, not the ongoing or completed ones. It only
			// records the category in why for the next tab press.
			switch (position) {
			// 点击了全部
			case 0:
				// why mirrors the position, so a later tab press picks the matching fragment. For
				// example, tapping position 3 sets why = 3, and the completed tab then shows
				// WithdrawalCompleteFragment.
				why = 0;
				// 将选择内容改变
				classificationText.setText("全部");
				// 改变选择框样式
				classificationText.setTextColor(Color.BLUE);
				classificationLayout
						.setBackgroundResource(R.drawable.home_btn_bg);
				if (allordersFragment == null) {
					allordersFragment = new AllordersFragment();
					transaction.add(R.id.content, allordersFragment);
				} else {
					transaction.show(allordersFragment);
				}
				// Only the five cases close the popup, so a position outside 0 to 4 leaves it
				// open.
				popupWindow.dismiss();
				break;
			// 点击的是购物
			case 1:
				why = 1;
				Log.e("why1", "" + why);
				// 将选择内容改变
				classificationText.setText("购物");
				// 改变选择框样式
				classificationText.setTextColor(Color.BLUE);
				classificationLayout
						.setBackgroundResource(R.drawable.home_btn_bg);
				// 如果E7_ShoppingFragment等于空
				if (shoppingFragment == null) {
					shoppingFragment = new E7_ShoppingFragment();
					// 载入shoppingFragment
					transaction.add(R.id.content, shoppingFragment);
				} else {
					// 显示当前页面
					transaction.show(shoppingFragment);
				}
				popupWindow.dismiss();
				break;
			// 点击的是充值
			case 2:
				why = 2;
				Log.e("why1", "" + why);
				// 将选择内容改变
				classificationText.setText("充值");
				// 改变选择框样式
				classificationText.setTextColor(Color.BLUE);
				classificationLayout
						.setBackgroundResource(R.drawable.home_btn_bg);
				// 如果E7_TopupFragment等于空
				if (topupFragment == null) {
					topupFragment = new E7_TopupFragment();
					// 载入topupFragment
					transaction.add(R.id.content, topupFragment);
				} else {
					// 显示当前页面
					transaction.show(topupFragment);
				}
				popupWindow.dismiss();
				break;
			// 点击的是提现
			case 3:
				why = 3;
				// 将选择内容改变
				classificationText.setText("提现");
				// 改变选择框样式
				classificationText.setTextColor(Color.BLUE);
				classificationLayout
						.setBackgroundResource(R.drawable.home_btn_bg);
				// 如果E7_withdrawalFragment为空
				if (withdrawalFragment == null) {
					withdrawalFragment = new E7_WithdrawalFragment();
					// 载入withdrawalFragment
					transaction.add(R.id.content, withdrawalFragment);
				} else {
					// 显示当前页面
					transaction.show(withdrawalFragment);
				}
				popupWindow.dismiss();
				break;
			// 点击的是转账
			case 4:
				why = 4;
				// 将选择内容改变
				classificationText.setText("转账");
				// 改变选择框样式
				classificationText.setTextColor(Color.BLUE);
				classificationLayout
						.setBackgroundResource(R.drawable.home_btn_bg);
				// 如果E7_TransferFragment为空
				if (transferFragment == null) {
					transferFragment = new E7_TransferFragment();
					// 载入transferFragment
					transaction.add(R.id.content, transferFragment);
				} else {
					// 显示当前页面
					transaction.show(transferFragment);
				}
				popupWindow.dismiss();
				break;
			default:
				break;
			}
			transaction.commit();
		}

		/**
		 * Hides the same fifteen fields as the outer hideFragments. Inside this class, this method
		 * shadows the outer one, so it is the one onItemClick calls.
		 */
		private void hideFragments(FragmentTransaction transaction) {

			// 隐藏进行中的Fragment
			if (ongoingFragment != null) {
				transaction.hide(ongoingFragment);
			}
			// 隐藏已完成的Fragment
			if (completeFragment != null) {
				transaction.hide(completeFragment);
			}
			// 隐藏购物界面的Fragment
			if (shoppingFragment != null) {
				transaction.hide(shoppingFragment);
			}
			// 隐藏充值界面的Fragment
			if (topupFragment != null) {
				transaction.hide(topupFragment);
			}
			// 隐藏提现界面的Fragment
			if (withdrawalFragment != null) {
				transaction.hide(withdrawalFragment);
			}
			// 隐藏转账的Fragment
			if (transferFragment != null) {
				transaction.hide(transferFragment);
			}
			// 隐藏购物进行中的Fragmenr
			if (shopgoingFragment != null) {
				transaction.hide(shopgoingFragment);
			}
			// 隐藏购物已完成的Fragmenr
			if (shopcompleteFragmen != null) {
				transaction.hide(shopcompleteFragmen);
			}
			// 隐藏充值进行中的Fragment
			if (topupgoingFragment != null) {
				transaction.hide(topupgoingFragment);
			}
			// 隐藏充值已完成的Fragment
			if (topupCompleteFragment != null) {
				transaction.hide(topupCompleteFragment);
			}
			// 隐藏提现进行中的Fragment
			if (withdrawalGoingFragment != null) {
				transaction.hide(withdrawalGoingFragment);
			}
			// 隐藏提现已完成的Fragment
			if (withdrawalCompleteFragment != null) {
				transaction.hide(withdrawalCompleteFragment);
			}
			// 隐藏转账进行中Fragment
			if (transferGoingFragment != null) {
				transaction.hide(transferGoingFragment);
			}
			// 隐藏转账已完成的Fragment
			if (transferCompleteFragment != null) {
				transaction.hide(transferCompleteFragment);
			}
			if (allordersFragment != null) {
				transaction.hide(allordersFragment);
			}

		}
	}

	/**
	 * 设置弹出框的样式
	 */
	private ListAdapter getMenuAdapter(String[] name_array) {
		// One map per label, in array order, so grid position i shows name_array[i]. The key
		// itemText is bound to R.id.item_text in each item_menu row, and an empty array gives an
		// empty grid.
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < name_array.length; i++) {
			// map对象,将item_menu这个布局
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemText", name_array[i]);// 将数组的值赋值给item_menu这个布局的Key。
			data.add(map);// 将MAP的内容赋值给DATA
		}
		// 创建适配器
		return new SimpleAdapter(this, data,
				R.layout.item_menu,// XML实现
				new String[] { "itemText" },
				new int[] { R.id.item_text });
	}

	/**
	 * 返回
	 */
	@Override
	public void finish() {
		// Every finish plays the push-left animations, whether it comes from the back view in
		// onClick or another path. overridePendingTransition must follow finish to apply to this
		// exit.
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
