package com.nordenia.clouderpwms.entity.ReturnEntity.printer;

import com.nordenia.clouderpwms.utils.printer.entity.PrintStatusEntity;

import java.util.List;

/**
 * A message of the print component after a print request; cmd "notifyPrintResult" carries the
 * status of each document.
 */
public class PrinterConfirmEntity {
    public String cmd;
    public List<PrintStatusEntity> printStatus;

    public List<PrintStatusEntity> getPrintStatus() {
        return printStatus;
    }
}
