/*
 * Tests the goods management frame, whose tabs split goods by review state; each tab shows a class
 * list beside the goods of the selected class. page() builds a new frame on every call and waits
 * for the tab's list to show, so each call loads fresh data. detailIntent() taps a goods row and
 * returns the intent the app started, and the tests build the detail screen from it themselves.
 * Prices are edited through an editor opened from the price row, and the detail screen submits the
 * changes.
 */
package com.zendavik.wula.stores.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.Screens;
import com.zendavik.wula.stores.model.GoodsClass;
import com.zendavik.wula.stores.model.GoodsReal;
import com.zendavik.wula.stores.ui.func.FuncGoodsManagerFrameActivity;
import com.zendavik.wula.stores.ui.order.GoodsManagerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	/** The tab's page of a new goods screen, once its lists are filled. */
	private static Activity page(String tab, int listview) {
		FuncGoodsManagerFrameActivity frame = Robolectric.buildActivity(FuncGoodsManagerFrameActivity.class).setup().get();
		Activity page = frame.getLocalActivityManager().getActivity(tab);
		// The list view becomes VISIBLE once loaded, which signals that the tab's data is in.
		Screens.waitUntil(() -> page.findViewById(listview).getVisibility() == View.VISIBLE);
		return page;
	}

	private static String text(Object screen, int id) {
		// Accepts an Activity or a View, so one helper reads both whole screens and list rows; any
		// other type throws ClassCastException.
		View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((View) screen).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	private static String name(ListView list, int i) {
		Object item = list.getAdapter().getItem(i);
		// Class lists hold GoodsClass items and goods lists hold GoodsReal items; any other item
		// type throws ClassCastException.
		return item instanceof GoodsClass ? ((GoodsClass) item).getClassName() : ((GoodsReal) item).getGrName();
	}

	/** The intent that a tap on 宫保鸡丁 (grId 3, the second approved goods of 热菜) starts. */
	private static Intent detailIntent() {
		Activity page = page("examed", R.id.good_listview_1);
		((ListView) page.findViewById(R.id.goods_manager_listview_1_2)).performItemClick(null, 1, 1);
		// Returns the intent the tap queued, without starting that screen.
		return Screens.nextStarted(page);
	}

	private static void setPrice(Activity detail, String price) {
		// Tapping the price row opens the edit field and confirm button used next.
		detail.findViewById(R.id.goods_price_relativelayout).performClick();
		((EditText) detail.findViewById(R.id.edit_txt)).setText(price);
		detail.findViewById(R.id.modify_confirm).performClick();
	}

	@Test
	public void tabsShowTheGoodsOfEachReviewStateByClassWithTheirImages() {
		Screens.login();
		Activity page = page("examed", R.id.good_listview_1);
		ListView classes = page.findViewById(R.id.goods_manager_listview_1_1);
		ListView goods = page.findViewById(R.id.goods_manager_listview_1_2);
		// On load, the goods list holds the two items of the first class.
		assertEquals(2, classes.getCount());
		assertEquals("热菜", name(classes, 0));
		assertEquals("饮品", name(classes, 1));
		assertEquals(2, goods.getCount());
		assertEquals("宫保鸡丁", name(goods, 1));
		// Reading a row's views needs the list laid out, unlike the adapter reads above.
		Screens.waitUntil(() -> goods.getChildCount() > 0);
		View row = goods.getChildAt(0);
		assertEquals("招牌烤鸭", text(row, R.id.goods_name));
		assertEquals("¥98.00", text(row, R.id.goods_copies));
		assertEquals("商品编码：G0001", text(row, R.id.goods_code));
		assertEquals("已审核", text(row, R.id.exam_state));
		ImageView img = row.findViewById(R.id.goods_img);
		// The image arrives later; once it is a BitmapDrawable, its width is expected to be 60
		// pixels.
		Screens.waitUntil(() -> img.getDrawable() instanceof BitmapDrawable);
		assertEquals(60, ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth());

		// Each page() call builds another frame, here for the other review-state tabs.
		ListView examing = page("examing", R.id.good_listview_2).findViewById(R.id.goods_manager_listview_2_2);
		assertEquals("桂花糕", name(examing, 0));
		ListView failed = page("exame_fail", R.id.good_listview_3).findViewById(R.id.goods_manager_listview_3_2);
		assertEquals("无证野味", name(failed, 0));
	}

	@Test
	public void detailSavesANewPriceAndDescription() {
		Screens.login();
		GoodsManagerDetailActivity detail = Robolectric.buildActivity(GoodsManagerDetailActivity.class, detailIntent()).setup().get();
		assertEquals("宫保鸡丁", text(detail, R.id.goods_name));
		assertEquals("已上架", text(detail, R.id.take_off));
		assertEquals("¥48.00", text(detail, R.id.market_price));
		// 36 is below the market price of 48.00 shown above, so it passes the price check.
		setPrice(detail, "36");
		((EditText) detail.findViewById(R.id.goods_desc)).setText("微辣小份");
		detail.findViewById(R.id.btn_submit).performClick();
		Screens.waitUntil(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast()));

		// A fresh detailIntent() builds a new frame, so the reopened detail shows what the
		// reloaded list carries.
		GoodsManagerDetailActivity again = Robolectric.buildActivity(GoodsManagerDetailActivity.class, detailIntent()).setup().get();
		assertEquals("36", text(again, R.id.goods_price));
		assertEquals("微辣小份", text(again, R.id.goods_desc));
	}

	@Test
	public void aClassTapShowsOnlyThatClassMarked() {
		Screens.login();
		Activity page = page("examed", R.id.good_listview_1);
		ListView classes = page.findViewById(R.id.goods_manager_listview_1_1);
		ListView goods = page.findViewById(R.id.goods_manager_listview_1_2);
		// Tapping class position 1 filters the goods list to that class.
		classes.performItemClick(null, 1, 1);
		assertEquals(1, goods.getCount());
		assertEquals("酸梅汤", name(goods, 0));
		Screens.waitUntil(() -> classes.getChildCount() == 2);
		// The tapped class row gets the pressed gray background, and the other keeps the normal
		// white one.
		assertEquals(R.drawable.listview_normal_white, shadowOf(classes.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.listview_press_gray, shadowOf(classes.getChildAt(1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aPriceNotBelowTheMarketPriceIsRefusedAndAnUnknownGoodsFails() {
		Screens.login();
		Intent intent = detailIntent();
		GoodsManagerDetailActivity detail = Robolectric.buildActivity(GoodsManagerDetailActivity.class, intent).setup().get();
		// 48 equals the market price and is still refused, so a new price must be strictly lower.
		setPrice(detail, "48");
		detail.findViewById(R.id.btn_submit).performClick();
		assertEquals("商品价格不能大于市场价!", ShadowToast.getTextOfLatestToast());
		// "." has no digits and gets the same toast as an empty price.
		setPrice(detail, ".");
		detail.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入价格!", ShadowToast.getTextOfLatestToast());

		((GoodsReal) intent.getSerializableExtra("goodsReal")).setGrId(99);
		GoodsManagerDetailActivity gone = Robolectric.buildActivity(GoodsManagerDetailActivity.class, intent).setup().get();
		setPrice(gone, "30");
		gone.findViewById(R.id.btn_submit).performClick();
		Screens.waitUntil(() -> "修改失败!".equals(ShadowToast.getTextOfLatestToast()));
	}
}
