/*
 * Lists the Bluetooth devices already paired with the phone and returns the address of the one
 * tapped. Names and addresses are filled in the same loop, so a list position indexes both the
 * text shown and mAddresses.
 */
package com.nordenia.clouderpwms.activity.refactor.weight;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices; picking one returns result 1 with its address under
 * EXTRA_DEVICE_ADDRESS.
 */
public class BluetoothDevicesActivity extends Activity {

    /**
     * Key under which the chosen address is put into the result Intent; callers read it back with
     * this same constant.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";

    private final List<String> mAddresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择蓝牙秤");
        ListView listView = new ListView(this);
        setContentView(listView);

        List<String> names = new ArrayList<>();
        // getDefaultAdapter returns null on hardware without Bluetooth. The list then stays empty
        // and the toast below is shown.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                // A device whose name is null shows the text "null" above its address, because
                // string concatenation turns null into that word.
                names.add(device.getName() + "\n" + device.getAddress());
                mAddresses.add(device.getAddress());
            }
        }
        if (names.isEmpty()) {
            Toast.makeText(this, "没有已配对的蓝牙设备", Toast.LENGTH_SHORT).show();
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE_ADDRESS, mAddresses.get(position));
                // Result code 1 is not Activity.RESULT_OK (-1), so the caller must test for 1.
                setResult(1, intent);
                finish();
            }
        });
    }
}
