/*
 * Treats two clicks less than 1000 ms apart as a double click by comparing each click time with
 * the previous one.
 */
package com.nordenia.clouderpwms.utils;

import android.util.Log;
import android.view.View;

public abstract class OnDoubleClickListener implements View.OnClickListener {
    long mLastTime = 0;
    long mCurTime = 0;

    public abstract void onDoubleClick();

    public void onClick(View v) {
        mLastTime = mCurTime;
        mCurTime = System.currentTimeMillis();
        if (mCurTime - mLastTime < 1000) {
            // Both times are cleared before onDoubleClick, so a third quick click starts a new
            // pair instead of firing again.
            mCurTime = 0;
            mLastTime = 0;
            onDoubleClick();
            Log.d("shuang击：", "shuangji");
        }
    }

}
