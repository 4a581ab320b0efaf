/*
 * String helpers that tolerate null, for trimming, blank removal, joining and cutting out the text
 * between two markers.
 */
package com.nordenia.clouderpwms.utils.common;

import android.widget.TextView;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null 或文本为空时为 true
     */
    public static boolean isNullOrEmpty(Object obj) {
        // Only the length is checked, so text made only of spaces counts as not empty. Any object
        // is tested through its toString().
        return obj == null || obj.toString().length() == 0;
    }

    /**
     * 控件中的文本(去掉首尾空白)
     */
    public static String getStringValue(TextView view) {
        return view.getText().toString().trim();
    }

    public static String getStringValue(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * 取 startTag 与 endTag 之间的文本，找不到时返回 ""
     */
    public static String GetMiddleString(String src, String startTag, String endTag) {
        // Only the first start tag is used, and the end tag is searched for after it. Example:
        // "a[12]b" with "[" and "]" gives "12".
        int start = src.indexOf(startTag);
        if (start < 0) {
            return "";
        }
        start += startTag.length();
        int end = src.indexOf(endTag, start);
        return end < 0 ? "" : src.substring(start, end);
    }

    public static String join(String[] array, String sep) {
        // A null array gives "", and null elements are appended as "null".
        StringBuilder builder = new StringBuilder();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (i > 0) {
                    builder.append(sep);
                }
                builder.append(array[i]);
            }
        }
        return builder.toString();
    }

    /**
     * 去掉空格、制表符和换行
     */
    public static String replaceBlank(String str) {
        // In Java regex, \s matches space, tab, newline, carriage return, form feed and vertical
        // tab.
        return str == null ? "" : str.replaceAll("\\s", "");
    }
}
