/*
 * Checks the main frame: three tab child activities shown in a pager whose bottom bar marks the
 * selected tab by text colour and icon, and the function tab's badges with per-section counts.
 * Badge counts follow the store id held in the app's login result. That id is set before the frame
 * is built and changed again before a broadcast triggers a reload.
 */
package com.zendavik.wula.stores.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.Screens;
import com.zendavik.wula.stores.task.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	private static void assertLit(FrameActivity frame, int text, int img, int drawable, boolean lit) {
		// A lit tab uses the foot_linght colour and its _y drawable, and an unlit tab uses
		// foot_unlingth and its _n drawable; both the text colour and the icon resource are
		// compared.
		int color = frame.getResources().getColor(lit ? R.color.foot_linght : R.color.foot_unlingth);
		assertEquals(color, ((TextView) frame.findViewById(text)).getCurrentTextColor());
		assertEquals(drawable, shadowOf(((ImageView) frame.findViewById(img)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void barAndSwipeSwitchTheThreeTabs() {
		Screens.login();
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		LocalActivityManager pages = frame.getLocalActivityManager();
		assertTrue(pages.getActivity("validate") instanceof ValidateActivity);
		assertTrue(pages.getActivity("func") instanceof FunctionActivity);
		assertTrue(pages.getActivity("mine") instanceof MineActivity);
		ViewPager pager = (ViewPager) frame.findViewById(R.id.framepagerview);
		// The validate tab is lit as soon as the frame opens.
		assertLit(frame, R.id.main_validate_btn_text, R.id.main_validate_btn_img, R.drawable.main_vali_img_y, true);

		frame.findViewById(R.id.main_mine_btn).performClick();
		// The bar click sets the pager to index 2 and moves the highlight from validate to mine.
		assertEquals(2, pager.getCurrentItem());
		assertLit(frame, R.id.main_mine_btn_text, R.id.main_mine_btn_img, R.drawable.main_mine_img_y, true);
		assertLit(frame, R.id.main_validate_btn_text, R.id.main_validate_btn_img, R.drawable.main_vali_img_n, false);

		pager.setCurrentItem(1);// as a swipe ends
		// setCurrentItem alone relights the bar, so the highlight follows the pager and not only
		// the bar clicks.
		assertLit(frame, R.id.main_function_btn_text, R.id.main_function_btn_img, R.drawable.main_function_img_y, true);
		assertLit(frame, R.id.main_mine_btn_text, R.id.main_mine_btn_img, R.drawable.main_mine_img_n, false);
	}

	/** Store 2 has one paid order (no test changes it); a store with nothing has every count 0. */
	@Test
	public void badgesShowCountsHideZeroAndReloadOnBroadcast() {
		Screens.login();
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// The store id is changed before the frame is built, so the first badge load uses store 2.
		app.getStoreResult().getStore().setStoreId(2);
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class).setup().get();
		View func = frame.getLocalActivityManager().getActivity("func").getWindow().getDecorView();
		TextView orders = (TextView) func.findViewById(R.id.order_manager_tips);
		Screens.waitUntil(() -> orders.getVisibility() == View.VISIBLE);
		assertEquals("1", orders.getText().toString());
		// Sections with a zero count hide their badge instead of showing 0.
		assertEquals(View.GONE, func.findViewById(R.id.goods_manager_tips).getVisibility());
		assertEquals(View.GONE, func.findViewById(R.id.package_manager_tips).getVisibility());

		app.getStoreResult().getStore().setStoreId(99);
		// The broadcast carries no data; the reload reads store 99 from the same app object.
		app.sendBroadcast(new Intent("com.zendavik.wula.stores.ui.function"));
		Screens.waitUntil(() -> orders.getVisibility() == View.GONE);
		// After the reload, every checked badge is hidden.
		for (int tips : new int[] { R.id.appointment_manager_tips, R.id.evalute_manager_tips, R.id.refund_manager_tips }) {
			assertEquals(View.GONE, func.findViewById(tips).getVisibility());
		}
	}
}
