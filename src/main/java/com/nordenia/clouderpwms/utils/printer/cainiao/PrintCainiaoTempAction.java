package com.nordenia.clouderpwms.utils.printer.cainiao;

/**
 * Lists the print component's printers ("getPrinters"); the reply goes to TempReturn.
 */
public class PrintCainiaoTempAction extends PrintCainiaoCheckAction {

    public PrintCainiaoTempAction(PrinterCallBack callback) {
        super(callback);
    }

    @Override
    public void DoActionCallback(String result) {
        callback.TempReturn(result);
    }
}
