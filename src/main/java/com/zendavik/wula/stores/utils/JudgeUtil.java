/*
 * Uses equals: a non-String passes unless its equals treats "" as equal.
 */
package com.zendavik.wula.stores.utils;

public class JudgeUtil {
	/***
	 * 判断一个object是否不为null且不为空字符串
	 */
	public static boolean isNoEmpty(Object object){
		return object !=null && !object.equals("");
		
	}
}
