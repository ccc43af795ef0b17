/*
 * Covers the login screen and the account-recovery screens it leads to. Helpers type into fields,
 * read them back, wait for a toast named by a string resource, and read the class of the next
 * started intent. Robolectric only records a started activity, so the tests build each next screen
 * themselves. Tests that talk to the server call Screens.awaitServer() or Screens.login() first,
 * and some run a step inside Screens.throughProxyAnswering(503, ...).
 */
package com.zendavik.wula.stores.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zendavik.wula.stores.R;
import com.zendavik.wula.stores.Screens;
import com.zendavik.wula.stores.task.AppContext;
import com.zendavik.wula.stores.ui.login.LoginContactActivity;
import com.zendavik.wula.stores.ui.login.LoginFindPwdInputActivity;
import com.zendavik.wula.stores.ui.login.LoginFindUserActivity;
import com.zendavik.wula.stores.ui.login.LoginForgetActivity;
import com.zendavik.wula.stores.ui.login.LogingFindPwdActivity;
import com.zendavik.wula.stores.utils.RandomCode;
import com.zendavik.wula.stores.utils.md.Des3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private static void awaitToast(int string) {
		// The resource is resolved once through the application, so the wait compares plain
		// strings.
		String expected = RuntimeEnvironment.getApplication().getString(string);
		Screens.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String started(Activity activity) {
		// Takes the next queued started intent, so calls must follow the order of the clicks that
		// started them.
		return Screens.nextStarted(activity).getComponent().getClassName();
	}

	private static MainLoginActivity loginScreen(String account, String password) {
		MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
		type(login, R.id.login_username, account);
		type(login, R.id.login_pwd, password);
		return login;
	}

	@Test
	public void loginOpensTheFrameWithTheStore() {
		// over TLS: the account and password pass a plain HTTP proxy on the way by
		Screens.throughProxyAnswering(503, Screens::login);
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// After login, the app context holds the store result with the store's name.
		assertEquals("乌拉小馆", app.getStoreResult().getStore().getStoreName());
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefused() {
		Screens.awaitServer();
		MainLoginActivity login = loginScreen("wula", "");
		login.findViewById(R.id.login_btn).performClick();
		// An empty password is refused with a toast, and no dialog opens.
		awaitToast(R.string.login_empty_msg);
		assertNull(ShadowDialog.getLatestDialog());
		type(login, R.id.login_pwd, "000000");
		login.findViewById(R.id.login_btn).performClick();
		awaitToast(R.string.login_err_msg);
		// A wrong password starts no screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void rememberedPairIsKeptWithDes3AndUntickedNothing() throws Exception {
		Screens.awaitServer();
		MainLoginActivity login = loginScreen("wula", "123456");
		((CheckBox) login.findViewById(R.id.rember_checkbox)).setChecked(true);
		login.findViewById(R.id.login_btn).performClick();
		// With the box ticked, a successful login opens the frame and saves the pair.
		assertEquals(FrameActivity.class.getName(), started(login));
		SharedPreferences prefs = login.getSharedPreferences("rember_name_pwd", 0);
		// Both values are stored Des3-encoded under storeName and storePwd in the
		// "rember_name_pwd" preferences; joining them checks both in one assertion.
		assertEquals(Des3.encode("wula") + Des3.encode("123456"), prefs.getString("storeName", "")
				+ prefs.getString("storePwd", ""));
		MainLoginActivity again = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
		// A new login screen fills both fields with the decoded pair.
		assertEquals("wula123456", text(again, R.id.login_username) + text(again, R.id.login_pwd));
		((CheckBox) again.findViewById(R.id.rember_checkbox)).setChecked(false);
		again.findViewById(R.id.login_btn).performClick();
		assertEquals(FrameActivity.class.getName(), started(again));
		// With "x" as each default, the result is "" only when both keys exist and hold empty
		// strings, so unticking blanks the pair instead of removing the keys.
		assertEquals("", prefs.getString("storeName", "x") + prefs.getString("storePwd", "x"));
		MainLoginActivity later = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
		assertEquals("", text(later, R.id.login_username) + text(later, R.id.login_pwd));
	}

	@Test
	public void contactDialogCallsTheHotline() {
		MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
		login.findViewById(R.id.login_contact).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever is pending on it after the button click, before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4001234567", call.getDataString());
		// the contact page opens, and its back arrow closes it
		LoginContactActivity page = Robolectric.buildActivity(LoginContactActivity.class).setup().get();
		page.findViewById(R.id.login_contact_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void forgetMenuLeadsToFindPasswordFindUserOrBack() {
		MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget).performClick();
		assertEquals(LoginForgetActivity.class.getName(), started(login));
		LoginForgetActivity forget = Robolectric.buildActivity(LoginForgetActivity.class).setup().get();
		forget.findViewById(R.id.login_find_pwd).performClick();
		// Each started() is read right after its click, so the first queued intent is the one that
		// click produced.
		assertEquals(LogingFindPwdActivity.class.getName(), started(forget));
		forget.findViewById(R.id.login_find_name).performClick();
		assertEquals(LoginFindUserActivity.class.getName(), started(forget));
		forget.findViewById(R.id.login_find_cancel).performClick();
		assertTrue(forget.isFinishing());
	}

	@Test
	public void findUserPageGoesBack() {
		LoginFindUserActivity user = Robolectric.buildActivity(LoginFindUserActivity.class).setup().get();
		user.findViewById(R.id.login_find_user_back).performClick();
		assertTrue(user.isFinishing());
	}

	private static LogingFindPwdActivity findPwd(String phone, String paper) {
		LogingFindPwdActivity find = Robolectric.buildActivity(LogingFindPwdActivity.class).setup().get();
		type(find, R.id.find_phone, phone);
		type(find, R.id.find_paper, paper);
		return find;
	}

	@Test
	public void findPasswordOpensTheNewPasswordScreenWithTheStoreId() {
		Screens.awaitServer();
		LogingFindPwdActivity find = findPwd("13900000002", "220102198502022345");
		// RandomCode hands out the current captcha, and the test types that value.
		type(find, R.id.find_pic_code, RandomCode.getInstance().getCode());
		Screens.throughProxyAnswering(503, () -> {
			find.findViewById(R.id.find_confirm).performClick();
			Intent next = Screens.nextStarted(find);
			assertEquals(LoginFindPwdInputActivity.class.getName(), next.getComponent().getClassName());
			// The store id arrives as a String extra, "2" for this phone and id pair.
			assertEquals("2", next.getStringExtra("storeId"));
		});
	}

	@Test
	public void findPasswordChecksFieldsCaptchaAndThePair() {
		Screens.awaitServer();
		LogingFindPwdActivity find = findPwd("", "220102198502022345");
		find.findViewById(R.id.find_confirm).performClick();
		awaitToast(R.string.phone_empty);
		type(find, R.id.find_phone, "13900000002");
		find.findViewById(R.id.find_confirm).performClick();
		// With the phone filled and the captcha still empty, the captcha check refuses next.
		awaitToast(R.string.code_empty);
		String old = RandomCode.getInstance().getCode();
		// Changing the picture replaces the code, so the value read before the tap is rejected.
		find.findViewById(R.id.change_pic_code).performClick();
		type(find, R.id.find_pic_code, old);
		find.findViewById(R.id.find_confirm).performClick();
		awaitToast(R.string.code_error);
		type(find, R.id.find_paper, "110101199001011234");
		// The lowercased current code gets past the captcha check, so the comparison ignores case,
		// and the unmatched id number is what gets refused.
		type(find, R.id.find_pic_code, RandomCode.getInstance().getCode().toLowerCase());
		find.findViewById(R.id.find_confirm).performClick();
		awaitToast(R.string.phone_paper_error);
		// None of the refused confirms started a screen.
		assertNull(shadowOf(find).getNextStartedActivity());
	}

	private static LoginFindPwdInputActivity newPwd(String pwd, String again) {
		// The store id is passed as a String extra, the same type the find screen sends.
		Intent intent = new Intent().putExtra("storeId", "3");
		LoginFindPwdInputActivity input = Robolectric.buildActivity(LoginFindPwdInputActivity.class, intent).setup()
				.get();
		type(input, R.id.new_pwd, pwd);
		type(input, R.id.new_pwd_again, again);
		// Confirm is pressed here, so callers only wait for the toast.
		input.findViewById(R.id.find_confirm).performClick();
		return input;
	}

	@Test
	public void newPasswordTwiceIsTakenByTheNextLogin() {
		Screens.awaitServer();
		Screens.throughProxyAnswering(503, () -> {
			newPwd("xp2026", "xp2026");
			awaitToast(R.string.pwd_modify_success);
		});
		// The account then logs in with the new password.
		Screens.login("xinpu", "xp2026");
	}

	@Test
	public void differentNewPasswordsAreRefused() {
		newPwd("abc123", "abc124");
		// This test makes no awaitServer call; the mismatch is refused with two_pwd_error.
		awaitToast(R.string.two_pwd_error);
	}
}
