package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date and time: ticks are milliseconds since 1970 (UTC), shown in the local time zone. */
public class DateTime {
	private static String dateFormat = "MM/dd/yyyy";
	private static String timeFormat = "HH:mm:ss";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static synchronized void setDateFormat(String pattern) {
		dateFormat = pattern;
	}

	public static synchronized void setTimeFormat(String pattern) {
		timeFormat = pattern;
	}

	public static synchronized String Date(long ticks) {
		return new SimpleDateFormat(dateFormat).format(new Date(ticks));
	}

	public static synchronized String Time(long ticks) {
		return new SimpleDateFormat(timeFormat).format(new Date(ticks));
	}
}
