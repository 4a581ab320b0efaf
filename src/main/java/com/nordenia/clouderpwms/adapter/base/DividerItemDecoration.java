/*
 * Passes context and orientation straight to the support library's DividerItemDecoration and adds
 * nothing.
 */
package com.nordenia.clouderpwms.adapter.base;

import android.content.Context;

/**
 * 列表分割线，orientation 取 0 水平 / 1 垂直
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
