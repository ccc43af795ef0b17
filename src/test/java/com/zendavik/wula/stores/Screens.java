package com.zendavik.wula.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zendavik.wula.stores.ui.FrameActivity;
import com.zendavik.wula.stores.ui.MainLoginActivity;

import org.robolectric.Robolectric;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Drives the screens under Robolectric against the stand-in server that the build starts (stubs/server). */
public final class Screens {

	private Screens() {
	}

	/** Runs the main looper until the condition holds: the server answers on other threads. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("condition not met in time");
	}

	/** Waits for the stand-in server, which the build starts beside the tests. */
	public static void awaitServer() {
		waitUntil(() -> {
			try (Socket socket = new Socket("www.shop-api.example", 10086)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
	}

	/**
	 * Runs the step with the app's plain HTTP requests going through a proxy on this machine that answers each one
	 * with the status, as a gateway on the way does when the backend is down; then the requests go direct again.
	 */
	public static void throughProxyAnswering(int status, Runnable step) {
		HttpServer proxy;
		try {
			proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		proxy.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		proxy.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
		try {
			step.run();
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			proxy.stop(0);
		}
	}

	/** The next activity that the screen started, once it has. */
	public static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Logs in through the login screen, as the app does; the store then stays in AppContext. */
	public static void login(String account, String password) {
		awaitServer();
		MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(account);
		((EditText) login.findViewById(R.id.login_pwd)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(FrameActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	public static void login() {
		login("wula", "123456");
	}
}
