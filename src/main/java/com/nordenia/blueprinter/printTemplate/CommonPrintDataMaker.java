/*
 * Builds the byte chunks for one printed slip. getPrintData picks a 58mm or 80mm PrinterWriter
 * from instructionType and drives it through a fixed layout: a centred title, one "title:data"
 * line per item, an optional two- or three-column detail table, a print timestamp and a partial
 * cut. Along the way it flushes the writer's data into the result list at three points. The page
 * size and the data entity come from the constructor and are only read. Any exception along the
 * way makes getPrintData return an empty list rather than partial output.
 */
package com.nordenia.blueprinter.printTemplate;

import android.graphics.Bitmap;

import com.nordenia.blueprinter.printutil.PrintDataMaker;
import com.nordenia.blueprinter.printutil.PrinterWriter;
import com.nordenia.blueprinter.printutil.PrinterWriter58mm;
import com.nordenia.blueprinter.printutil.PrinterWriter80mm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用 文本打印格式化数据转换类
 */

public class CommonPrintDataMaker implements PrintDataMaker{

    /**
     * Width and height go to the writer constructors in (height, width) order.
     */
    private int width;
    private int height;
    private BluePrintDataEntity printDataEntity;

    /**
     * 初始化打印数据转换类
     *
     * @param width             打印页的宽度
     * @param height            打印页的高度
     * @param printDataEntity   需打印数据实体类
     */
    public CommonPrintDataMaker(int width, int height, BluePrintDataEntity printDataEntity) {
        this.width = width;
        this.height = height;
        this.printDataEntity = printDataEntity;
    }

    @Override
    public List<byte[]> getPrintImage(int instructionType, Bitmap bitmap) {
        return null;
    }

    /**
     * 生成模板打印数据
     *
     * @param instructionType 指令的类型,58为58mm,其他按80mm处理
     * @return List<byte[]>
     */
    @Override
    public List<byte[]> getPrintData(int instructionType) {
        List<byte[]> list = new ArrayList<>();
        PrinterWriter printer;
        try {
            // Only 58 selects the 58mm writer; every other value, such as 80 or 0, falls back to
            // the 80mm writer.
            if (instructionType == 58) {
                printer = new PrinterWriter58mm(height, width);
            } else {
                printer = new PrinterWriter80mm(height, width);
            }
            //设置居中，然后添加到列表中
            printer.setAlignCenter();
            // The first chunk holds only what setAlignCenter wrote, flushed before any text is
            // added.
            list.add(printer.getDataAndReset());

            //换行并设置字号
            printer.printLineFeed();
            printer.setFontSize(0);

            //设置居中,打印标题
            printer.setAlignCenter();
            printer.print(printDataEntity.getTitle() + "\n");
            printer.printLineFeed();
            // The second chunk carries the font size, the title and its spacing; after this reset,
            // everything up to the cut goes into the third chunk.
            list.add(printer.getDataAndReset());

            //空一行后，设置左对齐打印
            printer.printLineFeed();
            printer.setAlignLeft();

            for (BluePrintDataItemEntity dataItemEntity : printDataEntity.getDataItemList()) {
                // A null item ends the loop, so no later items are printed either; a null title or
                // data value prints as the text "null".
                if(dataItemEntity==null){
                    break;
                }
                printer.print(dataItemEntity.getTitle() + ":" + dataItemEntity.getData());
                printer.printLineFeed();
            }

            printer.printLine();
            //换行
            printer.printLineFeed();

            if (printDataEntity.getSubTitles() != null) {
                // 单据明细标题
                printer.setAlignCenter();
                int titleCount = printDataEntity.getSubTitles().length;
                // The detail header supports exactly two or three columns; any other length
                // throws, and the catch below turns that into an empty list.
                if (titleCount == 2) {
                    printer.printInOneLine(printDataEntity.getSubTitles()[0], printDataEntity.getSubTitles()[1], 0);
                } else if (titleCount == 3) {
                    printer.printInOneLine(printDataEntity.getSubTitles()[0], printDataEntity.getSubTitles()[1], printDataEntity.getSubTitles()[2], 0);
                } else {
                    throw new Exception("暂不支持当前数量的明细标题.");
                }
                printer.printLineFeed();
                printer.printLineFeed();

                // 单据明细内容
                List<String[]> subDataListList = printDataEntity.getSubDataList();
                // Rows use the header's column count, so each row needs at least that many
                // entries. Extra entries are ignored, while a shorter row or a null list throws
                // and empties the whole result.
                for (String[] subData : subDataListList) {
                    if (titleCount == 2) {
                        printer.printInOneLine(subData[0], subData[1], 0);
                    } else if (titleCount == 3) {
                        printer.printInOneLine(subData[0], subData[1], subData[2], 0);
                    }
                    printer.printLineFeed();
                }
            }
            printer.print("\n");
            printer.print("\n");
            printer.print("\n");
            printer.print("\n");
            // 换行后，打印打印时间，格式化打印时间
            printer.printLineFeed();

            printer.printLine();
            printer.printLineFeed();

            printer.setAlignLeft();
            // The current device time is formatted as year-month-day and 24-hour
            // hours:minutes:seconds, using the default locale.
            printer.print("打印时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
            printer.printLineFeed();
            printer.print("\n");
            printer.print("\n");
            printer.print("\n");
            printer.print("\n");

            // 切纸
            printer.feedPaperCutPartial();

            // The final chunk holds everything written since the title flush, up to the cut, and
            // closes the writer for this call.
            list.add(printer.getDataAndClose());

        } catch (Exception e) {
            // Chunks already collected are dropped, so callers get either all three chunks or an
            // empty list, never null.
            list = new ArrayList<>();
        }
        return list;
    }

}
