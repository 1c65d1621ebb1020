package com.neusoft.wzqr.wzqrsdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateUtil {

	/**
	 * 获取当前时间的yyyy-MM-dd HH:mm:ss格式的时间字符串.
	 *
	 * @return String
	 */
	public static String getCurrentDateStr() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}


	/**
	 * 获取当前时间的long格式的时间戳.
	 *
	 * @return long
	 * @throws ParseException ParseException
	 */
	public static long getCurrentTimestamp() throws ParseException {
		return getDateTime(getCurrentDateStr());
	}

	/**
	 * 将时间字符串转换为long类型的时间戳.
	 *
	 * @param datestr (for example 2013-05-04 12:40:18)
	 * @return long类型的时间戳（取前10位）
	 * @throws ParseException ParseException
	 */
	public static long getDateTime(String datestr) throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		Date date = df.parse(datestr);
		long timestamp = date.getTime();
		String str = String.valueOf(timestamp);
		timestamp = Long.parseLong(str.substring(0, 10));
		return timestamp;
	}
}
