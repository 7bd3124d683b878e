/*
 * Replacement of FastBle's BleMtuChangedCallback (FastBle is not on Maven Central): the outcome
 * of BleManager.setMtu.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    /** The MTU the link now uses. */
    public abstract void onMtuChanged(int mtu);
}
