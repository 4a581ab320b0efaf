/*
 * Runs a callback after two seconds and immediately shows a toast announcing the automatic jump.
 */
package com.nordenia.clouderpwms.utils.common;

import android.os.Handler;

/**
 * 延时执行
 */

public class DelayExecutionUtil {
    //延迟执行
    public void delayExecution(DelayExecutionInterface executionInterface) {
        final int mDelay = 2;
        // The no-argument Handler needs a Looper on the calling thread, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (executionInterface != null)
                    executionInterface.excution();
            }
        }, mDelay * 1000);
        ToastUtil.show("将在" + String.valueOf(mDelay) + "秒自动跳转");
    }
}
