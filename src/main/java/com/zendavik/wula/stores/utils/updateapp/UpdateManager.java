/*
 * Checks for a newer app version. checkUpdate posts an empty request to the version endpoint,
 * reads versionName and url from the JSON reply, and compares versionName with the installed
 * version segment by segment. A newer version opens a dialog whose confirm button hands the url to
 * whichever app handles ACTION_VIEW. The "already latest" and network-error toasts appear only
 * when isShowToast is set.
 */
package com.zendavik.wula.stores.utils.updateapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.zendavik.wula.stores.utils.NetUrlConstant;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新
 * 
 */
public class UpdateManager {
	private Context context;
	private boolean isShowToast;// 已是最新版本时是否提示

	public UpdateManager(Context context, boolean isShowToast) {
		this.context = context;
		this.isShowToast = isShowToast;
	}

	/**
	 * 向后台查询最新版本
	 */
	public void checkUpdate() {
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(NetUrlConstant.VERSION_NEWEST, new AjaxParams(),
				new AjaxCallBack<Object>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						if (!isShowToast) {// 非手动检查时不提示
							return;
						}
						// Only error numbers 0, 500 and 404 get a message; others stay silent.
						switch (errorNo) {
						case 0:
							Toast.makeText(context, "请检查网络连接!", Toast.LENGTH_SHORT).show();
							break;
						case 500:
							Toast.makeText(context, "后台错误，请稍后再试!", Toast.LENGTH_SHORT).show();
							break;
						case 404:
							Toast.makeText(context, "请求路径出错，请稍后再试!", Toast.LENGTH_SHORT).show();
							break;
						}
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							// A reply without either key throws JSONException, which is only
							// logged, so neither a dialog nor a toast appears.
							JSONObject jsonObject = new JSONObject(t.toString());
							String versionName = jsonObject.getString("versionName");// 最新版本号
							String url = jsonObject.getString("url");// 下载地址
							// If the installed version can't be read, getVersionName returns an
							// empty string, which splits into one empty segment that parses to 0,
							// so any version with a nonzero segment counts as newer.
							if (isNewer(versionName, getVersionName())) {
								showUpdateDialog(versionName, url);
							} else if (isShowToast) {
								Toast.makeText(context, "当前已是最新版本!", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 当前版本号
	 */
	private String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(
					"com.zendavik.wula.stores", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 按点分数字逐段比较，newest 比 current 新时返回 true
	 */
	private boolean isNewer(String newest, String current) {
		String[] n = newest.split("\\.");
		String[] c = current.split("\\.");
		// Missing segments count as 0 and non-numeric ones parse to 0. Example: 1.10 against 1.9
		// compares 10 with 9 and is newer, while 2.0 against 2 is equal and returns false.
		for (int i = 0; i < Math.max(n.length, c.length); i++) {
			int a = i < n.length ? toInt(n[i]) : 0;
			int b = i < c.length ? toInt(c[i]) : 0;
			if (a != b) {
				return a > b;
			}
		}
		return false;
	}

	private int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 提示下载新版本
	 */
	private void showUpdateDialog(String versionName, final String url) {
		new AlertDialog.Builder(context)
				.setTitle("版本更新")
				.setMessage("发现新版本" + versionName + "，是否立即下载？")
				.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 用浏览器打开下载地址
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						// NEW_TASK lets startActivity work when the context is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
