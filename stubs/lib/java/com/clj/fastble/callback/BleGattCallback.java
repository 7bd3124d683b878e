/*
 * Replacement of FastBle's BleGattCallback (FastBle is not on Maven Central): the connection
 * events BleManager.connect reports, as BlueToothUtil overrides them.
 */
package com.clj.fastble.callback;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleGattCallback {

    /** Called before the connection attempt starts. */
    public abstract void onStartConnect();

    /** The attempt (with its retries) failed. */
    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);

    /** Connected and services discovered. */
    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);

    /** The link went down: isActiveDisConnected is true when BleManager.disconnect asked for it. */
    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status);
}
