/*
 * Host-side stand-in of the hearing device: the BLE peripheral the app pairs with, played through
 * Robolectric's Bluetooth shadows (it is not a replacement of any library and the app never names
 * it). Used by the tests and the launcher start class.
 *
 * API
 *   HearingDeviceStandIn device = HearingDeviceStandIn.start();
 *       Turns the default adapter on, advertises NAME / MAC (a scan that is running or starts
 *       later finds it) and accepts every connectGatt to that MAC. Call it in each test: Robolectric
 *       gives every test a new adapter. start(name, mac) advertises under other values.
 *   device.dropLink()            the device drops the link, as when it goes out of range.
 *   device.isConnected()         a gatt to the device is connected.
 *   device.getWrittenFrames()    every frame the app wrote to ff01, oldest first (copies).
 *
 * What it offers a connection: one primary service (SERVICE_UUID) with the write characteristic
 * 0000ff01-… and the notify characteristic 0000ff02-… (with its client-configuration descriptor).
 * Every frame written to ff01 is answered, on the main looper, with one ff02 notification of 8
 * bytes: AA 00 08, the frame's byte 3 (0 when shorter), 00 00, a value, then the CRC-8 (reflected
 * polynomial 0x8C, start 0) of those 7 bytes. The value is BATTERY_LEVEL for the battery query
 * (AA 00 04 80 00 C3 + CRC), else the status: 0 when the frame's last byte is the CRC-8 of the
 * bytes before it, 1 when it is not.
 */
package com.ixvera.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public class HearingDeviceStandIn {

    public static final String NAME = "HA-Demo 01";
    public static final String MAC = "00:11:22:AA:BB:01";
    public static final UUID SERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final int BATTERY_LEVEL = 80;
    private static final byte[] BATTERY_QUERY = {(byte) 0xAA, 0x00, 0x04, (byte) 0x80, 0x00, (byte) 0xC3};

    private final BluetoothAdapter adapter;
    private final String mac;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<byte[]> writtenFrames = new ArrayList<>();
    private BluetoothGatt gatt;

    private HearingDeviceStandIn(BluetoothAdapter adapter, String mac) {
        this.adapter = adapter;
        this.mac = mac;
    }

    public static HearingDeviceStandIn start() {
        return start(NAME, MAC);
    }

    public static HearingDeviceStandIn start(String name, String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        HearingDeviceStandIn device = new HearingDeviceStandIn(adapter, mac);
        BluetoothDevice remote = adapter.getRemoteDevice(mac);
        shadowOf(remote).setName(name);
        shadowOf(remote).setGattConnectionInterceptor(device::accept);
        ScanResult advertisement = new ScanResult(remote, null, -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(advertisement);
        for (ScanCallback running : scanner.getScanCallbacks()) {
            running.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
        }
        return device;
    }

    public void dropLink() {
        shadowOf(gatt).notifyDisconnection(mac);
        gatt = null;
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    public List<byte[]> getWrittenFrames() {
        List<byte[]> copies = new ArrayList<>();
        for (byte[] frame : writtenFrames) copies.add(frame.clone());
        return copies;
    }

    /** CRC-8 as the device checks it: reflected polynomial 0x8C, start 0, over bytes [0, length). */
    private static int crc8(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) == 0 ? crc >> 1 : (crc >> 1) ^ 0x8C;
            }
        }
        return crc;
    }

    /** A new gatt to this device: offer the service and answer the connection (not with Bluetooth off). */
    private void accept(BluetoothGatt newGatt) {
        if (!adapter.isEnabled()) return;
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link(shadow.getGattCallback(), notify));
        gatt = newGatt;
        handler.post(() -> shadow.notifyConnection(mac));
    }

    /** The answer to one written frame. */
    private byte[] answer(byte[] frame) {
        int value;
        if (frame.length == BATTERY_QUERY.length + 1 && Arrays.equals(Arrays.copyOf(frame, BATTERY_QUERY.length), BATTERY_QUERY)) {
            value = BATTERY_LEVEL;
        } else {
            value = frame.length > 0 && (frame[frame.length - 1] & 0xFF) == crc8(frame, frame.length - 1) ? 0 : 1;
        }
        byte[] reply = {(byte) 0xAA, 0x00, 0x08, frame.length > 3 ? frame[3] : 0, 0x00, 0x00, (byte) value, 0};
        reply[7] = (byte) crc8(reply, 7);
        return reply;
    }

    /** Sits between the shadow and the app's callback: passes everything on and hears the writes. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic notify;

        Link(BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(g, characteristic, status);
            if (!WRITE_UUID.equals(characteristic.getUuid())) return;
            byte[] frame = characteristic.getValue().clone();
            writtenFrames.add(frame);
            byte[] reply = answer(frame);
            handler.post(() -> {
                if (g != gatt) return;
                notify.setValue(reply);
                app.onCharacteristicChanged(g, notify, reply);
            });
        }
    }
}
