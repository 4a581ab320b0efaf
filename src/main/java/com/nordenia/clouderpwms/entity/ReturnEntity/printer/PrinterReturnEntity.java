package com.nordenia.clouderpwms.entity.ReturnEntity.printer;

import java.util.List;

/**
 * Print component reply to getPrinters: status ("success"), msg and the printers.
 */
public class PrinterReturnEntity {
    public String status;
    public String msg;
    public List<PrinListEntity> printers;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<PrinListEntity> getPrinters() {
        return printers;
    }
}
