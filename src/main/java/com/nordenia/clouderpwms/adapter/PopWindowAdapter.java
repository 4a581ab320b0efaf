package com.nordenia.clouderpwms.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Text rows of a pop-up list; each row view is a TextView. Shows the given list itself, so changes
 * to it appear on the next layout.
 */
public class PopWindowAdapter extends ArrayAdapter<String> {

    public PopWindowAdapter(Context context, List<String> data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }
}
