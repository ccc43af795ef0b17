/*
 * Robolectric tests for MineActivity and the screens it opens: the store header with pending
 * settlement and this month's turnover, the turnover and settlement lists, settings with the
 * version check and notice switches, feedback and its history, the law page, and the hotline and
 * static pages. Each test logs in through Screens, builds a screen, clicks a view and builds the
 * next screen from the Intent that Screens.nextStarted returns, so any extras reach it. Rows and
 * amounts arrive asynchronously, so list checks first wait with Screens.waitUntil until the screen
 * has set an adapter or filled in its text.
 */
package com.zendavik.wula.stores.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.Screens;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.mine.FeedBackActivity;
import com.zendavik.wula.stores.ui.mine.FeedBackDetailActivity;
import com.zendavik.wula.stores.ui.mine.FeedbackHistoryActivity;
import com.zendavik.wula.stores.ui.mine.MineAboutLawActivity;
import com.zendavik.wula.stores.ui.mine.MineAboutMyActivity;
import com.zendavik.wula.stores.ui.mine.MineContactAgentsActivity;
import com.zendavik.wula.stores.ui.mine.MineMsgActivity;
import com.zendavik.wula.stores.ui.mine.MineSetActivity;
import com.zendavik.wula.stores.ui.mine.MineStatisticsActivity;
import com.zendavik.wula.stores.ui.mine.MineTurnOverActivity;
import com.zendavik.wula.stores.ui.mine.MineWaitClearingActivity;
import com.zendavik.wula.stores.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Runs under RobolectricTestRunner, so activities, views, preferences, dialogs and toasts all run
 * on the JVM; the static helpers below are shared by every test.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

	/**
	 * Logs in before building the screen, so each test starts from a signed-in state; setup()
	 * takes the activity through create, start and resume.
	 */
	private static MineActivity mine() {
		Screens.login();
		return Robolectric.buildActivity(MineActivity.class).setup().get();
	}

	/** Clicks the view and sets up the screen it starts. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		Intent intent = Screens.nextStarted(from);
		// Checks that the click started the expected screen before building it; building from the
		// captured Intent passes on any extras, such as the row a detail screen shows.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Casts to TextView, so the id must name a TextView or a subclass; a wrong id fails with a
	 * cast or null error rather than with an assertion.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Searches from the window's decor view, which holds the whole content of the activity.
	 */
	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The list, once the server's rows are in it. */
	private static ListView loaded(Activity activity, int id) {
		ListView list = activity.findViewById(id);
		// A null adapter means the load has not finished; waitUntil polls until the screen
		// installs one.
		Screens.waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	private static View row(ListView list, int position) {
		// Passing null as the convert view inflates a fresh row, so nothing from an earlier
		// binding carries over; the turnover test passes a used row to check the recycled case.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void mineShowsTheStoreItsWaitingSettlementAndThisMonthsTurnover() {
		MineActivity mine = mine();
		// Both amounts load asynchronously and start empty, so the test waits until each has text
		// before comparing.
		Screens.waitUntil(() -> !text(mine, R.id.mine_clearing).isEmpty() && !text(mine, R.id.mine_turnover).isEmpty());
		assertEquals("乌拉小馆", text(mine, R.id.mine_manger_user));
		// only the settlements still waiting: 233.24 + 74.48
		assertEquals("¥307.72", text(mine, R.id.mine_clearing));
		// the seed batches were paid in December 2025, so this month has none
		assertEquals("¥0", text(mine, R.id.mine_turnover));
	}

	@Test
	public void turnOverListsThePaidDaysAndTheirTotal() {
		MineTurnOverActivity turnOver = open(mine(), R.id.mine_add_turnover_rel, MineTurnOverActivity.class);
		ListView list = loaded(turnOver, R.id.turn_over_listview);
		// paid, consumed and evaluated batches of store 1 (204 + 128 + 238 + 76), a row a sale, the latest day first
		assertEquals(4, list.getAdapter().getCount());
		View latest = row(list, 0);
		assertEquals("2025-12-07", text(latest, R.id.sale_date));
		assertEquals("1", text(latest, R.id.sale_num));
		assertEquals("¥76.00", text(latest, R.id.sale_price));
		// Each row repeats the screen total, 204 + 128 + 238 + 76 = 646, shown with one decimal,
		// unlike the row's two-decimal sale price.
		assertEquals("¥646.0", text(latest, R.id.year_total_price));
		assertEquals("¥646.0", text(turnOver, R.id.turn_over_total));
		// a settled day says so; a day not settled, drawn into that recycled row, does not
		View settled = row(list, 3);
		assertEquals("已结算", text(settled, R.id.pay_state));
		// Rebinding row 0 into the settled row's view must clear the label, so the adapter resets
		// the text rather than leaving the recycled one.
		assertEquals("", text(list.getAdapter().getView(0, settled, list), R.id.pay_state));
		// store 2 has two sales paid on one day: a row each, and each row's total agrees with the header
		((AppContext) RuntimeEnvironment.getApplication()).getStoreResult().getStore().setStoreId(2);
		// The store id was changed on the shared application object before this second screen is
		// built, so its load asks for store 2's rows.
		MineTurnOverActivity two = Robolectric.buildActivity(MineTurnOverActivity.class).setup().get();
		ListView rows = loaded(two, R.id.turn_over_listview);
		assertEquals(2, rows.getAdapter().getCount());
		// 278 is the sum of store 2's two sales on that day, and the first row's total matches the
		// header.
		assertEquals("¥278.0", text(row(rows, 0), R.id.year_total_price));
		assertEquals("¥278.0", text(two, R.id.turn_over_total));
	}

	@Test
	public void waitClearingListsTheSettlementsAndTheirTotal() {
		MineWaitClearingActivity clearing = open(mine(), R.id.mine_wait_clearing_rel, MineWaitClearingActivity.class);
		ListView list = loaded(clearing, R.id.clearing_listview);
		// Four settlement rows: the first is already settled and the last is still waiting.
		assertEquals(4, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("2025-12-01", text(first, R.id.sale_date));
		assertEquals("已结算", text(first, R.id.wait_clearing_state));
		assertEquals("¥204.0", text(first, R.id.sale_price));
		// The actual price is below the sale price: 199.92 is 0.98 of 204.
		assertEquals("¥199.92", text(first, R.id.actual_price));
		// The figures agree with that share: the mine screen's waiting 307.72 is 0.98 of 238 + 76,
		// and this screen's 633.08 is 0.98 of all four sales, 646.
		assertEquals("待结算", text(row(list, 3), R.id.wait_clearing_state));
		// every row's actual price, the settled ones too
		assertEquals("¥633.08", text(clearing, R.id.wait_clearing_total));
	}

	@Test
	public void settingsShowTheVersionCheckForUpdatesAndOpenAbout() {
		MineSetActivity set = open(mine(), R.id.mine_set, MineSetActivity.class);
		// The label shows the installed version; the check below compares it with the server's
		// newest, 1.1.
		assertEquals("当前版本：1.0", text(set, R.id.current_version));
		set.findViewById(R.id.check_update).performClick();
		// the latest dialog was the login's until the newer version's shows
		Screens.waitUntil(() -> "发现新版本1.1，是否立即下载？".equals(
				text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.message)));
		// once the newest is installed, the check says so
		shadowOf(set.getPackageManager()).getInternalMutablePackageInfo(set.getPackageName()).versionName = "1.1";
		// Editing the shadow's package info changes the version the screen sees as installed, so
		// the second check finds nothing newer and shows a toast instead of a dialog.
		set.findViewById(R.id.check_update).performClick();
		Screens.waitUntil(() -> "当前已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
		// About must still open from settings; open asserts that the started Intent names that
		// screen.
		open(set, R.id.about_my, MineAboutMyActivity.class);
	}

	@Test
	public void noticeSwitchesKeepTheirStateInPreferences() {
		// Mode 0 is MODE_PRIVATE; the assertions read the same preference files the screen writes.
		Context app = RuntimeEnvironment.getApplication();
		// on, as the first start writes it; the review switch is left unset
		app.getSharedPreferences("orderSwitch", 0).edit().putString("orderSwitch", "orderSwitchOn").commit();
		MineSetActivity set = open(mine(), R.id.mine_set, MineSetActivity.class);
		ImageView order = set.findViewById(R.id.receive_order_notice);
		ImageView eval = set.findViewById(R.id.receive_evlation_notice);
		// getCreatedFromResId tells which drawable resource the icon was made from, which is how
		// on is told from off here.
		assertEquals(R.drawable.notice_on, shadowOf(order.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.notice_off, shadowOf(eval.getDrawable()).getCreatedFromResId());
		// Starting the settings screen wrote the unset evaluation switch as off.
		assertEquals("evalSwitchOff", app.getSharedPreferences("evalSwitch", 0).getString("evalSwitch", ""));
		// Each click flips only its own switch: order goes off and evaluation goes on, both in the
		// icon and in preferences.
		order.performClick();
		eval.performClick();
		assertEquals(R.drawable.notice_off, shadowOf(order.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.notice_on, shadowOf(eval.getDrawable()).getCreatedFromResId());
		assertEquals("orderSwitchOff", app.getSharedPreferences("orderSwitch", 0).getString("orderSwitch", ""));
		assertEquals("evalSwitchOn", app.getSharedPreferences("evalSwitch", 0).getString("evalSwitch", ""));
	}

	@Test
	public void feedbackIsSavedAndTheScreenCloses() {
		MineSetActivity set = open(mine(), R.id.mine_set, MineSetActivity.class);
		MineAboutMyActivity about = open(set, R.id.about_my, MineAboutMyActivity.class);
		FeedBackActivity feedBack = open(about, R.id.feedback_btn, FeedBackActivity.class);
		EditText content = feedBack.findViewById(R.id.feed_back_content);
		// An empty box is refused on the screen itself, with a toast and no request.
		feedBack.findViewById(R.id.feed_back_btn).performClick();
		assertEquals("请输入您的意见!", ShadowToast.getTextOfLatestToast());
		// blanks pass the screen's check; the server turns them down and the screen stays
		content.setText("  ");
		feedBack.findViewById(R.id.feed_back_btn).performClick();
		Screens.waitUntil(() -> "反馈内容不能为空!".equals(ShadowToast.getTextOfLatestToast()));
		// The screen stays open after the server's refusal, so the text can be corrected.
		assertFalse(feedBack.isFinishing());
		content.setText("希望增加夜间模式");
		feedBack.findViewById(R.id.feed_back_btn).performClick();
		// A valid submission closes the screen once the server accepts it; the success toast is
		// checked afterwards.
		Screens.waitUntil(feedBack::isFinishing);
		assertEquals("反馈成功，感谢您的意见!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void historyListsTheRepliedFeedbackOnlyAndOpensItsDetail() {
		Screens.login();
		// Built directly rather than through settings and about, since only the history button
		// matters here.
		FeedBackActivity feedBack = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		FeedbackHistoryActivity history = open(feedBack, R.id.feedback_history_btn, FeedbackHistoryActivity.class);
		ListView list = loaded(history, R.id.feedback_history_listview);
		// store 1's two replied items; its unreplied ones ("" and null) and any saved since are left out
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("结算能否每周一次？", text(row(list, 1), R.id.feedback_content));
		// Position 1 opens the second replied item, whose content was just checked in the list.
		list.performItemClick(null, 1, 1);
		Intent intent = Screens.nextStarted(history);
		FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, intent).setup().get();
		assertEquals("结算能否每周一次？", text(detail, R.id.feedback_content));
		// The expected time goes through the same formatting helper as the screen, so the
		// assertion holds whatever format that helper produces.
		assertEquals(DateUtils.timeStrTran1970Seconds(1765100000L), text(detail, R.id.feedback_time));
		assertEquals("您好，结算周期可联系代理商调整。", text(detail, R.id.feedback_reply));
	}

	@Test
	public void lawPageShowsTheShippedNotice() throws Exception {
		MineAboutLawActivity law = open(mine(), R.id.mine_laws_statement_rel, MineAboutLawActivity.class);
		// The WebView loads the page from the app's bundled assets, and the check below shows that
		// asset exists and holds the notice heading.
		assertEquals("file:///android_asset/law.html", shadowOf((WebView) law.findViewById(R.id.law_web)).getLastLoadedUrl());
		try (InputStream page = law.getAssets().open("law.html")) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("法律声明"));
		}
	}

	@Test
	public void hotlineCallsAndTheStaticPagesOpenAndGoBack() {
		MineActivity mine = mine();
		mine.findViewById(R.id.mine_commerical_hotline_rel).performClick();
		Intent call = Screens.nextStarted(mine);
		// The hotline starts a direct call intent with a tel: URI instead of opening the dialer.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
		// Each entry pairs the view that opens a page with that page's back button; types holds
		// the matching activity at the same index.
		int[][] pages = { { R.id.mine_statistics_rel, R.id.statistics_back }, { R.id.mine_msg_rel, R.id.msg_back },
				{ R.id.mine_contact_agents_rel, R.id.contact_agents_back } };
		Class<?>[] types = { MineStatisticsActivity.class, MineMsgActivity.class, MineContactAgentsActivity.class };
		for (int i = 0; i < pages.length; i++) {
			// asSubclass lets the array's plain Class values meet open's Activity bound.
			Activity page = open(mine, pages[i][0], types[i].asSubclass(Activity.class));
			page.findViewById(pages[i][1]).performClick();
			// Pressing back finishes the page, which isFinishing reports.
			assertTrue(page.isFinishing());
		}
	}
}
