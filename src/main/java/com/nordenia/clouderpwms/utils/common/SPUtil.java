/*
 * Thin wrapper for boolean settings. Writes and clear() use apply(), which updates memory at once
 * and saves to disk in the background.
 */
package com.nordenia.clouderpwms.utils.common;

/**
 * 应用配置项，存于 Common.GetSharedPreferences()
 */
public class SPUtil {

    public static void putBoolean(String key, boolean value) {
        Common.GetSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return Common.GetSharedPreferences().getBoolean(key, defValue);
    }

    public static void clear() {
        // Removes every key in that preferences file, not only the booleans.
        Common.GetSharedPreferences().edit().clear().apply();
    }
}
