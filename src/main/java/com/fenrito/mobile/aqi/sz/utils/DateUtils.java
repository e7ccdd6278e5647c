/*
 * Formats, parses and compares dates with SimpleDateFormat under the Chinese locale, and does
 * weekend checks, day gaps and day arithmetic through Calendar. The two-argument parseDate
 * underlies the rest and never returns null: empty or unparseable input becomes the current time,
 * so every parsing caller treats bad input as now. Each call builds its own formatter, so no
 * formatter state is shared.
 */
package com.fenrito.mobile.aqi.sz.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class DateUtils {

	@Deprecated
	public static final String FORMAT_DATE = "yyyy-MM-dd";
	@Deprecated
	public static final String FORMAT_TIME = "HH:mm:ss";
	@Deprecated
	public static final String FORMAT_SIMPLE_TIME = "HH:mm";
	@Deprecated
	public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
	@Deprecated
	public static final String FORMAT_DATE_NUM = "yyyyMMdd";
	@Deprecated
	public static final String FORMAT_DATE_SLASH = "yyyy/MM/dd";

	/**
	 * The numbered aliases hold the same values as the deprecated names above, so either spelling
	 * parses and formats identically.
	 */
	public static final String FORMAT_DATE_01      = FORMAT_DATE; 
	public static final String FORMAT_TIME_01      = FORMAT_SIMPLE_TIME; 
	public static final String FORMAT_TIME_02      = FORMAT_TIME; 
	
	public static final String FORMAT_DATE_TIME_01 = FORMAT_DATE_TIME; 
	public static final String FORMAT_DATE_TIME_02 = "yyyy-MM-dd HH:mm:ss"; 
	public static final String FORMAT_DATE_TIME_03 = "yyyy-MM-dd HH:mm:ss.SSS"; 
	public static final String FORMAT_DATE_TIME_04 = "yyyyMMddHHmmss"; 
	
	public static final String FORMAT_DATE_02      = FORMAT_DATE_SLASH;
	public static final String FORMAT_DATE_03      = FORMAT_DATE_NUM;
	
	public static final String FORMAT_Y_M_01 = "yyyy-MM";
	public static final String FORMAT_Y_M_02 = "yyyyMM";
	
	/**
	 * Formatter patterns for String.format that read every field from argument 1, which must be a
	 * Date, Calendar or long millis.
	 */
	public final static String YYYYMMDD = "%1$tY%1$tm%1$td";
	public final static String YYYYMMDDHHMMSS = "%1$tY%1$tm%1$td%1$tH%1$tM%1$tS";
	
	public static boolean isWeekendDay(Date d){
		if( d== null ) throw new RuntimeException("the specify date is null");
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return isWeekendDay(c);
	}
	public static boolean isWeekendDay(Calendar c){
		boolean result = false;
		int dayCode = c.get(Calendar.DAY_OF_WEEK);
		if( dayCode == Calendar.SATURDAY 
				|| dayCode == Calendar.SUNDAY )
			result = true;
		return result;
	}
	
	
	public static Date parseDate(String dateStr,String format) {
		Date date = null;
		try {
			// Null or empty input yields the current time rather than null, and a parse failure
			// does the same after printing the stack trace.
			if(!TextUtils.isEmpty(dateStr)){
				SimpleDateFormat simpleDate = new SimpleDateFormat(format, Locale.CHINA);
				date = simpleDate.parse(dateStr);
			}else{
				date = new Date();
			}
		} catch (Exception e) {
			e.printStackTrace();
			date = new Date();
		}
		return date;
	}
	public static Date parseDate(String dateStr) {
		Date date = null;
		if(TextUtils.isEmpty(dateStr)){
			date = new Date();
		}else{
			// The format is chosen by trimmed length alone: 16 characters picks yyyy-MM-dd HH:mm,
			// 19 adds seconds, 14 the compact stamp, 10 a date, 5 HH:mm, 8 HH:mm:ss, 7 yyyy-MM,
			// and anything else the millisecond pattern, so any 8-character input is read as a
			// time.
			int strLength = dateStr.trim().length();
			String dateFormat = null;
			if (FORMAT_DATE_TIME.length() == strLength) {
				dateFormat = FORMAT_DATE_TIME_01;
			} else if (FORMAT_DATE_TIME_02.length() == strLength) {
				dateFormat = FORMAT_DATE_TIME_02;
			} else if (FORMAT_DATE_TIME_04.length() == strLength) {
				dateFormat = FORMAT_DATE_TIME_04;
			} else if (FORMAT_DATE.length() == strLength) {
				dateFormat = FORMAT_DATE_01;
			} else if (FORMAT_SIMPLE_TIME.length() == strLength) {
				dateFormat = FORMAT_TIME_01;
			} else if (FORMAT_TIME.length() == strLength) {
				dateFormat = FORMAT_TIME_02;
			} else if (FORMAT_Y_M_01.length() == strLength) {
				dateFormat = FORMAT_Y_M_01;
			} else {
				dateFormat = FORMAT_DATE_TIME_03;
			}
			date = parseDate(dateStr, dateFormat);
		}
		
		return date;
	}
	
	public static String formatDate(Date date, String format) {
		SimpleDateFormat simpleDate = new SimpleDateFormat(format, Locale.CHINA);
		return simpleDate.format(date);
	}
	
	public static String formatDate(int year,int month,int day, String format) {
		Calendar c = Calendar.getInstance();
		// Month is 1-based here and shifted to Calendar's 0-based index, so 1 means January; the
		// time of day stays at the current clock time.
		c.set(year, month-1, day);

		return formatDate(c.getTime(), format);
	}
	
	public static String formatDate(String dateStr,String oldformat, String format) {
		Date date = parseDate(dateStr,oldformat);
		return formatDate(date,format);
	}
	
	public static String formatDate(String dateStr ,String format){
		Date date = parseDate(dateStr);
		return formatDate(date, format);
	}
	
	public static String formatMilliSeconds(long milliSecondsTime ,String format){
		SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
		return dateFormat.format(Long.valueOf(milliSecondsTime));
	}
	
	/**校验日期的合理性，合理返回true;*/
	public static boolean validDateRationality(String start, String end){
		boolean result = false;
		if(TextUtils.isEmpty(start) || TextUtils.isEmpty(end)){
			result = true;
		}else{
			
			// A date-only start is widened to the first minute of its day and a date-only end to
			// the last, so the same day on both sides is valid; equal instants return false
			// because before is strict.
			Date startDate = DateUtils.parseDate(start + (start.contains(":") ? "" :" 00:00"), DateUtils.FORMAT_DATE_TIME);
			Date endDate = DateUtils.parseDate(end + (end.contains(":") ? "" :" 23:59"), DateUtils.FORMAT_DATE_TIME);
			
			if(startDate.before(endDate)) result = true;
		}
		return result;
	}
	/**获得两个日期间的天数
	 * @param first
	 * @param another
	 * @return
	 */
	public static int getIntervalDays(String first, String another){
		// Both strings must match yyyy-MM-dd HH:mm; a blank or unmatched value becomes the current
		// time.
		Date firstDate = parseDate(first, FORMAT_DATE_TIME);
		Date anotherDate = parseDate(another, FORMAT_DATE_TIME);
		return getIntervalDays(firstDate, anotherDate);
	}
	
	public static int getIntervalDays(Date first, Date another){
		Calendar c = Calendar.getInstance();
		c.setTime(first);
		long firstM = c.getTimeInMillis();
		c.setTime(another);
		long secondM = c.getTimeInMillis();
		
		// Absolute millisecond gap divided by 86,400,000 and truncated, so 36 hours gives 1 and
		// argument order does not matter.
		return (int) (Math.abs(firstM - secondM)/(1000*60*60*24));
	}
	
	/**
	 * 获得系统时间(yyyyMMddHHmm)+uuid作为编号
	 * */
	public static String generateSerialNum(){
		// A 12-digit minute stamp followed by a 36-character UUID, 48 characters in all.
		String timeStr = DateUtils.formatDate(new Date(), "yyyyMMddHHmm");
		return timeStr + UUID.randomUUID().toString();
	}
	public static Date dateAddDay(Date date,int days){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}
}
