/*
 * Drives coupon checking and its history under Robolectric: typing a code on the on-screen keypad,
 * the toasts for used, invalid and empty codes, the order detail a valid code opens, the history
 * list narrowed by code and by a day tapped on the calendar, and a code read from a scanned
 * preview frame. validate() and history() log in with Screens.login before building their
 * activity. Replies arrive later than the click, so helpers poll with Screens.waitUntil. A checked
 * code stays used for the rest of the test, so checking it again toasts pwd_code_used.
 */
package com.zendavik.wula.stores.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.Screens;
import com.zendavik.wula.stores.model.BatchPayment;
import com.zendavik.wula.stores.ui.order.OrderDetailMsg;
import com.zendavik.wula.stores.ui.scan.CaptureActivity;
import com.zendavik.wula.stores.ui.validate.ValidateHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ValidateTest {

	/**
	 * KEYS[d] is the key for digit d; type depends on this order.
	 */
	private static final int[] KEYS = { R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5,
			R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9 };

	private static ValidateActivity validate() {
		Screens.login();
		return Robolectric.buildActivity(ValidateActivity.class).setup().get();
	}

	private static void type(ValidateActivity validate, String digits) {
		for (char digit : digits.toCharArray()) {
			// digit - '0' maps '0'..'9' to 0..9, for example '7' to KEYS[7]; any other character
			// falls outside KEYS and throws ArrayIndexOutOfBoundsException.
			validate.findViewById(KEYS[digit - '0']).performClick();
		}
	}

	/** Checks the code and waits for the toast with that text. */
	private static void toastAfter(ValidateActivity validate, String code, int text) {
		// Clearing old toasts keeps a toast from an earlier check from satisfying the wait below.
		ShadowToast.reset();
		type(validate, code);
		validate.findViewById(R.id.validate_btn).performClick();
		Screens.waitUntil(() -> validate.getString(text).equals(ShadowToast.getTextOfLatestToast()));
		// validate_back_1 empties the field, which lets the next toastAfter type its code into an
		// empty input.
		validate.findViewById(R.id.validate_back_1).performClick();
	}

	@SuppressWarnings("unchecked")
	private static BatchPayment order(Intent detail) {
		// The detail screen must be OrderDetailMsg; the order is the first BatchPayment in its
		// "batchPayments" list extra.
		assertEquals(OrderDetailMsg.class.getName(), detail.getComponent().getClassName());
		return ((List<BatchPayment>) detail.getSerializableExtra("batchPayments")).get(0);
	}

	@Test
	public void codeTypedOnTheKeypadOpensItsOrderOnce() {
		ValidateActivity validate = validate();
		EditText input = (EditText) validate.findViewById(R.id.validate_input_edit);
		type(validate, "5");
		// validate_back_1 clears the "5", and after the nine digits validate_back deletes only the
		// last one, so "678901239" becomes "67890123".
		validate.findViewById(R.id.validate_back_1).performClick();
		type(validate, "678901239");
		validate.findViewById(R.id.validate_back).performClick();
		assertEquals("67890123", input.getText().toString());
		validate.findViewById(R.id.validate_btn).performClick();
		Intent detail = Screens.nextStarted(validate);
		assertEquals("67890123", detail.getStringExtra("pswcoupon"));
		assertEquals("20261206006", order(detail).getBpSn());
		assertEquals("2", order(detail).getState());// used, the order is finished
		// Checking the same code again is refused, because the first check used it up.
		toastAfter(validate, "67890123", R.string.pwd_code_used);
	}

	@Test
	public void unknownCodeAndEmptyFieldToast() {
		ValidateActivity validate = validate();
		toastAfter(validate, "99999999", R.string.pwd_code_invalid);
		// toastAfter left the field empty, so this click toasts input_pwd_code straight away
		// without a wait, and the button stays enabled.
		validate.findViewById(R.id.validate_btn).performClick();
		assertEquals(validate.getString(R.string.input_pwd_code), ShadowToast.getTextOfLatestToast());
		assertTrue(validate.findViewById(R.id.validate_btn).isEnabled());
	}

	@Test
	public void usedOtherStoresAndUnpaidCodesAreRefused() {
		ValidateActivity validate = validate();
		toastAfter(validate, "23456789", R.string.pwd_code_used);
		// Following the test name, another store's code and an unpaid code both give
		// pwd_code_invalid, the same toast as an unknown code.
		toastAfter(validate, "89012345", R.string.pwd_code_invalid);
		toastAfter(validate, "34567890", R.string.pwd_code_invalid);
	}

	private static ValidateHistoryActivity history() {
		Screens.login();
		ValidateHistoryActivity history = Robolectric.buildActivity(ValidateHistoryActivity.class).setup().get();
		// The list gets its adapter only after the history has loaded, so callers wait for it
		// before reading rows.
		Screens.waitUntil(() -> ((ListView) history.findViewById(R.id.validate_history_listview)).getAdapter() != null);
		return history;
	}

	/** Opens the calendar, goes from the month it shows (such as 2026年12月) to the day's, and taps the day's cell. */
	private static void pick(ValidateHistoryActivity history, long seconds) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(seconds * 1000);
		// Splitting a label such as 2026年12月 on 年 and 月 gives ["2026", "12"]; split drops the
		// trailing empty string.
		String[] shown = ((TextView) history.findViewById(R.id.calendarCenter)).getText().toString().split("[年月]");
		history.findViewById(R.id.arrow_linearlayout).performClick();
		// Counts the months from the shown month to the target month. From 2026年12月 to a day in
		// February 2027 it is (2027 - 2026) * 12 + 2 - 12 = 2, which means two taps on
		// calendarRight. A negative count taps calendarLef instead.
		int months = (day.get(Calendar.YEAR) - Integer.parseInt(shown[0])) * 12 + day.get(Calendar.MONTH) + 1
				- Integer.parseInt(shown[1]);
		// i moves toward zero by signum(months), so the loop makes |months| taps and none when
		// months is 0.
		for (int i = months; i != 0; i -= Integer.signum(months)) {
			history.findViewById(months > 0 ? R.id.calendarRight : R.id.calendarLef).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
		View calendar = history.findViewById(R.id.calendar);
		Calendar first = (Calendar) day.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// The grid starts on Sunday, so the cell index is the weekday offset of the 1st plus the
		// day minus one. If the 1st is a Wednesday (offset 3), the 10th is cell 12, which is
		// column 5 of row 1.
		int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
		float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
		// The view is split into seven equal rows and columns; the extra 1 in + 1.5 skips the top
		// row, and the 0.5 aims at the middle of the cell.
		float y = calendar.getHeight() / 7f * (cell / 7 + 1.5f);
		calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down followed by an up at the same point makes a tap.
		calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The coupon codes of the rows, once the count line reads as expected. */
	private static List<String> rows(ValidateHistoryActivity history, String count) {
		// A null count skips the wait; otherwise the rows are read only once history_order_num
		// shows that text.
		Screens.waitUntil(() -> count == null
				|| count.equals(((TextView) history.findViewById(R.id.history_order_num)).getText().toString()));
		ListView list = (ListView) history.findViewById(R.id.validate_history_listview);
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A new row view is built for each position, with no convertView, so that its code
			// text can be read.
			View row = list.getAdapter().getView(i, null, list);
			codes.add(((TextView) row.findViewById(R.id.history_bp_pwd)).getText().toString());
		}
		return codes;
	}

	@Test
	public void historyListsValidatedCouponsNarrowedByCodeAndDay() {
		ValidateHistoryActivity history = history();
		List<String> all = rows(history, null);
		assertTrue(all.contains("23456789") && all.contains("78901234") && !all.contains("12345678"));
		((EditText) history.findViewById(R.id.store_name_code)).setText("20261207007");
		pick(history, 1765162800);
		assertEquals(List.of("78901234"), rows(history, "当天验证1张"));
		ListView list = (ListView) history.findViewById(R.id.validate_history_listview);
		// Tapping the single row opens the order whose number was typed into the code box, which
		// shows that box also matches order numbers.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("20261207007", order(Screens.nextStarted(history)).getBpSn());
		// an emptied code box narrows by the day alone
		((EditText) history.findViewById(R.id.store_name_code)).setText("");
		pick(history, 1764730800);
		// The count line already reads 当天验证1张 from the previous filter and so cannot show that the
		// list refreshed; the test waits on the rows themselves instead.
		Screens.waitUntil(() -> rows(history, null).equals(List.of("23456789")));
	}

	@Test
	public void dayFilterKeepsTheCouponsUsedThatDay() {
		ValidateHistoryActivity history = history();
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the + 1; the label uses no zero padding.
		assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月"
				+ today.get(Calendar.DAY_OF_MONTH) + "日", ((TextView) history.findViewById(R.id.currentCal)).getText());
		// closed once, the calendar opens again at its full height
		history.findViewById(R.id.arrow_linearlayout).performClick();
		history.findViewById(R.id.arrow_linearlayout).performClick();
		pick(history, 1764730800);
		View calendar = history.findViewById(R.id.calendar);
		// At full height the calendar is three quarters of its width, using integer division: 480
		// wide gives 360.
		assertEquals(calendar.getWidth() * 3 / 4, calendar.getHeight());
		assertEquals(List.of("23456789"), rows(history, "当天验证1张"));
	}

	@Test
	public void scannedBarcodeGoesIntoTheInput() throws Exception {
		ValidateActivity validate = validate();
		validate.findViewById(R.id.validate_scan_btn).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(validate).getNextStartedActivityForResult();
		// CaptureActivity is built from the very intent the scan button started for a result.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// a 640x480 grey (Y800) preview frame, the camera's preview size, with the test barcode in its middle
		BufferedImage code = ImageIO.read(getClass().getResource("coupon_qr.png"));
		// TYPE_BYTE_GRAY stores one byte per pixel, so the raster's array has 640 * 480 = 307200
		// bytes, the single-plane layout of a Y800 frame.
		BufferedImage frame = new BufferedImage(640, 480, BufferedImage.TYPE_BYTE_GRAY);
		// This fills the frame with the default colour of the graphics, which is white for a
		// BufferedImage, so the code sits on a light background.
		frame.getGraphics().fillRect(0, 0, 640, 480);
		// Centres the code image; a 200 x 200 code is drawn at (220, 140).
		frame.getGraphics().drawImage(code, 320 - code.getWidth() / 2, 240 - code.getHeight() / 2, null);
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		// The private camera field is reached by reflection, and its preview callback is handed
		// the raw bytes as one frame.
		shadowOf(camera).invokePreviewCallback(((DataBufferByte) frame.getRaster().getDataBuffer()).getData());
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// Passes the capture's result intent back to ValidateActivity as the answer to the scan
		// request.
		shadowOf(validate).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		assertEquals("67890123",
				((EditText) validate.findViewById(R.id.validate_input_edit)).getText().toString());
	}
}
