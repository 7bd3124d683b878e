/*
 * Replacement of FastBle's BleScanRuleConfig (FastBle is not on Maven Central): the scan rule
 * BleManager.scan follows; only the scan timeout is set by the app.
 */
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private long mScanTimeOut = 10000;

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {

        private long mTimeOut = 10000;

        /** Milliseconds after which a scan stops by itself; 0 or less scans until cancelled. */
        public Builder setScanTimeOut(long timeOut) {
            mTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mScanTimeOut = mTimeOut;
            return config;
        }
    }
}
