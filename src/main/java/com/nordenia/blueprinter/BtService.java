/*
 * Parses the receipt JSON from a print intent, turns it into command chunks for 58mm paper, then
 * connects to the bound printer, writes the chunks in order and closes the socket on every path.
 * Bad data, Bluetooth off, success and failure each post a type 2 message, while intents with
 * another action post nothing.
 */
package com.nordenia.blueprinter;

import android.app.IntentService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.nordenia.blueprinter.base.AppInfo;
import com.nordenia.blueprinter.print.PrintMsgEvent;
import com.nordenia.blueprinter.printTemplate.BluePrintDataEntity;
import com.nordenia.blueprinter.printTemplate.CommonPrintDataMaker;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

import de.greenrobot.event.EventBus;

/**
 * Prints a receipt on the bound printer (AppInfo.btAddress) through its serial port profile
 * socket, one job at a time on the service's worker thread. The outcome is posted as a type 2
 * PrintMsgEvent.
 */
public class BtService extends IntentService {
    public static final String ACTION_PRINT_TEST = "action_print_test";
    public static final String EXTRA_PRINT_ENTITY = "action_print_entity";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Receipts are laid out for 58mm paper, 384 dots wide, with the printer's own line spacing.
     */
    private static final int PAPER = 58;
    private static final int PAPER_WIDTH = 384;
    private static final int LINE_HEIGHT = 0;

    public BtService() {
        super("BtService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_PRINT_TEST.equals(intent.getAction())) {
            return;
        }
        // Content is checked before Bluetooth, so bad data is reported even while Bluetooth is
        // off.
        BluePrintDataEntity entity = JSON.parseObject(intent.getStringExtra(EXTRA_PRINT_ENTITY), BluePrintDataEntity.class);
        List<byte[]> data = entity == null ? null
                : new CommonPrintDataMaker(PAPER_WIDTH, LINE_HEIGHT, entity).getPrintData(PAPER);
        if (data == null || data.isEmpty()) {
            post("打印数据有误");
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            post("蓝牙未打开");
            return;
        }
        BluetoothSocket socket = null;
        try {
            // A running discovery scan slows the RFCOMM connect, so it is stopped first.
            adapter.cancelDiscovery();
            // An empty or malformed AppInfo.btAddress makes getRemoteDevice throw, which the catch
            // below reports as a print failure.
            socket = adapter.getRemoteDevice(AppInfo.btAddress).createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks this worker thread, so later print intents wait in the service queue.
            socket.connect();
            OutputStream out = socket.getOutputStream();
            for (byte[] chunk : data) {
                out.write(chunk);
            }
            out.flush();
            post("打印成功");
        } catch (Exception e) {
            // Any exception from socket creation to flush ends here with the same message, and its
            // cause is dropped.
            post("打印失败，请检查蓝牙打印机");
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void post(String msg) {
        EventBus.getDefault().post(new PrintMsgEvent(2, msg));
    }
}
