/*
 * Picks one of three printer backends from an integer type code in the constructor and forwards
 * each of its four public calls unchanged to that backend.
 */
package com.nordenia.clouderpwms.utils.printer;

import com.nordenia.clouderpwms.utils.printer.cainiao.CaiNiaoPrinter;
import com.nordenia.clouderpwms.utils.printer.cainiao.PrinterCallBack;
import com.nordenia.clouderpwms.utils.printer.rwxprinter.GraspOrderPrinter;
import com.nordenia.clouderpwms.utils.printer.rwxprinter.GraspPrinter;

public class PrintHelper<T> {
    private PrinterInterface printer;

    public PrintHelper(int type, PrinterCallBack context) {
        // Type 1 selects CaiNiaoPrinter and 2 selects GraspPrinter; any other value, including 0
        // or negatives, falls back to GraspOrderPrinter.
        if (type == 1) {
            printer = new CaiNiaoPrinter(context);
        } else if (type == 2) {
            printer = new GraspPrinter(context);
        } else {
            printer = new GraspOrderPrinter(context);
        }
    }

    public void CheckReady() {
        printer.CheckReady();
    }

    public void GetTempList() {
        printer.GetTempList();
    }

    public void PrintData(T printData) {
        printer.PrintData(printData);
    }

    public void IsPrinting() {
        printer.IsPrinting();
    }
}
