/*
 * Manages one serial connection to a scale and reports to the handler. connect() cancels any
 * earlier threads and starts a ConnectThread, which opens the RFCOMM socket away from the caller's
 * thread. If that thread is still current, it passes the socket to connected(), which starts a
 * ConnectedThread to read lines. The two thread fields and mState are shared by the caller and
 * those threads, so each change to them goes through methods synchronized on this object. A
 * failure in either thread ends in connectionFailed(), which shows a toast and returns to
 * STATE_LISTEN.
 */
package com.nordenia.clouderpwms.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nordenia.clouderpwms.activity.refactor.weight.BluetoothScaleActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Connection to a Bluetooth scale over an RFCOMM (serial port) socket. Each line the scale sends
 * goes to the handler as one MESSAGE_READ with the text under "weight"; state changes go as
 * MESSAGE_STATE_CHANGE with the state in arg1.
 */
public class Bluetooth_Scale {

    // 串口服务UUID
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * These values travel in arg1 of MESSAGE_STATE_CHANGE. STATE_LISTEN only means idle and ready
     * for connect(), because this class opens no server socket.
     */
    public static final int STATE_NONE = 0;       // 未启动
    public static final int STATE_LISTEN = 1;     // 已启动，未连接
    public static final int STATE_CONNECTING = 2; // 连接中
    public static final int STATE_CONNECTED = 3;  // 已连接

    /**
     * Used here only to cancel discovery before connecting.
     */
    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    /**
     * At most one of the two thread fields is non-null. A thread that is no longer held here has
     * been cancelled, and connectionFailed ignores any error it reports.
     */
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    /**
     * Read and written only under the object lock. Every change goes through setState, so the
     * handler hears of each one.
     */
    private int mState;

    public Bluetooth_Scale(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = handler;
        mState = STATE_NONE;
    }

    /**
     * Posts the state even when it equals the old one, so repeated calls send repeated messages.
     */
    private synchronized void setState(int state) {
        mState = state;
        mHandler.obtainMessage(BluetoothScaleActivity.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * Drops any connection and waits for connect().
     */
    public synchronized void start() {
        // Cancelling closes the sockets, which makes a blocked connect() or read() in the old
        // thread throw. connectionFailed then ignores that error because the field no longer
        // points to the thread.
        cancelThreads();
        setState(STATE_LISTEN);
    }

    public synchronized void connect(BluetoothDevice device) {
        cancelThreads();
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        // connect() holds the lock, so a fast failure in the new thread waits in connectionFailed
        // until this message has gone out. LISTEN therefore always arrives after CONNECTING.
        setState(STATE_CONNECTING);
    }

    private synchronized void connected(BluetoothSocket socket) {
        // The caller is the finishing ConnectThread, so the field is only cleared, not cancelled.
        // Cancelling would close the socket that is being handed on.
        mConnectThread = null;
        // Any earlier reader is closed first, so only one thread reads from the scale.
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
        }
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        setState(STATE_CONNECTED);
    }

    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /**
     * Not synchronized itself; each caller is a synchronized method, which keeps these field
     * updates under the lock.
     */
    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    private void sendToast(String text) {
        // Carries the text in the bundle under BluetoothScaleActivity.TOAST.
        Message msg = mHandler.obtainMessage(BluetoothScaleActivity.MESSAGE_TOAST);
        Bundle bundle = new Bundle();
        bundle.putString(BluetoothScaleActivity.TOAST, text);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    private synchronized void connectionFailed(Thread thread, String text) {
        // A thread that was cancelled on purpose reports nothing.
        if (thread != mConnectThread && thread != mConnectedThread) {
            return;
        }
        // Leaves no current thread until the next connect().
        mConnectThread = null;
        mConnectedThread = null;
        sendToast(text);
        setState(STATE_LISTEN);
    }

    private class ConnectThread extends Thread {
        private final BluetoothSocket mSocket;

        /**
         * If socket creation throws, mSocket stays null. run() then gets a NullPointerException
         * from connect(), which the catch of Exception turns into an ordinary connection failure;
         * close(null) does nothing.
         */
        ConnectThread(BluetoothDevice device) {
            BluetoothSocket socket = null;
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSocket = socket;
        }

        @Override
        public void run() {
            // 搜索会拖慢连接
            mAdapter.cancelDiscovery();
            try {
                mSocket.connect();
            } catch (Exception e) {
                close(mSocket);
                connectionFailed(this, "无法连接设备");
                return;
            }
            // Checked again under the lock. If connect(), start() or stop() ran while this thread
            // was connecting, it is no longer current, so the new socket is closed instead of
            // being passed on.
            synchronized (Bluetooth_Scale.this) {
                if (mConnectThread != this) {
                    close(mSocket);
                    return;
                }
            }
            connected(mSocket);
        }

        void cancel() {
            close(mSocket);
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mSocket;

        ConnectedThread(BluetoothSocket socket) {
            mSocket = socket;
        }

        @Override
        public void run() {
            // Reads come in chunks of up to 256 bytes, and a line may span several reads. The
            // partial text therefore stays in line across loop passes.
            byte[] buffer = new byte[256];
            StringBuilder line = new StringBuilder();
            try {
                InputStream in = mSocket.getInputStream();
                while (true) {
                    int len = in.read(buffer);
                    // -1 means end of stream. It is turned into an IOException so it follows the
                    // same failure path as a broken socket.
                    if (len < 0) {
                        throw new IOException("closed");
                    }
                    // 按行拆分，每行为一次称重数据
                    for (int i = 0; i < len; i++) {
                        // Each byte maps to the char with the same value, 0 to 255. Example: the
                        // bytes '1','2','.','5','\r','\n' send one message "12.5", and the empty
                        // line between CR and LF is skipped.
                        char c = (char) (buffer[i] & 0xFF);
                        if (c == '\r' || c == '\n') {
                            if (line.length() > 0) {
                                sendWeight(line.toString());
                                line.setLength(0);
                            }
                        } else {
                            line.append(c);
                        }
                    }
                }
            } catch (IOException e) {
                // Also reached when cancel() closes the socket; connectionFailed then finds the
                // thread is not current and reports nothing.
                close(mSocket);
                connectionFailed(this, "设备连接已断开");
            }
        }

        private void sendWeight(String weight) {
            // Runs on the reader thread; the Handler delivers the message on its own looper
            // thread.
            Message msg = mHandler.obtainMessage(BluetoothScaleActivity.MESSAGE_READ);
            Bundle bundle = new Bundle();
            bundle.putString("weight", weight);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }

        void cancel() {
            close(mSocket);
        }
    }

    /**
     * Accepts null, and logs close errors instead of throwing them.
     */
    private static void close(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
