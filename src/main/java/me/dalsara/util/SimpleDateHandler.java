/*
 * Formats a Date as 24-hour text in the JVM's default zone, with a new SimpleDateFormat per call
 * because that class is not thread-safe to share.
 */
package me.dalsara.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class SimpleDateHandler {

	/**
	 * Date转"yyyy-MM-dd HH:mm:ss"格式的字符串
	 */
	public static String DateToStringByYMDHMS(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
