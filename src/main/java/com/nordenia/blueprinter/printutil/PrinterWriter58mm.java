package com.nordenia.blueprinter.printutil;

/**
 * 58mm paper: 384 printable dots, 32 cells a line.
 */
public class PrinterWriter58mm extends PrinterWriter {

    public PrinterWriter58mm(int parting, int width) {
        super(parting, width);
    }

    @Override
    protected int getPaperWidth() {
        return 384;
    }
}
