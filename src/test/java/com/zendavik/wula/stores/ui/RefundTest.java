/*
 * Robolectric tests for refund management: the three tabs by audit state, the refund detail,
 * agreeing to a refund, search, and a refusal from the server. The list helpers come from
 * AppointmentTest: page gets a tab's list, rows turns each row into one string, and open clicks
 * the row with a given order number and builds the screen it starts. Both frame and search log in
 * first, so each test begins signed in.
 */
package com.zendavik.wula.stores.ui;

import static com.zendavik.wula.stores.ui.AppointmentTest.open;
import static com.zendavik.wula.stores.ui.AppointmentTest.page;
import static com.zendavik.wula.stores.ui.AppointmentTest.rows;
import static com.zendavik.wula.stores.ui.AppointmentTest.text;
import static com.zendavik.wula.stores.ui.AppointmentTest.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.Screens;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.model.Refund;
import com.zendavik.wula.stores.ui.func.FuncRefundManagerFrameActivity;
import com.zendavik.wula.stores.ui.func.search.RefundManagerSearchActivity;
import com.zendavik.wula.stores.ui.order.RefundDetailMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RefundTest {

	/**
	 * Logs in, then builds the refund frame, whose tabs load on setup.
	 */
	static FuncRefundManagerFrameActivity frame() {
		Screens.login();
		return Robolectric.buildActivity(FuncRefundManagerFrameActivity.class).setup().get();
	}

	/**
	 * Logs in, types the order number and presses search; a blank number gets only the empty-input
	 * toast.
	 */
	static RefundManagerSearchActivity search(String bpSn) {
		Screens.login();
		RefundManagerSearchActivity search = Robolectric.buildActivity(RefundManagerSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.order_sreach_et)).setText(bpSn);
		search.findViewById(R.id.search_btn).performClick();
		return search;
	}

	@Test
	public void tabsListTheRefundsByAudit() {
		FuncRefundManagerFrameActivity frame = frame();
		ListView all = page(frame, "all", R.id.refund_manager_listview_1);
		ListView examed = page(frame, "examed", R.id.refund_manager_listview_2);
		ListView examing = page(frame, "no_exame", R.id.refund_manager_listview_3);
		// The three lists load separately; the all tab holds three refunds and the other two tabs
		// at least one each.
		Screens.waitUntil(() -> rows(all).size() == 3 && !rows(examed).isEmpty() && !rows(examing).isEmpty());
		// The last row of the all tab is an audited refund, and the awaiting tab holds the
		// unaudited one.
		assertEquals("20261205005 已审核 孙七 ¥16.00", rows(all).get(2));
		assertTrue(rows(examing).contains("20261204004 待审核 赵六 ¥98.00"));
		// Each tab keeps to its audit state: every examed row is audited and every no_exame row
		// awaits audit.
		assertTrue(rows(examed).stream().allMatch(r -> r.contains(" 已审核 ")));
		assertTrue(rows(examing).stream().allMatch(r -> r.contains(" 待审核 ")));
	}

	@Test
	public void detailShowsTheRequest() {
		ListView examing = page(frame(), "no_exame", R.id.refund_manager_listview_3);
		// open finds the row by order number and builds the detail from the Intent the click
		// starts.
		RefundDetailMsg detail = open(examing, "20261204004", RefundDetailMsg.class);
		View screen = detail.getWindow().getDecorView();
		// The expected time goes through the same time helper as the screen, so its format
		// matches.
		assertEquals("20261204004 ¥60.00 " + time(1764820800) + " 赵六 临时有事去不了 无",
				String.join(" ", text(screen, R.id.refund_order_number), text(screen, R.id.refund_price),
						text(screen, R.id.refund_buy_time), text(screen, R.id.refund_buy_person),
						text(screen, R.id.refund_reason), text(screen, R.id.refund_reason_mark)));
	}

	@Test
	public void agreeAuditsTheRefundAndRefundsTheOrder() {
		FuncRefundManagerFrameActivity frame = frame();
		ListView examed = page(frame, "examed", R.id.refund_manager_listview_2);
		ListView examing = page(frame, "no_exame", R.id.refund_manager_listview_3);
		// Two refunds wait for audit; row 1 is the one for 38.00.
		Screens.waitUntil(() -> rows(examing).size() == 2);
		examing.performItemClick(null, 1, 1);
		Intent intent = Screens.nextStarted(frame);
		RefundDetailMsg detail = Robolectric.buildActivity(RefundDetailMsg.class, intent).setup().get();
		assertEquals("¥38.00", text(detail.getWindow().getDecorView(), R.id.refund_price));

		// Agreeing sends the audit, and the screen closes once it succeeds.
		detail.findViewById(R.id.refund_price_btn).performClick();
		Screens.waitUntil(detail::isFinishing);
		assertEquals("审核通过，已退款!", ShadowToast.getTextOfLatestToast());
		// The screen must send this broadcast; the lists below then show the changed audit.
		assertTrue(AppointmentTest.broadcast("com.zendavik.wula.stores.ui.function"));
		// Afterwards one refund still waits, and the order appears among the audited rows.
		Screens.waitUntil(() -> rows(examing).size() == 1 && rows(examed).contains("20261204004 已审核 赵六 ¥98.00"));
		int row = rows(examed).indexOf("20261204004 已审核 赵六 ¥98.00");
		// The batch behind the audited row now has state 5, which the order adapter labels as
		// refunded.
		assertEquals("5", ((BatchPayment) examed.getAdapter().getItem(row)).getState());
	}

	@Test
	public void searchFindsTheRefundsAndOpensOne() {
		RefundManagerSearchActivity search = search("20261204004");
		ListView list = (ListView) search.findViewById(R.id.refund_manager_search_list);
		// Waits for the first search's rows before running a search that misses.
		Screens.waitUntil(() -> !rows(list).isEmpty());
		// a miss keeps the rows on screen, and they still open their refund
		((EditText) search.findViewById(R.id.order_sreach_et)).setText("20261201001");
		search.findViewById(R.id.search_btn).performClick();
		// The missed search shows the empty notice while the earlier rows stay in the list.
		Screens.waitUntil(() -> search.findViewById(R.id.data_no).getVisibility() == View.VISIBLE);
		RefundDetailMsg detail = open(list, "20261204004", RefundDetailMsg.class);
		assertEquals("20261204004", text(detail.getWindow().getDecorView(), R.id.refund_order_number));

		// A blank search is refused by a toast.
		search("");
		assertEquals("请输入订单号!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyARefundAwaitingAuditOpens() {
		// This order's refund is already audited.
		RefundManagerSearchActivity search = search("20261205005");
		ListView list = (ListView) search.findViewById(R.id.refund_manager_search_list);
		Screens.waitUntil(() -> rows(list).size() == 1);
		list.performItemClick(null, 0, 0);
		// A click on an audited refund starts no screen.
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void agreeRefusedByTheServerShowsItsMessageAndStays() {
		Screens.login();
		// The refund is built by hand for an already audited order and handed to the screen as the
		// refund extra.
		Refund refund = new Refund();
		refund.setRefundId("3");
		refund.setBpSn("20261205005");
		refund.setApprTime("1764907200");
		RefundDetailMsg detail = Robolectric.buildActivity(RefundDetailMsg.class,
				new Intent().putExtra("refund", refund)).setup().get();
		detail.findViewById(R.id.refund_price_btn).performClick();
		// The server rejects the audit, and its message shows as a toast while the screen stays
		// open.
		Screens.waitUntil(() -> "该退款不在待审核状态!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(detail.isFinishing());
	}
}
