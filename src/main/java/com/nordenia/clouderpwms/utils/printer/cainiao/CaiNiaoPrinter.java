/*
 * Gives screens one entry point for printing through a local print service reached over a
 * WebSocket. The constructor reads the address and port from the stored printer settings and
 * builds the client. CheckReady, GetTempList and PrintData each hand that client a different
 * action object, which builds the request and carries the reply back to the shared
 * PrinterCallBack. When the client could not be built, each of the three instead posts a toast
 * message through the handler.
 */
package com.nordenia.clouderpwms.utils.printer.cainiao;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ToastUtil;
import com.nordenia.clouderpwms.utils.printer.PrinterInterface;
import com.nordenia.clouderpwms.utils.printer.entity.PrintDataEntity;
import com.nordenia.clouderpwms.utils.printer.entity.PrinterConfigEntity;

/**
 * 菜鸟打印方案
 */
public class CaiNiaoPrinter implements PrinterInterface<PrintDataEntity> {

    private int requestType;
    /**
     * Shared by every action made here, so checks, template lists and print results all arrive at
     * the same receiver.
     */
    private PrinterCallBack callback;
    private WebSocketClientManager printer;

    /*
       构造
     */
    public CaiNiaoPrinter(PrinterCallBack context) {
        this.callback = context;

        // The client is made here and connects when an action registers. If the port is not a number or the URI
        // is rejected, the exception is only printed and printer stays null. Every later call then
        // shows a toast instead of printing.
        try {
            printer = WebSocketClientManager.Init(this.GetPrinterConfig());
        } catch (Exception ex) {
            System.out.println("初始化打印机异常：" + ex);
        }

    }

    /*
       获取注册打印机的配置数据
     */
    @Override
    public PrinterConfigEntity GetPrinterConfig() {

        PrinterConfigEntity configEntity = new PrinterConfigEntity();

        configEntity.SetServerIP(Common.getPrinter().getCainiaoAddress());
        configEntity.SetPortNumber(Integer.parseInt(Common.getPrinter().getCainiaoPort()));

        return configEntity;
    }

    /**
     * 是否在打印
     */
    @Override
    public void IsPrinting() {

    }

    /**
     * 检测打印机准备情况
     */
    @Override
    public void CheckReady() {

        if (printer == null) {
            Message msg = handler.obtainMessage();
            Bundle b = new Bundle();// 存放数据
            b.putString("msg", "请检查是否设置了打印ip和端口");
            msg.setData(b);

            handler.sendMessage(msg);
        } else {

            // Registering starts a connection only on a client that has never connected; the check
            // request is then sent from onOpen.
            printer.RegisterCallback(new PrintCainiaoCheckAction(this.callback));
        }

    }

    /**
     * 获取模板
     */
    @Override
    public void GetTempList() {

        if (printer == null) {
            Message msg = handler.obtainMessage();
            Bundle b = new Bundle();// 存放数据
            b.putString("msg", "请检查是否设置了打印ip和端口");
            msg.setData(b);

            handler.sendMessage(msg);
        } else {

            printer.RegisterCallback(new PrintCainiaoTempAction(this.callback));
        }
    }

    /**
     * 执行打印
     */
    @Override
    public void PrintData(PrintDataEntity printDataEntity) {

        if (printer == null) {
            Message msg = handler.obtainMessage();
            Bundle b = new Bundle();// 存放数据
            b.putString("msg", "请检查是否设置了打印ip和端口");
            msg.setData(b);

            handler.sendMessage(msg);
        } else {

            printer.RegisterCallback(new PrintCaiNiaoDataAction(printDataEntity, this.callback));
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this printer, and
     * each toast reads the text stored under the "msg" key by the three methods above.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            ToastUtil.show(msg.getData().get("msg").toString());
        }
    };
}
