/*
 * Replacement of FastBle's BleManager (FastBle is not on Maven Central). Only the members the app
 * calls, written from those calls, each doing its work on android.bluetooth:
 *  - scan: BluetoothLeScanner scan; every result to onLeScan, each new MAC once to onScanning;
 *    stops after the scan rule's timeout (or cancelScan) and reports what it found.
 *  - connect: connectGatt, then discoverServices, then onConnectSuccess. An attempt that fails or
 *    gets no answer within the operate timeout is retried setReConnectCount times after the
 *    interval, then onConnectFail. A later link loss is onDisConnected(false, ...); one asked for
 *    by disconnect is onDisConnected(true, ...).
 *  - notify: enables the characteristic's notifications and writes its client-configuration
 *    descriptor; each notified value goes to the callback.
 *  - setMtu: requestMtu.
 * Every callback runs on the main thread; notify and setMtu fail after the operate timeout.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    private static final String TAG = "FastBle";
    /** The standard client characteristic configuration descriptor. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BleManager instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Open connections and attempts, by MAC. */
    private final Map<String, Connection> mConnections = new HashMap<>();
    private Application mContext;
    private boolean mLog;
    private int mReConnectCount;
    private long mReConnectInterval;
    private long mOperateTimeout = 5000;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();
    private Scan mScan;

    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    public void init(Application app) {
        // Only the Application is kept here; the public FastBle init also looks up the Bluetooth
        // manager and adapter it later uses.
        mContext = app;
    }

    public BleManager enableLog(boolean enable) {
        mLog = enable;
        return this;
    }

    /** count further attempts after a failed connection, each after interval ms. */
    public BleManager setReConnectCount(int count, long interval) {
        mReConnectCount = count;
        mReConnectInterval = interval;
        return this;
    }

    /** ms a connection attempt, a notify or an MTU request may take. */
    public BleManager setOperateTimeout(int timeout) {
        mOperateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    /**
     * Scans for LE devices until the scan rule's timeout. A scan still running is finished first.
     */
    public void scan(BleScanCallback callback) {
        // A scan that is still running is finished and replaced by the new one; the public FastBle
        // refuses the new scan instead, with onScanStarted(false), and leaves the running one
        // going.
        cancelScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        Scan scan = new Scan(scanner, callback);
        mScan = scan;
        callback.onScanStarted(true);
        scanner.startScan(scan);
        if (mScanRule.getScanTimeOut() > 0) {
            mHandler.postDelayed(scan.mTimeout, mScanRule.getScanTimeOut());
        }
    }

    /** Stops the running scan, if any; its callback gets onScanFinished. */
    public void cancelScan() {
        if (mScan != null) {
            mScan.finish();
        }
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        // Whether Bluetooth is on is not checked here; the public FastBle connect reports
        // onConnectFail and returns null at once when Bluetooth is off.
        BleDevice device = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
        Connection connection = new Connection(device, callback);
        mConnections.put(mac, connection);
        callback.onStartConnect();
        connection.open();
        return connection.mGatt;
    }

    /** Turns on notifications of notifyUuid in serviceUuid of a connected device. */
    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        Connection connection = mConnections.get(device.getMac());
        BluetoothGattCharacteristic characteristic = null;
        if (connection != null && connection.mConnected) {
            BluetoothGattService service = connection.mGatt.getService(UUID.fromString(serviceUuid));
            if (service != null) {
                characteristic = service.getCharacteristic(UUID.fromString(notifyUuid));
            }
        }
        if (characteristic == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "no such characteristic on a connected device"));
            return;
        }
        connection.enableNotify(characteristic, callback);
    }

    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        Connection connection = mConnections.get(device.getMac());
        if (connection == null || !connection.mConnected) {
            callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "device not connected"));
            return;
        }
        connection.requestMtu(mtu, callback);
    }

    /** Drops the link to device; its callback then gets onDisConnected(true, ...). */
    public void disconnect(BleDevice device) {
        Connection connection = mConnections.get(device.getMac());
        if (connection != null) {
            connection.close();
        }
    }

    private void log(String msg) {
        if (mLog) Log.d(TAG, msg);
    }

    /** One scan: its platform callback, the devices found and its timeout. */
    private class Scan extends ScanCallback {
        private final BluetoothLeScanner mScanner;
        private final BleScanCallback mCallback;
        private final List<BleDevice> mFound = new ArrayList<>();
        private final Runnable mTimeout = this::finish;

        Scan(BluetoothLeScanner scanner, BleScanCallback callback) {
            mScanner = scanner;
            mCallback = callback;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (mScan != this) return;
            BleDevice device = new BleDevice(result.getDevice());
            mCallback.onLeScan(device);
            for (BleDevice found : mFound) {
                if (found.getMac().equals(device.getMac())) return;
            }
            mFound.add(device);
            log("found " + device.getMac());
            mCallback.onScanning(device);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            log("scan failed " + errorCode);
            finish();
        }

        void finish() {
            if (mScan != this) return;
            mScan = null;
            mHandler.removeCallbacks(mTimeout);
            try {
                mScanner.stopScan(this);
            } catch (IllegalStateException e) {
                // Bluetooth went off while scanning: the scan is over anyway.
            }
            mCallback.onScanFinished(new ArrayList<>(mFound));
        }
    }

    /** One device's connection: its attempts, then the link, its notifications and MTU request. */
    private class Connection extends BluetoothGattCallback {
        private final BleDevice mDevice;
        private final BleGattCallback mCallback;
        private final Map<UUID, BleNotifyCallback> mNotifyCallbacks = new HashMap<>();
        private final Map<UUID, Runnable> mNotifyTimeouts = new HashMap<>();
        private final Runnable mConnectTimeout = () -> failAttempt(BleException.ERROR_CODE_TIMEOUT, "connect timeout");
        private final Runnable mMtuTimeout = () -> mtuFailed(BleException.ERROR_CODE_TIMEOUT, "MTU timeout");
        private BleMtuChangedCallback mMtuCallback;
        /** The gatt of the current attempt or link; null once it is given up. */
        private BluetoothGatt mGatt;
        private int mRetriesLeft = mReConnectCount;
        private boolean mConnected;
        /** Set by close(): the disconnect was asked for. */
        private boolean mActive;

        Connection(BleDevice device, BleGattCallback callback) {
            mDevice = device;
            mCallback = callback;
        }

        void open() {
            if (mConnections.get(mDevice.getMac()) != this || mActive) return;
            log("connect " + mDevice.getMac());
            mGatt = mDevice.getDevice().connectGatt(mContext, false, this);
            if (mGatt == null) {
                failAttempt(BleException.ERROR_CODE_OTHER, "connectGatt refused");
                return;
            }
            mHandler.postDelayed(mConnectTimeout, mOperateTimeout);
        }

        /** Gives up the current attempt; retries while retries are left, else reports the failure. */
        void failAttempt(int code, String why) {
            mHandler.removeCallbacks(mConnectTimeout);
            BluetoothGatt gatt = mGatt;
            mGatt = null;
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            log("attempt failed: " + why);
            if (mRetriesLeft > 0) {
                mRetriesLeft--;
                mHandler.postDelayed(this::open, mReConnectInterval);
            } else {
                forget();
                mCallback.onConnectFail(mDevice, new BleException(code, why));
            }
        }

        /** Leaves the table of connections, unless a newer connection to the same MAC took its place. */
        void forget() {
            if (mConnections.get(mDevice.getMac()) == this) mConnections.remove(mDevice.getMac());
        }

        void close() {
            mActive = true;
            if (mGatt != null) mGatt.disconnect();
        }

        void enableNotify(BluetoothGattCharacteristic characteristic, BleNotifyCallback callback) {
            UUID uuid = characteristic.getUuid();
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
            if (!mGatt.setCharacteristicNotification(characteristic, true) || descriptor == null) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "notification refused"));
                return;
            }
            mNotifyCallbacks.put(uuid, callback);
            Runnable timeout = () -> notifyFailed(uuid, BleException.ERROR_CODE_TIMEOUT, "notify timeout");
            mNotifyTimeouts.put(uuid, timeout);
            mHandler.postDelayed(timeout, mOperateTimeout);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!mGatt.writeDescriptor(descriptor)) {
                notifyFailed(uuid, BleException.ERROR_CODE_OTHER, "descriptor write refused");
            }
        }

        void notifyFailed(UUID uuid, int code, String why) {
            Runnable timeout = mNotifyTimeouts.remove(uuid);
            if (timeout == null) return;
            mHandler.removeCallbacks(timeout);
            mNotifyCallbacks.remove(uuid).onNotifyFailure(new BleException(code, why));
        }

        void requestMtu(int mtu, BleMtuChangedCallback callback) {
            mMtuCallback = callback;
            mHandler.postDelayed(mMtuTimeout, mOperateTimeout);
            if (!mGatt.requestMtu(mtu)) {
                mtuFailed(BleException.ERROR_CODE_OTHER, "MTU request refused");
            }
        }

        void mtuFailed(int code, String why) {
            BleMtuChangedCallback callback = mMtuCallback;
            if (callback == null) return;
            mMtuCallback = null;
            mHandler.removeCallbacks(mMtuTimeout);
            callback.onSetMTUFailure(new BleException(code, why));
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> {
                if (gatt != mGatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    if (!mConnected && !gatt.discoverServices()) {
                        failAttempt(BleException.ERROR_CODE_OTHER, "service discovery refused");
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    if (mConnected) {
                        mConnected = false;
                        mGatt = null;
                        gatt.close();
                        forget();
                        log("disconnected, asked for: " + mActive);
                        mCallback.onDisConnected(mActive, mDevice, gatt, status);
                    } else {
                        failAttempt(BleException.ERROR_CODE_GATT, "connection state " + newState + ", status " + status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> {
                if (gatt != mGatt || mConnected) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    failAttempt(BleException.ERROR_CODE_GATT, "service discovery status " + status);
                    return;
                }
                mHandler.removeCallbacks(mConnectTimeout);
                mConnected = true;
                log("connected " + mDevice.getMac());
                mCallback.onConnectSuccess(mDevice, gatt, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getCharacteristic().getUuid();
            mHandler.post(() -> {
                if (gatt != mGatt) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    notifyFailed(uuid, BleException.ERROR_CODE_GATT, "descriptor write status " + status);
                    return;
                }
                Runnable timeout = mNotifyTimeouts.remove(uuid);
                if (timeout == null) return;
                mHandler.removeCallbacks(timeout);
                mNotifyCallbacks.get(uuid).onNotifySuccess();
            });
        }

        /** Android 13 and later. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            byte[] data = value.clone();
            mHandler.post(() -> {
                BleNotifyCallback callback = mNotifyCallbacks.get(characteristic.getUuid());
                if (gatt == mGatt && callback != null) callback.onCharacteristicChanged(data);
            });
        }

        /** Before Android 13. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mHandler.post(() -> {
                BleMtuChangedCallback callback = mMtuCallback;
                if (gatt != mGatt || callback == null) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    mtuFailed(BleException.ERROR_CODE_GATT, "MTU status " + status);
                    return;
                }
                mMtuCallback = null;
                mHandler.removeCallbacks(mMtuTimeout);
                callback.onMtuChanged(mtu);
            });
        }
    }
}
