/*
 * Contract of five operations that each printer backend implements; PrintHelper forwards all
 * except GetPrinterConfig.
 */
package com.nordenia.clouderpwms.utils.printer;

import com.nordenia.clouderpwms.utils.printer.entity.PrinterConfigEntity;

public interface PrinterInterface<T> {

    void CheckReady();

    PrinterConfigEntity GetPrinterConfig();

    void GetTempList();

    void PrintData(T printData);

    void IsPrinting();
}
