/*
 * Subclasses get btStatusChanged with each adapter state broadcast, but only between onStart and
 * onStop, because the receiver is registered and unregistered there.
 */
package com.nordenia.blueprinter.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Activity told of Bluetooth being switched on or off while it is started.
 */
public abstract class BluetoothActivity extends Activity {

    private BroadcastReceiver btReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            btStatusChanged(intent);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(btReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must pair with the registration in onStart, since unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(btReceiver);
    }

    /**
     * Called with the ACTION_STATE_CHANGED broadcast.
     */
    public void btStatusChanged(Intent intent) {
    }
}
