/*
 * Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport. The real SDK sends crash
 * reports to Bugly's servers, and this workplace allows no traffic off this machine, so this class
 * only logs the call. It has the one member the app calls.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "initCrashReport appId=" + appId + " debug=" + isDebug + " (stand-in: nothing is sent)");
    }
}
