/*
 * Robolectric tests for package management: the three tabs by shelf state, pull to refresh, the
 * package detail, and edits saved to the server. list builds a fresh frame on each call, so every
 * call loads again, and detail goes through the all tab to open package 2. Edits go through the
 * detail's shared edit box: clicking a row opens it, and edit types the value and confirms. Saved
 * values are checked by opening a new detail, which reads them back from the server.
 */
package com.zendavik.wula.stores.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.Screens;
import com.zendavik.wula.stores.model.Pkg;
import com.zendavik.wula.stores.ui.func.FuncPackagesManagerFrameActivity;
import com.zendavik.wula.stores.ui.order.PkgManagerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PackageTest {

	/** The list of the tab's page of a new package screen, once it is filled. */
	private static ListView list(String tab, int listview) {
		// A new frame per call, so the adapter reflects the server's current data, including edits
		// made earlier in the same test.
		FuncPackagesManagerFrameActivity frame = Robolectric.buildActivity(FuncPackagesManagerFrameActivity.class).setup().get();
		ListView list = frame.getLocalActivityManager().getActivity(tab).findViewById(listview);
		Screens.waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	/** The detail of 四人欢聚套餐 (package 2), opened from the list of all packages. */
	private static PkgManagerDetailActivity detail() {
		ListView list = list("all", R.id.pkg_manager_listview_1);
		// Position 1 is the second package, the one off the shelf; the started Intent is taken
		// from the page activity that owns the list.
		list.performItemClick(null, 1, 1);
		return Robolectric.buildActivity(PkgManagerDetailActivity.class, Screens.nextStarted((Activity) list.getContext()))
				.setup().get();
	}

	private static String text(Object screen, int id) {
		// Accepts either an activity or a view, so one helper reads both screen fields and row
		// fields.
		View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	private static void edit(Activity detail, int row, String value) {
		// Clicking a detail row opens the shared edit box; confirming either applies the typed
		// value to that row or refuses it with a toast.
		detail.findViewById(row).performClick();
		((EditText) detail.findViewById(R.id.edit_txt)).setText(value);
		detail.findViewById(R.id.modify_confirm).performClick();
	}

	private static void touch(View view, int action, float y) {
		// Each event uses SystemClock.uptimeMillis, the time base that MotionEvent.obtain expects.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	@Test
	public void tabsListTheStorePackagesByShelfStateAndPullToRefresh() {
		Screens.login();
		ListView all = list("all", R.id.pkg_manager_listview_1);
		// The store has two packages, one on the shelf and one off it.
		assertEquals(2, all.getCount());
		// The adapter count is known before the rows are laid out, so the child views are read
		// only after both exist.
		Screens.waitUntil(() -> all.getChildCount() == 2);
		View row = all.getChildAt(0);
		assertEquals("双人烤鸭套餐", text(row, R.id.pkg_name));
		assertEquals("已上架", text(row, R.id.pkg_state));
		assertEquals("¥128.00", text(row, R.id.pkg_price));
		assertTrue(text(row, R.id.pkg_add_time).startsWith("添加时间：2025-12-0"));
		assertEquals("已下架", text(all.getChildAt(1), R.id.pkg_state));
		ImageView img = row.findViewById(R.id.pkg_img);
		// The image loads asynchronously; 60 is the width of the decoded bitmap once it arrives.
		Screens.waitUntil(() -> img.getDrawable() instanceof BitmapDrawable);
		assertEquals(60, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());

		ListView up = list("up", R.id.pkg_manager_listview_2);
		assertEquals(1, up.getCount());
		assertEquals("双人烤鸭套餐", ((Pkg) up.getAdapter().getItem(0)).getPackageName());
		ListView down = list("down", R.id.pkg_manager_listview_3);
		assertEquals(1, down.getCount());
		assertEquals("四人欢聚套餐", ((Pkg) down.getAdapter().getItem(0)).getPackageName());

		// The refresh header is the first child of the layout that holds the list.
		View header = ((LinearLayout) all.getParent()).getChildAt(0);
		// Dragging from y 10 to y 600 and releasing starts a refresh.
		touch(all, MotionEvent.ACTION_DOWN, 10);
		touch(all, MotionEvent.ACTION_MOVE, 600);
		touch(all, MotionEvent.ACTION_UP, 600);
		assertEquals("正在刷新...", text(header, R.id.description));
		Screens.waitUntil(() -> "刚刚更新".equals(text(header, R.id.updated_at)));
	}

	@Test
	public void detailSavesANewPartySizeAndPrice() {
		Screens.login();
		PkgManagerDetailActivity detail = detail();
		assertEquals("四人欢聚套餐", text(detail, R.id.goods_name));
		assertEquals("已下架", text(detail, R.id.take_off));
		assertEquals("¥298.00", text(detail, R.id.market_price));
		LinearLayout items = detail.findViewById(R.id.pkg_linearlayout);
		assertEquals(2, items.getChildCount());
		assertEquals("宫保鸡丁", text(items.getChildAt(1), R.id.pkg_item_name));
		assertEquals("2", text(items.getChildAt(1), R.id.pkg_item_num));
		// a cancelled party-size box does not take the next price
		detail.findViewById(R.id.eat_num_linearlayout).performClick();
		// Cancel closes the box without applying it, so the price edit that follows changes only
		// the price.
		detail.findViewById(R.id.modify_cancel).performClick();
		// 200 is below the 298 market price, so it is accepted.
		edit(detail, R.id.pkg_price_linearlayout, "200");
		edit(detail, R.id.eat_num_linearlayout, "6");
		// Both edits are saved on one click; the success toast confirms the server accepted them.
		detail.findViewById(R.id.pkg_modify_btn).performClick();
		Screens.waitUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));

		// A fresh detail reads the package back, showing the values were stored and not only
		// shown.
		PkgManagerDetailActivity again = detail();
		assertEquals("6", text(again, R.id.eat_num));
		assertEquals("200", text(again, R.id.pkg_price));
	}

	@Test
	public void aPriceAboveTheMarketPriceIsRefusedAndARemarkAloneIsSaved() {
		Screens.login();
		PkgManagerDetailActivity detail = detail();
		String price = text(detail, R.id.pkg_price);
		// 300 is above the 298 market price, so it is refused and the shown price stays unchanged.
		edit(detail, R.id.pkg_price_linearlayout, "300");
		assertEquals("商品价格不能大于市场价!", ShadowToast.getTextOfLatestToast());
		assertEquals(price, text(detail, R.id.pkg_price));
		// A lone dot is not a price and is refused the same way.
		edit(detail, R.id.pkg_price_linearlayout, ".");
		assertEquals("请输入价格!", ShadowToast.getTextOfLatestToast());
		assertEquals(price, text(detail, R.id.pkg_price));
		((EditText) detail.findViewById(R.id.goods_desc)).setText("周末需预约");
		// Only the remark changed, and the save still succeeds.
		detail.findViewById(R.id.pkg_modify_btn).performClick();
		Screens.waitUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("周末需预约", text(detail(), R.id.goods_desc));
	}
}
