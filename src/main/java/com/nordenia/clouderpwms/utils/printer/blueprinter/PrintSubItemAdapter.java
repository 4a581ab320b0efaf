package com.nordenia.clouderpwms.utils.printer.blueprinter;

import android.content.Context;

import com.nordenia.blueprinter.printTemplate.BluePrintDataItemEntity;

import java.util.List;

/**
 * Receipt preview detail rows, the first two columns of each, laid out like the header rows.
 */
public class PrintSubItemAdapter extends PrintItemAdapter {

    public PrintSubItemAdapter(List<BluePrintDataItemEntity> items, Context context) {
        super(items, context);
    }
}
