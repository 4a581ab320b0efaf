/*
 * Normalises date text from several input patterns into one output pattern, and builds day
 * arithmetic and a produce/expire check on that. Each parse or format creates its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.nordenia.clouderpwms.utils.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类，日期文本默认 yyyy-MM-dd
 */
public class TimeUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    // 接口返回日期可能的格式，带时间的在前
    private static final String[] PARSE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd"};

    /**
     * 转成 yyyy-MM-dd，无法识别时原样返回
     */
    public static String getSimpleDateString(String date) {
        return getFormatDateString(date, DATE_PATTERN);
    }

    /**
     * 把日期文本转成 pattern 格式，无法识别时原样返回
     */
    public static String getFormatDateString(String date, String pattern) {
        // Null or blank input gives "" rather than the input.
        if (date == null || date.trim().length() == 0) {
            return "";
        }
        // parse() accepts a leading match and ignores the rest, so a date-only pattern would also
        // accept text with a time and lose that time. Example: "2021-03-04T08:30:00" fails the
        // first pattern at 'T', matches the second, and becomes "2021-03-04". SimpleDateFormat is
        // lenient by default, so out-of-range fields roll over: "2021-13-01" gives "2022-01-01".
        for (String parsePattern : PARSE_PATTERNS) {
            Date d = string2Date(date.trim(), parsePattern);
            if (d != null) {
                return date2String(d, pattern);
            }
        }
        return date;
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * 解析失败返回 null
     */
    public static Date string2Date(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * date 加 days 天(可为负)，返回 yyyy-MM-dd
     */
    public static String calculateDate(Date date, int days) {
        // Uses the default time zone. Example: 2021-03-01 with -1 gives "2021-02-28".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return date2String(calendar.getTime(), DATE_PATTERN);
    }

    public static String calculateDate(String date, int days) {
        // Normalises first so any accepted input pattern works. Text that cannot be read gives "".
        Date d = string2Date(getSimpleDateString(date), DATE_PATTERN);
        return d == null ? "" : calculateDate(d, days);
    }

    /**
     * 到期日期不早于生产日期时为 true；有一个无法识别时不做比较，返回 true
     */
    public static boolean compare(String produce, String expire) {
        // Both dates are compared by day, because normalising drops the time, so the same day on
        // both returns true.
        Date produceDate = string2Date(getSimpleDateString(produce), DATE_PATTERN);
        Date expireDate = string2Date(getSimpleDateString(expire), DATE_PATTERN);
        return produceDate == null || expireDate == null || !expireDate.before(produceDate);
    }

    /**
     * month 从 1 开始
     */
    public static String getDateString(int year, int month, int day) {
        // Does not validate: (2021, 2, 30) gives "2021-02-30".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
