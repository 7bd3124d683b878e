/*
 * Replacement of FastBle's BleScanCallback (FastBle is not on Maven Central): the events of
 * BleManager.scan.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    /** false when no scan could be started (no adapter, Bluetooth off). */
    public abstract void onScanStarted(boolean success);

    /** Every advertisement seen, repeats included. */
    public abstract void onLeScan(BleDevice bleDevice);

    /** A device seen for the first time in this scan. */
    public abstract void onScanning(BleDevice bleDevice);

    /** The scan ended (timeout, cancel or failure) with every device it found, once each. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
