package com.nordenia.blueprinter.printutil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Collects ESC/POS commands and GBK text in memory. Column widths count one cell per single-byte
 * character and two per double-byte (Chinese) character, 12 dots a cell in the standard font.
 */
public abstract class PrinterWriter {
    private static final Charset GBK = Charset.forName("GBK");
    private ByteArrayOutputStream bos = new ByteArrayOutputStream();
    private int lineCells;
    private int fontSize;

    /**
     * @param parting line spacing in dots (ESC 3 n); outside 1..255 the printer default stays
     * @param width   printable width in dots; not above 0 or wider than the paper means the paper's
     */
    public PrinterWriter(int parting, int width) {
        int max = getPaperWidth();
        lineCells = (width > 0 && width < max ? width : max) / 12;
        write(0x1B, 0x40);
        if (parting > 0 && parting < 256) {
            write(0x1B, 0x33, parting);
        }
    }

    /**
     * Printable width of the paper in dots.
     */
    protected abstract int getPaperWidth();

    private void write(int... cmd) {
        for (int b : cmd) {
            bos.write(b);
        }
    }

    public void setAlignLeft() {
        write(0x1B, 0x61, 0);
    }

    public void setAlignCenter() {
        write(0x1B, 0x61, 1);
    }

    /**
     * @param size 0 for normal, up to 7 for 8 times width and height
     */
    public void setFontSize(int size) {
        fontSize = Math.max(0, Math.min(size, 7));
        write(0x1D, 0x21, fontSize * 0x11);
    }

    public void print(String text) {
        byte[] data = text.getBytes(GBK);
        bos.write(data, 0, data.length);
    }

    public void printLineFeed() {
        write(0x0A);
    }

    /**
     * A rule of dashes across the line.
     */
    public void printLine() {
        print(spaces(cellsPerLine()).replace(' ', '-'));
    }

    /**
     * str1 at the left edge, str2 at the right edge.
     */
    public void printInOneLine(String str1, String str2, int textSize) {
        setFontSize(textSize);
        print(str1 + spaces(cellsPerLine() - cells(str1) - cells(str2)) + str2);
    }

    /**
     * str1 at the left edge, str2 centred, str3 at the right edge.
     */
    public void printInOneLine(String str1, String str2, String str3, int textSize) {
        setFontSize(textSize);
        int gap1 = (cellsPerLine() - cells(str2)) / 2 - cells(str1);
        gap1 = Math.max(gap1, 1);
        int gap2 = cellsPerLine() - cells(str1) - gap1 - cells(str2) - cells(str3);
        print(str1 + spaces(gap1) + str2 + spaces(gap2) + str3);
    }

    /**
     * Feeds the paper to the cutter and cuts it, leaving one point uncut (GS V 66 0).
     */
    public void feedPaperCutPartial() {
        write(0x1D, 0x56, 66, 0);
    }

    public byte[] getDataAndReset() {
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }

    public byte[] getDataAndClose() throws IOException {
        byte[] data = bos.toByteArray();
        bos.close();
        bos = null;
        return data;
    }

    private int cellsPerLine() {
        return lineCells / (fontSize + 1);
    }

    private static int cells(String text) {
        return text == null ? 0 : text.getBytes(GBK).length;
    }

    /**
     * At least one space, so neighbouring columns never run together.
     */
    private static String spaces(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.max(count, 1); i++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
