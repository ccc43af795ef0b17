/*
 * Turns seconds since the Unix epoch into local "yyyy-MM-dd HH:mm:ss" text, after multiplying by
 * 1000 for Date.
 */
package com.zendavik.wula.stores.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	public static String timeStrTran1970Seconds(long timeStr) {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lt=timeStr*1000;
		Date date=new Date(lt);
		String TS=sdf.format(date);
		return TS;
	}
}
