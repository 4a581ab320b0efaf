/*
 * Gives every RecyclerView item the same outer gap: leftRight on both sides, bottom below, and
 * nothing on top. Neither the position nor the state changes the result.
 */
package com.nordenia.clouderpwms.utils.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordenia.clouderpwms.utils.common.DensityUtil;

/**
 * 列表项间距(dp)：左右各 leftRight，下方 bottom
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int bottom;

    public SpaceItemDecoration(int leftRight, int bottom) {
        // Stored in pixels as DensityUtil.DpToPx returns them, computed once here instead of for
        // every item.
        this.leftRight = DensityUtil.DpToPx(leftRight);
        this.bottom = DensityUtil.DpToPx(bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftRight;
        outRect.right = leftRight;
        outRect.bottom = bottom;
    }
}
