/*
 * Shows short toasts through the application context, so no activity is needed. Toast.makeText
 * still has to run on a thread with a Looper, normally the main thread.
 */
package com.nordenia.clouderpwms.utils.common;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.nordenia.clouderpwms.MyApplication;

/**
 * 使用应用上下文显示短提示
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(@StringRes int resId) {
        Toast.makeText(MyApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
