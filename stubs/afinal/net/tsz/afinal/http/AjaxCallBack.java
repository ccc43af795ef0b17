/*
 * Stand-in for the afinal library's AjaxCallBack (not served by any registry reached here),
 * written from its callers: every callback runs on the main thread and does nothing unless overridden.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status (300 and above), or 0 when nothing answered. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
