/*
 * Converts dp to pixels using the system display density, and reads the screen size in pixels from
 * a context's resources.
 */
package com.nordenia.clouderpwms.utils.common;

import android.content.Context;
import android.content.res.Resources;

/**
 * 尺寸换算与屏幕大小
 */
public class DensityUtil {

    public static int DpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative dp. Example:
        // 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
