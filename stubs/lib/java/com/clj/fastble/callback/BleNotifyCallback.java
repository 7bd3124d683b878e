/*
 * Replacement of FastBle's BleNotifyCallback (FastBle is not on Maven Central): the outcome of
 * BleManager.notify and every value the characteristic then notifies.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    /** The client-configuration descriptor was written: notifications are on. */
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** One notification's bytes. */
    public abstract void onCharacteristicChanged(byte[] data);
}
