/*
 * Shows one plain list of Bluetooth devices, first the bonded ones and then those reported by
 * discovery broadcasts, and stores the tapped device's address as the printer. onCreate registers
 * the ACTION_FOUND receiver before any early finish, so the unconditional unregister in onDestroy
 * always has a matching register. addDevice fills devices and listAdapter together, which keeps
 * list rows and device indexes in step; onItemClick relies on that. When the device has no
 * Bluetooth or it is off, the activity finishes without listing anything.
 */
package com.nordenia.clouderpwms.utils.printer.blueprinter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nordenia.blueprinter.base.AppInfo;
import com.nordenia.blueprinter.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices and those found nearby. The one tapped becomes the bound
 * printer (AppInfo.btAddress, kept in the preferences AppInfo.init reads).
 */
public class SearchBluetoothActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Null when the device has no Bluetooth; onDestroy checks this before cancelling discovery.
     */
    private BluetoothAdapter mAdapter;
    /**
     * Same order as the rows of listAdapter, so a clicked position indexes this list directly.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> listAdapter;

    private BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra may be missing, in which case addDevice receives null and ignores it.
            addDevice((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择蓝牙打印机");
        ListView listView = new ListView(this);
        setContentView(listView);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
        registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));

        mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            ToastUtil.showToast(this, "该设备没有蓝牙模块");
            finish();
            return;
        }
        // Devices can be listed only once Bluetooth is on, so the user comes back after that.
        if (!mAdapter.isEnabled()) {
            mAdapter.enable();
            ToastUtil.showToast(this, "蓝牙被关闭请打开...");
            finish();
            return;
        }
        for (BluetoothDevice device : mAdapter.getBondedDevices()) {
            addDevice(device);
        }
        mAdapter.startDiscovery();
    }

    private void addDevice(BluetoothDevice device) {
        // Equality of BluetoothDevice goes by address, so a bonded device that discovery reports
        // again is not listed a second time.
        if (device != null && !devices.contains(device)) {
            devices.add(device);
            listAdapter.add(device.getName() + "\n" + device.getAddress());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.cancelDiscovery();
        // Discovery is cancelled first so that the scan stops once a choice is made.
        AppInfo.btAddress = devices.get(position).getAddress();
        // Stored under key "btAddress" in the private "blueprinter" preferences; apply writes in
        // the background, and the static field is set right away.
        getSharedPreferences("blueprinter", MODE_PRIVATE).edit().putString("btAddress", AppInfo.btAddress).apply();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.cancelDiscovery();
        }
        unregisterReceiver(foundReceiver);
    }
}
