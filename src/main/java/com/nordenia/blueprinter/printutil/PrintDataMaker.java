package com.nordenia.blueprinter.printutil;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Turns content into printer command chunks; instructionType is the paper width in mm (58 or 80).
 */
public interface PrintDataMaker {
    List<byte[]> getPrintData(int instructionType);

    List<byte[]> getPrintImage(int instructionType, Bitmap bitmap);
}
