package com.nordenia.blueprinter.printutil;

/**
 * 80mm paper: 576 printable dots, 48 cells a line.
 */
public class PrinterWriter80mm extends PrinterWriter {

    public PrinterWriter80mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getPaperWidth() {
        return 576;
    }
}
