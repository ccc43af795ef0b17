/*
 * Exercises the store review screen, whose frame holds four child activities: one for all reviews
 * and one each for the good, middle and bad score bands. open() stores the frame in a field that
 * page(), card(), names() and reply() read, so it must run first in a test; calling it again swaps
 * in a freshly loaded frame. page() waits for the tab's loading view to hide, and every helper
 * goes through it. Stars are read as letters taken from the drawable resource each star image came
 * from, so a whole row compares as one string.
 */
package com.zendavik.wula.stores.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.Screens;
import com.zendavik.wula.stores.ui.func.FuncEvaluteManagerFrameActivity;
import com.zendavik.wula.stores.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

	/**
	 * Set by open(), or directly inside a test; until then it is null and the helpers throw.
	 */
	private FuncEvaluteManagerFrameActivity frame;

	/** Logs in and opens review management; its four tabs are child activities "all", "goodevalute", ... */
	private void open() {
		Screens.login();
		frame = Robolectric.buildActivity(FuncEvaluteManagerFrameActivity.class).setup().get();
	}

	private Activity page(String tab) {
		Activity page = frame.getLocalActivityManager().getActivity(tab);
		Screens.waitUntil(() -> page.findViewById(R.id.data_loading).getVisibility() == View.GONE);
		return page;
	}

	private ViewGroup card(String tab, int row) {
		// getChildAt reads children the list has laid out, so a row that has not been drawn comes
		// back null.
		return (ViewGroup) ((ViewGroup) page(tab).findViewById(R.id.evalute_listview)).getChildAt(row);
	}

	private String names(String tab) {
		ViewGroup list = page(tab).findViewById(R.id.evalute_listview);
		String names = "";
		for (int i = 0; i < list.getChildCount(); i++) {
			// Names are joined by single spaces and the trailing one is trimmed, so an empty tab
			// gives "".
			names += text(list.getChildAt(i), R.id.eval_username) + " ";
		}
		return names.trim();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The stars in a row as letters: H star_hover, s star, O oranage_star, g gray_star. */
	private static String stars(View card, int id) {
		ViewGroup box = card.findViewById(id);
		String out = "";
		for (int i = 0; i < box.getChildCount(); i++) {
			int res = shadowOf(((ImageView) box.getChildAt(i)).getDrawable()).getCreatedFromResId();
			// Any other resource shows as "?", so an unexpected image fails the string comparison
			// instead of being skipped.
			out += res == R.drawable.star_hover ? "H" : res == R.drawable.star ? "s"
					: res == R.drawable.oranage_star ? "O" : res == R.drawable.gray_star ? "g" : "?";
		}
		return out;
	}

	/** Replies on a card through the overlay: text, then the star (0: none), then confirm. */
	private Activity reply(String tab, int row, String text, int star) {
		Activity page = page(tab);
		card(tab, row).findViewById(R.id.reply_btn).performClick();
		// The reply button opens an overlay on the page, not on the card; the star and text fields
		// used next belong to that overlay.
		assertEquals(View.VISIBLE, page.findViewById(R.id.mask_framelayout).getVisibility());
		// star is a view id; 0 skips the tap and leaves the store score unset.
		if (star != 0) {
			page.findViewById(star).performClick();
		}
		((EditText) page.findViewById(R.id.reply_edit)).setText(text);
		page.findViewById(R.id.reply_confirm).performClick();
		return page;
	}

	@Test
	public void tabsListTheStoresReviewsWithStarsPhotosAndReplies() {
		open();
		assertEquals("张三 李四 王五 赵六 孙七 周八", names("all"));
		ViewGroup card = card("all", 0);
		// The expected text comes from the app's own DateUtils, so this checks which seconds value
		// feeds the field, not the exact format.
		assertEquals(DateUtils.timeStrTran1970Seconds(1764561600L), text(card, R.id.eval_order_time));
		assertEquals("烤鸭外酥里嫩，服务也热情。", text(card, R.id.eval_content));
		assertEquals("HHHHH", stars(card, R.id.user_eval_store_star));
		assertEquals("感谢光临，欢迎再来！", text(card, R.id.reply_content));
		// The store's reply score shows as four orange stars then one gray one.
		assertEquals("OOOOg", stars(card, R.id.store_eval_star));
		// A card that already has a reply hides its reply button area.
		assertEquals(View.GONE, card.findViewById(R.id.reply_btn_realtivelayout).getVisibility());
		GridView grid = card.findViewById(R.id.image_gridview);
		assertEquals(2, grid.getCount());
		// Images arrive after the grid has its count, so the test waits until the first cell's
		// image is set.
		Screens.waitUntil(() -> grid.getChildCount() > 0
				&& ((ImageView) grid.getChildAt(0).findViewById(R.id.eval_image)).getDrawable() != null);
		ViewGroup unreplied = card("all", 2);
		assertEquals(View.GONE, unreplied.findViewById(R.id.reply_linearlayout).getVisibility());
		assertEquals(View.VISIBLE, unreplied.findViewById(R.id.reply_btn).getVisibility());
		frame.findViewById(R.id.evalute_bad).performClick();
		// The bad tab button moves the pager to index 3, the fourth tab.
		assertEquals(3, ((ViewPager) frame.findViewById(R.id.evalute_viewpager)).getCurrentItem());
	}

	@Test
	public void replyWithStarsShowsTheReplyAndStoreStarsAndHidesTheButton() {
		open();
		Activity page = reply("goodevalute", 1, "谢谢，下次给您留位。", R.id.star_4);
		View card = card("goodevalute", 1);
		// The reply button hides only once the answer arrives, so this is the wait.
		Screens.waitUntil(() -> card.findViewById(R.id.reply_btn).getVisibility() == View.GONE);
		assertEquals(View.GONE, page.findViewById(R.id.mask_framelayout).getVisibility());
		assertEquals("谢谢，下次给您留位。", text(card, R.id.reply_content));
		assertEquals("OOOOg", stars(card, R.id.store_eval_star));
		// A second open() loads a new frame, so the all tab's reply and stars come from a fresh
		// load, not from the card just edited.
		open();
		assertEquals("谢谢，下次给您留位。", text(card("all", 1), R.id.reply_content));
		assertEquals("OOOOg", stars(card("all", 1), R.id.store_eval_star));
	}

	@Test
	public void anEmptyReplyOnlyToasts() {
		open();
		Activity page = reply("middleevalute", 0, "", 0);
		// An empty reply shows the toast_msg string and leaves the overlay open.
		assertEquals(page.getString(R.string.toast_msg), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, page.findViewById(R.id.mask_framelayout).getVisibility());
	}

	@Test
	public void aReplyLandsOnItsRowAndARefusedOneIsTakenBack() {
		open();
		// The card at row 2 is captured before either reply so that it can be checked after the
		// first answer lands.
		View zhou = card("badevalute", 2);
		reply("badevalute", 0, "马上改进。", R.id.star_3);
		// 周八's reply box opens before the answer to 赵六's reply comes
		zhou.findViewById(R.id.reply_btn).performClick();
		Screens.waitUntil(() -> card("badevalute", 0).findViewById(R.id.reply_btn).getVisibility() == View.GONE);
		// star_3 gives three orange and two gray stars, on the replied row only.
		assertEquals("OOOgg", stars(card("badevalute", 0), R.id.store_eval_star));
		assertEquals(View.VISIBLE, zhou.findViewById(R.id.reply_btn).getVisibility());
		// The card at row 2 has no store star images at all, so its letter string is empty.
		assertEquals("", stars(zhou, R.id.store_eval_star));
		// the all tab, loaded before, still offers a reply to 赵六; the server refuses a second one
		Activity all = reply("all", 3, "再次回复。", R.id.star_3);
		Screens.waitUntil(() -> all.getString(R.string.reply_failuer).equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal, the all tab's card still shows no reply block and keeps its reply
		// button.
		assertEquals(View.GONE, card("all", 3).findViewById(R.id.reply_linearlayout).getVisibility());
		assertEquals(View.VISIBLE, card("all", 3).findViewById(R.id.reply_btn).getVisibility());
	}

	@Test
	public void aGatewayErrorShowsTheServerErrorPanelOnEveryTab() {
		Screens.login();
		// Each tab's error view is checked inside the block, while the proxy is still answering
		// 503.
		Screens.throughProxyAnswering(503, () -> {
			frame = Robolectric.buildActivity(FuncEvaluteManagerFrameActivity.class).setup().get();
			for (String tab : new String[] { "all", "goodevalute", "middleevalute", "badevalute" }) {
				assertEquals(View.VISIBLE, page(tab).findViewById(R.id.net_error).getVisibility());
			}
		});
	}

	@Test
	public void eachTabHoldsItsScoreBandDrawnAsLitStars() {
		open();
		// The all tab holds scores 5 down to 0, and each band tab holds its part: good 5 and 4,
		// middle 3, bad 2, 1 and 0.
		assertEquals("5 4 3 2 1 0", lit("all"));
		assertEquals("5 4", lit("goodevalute"));
		assertEquals("3", lit("middleevalute"));
		assertEquals("2 1 0", lit("badevalute"));
	}

	private String lit(String tab) {
		ViewGroup list = page(tab).findViewById(R.id.evalute_listview);
		String out = "";
		for (int i = 0; i < list.getChildCount(); i++) {
			String row = stars(list.getChildAt(i), R.id.user_eval_store_star);
			// Each reviewer row must be five images with the lit ones first: "HHHss" passes,
			// "HsHss" fails.
			assertTrue(row, row.matches("H*s*") && row.length() == 5);
			// Removing the unlit "s" letters leaves the lit count: "HHHss" becomes "HHH", length
			// 3.
			out += row.replace("s", "").length() + " ";
		}
		return out.trim();
	}

	@Test
	public void noStoreStarsForAnEmptyOrNullStoreScore() {
		open();
		// Neither of these rows draws any store star image.
		assertEquals("", stars(card("all", 2), R.id.store_eval_star));
		assertEquals("", stars(card("all", 5), R.id.store_eval_star));
	}
}
