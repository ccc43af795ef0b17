/*
 * Drives the appointment screens from start to finish: the frame activity with its three list
 * tabs, the detail screen opened from a row, the reply form on that detail screen, and the search
 * screen. Each row is read by building its adapter view afresh and joining four text fields with
 * spaces. A row is then matched by its first token, the order number. open() taps a row, checks
 * which screen the resulting intent targets, and builds that screen itself from the intent. Each
 * test begins with Screens.login().
 */
package com.zendavik.wula.stores.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.Screens;
import com.zendavik.wula.stores.ui.func.FuncApointmentManagerFrameActivity;
import com.zendavik.wula.stores.ui.func.search.ApointmentManagerSearchActivity;
import com.zendavik.wula.stores.ui.order.OrderAppointmentDetailMsg;
import com.zendavik.wula.stores.utils.NetUrlConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Takes epoch seconds and multiplies by 1000 for Date, so 1764644400 becomes 1764644400000 ms,
	 * formatted with this pattern in the default time zone.
	 */
	static String time(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
	}

	/** The shown rows of an order-row list: number, state, member, total. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// While the list is hidden or has no adapter, the loop adds nothing, so a wait on
		// rows(...) keeps polling until the tab has loaded. Views come from getView with no
		// recycled view, so rows past the drawn area are read too.
		for (int i = 0; list.getVisibility() == View.VISIBLE && list.getAdapter() != null && i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.order_number) + " " + text(row, R.id.order_state) + " "
					+ text(row, R.id.order_member_name) + " " + text(row, R.id.order_total_price));
		}
		return rows;
	}

	static ListView page(ActivityGroup frame, String page, int list) {
		return (ListView) frame.getLocalActivityManager().getActivity(page).findViewById(list);
	}

	/**
	 * Returns the position of the row whose first field equals bpSn, or -1 when no row has it;
	 * this relies on the order number containing no space.
	 */
	static int row(ListView list, String bpSn) {
		return rows(list).stream().map(r -> r.split(" ")[0]).toList().indexOf(bpSn);
	}

	/** Taps the row showing the order number and starts the screen that it opens. */
	static <T extends Activity> T open(ListView list, String bpSn, Class<T> screen) {
		// Lists fill after setup, so the row's position is only known once it appears.
		Screens.waitUntil(() -> row(list, bpSn) >= 0);
		// The position is looked up again rather than kept from the wait; a null view and id 0
		// still reach the list's item click listener with that position.
		list.performItemClick(null, row(list, bpSn), 0);
		// Robolectric queues a started activity without running it, so the intent is taken from
		// the queue here.
		Intent intent = Screens.nextStarted((Activity) list.getContext());
		// Checking the target class first makes a tap that opens the wrong screen fail here, not
		// later.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built with the very intent the tap produced, so it receives whatever the
		// tap put into it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * True when any broadcast recorded so far for the application has this action, not only the
	 * latest one.
	 */
	static boolean broadcast(String action) {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> action.equals(i.getAction()));
	}

	@Test
	public void tabsListTheAppointmentsByState() {
		Screens.login();
		ActivityController<FuncApointmentManagerFrameActivity> screen = Robolectric
				.buildActivity(FuncApointmentManagerFrameActivity.class).setup();
		FuncApointmentManagerFrameActivity frame = screen.get();
		ListView all = page(frame, "all", R.id.appointment_manager_listview_1);
		ListView done = page(frame, "done", R.id.appointment_manager_listview_2);
		ListView undone = page(frame, "undone", R.id.appointment_manager_listview_3);
		// The all tab must show four rows, and the other two tabs must be non-empty, so the
		// allMatch checks below cannot pass on empty lists.
		Screens.waitUntil(() -> rows(all).size() == 4 && !rows(done).isEmpty() && !rows(undone).isEmpty());
		assertEquals("20261202002 已处理 李四 ¥128.00", rows(all).get(1));
		// Reads the buy-time field of the same row, which rows() leaves out, and compares it with
		// the formatted seconds.
		assertEquals(time(1764644400), text(all.getAdapter().getView(1, null, all), R.id.order_buy_time));
		assertTrue(rows(undone).contains("20261203003 未处理 王五 ¥38.00"));
		assertTrue(rows(done).stream().allMatch(r -> r.contains(" 已处理 ")));
		assertTrue(rows(undone).stream().allMatch(r -> r.contains(" 未处理 ")));
		// closed, the tabs listen for no more changes
		screen.destroy();
		// getReceiversForIntent lists receivers still registered with the application for an
		// action; each of the three must be empty.
		for (String action : new String[] { NetUrlConstant.ACTION_APPOINTMENT_1, NetUrlConstant.ACTION_APPOINTMENT_2,
				NetUrlConstant.ACTION_APPOINTMENT_3 }) {
			assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).isEmpty());
		}
	}

	@Test
	public void detailShowsTheBookingAndCallsTheCustomer() {
		Screens.login();
		FuncApointmentManagerFrameActivity frame = Robolectric.buildActivity(FuncApointmentManagerFrameActivity.class)
				.setup().get();
		OrderAppointmentDetailMsg detail = open(page(frame, "done", R.id.appointment_manager_listview_2),
				"20261207007", OrderAppointmentDetailMsg.class);
		View screen = detail.getWindow().getDecorView();
		Calendar day = Calendar.getInstance();
		// The millisecond value equals the seconds passed to time() below times 1000, so both
		// describe the same instant.
		day.setTimeInMillis(1765533600000L);
		assertEquals("20261207007 吴九 吴先生 2 13811110007 晚到半小时 ¥76.00",
				String.join(" ", text(screen, R.id.order_number), text(screen, R.id.appointment_member),
						text(screen, R.id.buy_person), text(screen, R.id.eat_num), text(screen, R.id.buy_phone),
						text(screen, R.id.user_messager), text(screen, R.id.order_total)));
		// The weekday character is indexed by Calendar.DAY_OF_WEEK minus one: Sunday is 1 and
		// picks index 0, Saturday is 7 and picks index 6. Two spaces come before the bracket.
		assertEquals(time(1765533600) + "  (星期" + "天一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1) + ")",
				text(screen, R.id.come_time));
		// The first child of the item container is the first dish row; its name, count and
		// subtotal are joined with spaces.
		View item = ((LinearLayout) detail.findViewById(R.id.appointment_order_detail)).getChildAt(0);
		assertEquals("宫保鸡丁 2 ¥38.00", text(item, R.id.list_store_name) + " " + text(item, R.id.list_num) + " "
				+ text(item, R.id.list_subtotal));
		// a reply already given shows in place of the reply form
		assertEquals("好的，为您保留座位", text(screen, R.id.store_reply_msg_txt));
		assertEquals(View.GONE, detail.findViewById(R.id.reply_relativelayout).getVisibility());

		detail.findViewById(R.id.call_btn).performClick();
		// The call button starts an ACTION_CALL intent whose data is the booking's phone number
		// shown above.
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13811110007", call.getDataString());
	}

	@Test
	public void replyMarksTheAppointmentProcessed() {
		Screens.login();
		FuncApointmentManagerFrameActivity frame = Robolectric.buildActivity(FuncApointmentManagerFrameActivity.class)
				.setup().get();
		ListView done = page(frame, "done", R.id.appointment_manager_listview_2);
		ListView undone = page(frame, "undone", R.id.appointment_manager_listview_3);
		// The appointment starts in the undone tab so that the reply can move it.
		OrderAppointmentDetailMsg detail = open(undone, "20261201001", OrderAppointmentDetailMsg.class);
		// With the reply field still empty, the tap only shows a toast.
		detail.findViewById(R.id.reply_btn).performClick();
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());

		((EditText) detail.findViewById(R.id.store_reply_msg)).setText("已为您留好靠窗的位置");
		detail.findViewById(R.id.reply_btn).performClick();
		// A successful reply finishes the detail screen, so the toast and text checks run after
		// that.
		Screens.waitUntil(detail::isFinishing);
		assertEquals("回复成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("已为您留好靠窗的位置", text(detail.getWindow().getDecorView(), R.id.store_reply_msg_txt));
		// The reply is followed by this broadcast action, after which both lists below are
		// expected to reload.
		assertTrue(broadcast("com.zendavik.wula.stores.ui.function"));
		// rows() returns nothing while a list is hidden or reloading, so the non-empty check stops
		// row(undone, ...) < 0 from passing before the undone tab has refilled.
		Screens.waitUntil(() -> rows(done).contains("20261201001 已处理 张三 ¥204.00")
				&& !rows(undone).isEmpty() && row(undone, "20261201001") < 0);
	}

	@Test
	public void searchFindsTheAppointmentAndOpensIt() {
		Screens.login();
		ApointmentManagerSearchActivity search = Robolectric.buildActivity(ApointmentManagerSearchActivity.class)
				.setup().get();
		// An empty order number is refused with a toast before loading begins, so the loading view
		// stays GONE.
		search.findViewById(R.id.search_btn).performClick();
		assertEquals("请输入订单号!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, search.findViewById(R.id.data_loading).getVisibility());
		((EditText) search.findViewById(R.id.order_sreach_et)).setText("20261203003");
		search.findViewById(R.id.search_btn).performClick();
		ListView list = (ListView) search.findViewById(R.id.appointment_manager_search_list);
		Screens.waitUntil(() -> row(list, "20261203003") >= 0);

		// a miss keeps the rows on screen, and they still open their appointment
		((EditText) search.findViewById(R.id.order_sreach_et)).setText("20261208008");
		search.findViewById(R.id.search_btn).performClick();
		// The miss shows as the no-data view becoming visible.
		Screens.waitUntil(() -> search.findViewById(R.id.data_no).getVisibility() == View.VISIBLE);
		OrderAppointmentDetailMsg detail = open(list, "20261203003", OrderAppointmentDetailMsg.class);
		// The list still holds exactly the one row from the first search.
		assertEquals("[20261203003 未处理 王五 ¥38.00]", rows(list).toString());
		assertEquals("王先生", text(detail.getWindow().getDecorView(), R.id.buy_person));
	}
}
