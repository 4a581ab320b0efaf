package com.nordenia.clouderpwms.utils.printer.cainiao;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.entity.RequestEntity.printer.CaiNiaoPrinterEntity;

import java.util.Random;

/**
 * Asks the print component for its printers ("getPrinters"); the reply's status tells whether the
 * component is reachable and ready. The reply goes to CheckReturn.
 */
public class PrintCainiaoCheckAction implements WebSocketCallbackInterface {
    protected PrinterCallBack callback;

    public PrintCainiaoCheckAction(PrinterCallBack callback) {
        this.callback = callback;
    }

    @Override
    public String DoActionContent() {
        CaiNiaoPrinterEntity entity = new CaiNiaoPrinterEntity();
        entity.setCmd("getPrinters");
        entity.setRequestID(String.valueOf(Build.SERIAL + new Random().nextInt()));
        entity.setVersion("1.0");
        return JSON.toJSONString(entity);
    }

    @Override
    public void DoActionCallback(String result) {
        callback.CheckReturn(result);
    }

    @Override
    public void OnError(Exception e) {
        callback.Failture(e.getMessage());
    }
}
