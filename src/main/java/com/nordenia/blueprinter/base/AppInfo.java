package com.nordenia.blueprinter.base;

import android.content.Context;

/**
 * State of the Bluetooth print module. btAddress is the address of the bound printer, empty while
 * none is bound. init reads the address saved under "btAddress" in the shared preferences
 * "blueprinter".
 */
public class AppInfo {
    public static String btAddress = "";

    public static void init(Context context) {
        btAddress = context.getSharedPreferences("blueprinter", Context.MODE_PRIVATE).getString("btAddress", "");
    }
}
