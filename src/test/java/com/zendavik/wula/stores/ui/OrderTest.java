/*
 * Robolectric tests for order management: the three tabbed list pages, pull to refresh, the empty
 * and offline states, the order detail, search, the list adapter's state labels and a reply that
 * cannot be read. The frame hosts each tab as an activity in its local activity manager under the
 * ids all, payed and finish, and the helpers fetch a page and wait until its list has an adapter.
 * Network failures come from pointing the HTTP proxy system properties at a closed port or at a
 * local HttpServer; viaProxy clears them afterwards so later tests reach the server directly.
 */
package com.zendavik.wula.stores.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.Screens;
import com.zendavik.wula.stores.adapter.OrderManagerAdapter;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.model.Refund;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.func.FuncOrderManagerFrameActivity;
import com.zendavik.wula.stores.ui.func.search.OrderManagerSearchActivity;
import com.zendavik.wula.stores.ui.order.OrderDetailMsg;
import com.zendavik.wula.stores.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * List view ids of the tab pages, indexed by tab number in the same order as the ids in page.
	 */
	private static final int[] LISTS = { R.id.order_manager_listview_1, R.id.order_manager_listview_2,
			R.id.order_manager_listview_3 };

	private static FuncOrderManagerFrameActivity orders() {
		return Robolectric.buildActivity(FuncOrderManagerFrameActivity.class).setup().get();
	}

	private static Activity page(FuncOrderManagerFrameActivity frame, int tab) {
		// Tabs 0, 1 and 2 map to the ids all, payed and finish under which the frame registered
		// its pages.
		return frame.getLocalActivityManager().getActivity(new String[] { "all", "payed", "finish" }[tab]);
	}

	private static ListAdapter loaded(Activity page, int tab) {
		ListView list = (ListView) page.findViewById(LISTS[tab]);
		// Waits until the page's load sets an adapter; tab picks the list id from LISTS.
		Screens.waitUntil(() -> list.getAdapter() != null);
		return list.getAdapter();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Changes the store id on the shared application object, so pages built afterwards load that
	 * store's orders; the tests call it after Screens.login.
	 */
	private static void setStore(int storeId) {
		((AppContext) RuntimeEnvironment.getApplication()).getStoreResult().getStore().setStoreId(storeId);
	}

	/** Sends the app's requests through a proxy on the port: none listening is a lost network. */
	private static void viaProxy(int port, Runnable run) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try {
			run.run();
		} finally {
			// Cleared in finally so that a failing run does not leave later tests behind the
			// proxy.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void tabsListTheStoresOrdersByState() {
		Screens.login();
		FuncOrderManagerFrameActivity frame = orders();
		// Allowed states per tab: the all tab takes any of 0 to 5, the paid tab only 1 and the
		// finished tab only 2.
		String[][] states = { { "0", "1", "2", "3", "4", "5" }, { "1" }, { "2" } };
		for (int tab = 0; tab < 3; tab++) {
			ListAdapter adapter = loaded(page(frame, tab), tab);
			List<String> seen = new ArrayList<String>();
			for (int i = 0; i < adapter.getCount(); i++) {
				BatchPayment batch = (BatchPayment) adapter.getItem(i);
				assertEquals("1", batch.getStoreId());
				seen.add(batch.getState());
			}
			// Each tab must show at least one order, and every order must belong to store 1 and
			// have a state allowed for that tab.
			assertTrue(seen.size() > 0 && Arrays.asList(states[tab]).containsAll(seen));
		}
		// Store 1 has seven orders in all.
		assertEquals(7, loaded(page(frame, 0), 0).getCount());

		// Clicking the finished tab label moves the pager to page 2 and highlights that label's
		// text colour.
		frame.findViewById(R.id.order_finish).performClick();
		assertEquals(2, ((ViewPager) frame.findViewById(R.id.order_viewpager)).getCurrentItem());
		assertEquals(frame.getResources().getColor(R.color.foot_linght),
				((TextView) frame.findViewById(R.id.order_finish_txt)).getCurrentTextColor());
	}

	@Test
	public void pullToRefreshFinishes() {
		Screens.login();
		Activity page = page(orders(), 0);
		loaded(page, 0);
		View list = page.findViewById(R.id.order_manager_listview_1);
		View refresh = page.findViewById(R.id.order_manager_refresh_1);
		// One timestamp serves every event; the moves drag 400 pixels down from y 0, and the
		// release starts a refresh.
		long t = System.currentTimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 100 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
		}
		// Right after release the header reads as refreshing; once the load returns it shows the
		// just-updated label.
		assertEquals("正在刷新...", text(refresh, R.id.description));
		Screens.waitUntil(() -> "刚刚更新".equals(text(refresh, R.id.updated_at)));
		// A negative top margin means the header has slid back out of view.
		assertTrue(((ViewGroup.MarginLayoutParams) refresh.findViewById(R.id.pull_to_refresh_head)
				.getLayoutParams()).topMargin < 0);
	}

	/** Store 2 has no finished order. */
	@Test
	public void emptyTabShowsDataNo() {
		Screens.login();
		setStore(2);
		Activity finished = page(orders(), 2);
		Screens.waitUntil(() -> finished.findViewById(R.id.data_no).getVisibility() == View.VISIBLE);
		// The loading indicator is hidden once the empty notice shows.
		assertEquals(View.GONE, finished.findViewById(R.id.data_loading).getVisibility());
	}

	@Test
	public void noServerShowsNoNet() {
		Screens.login();
		// No proxy listens on port 9 of the local host, so every request fails to connect and each
		// of the three pages must show its no-network view.
		viaProxy(9, () -> {
			FuncOrderManagerFrameActivity frame = orders();
			for (int tab = 0; tab < 3; tab++) {
				Activity page = page(frame, tab);
				Screens.waitUntil(() -> page.findViewById(R.id.no_net).getVisibility() == View.VISIBLE);
				assertEquals(View.GONE, page.findViewById(R.id.data_loading).getVisibility());
			}
		});
	}

	@Test
	public void rowOpensDetailWithItsItems() {
		Screens.login();
		FuncOrderManagerFrameActivity frame = orders();
		Activity all = page(frame, 0);
		ListAdapter adapter = loaded(all, 0);
		int row = 0;
		// Searches the rows for that order number instead of relying on list order; if the order
		// is missing, getItem runs past the end and the test fails.
		while (!"20261201001".equals(((BatchPayment) adapter.getItem(row)).getBpSn())) {
			row++;
		}
		((ListView) all.findViewById(R.id.order_manager_listview_1)).performItemClick(null, row, row);
		// The detail is built from the Intent the row click started, which carries the chosen
		// order.
		Intent intent = Screens.nextStarted(all);
		Activity detail = Robolectric.buildActivity(OrderDetailMsg.class, intent).setup().get();
		View root = detail.getWindow().getDecorView();
		assertEquals("¥204.00", text(root, R.id.order_price));
		assertEquals("张三", text(root, R.id.member_name));
		assertEquals("20261201001", text(root, R.id.detail_order_code));
		// The buy time goes through the app's own formatter, so the assertion follows its format.
		assertEquals(DateUtils.timeStrTran1970Seconds(1764558000L), text(root, R.id.order_buy_time));
		assertEquals("合计：¥204.00", text(root, R.id.order_total_price));
		ViewGroup items = (ViewGroup) detail.findViewById(R.id.order_detail_linearlayout);
		// One child view per item of the order: 2 × 98.00 = 196.00 and 1 × 8.00, adding up to the
		// 204.00 total.
		assertEquals(2, items.getChildCount());
		for (int i = 0; i < 2; i++) {
			View item = items.getChildAt(i);
			assertEquals(new String[] { "招牌烤鸭 2 ¥196.00", "酸梅汤 1 ¥8.00" }[i], text(item, R.id.list_store_name)
					+ " " + text(item, R.id.list_num) + " " + text(item, R.id.list_subtotal));
		}
	}

	@Test
	public void searchFindsTheOrderAndOpensItsDetail() {
		Screens.login();
		FuncOrderManagerFrameActivity frame = orders();
		frame.findViewById(R.id.order_sreach).performClick();
		OrderManagerSearchActivity search = Robolectric
				.buildActivity(OrderManagerSearchActivity.class, Screens.nextStarted(frame)).setup().get();
		// Searching with an empty box is refused by a toast before any request is made.
		search.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入订单号!", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.order_sreach_et)).setText("20261202002");
		search.findViewById(R.id.search_btn).performClick();
		ListView list = (ListView) search.findViewById(R.id.order_manager_search_list);
		Screens.waitUntil(() -> list.getAdapter() != null);
		// The search returns exactly one order for that number, and its row opens the same detail
		// screen.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Activity detail = Robolectric.buildActivity(OrderDetailMsg.class, Screens.nextStarted(search)).setup().get();
		assertEquals("20261202002", text(detail.getWindow().getDecorView(), R.id.detail_order_code));
	}

	@Test
	public void adapterLabelsOrderAppointmentAndRefundStates() {
		List<BatchPayment> batches = new ArrayList<BatchPayment>();
		// Each of the six batches holds the same value as order state and appointment state, so
		// one list serves both label modes.
		for (String state : new String[] { "0", "1", "2", "3", "4", "5" }) {
			BatchPayment batch = new BatchPayment();
			batch.setState(state);
			batch.setAppointState(state);
			batch.setPaymentTime("1764558000");
			batches.add(batch);
		}
		List<Refund> refunds = new ArrayList<Refund>();
		for (String audit : new String[] { "1", "2" }) {
			Refund refund = new Refund();
			refund.setAudit(audit);
			refunds.add(refund);
		}
		// Labels expected in each mode: order states 0 to 5 (state 3 gets none), appointment
		// states for the first two rows, and refund audits 1 and 2.
		String[][] expected = { { "待付款", "已付款", "已完成", "", "退款中", "已退款" }, { "未处理", "已处理" }, { "待审核", "已审核" } };
		for (int a = 0; a < 3; a++) {
			// The mode string follows a: "2" for order states, "1" for appointments and "3" for
			// refunds, and only the refund mode receives the refund list.
			OrderManagerAdapter adapter = new OrderManagerAdapter(RuntimeEnvironment.getApplication(), batches,
					a == 2 ? refunds : null, new String[] { "2", "1", "3" }[a], R.layout.activity_func_order_manager_listview);
			for (int i = 0; i < expected[a].length; i++) {
				// getView with no convert view and no parent inflates each row fresh.
				assertEquals(expected[a][i], text(adapter.getView(i, null, null), R.id.order_state));
			}
		}
	}

	/** A reply that is not the batch list reads as no orders. */
	@Test
	public void unreadableReplyShowsDataNo() throws Exception {
		Screens.login();
		// Port 0 picks a free port; the server answers every path with status 200 and an HTML body
		// instead of the batch list.
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", exchange -> {
			byte[] body = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		proxy.start();
		try {
			// Every request goes through this server as a proxy, so the page receives the HTML in
			// place of its data.
			viaProxy(proxy.getAddress().getPort(), () -> {
				Activity all = page(orders(), 0);
				Screens.waitUntil(() -> all.findViewById(R.id.data_no).getVisibility() == View.VISIBLE);
			});
		} finally {
			// Stopped with no delay in finally, so the port is freed even when the wait fails.
			proxy.stop(0);
		}
	}
}
