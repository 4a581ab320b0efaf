package com.nordenia.blueprinter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.nordenia.blueprinter.base.AppInfo;

/**
 * Reports the Bluetooth state of the device and the bound printer to a PrinterInterface.
 */
public class BluetoothController {
    private Activity activity;
    private BluetoothAdapter mAdapter;
    private PrinterInterface printerInterface;

    public BluetoothController(Activity activity) {
        this.activity = activity;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void setPrinterInterface(PrinterInterface printerInterface) {
        this.printerInterface = printerInterface;
    }

    public BluetoothAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * Tells the listener, in this order of checks: no Bluetooth, Bluetooth off, no printer bound,
     * or the bound printer's name and address.
     */
    public void init() {
        if (printerInterface == null) {
            return;
        }
        if (mAdapter == null) {
            printerInterface.NoBT();
        } else if (!mAdapter.isEnabled()) {
            printerInterface.BT_NoOpen();
        } else if (TextUtils.isEmpty(AppInfo.btAddress)) {
            printerInterface.BT_NoBind();
        } else {
            BluetoothDevice device = mAdapter.getRemoteDevice(AppInfo.btAddress);
            printerInterface.BT_Bind(device.getName(), AppInfo.btAddress);
        }
    }

    public interface PrinterInterface {
        void NoBT();

        void BT_NoOpen();

        void BT_NoBind();

        void BT_Bind(String name, String address);
    }
}
