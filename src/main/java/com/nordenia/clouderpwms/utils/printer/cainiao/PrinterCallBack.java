package com.nordenia.clouderpwms.utils.printer.cainiao;

/**
 * Replies of a printer, as text. May be called on a worker or socket thread.
 */
public interface PrinterCallBack {
    void CheckReturn(String data);

    void TempReturn(String data);

    void PrintReturn(String data);

    void Failture(String data);
}
