/*
 * Makes a section's header and footer span the whole row in a GridLayoutManager, while each item
 * takes one cell. With 3 spans, a header returns 3 and an item returns 1. It reads the adapter's
 * position tables, so these must be current from getItemCount.
 */
package com.nordenia.clouderpwms.adapter.base;

import android.support.v7.widget.GridLayoutManager;

/**
 * 网格中组头、组尾占满一行，组内项占一格
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    private GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
