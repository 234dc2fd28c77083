/*
 * Counts whole calendar days between a timestamp string and today, in the default time zone. Both
 * moments are cut back to their local midnight before they are subtracted, so the time of day
 * never changes the count.
 */
package com.belletra.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Whole calendar days from date ("yyyy-MM-dd HH:mm:ss") to today: 0 for today, 1 for
	 * yesterday, negative for a later day. A date that cannot be read counts as one day ago.
	 */
	public static int daysOfToday(String date) {
		Date then;
		try {
			then = new SimpleDateFormat(FORMAT, Locale.US).parse(date);
		} catch (ParseException e) {
			return 1;
		}
		// Rounding, not truncating, keeps the count right across a daylight-saving change: a
		// 23-hour day gives 0.958, which rounds to 1.
		return (int) Math.round((startOfDay(new Date()) - startOfDay(then)) / 86400000.0);
	}

	private static long startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
