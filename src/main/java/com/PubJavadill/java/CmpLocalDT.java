/*
 * Turns a java.util.Date into the local date, date-time or time it shows in the JVM's default
 * zone. Both narrower results are cut from DateToLocalDateTime, so all three agree for one Date.
 */
package com.PubJavadill.java;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * Date与LocalDate、LocalDateTime、LocalTime之间的转换，按系统默认时区
 */
public class CmpLocalDT {

	/**
	 * Date转LocalDate
	 */
	public static LocalDate DateToLocalDate(Date date) {
		return DateToLocalDateTime(date).toLocalDate();
	}

	/**
	 * Date转LocalDateTime
	 */
	public static LocalDateTime DateToLocalDateTime(Date date) {
		// A null date throws NullPointerException at toInstant.
		return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
	}

	/**
	 * Date转LocalTime
	 */
	public static LocalTime DateToLocalTime(Date date) {
		return DateToLocalDateTime(date).toLocalTime();
	}
}
