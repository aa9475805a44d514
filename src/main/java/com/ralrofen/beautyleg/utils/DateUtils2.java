/*
 * Static date helpers built on SimpleDateFormat with the device's default locale and time zone.
 * formatTimeAgo turns a date string into a relative Chinese label such as N分钟前. formatDateTime and
 * parseDateTime convert in both directions with the fixed pattern yyyy-MM-dd HH:mm:ss, and
 * formatHourMinute writes HH:mm. Each of these methods creates a new formatter on every call.
 */
package com.ralrofen.beautyleg.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateUtils2
{

    public static final int DEFAULT_VALUE = 0;

    private static SimpleDateFormat MMddyyyyyFormat;

    private static final SimpleDateFormat PRINT_ALL_DATETIME_FORMAT;
    private static final SimpleDateFormat ISO_DATETIME_FORMAT;
    private static final SimpleDateFormat ISO_DATE_FORMAT;
    private static final SimpleDateFormat ISO_WEEK_FORMAT;
    private static final SimpleDateFormat ISO_DOW_FORMAT;
    private static final SimpleDateFormat ISO_YEAR_FORMAT;

    static {
        String printAllDatetimeFormat = "EEE, MMM d, yyyyy hh:mm:ss aa z";

        String isoDatetimeFormat = "yyyy-MM-dd'T'HH:mm:ss.SS z";
        String isoDateFormat = "yyyyMMdd";
        String isoWeekFormat = "ww";
        String isoDowFormat = "EE";
        String isoYearFormat = "yyyy";

        MMddyyyyyFormat = new SimpleDateFormat("MM/dd/yyyy");

        PRINT_ALL_DATETIME_FORMAT = new SimpleDateFormat(printAllDatetimeFormat);
        ISO_DATETIME_FORMAT = new SimpleDateFormat(isoDatetimeFormat);
        ISO_DATE_FORMAT = new SimpleDateFormat(isoDateFormat);
        ISO_WEEK_FORMAT = new SimpleDateFormat(isoWeekFormat);
        ISO_DOW_FORMAT = new SimpleDateFormat(isoDowFormat);
        ISO_YEAR_FORMAT = new SimpleDateFormat(isoYearFormat);
    }

    /**
     * The current time is formatted and re-parsed with the caller's pattern, so both values share
     * that pattern's precision. With yyyy-MM-dd, for example, any time on the same day gives a
     * difference of zero. A parse failure leaves the empty string.
     */
    public static String formatTimeAgo(String dateString, String format) {
        String strRtn = "";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String sCurTime = sdf.format(new Date()).toString();

        try {
            Date date = (Date) sdf.parse(dateString);
            Date curTime = (Date) sdf.parse(sCurTime);
            long diff = (curTime.getTime() - date.getTime()) / 1000; // 以妙为单位的差值
            long diff2 = (curTime.getTime() - date.getTime()) / (1000 * 60); // 以分钟为单位的差值
            long diff3 = (curTime.getTime() - date.getTime()) / (1000 * 60 * 60); // 以小时为单位的差值

            // Under 3 seconds gives 刚刚, and so does a future date, whose difference is negative.
            // Otherwise under 60 seconds gives N秒前. For example, 90 seconds gives diff2 1 and so
            // 1分钟前, while 5 hours gives 5小时前.
            if (diff < 60)
            {
                if (diff < 3)
                    strRtn = "刚刚";
                else
                    strRtn = diff + "秒前";
            } else if (diff2 < 60 && diff2 > 0) {
                strRtn = diff2 + "分钟前";
            } else if (diff3 < 12 && diff3 > 0) {
                strRtn = diff3 + "小时前";
            } else {
                strRtn = String.format("%tm", date) + "-" + String.format("%td", date) + " " + String.format("%tH", date) + ":" + String.format("%tM", date);
            }

        } catch (ParseException ex) {
        }


        return strRtn;
    }

    public static String formatHourMinute(Date date)
    {
        String format = "HH:mm";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Returns an empty string for null; otherwise it writes the same pattern that parseDateTime
     * reads back.
     */
    public static String formatDateTime(Date date)
    {
        if (date == null)
            return "";

        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Any parse failure, including a null input, returns null instead of throwing, so callers must
     * check the result.
     */
    public static Date parseDateTime(String dateString)
    {
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        try
        {
            return (Date)formatter.parse(dateString);
        }
        catch (Exception ex)
        {
            return null;
        }
    }
}
