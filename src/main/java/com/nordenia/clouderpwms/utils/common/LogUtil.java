/*
 * Offers static i, w, d and e logging calls that currently produce no output. The single-argument
 * forms pass a level letter to the private Log, whose body is empty, and the tagged forms are
 * empty themselves.
 */
package com.nordenia.clouderpwms.utils.common;

import android.text.TextUtils;

public class LogUtil {

    // 调试log前缀
    public static final String customTagPrefix = "LogUtil";

    public static void i(String content) {
        Log("i", content);
    }

    public static void w(String content) {
        Log("w", content);
    }

    public static void d(String content) {
        Log("d", content);
    }

    public static void e(String content) {
        Log("e", content);
    }

    // 日志输出已关闭，以下方法不做任何处理
    public static void i(String tag, String content) {
    }

    public static void w(String tag, String content) {
    }

    public static void d(String tag, String content) {
    }

    public static void e(String tag, String content) {
    }

    private static void Log(String type, String content) {
    }

    /**
     * 获取打印信息的TAG
     *
     * @return 打印信息的TAG
     */
    private static String generateTag() {
        // Frame 0 is this method and frame 1 is its caller, so frame 2 is the code that called the
        // LogUtil method.
        StackTraceElement caller = new Throwable().getStackTrace()[2];

        String tag = "%s.%s(L:%d)";

        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);

        tag = String.format(tag, callerClazzName, caller.getMethodName(),
                caller.getLineNumber());

        if (!TextUtils.isEmpty(customTagPrefix)) {
            tag = customTagPrefix + ":" + tag;
        }

        return tag;
    }

}
