/*
 * Stand-in for the afinal library's FinalHttp, written from its callers: a form-encoded UTF-8 POST off the
 * main thread, its answer handed to the callback on the main thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public class FinalHttp {

	private final Handler handler = new Handler(Looper.getMainLooper());

	@SuppressWarnings("unchecked")
	public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
		callBack.onStart();
		new Thread() {
			@Override
			public void run() {
				try {
					// No connect or read timeout is set, so HttpURLConnection waits without limit,
					// and a failed request is not retried; afinal's FinalHttp configures a socket
					// timeout and retries failed requests.
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setInstanceFollowRedirects(false);
					connection.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					connection.setRequestProperty("Accept-Encoding", "gzip");
					try (OutputStream out = connection.getOutputStream()) {
						out.write((params == null ? "" : params.getParamString())
								.getBytes(StandardCharsets.UTF_8));
					}
					final int status = connection.getResponseCode();
					if (status >= 300) {
						final String message = connection.getResponseMessage();
						handler.post(() -> callBack.onFailure(
								new IOException(status + " " + message), status, message));
						return;
					}
					InputStream in = connection.getInputStream();
					if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
						in = new GZIPInputStream(in);
					}
					final String body = read(in);
					handler.post(() -> callBack.onSuccess((T) body));
				} catch (final IOException e) {
					handler.post(() -> callBack.onFailure(e, 0, e.toString()));
				}
			}
		}.start();
	}

	static String read(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = input.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString(StandardCharsets.UTF_8);
		}
	}
}
