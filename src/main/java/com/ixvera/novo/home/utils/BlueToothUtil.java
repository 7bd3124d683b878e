/*
 * Wraps FastBle's BleManager to scan for BLE devices, connect by MAC address and exchange byte
 * frames with one connected device. connectGatt stores the device and GATT handle, picks the write
 * characteristic and turns on notifications for the notify characteristic. Incoming notifications
 * go to a single OnDataChangeListener slot, which each sendMessageData call may replace. Outgoing
 * frames end with a CRC-8 byte from getCRC8, and sends do nothing until a successful connection
 * has filled mGatt and targetChara; disconnect or an unrequested link loss clears them again.
 */
package com.ixvera.novo.home.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.novo.home.app.HomeApplication;
import com.ixvera.novo.home.event.DeviceStatusChangedEvent;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlueToothUtil {
    //数据变化监听
    private OnDataChangeListener mChangeListener;
    //蓝牙handler
    private Handler mHandler = new Handler();
    //连接的设备
    private BleDevice mConnectDevice;
    /**
     * Compared against UUID.toString(), which is lowercase, so this must stay lowercase to match;
     * a characteristic with this UUID gets notifications enabled on connect.
     */
    public static String NOTIFY_CHARACTERISTIC_UUID = "0000ff02-0000-1000-8000-00805f9b34fb";
    /**
     * The characteristic that outgoing frames are written to, matched the same lowercase way.
     */
    public static String WRITE_CHARACTERISTIC_UUID = "0000ff01-0000-1000-8000-00805f9b34fb";
    private BluetoothGatt mGatt;
    //蓝牙适配器
    private BluetoothAdapter mBluetoothAdapter;
    //单例
    private static BlueToothUtil instance;
    /**
     * The last characteristic found with WRITE_CHARACTERISTIC_UUID during service discovery; it is
     * null before a connection and after disconnect, and with mGatt it gates every send.
     */
    private BluetoothGattCharacteristic targetChara;

    /**
     * mHandler is created by the no-argument Handler constructor on the calling thread's Looper,
     * so the first getInstance call must come from a thread that has one, such as the main thread.
     */
    public BlueToothUtil() {
        //蓝牙初始化
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BleManager.getInstance().init(HomeApplication.instance);
        // One reconnect attempt after 5000 ms, and a 5000 ms timeout for each GATT operation.
        BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000).setOperateTimeout(5000);
        // Every later scan from searchDevices stops after 10000 ms under this rule.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setScanTimeOut(10000).build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Lazily creates the shared instance on first call, checking again inside the class lock so
     * that racing threads construct it once.
     */
    public static BlueToothUtil getInstance() {
        if (instance == null) {
            synchronized (BlueToothUtil.class) {
                if (instance == null) {
                    instance = new BlueToothUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 判断蓝牙是否开启
     */
    public boolean isConnect() {
        // Despite the name, this reports whether the adapter is enabled, not whether a device is
        // connected; it returns false when there is no Bluetooth adapter.
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * 打开蓝牙
     */
    public void openBluetooth(Activity context) {
        // Asks the user to make the phone discoverable for 20 seconds; the answer comes back to
        // the activity's onActivityResult with request code 100.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        //设置20秒钟可被附近的蓝牙设备发现
        enableBtIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 20);
        context.startActivityForResult(enableBtIntent, 100);
    }

    /**
     * 关闭蓝牙
     */
    public void closeBluetooth() {
        mBluetoothAdapter.disable();
    }

    /**
     * 搜索设备
     */
    public void searchDevices(final OnSearchListener listener) {
        // Each device reported while scanning is passed to the listener, which may be null; the
        // finished list is only logged.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {

            }

            @Override
            public void onScanning(final BleDevice bleDevice) {
                if (listener != null) listener.onSearch(bleDevice);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.e("api2", "onScanFinished");
            }
        });
    }

    /**
     * 停止搜索设备
     */
    public void stopSearchDevices() {
        BleManager.getInstance().cancelScan();
    }

    /**
     * 连接蓝牙设备
     */
    public void connectGatt(String mac, final OnConnectListener listener) {
        Log.e("api2", "connect mac: " + mac);
        // The listener is called without a null check on failure and on success, so it must not be
        // null.
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.e("api2", "开始进行连接");

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.e("api2", "连接不成功");
                listener.connectStatus(false);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.e("api2", "连接成功并发现服务");

                // The connection is reported before services are walked and notifications are on;
                // notifyStatus follows later.
                listener.connectStatus(true);
                mConnectDevice = bleDevice;
                mGatt = gatt;
                if (mConnectDevice != null) {
                    // Walks every service and characteristic: a write match is stored, and a
                    // notify match starts notifications using the UUID of the service that holds
                    // it.
                    List<BluetoothGattService> gattServices = gatt.getServices();
                    for (int i = 0; i < gattServices.size(); i++) {
                        BluetoothGattService service = gattServices.get(i);
                        String serviceUuid = service.getUuid().toString();

                        List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();

                        for (int j = 0; j < gattCharacteristics.size(); j++) {
                            BluetoothGattCharacteristic characteristic = gattCharacteristics.get(j);
                            String nUuid = characteristic.getUuid().toString();
                            Log.e("api2", "nUuid" + nUuid);
                            if (TextUtils.equals(WRITE_CHARACTERISTIC_UUID, nUuid)) {
                                targetChara = characteristic;
                            }

                            if (TextUtils.equals(NOTIFY_CHARACTERISTIC_UUID, nUuid)) {
                                notifyData(mConnectDevice, serviceUuid, nUuid, new BleNotifyCallback() {
                                    @Override
                                    public void onNotifySuccess() {
                                        Log.e("api2", "连接服务成功");
                                        // Once notifications are on, waits 500 ms on mHandler
                                        // before requesting a 256-byte MTU; the runnable reads
                                        // mConnectDevice when it runs, not when it is posted.
                                        listener.notifyStatus(true);
                                        //修改设备MTU值
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setMtu(mConnectDevice, 256);
                                            }
                                        }, 500);
                                    }

                                    @Override
                                    public void onNotifyFailure(BleException exception) {
                                        Log.e("api2", "exception:" + exception.toString());
                                        listener.notifyStatus(false);
                                    }

                                    @Override
                                    public void onCharacteristicChanged(byte[] data) {
                                        // Goes to whichever listener sits in mChangeListener now,
                                        // so a later send with a new listener redirects all
                                        // incoming data.
                                        Log.e("api2", "获得数据：" + HexUtil.formatHexString(data));
                                        if (mChangeListener != null) {
                                            mChangeListener.onChanged(data);
                                        }
                                    }
                                });
                            }

                        }
                    }
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.e("api2", "连接断开 " + isActiveDisConnected);
                // Only a link loss the app did not request clears the state and posts
                // DeviceStatusChangedEvent.
                if (!isActiveDisConnected) {
                    disconnect();
                    EventBus.getDefault().post(new DeviceStatusChangedEvent());
                }
            }
        });

    }


    /**
     * 开启通知
     *
     * @param Service_Uuid
     * @param Notify_Uuid
     */
    public void notifyData(BleDevice bleDevice, String Service_Uuid, String Notify_Uuid, BleNotifyCallback bleNotifyCallback) {
        BleManager.getInstance().notify(bleDevice, Service_Uuid, Notify_Uuid, bleNotifyCallback);
    }

    /**
     * 设置MTU
     *
     * @param bleDevice
     * @param mtu
     */
    public void setMtu(BleDevice bleDevice, int mtu) {
        // The device may agree on a smaller MTU than requested; onMtuChanged logs the agreed size,
        // and failures are ignored.
        BleManager.getInstance().setMtu(bleDevice, mtu, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {


            }

            @Override
            public void onMtuChanged(int mtu) {
                Log.e("api2", "设置MTU成功：" + mtu);

            }
        });
    }

    /**
     * Does nothing, not even storing the listener, unless a connection has set both mGatt and
     * targetChara; a null listener keeps the previous one. The logged result of
     * writeCharacteristic only tells whether the write was started.
     */
    public void sendMessageData(int type, int cs, OnDataChangeListener listener) {
        if (mGatt != null && targetChara != null) {
            if (listener != null) mChangeListener = listener;
                byte[] dataFromType = getDataFromType(type, cs);
                targetChara.setValue(dataFromType);
                boolean b = mGatt.writeCharacteristic(targetChara);
                Log.e("api2", HexUtil.formatHexString(dataFromType) + "  发送消息： " + b);

        }
    }

    /**
     * Same as the two-argument send, but the frame comes from the three-argument getDataFromType,
     * so cs goes into its language slot and jcq into its jc slot.
     */
    public void sendMessageData(int type, int cs,int jcq, OnDataChangeListener listener) {
        if (mGatt != null && targetChara != null) {
            if (listener != null) mChangeListener = listener;
            byte[] dataFromType = getDataFromType(type, cs,jcq);
            targetChara.setValue(dataFromType);
            boolean b = mGatt.writeCharacteristic(targetChara);
            Log.e("api2", HexUtil.formatHexString(dataFromType) + "  发送消息： " + b);

        }
    }

    /**
     * Sends any bytes with one CRC byte appended, e.g. 4 bytes in and 5 bytes written, under the
     * same connection and listener rules as the other sends.
     */
    public void sendMessageData(byte[] bytes, OnDataChangeListener listener) {
        if (mGatt != null && targetChara != null) {
            if (listener != null) mChangeListener = listener;
            byte[] result = getDataFromType(bytes);
            targetChara.setValue(result);
            boolean b = mGatt.writeCharacteristic(targetChara);
            Log.e("api2", HexUtil.formatHexString(result) + "  发送消息： " + b);
        }
    }

    /**
     * Replaces the single listener slot; null stops forwarding of incoming notifications.
     */
    public void setOnDataChangeListener(OnDataChangeListener listener) {
        mChangeListener = listener;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Does nothing when no device is stored; otherwise the link, the stored user info and the
        // write target are cleared, so later sends do nothing.
        if (mConnectDevice != null) {
            BleManager.getInstance().disconnect(mConnectDevice);
            mConnectDevice = null;
            mGatt = null;
            targetChara = null;
            //清除用户信息
            AccountManger.getInstance().clearUserInfo();
        }
    }

    /**
     * 获取数据，未知类型返回全0数据加校验位
     */
    public byte[] getDataFromType(int type, int cs) {
        // The body is always 6 bytes, so the result is always 7; a type outside 0 to 2 leaves all
        // six zero. Only the low 8 bits of cs are kept, e.g. 300 becomes 0x2C. Type 0 puts cs in
        // the last byte, while types 1 and 2 put it in byte 3.
        byte[] data = new byte[6];
        switch (type) {
            case 0:
                //查询设置信息
                data[0] = (byte) 0xAA;
                data[1] = (byte) 0x00;
                data[2] = (byte) 0x04;
                data[3] = (byte) 0x80;
                data[4] = (byte) 0x00;
                data[5] = (byte) cs;
                break;
            case 1:
                data[0] = (byte) 0xAA;
                data[1] = (byte) 0x00;
                data[2] = (byte) 0x04;
                data[3] = (byte) cs;
                data[4] = (byte) 0x00;
                data[5] = (byte) 0x01;
                break;
            case 2:
                //开始
                data[0] = (byte) 0x03;
                data[1] = (byte) 0x03;
                data[2] = (byte) 0x00;
                data[3] = (byte) cs;
                data[4] = (byte) 0x00;
                data[5] = (byte) 0x01;
                break;
        }
        return getCRC8(data);

    }

    /**
     * 获取数据，未知类型返回全0数据加校验位
     */
    public byte[] getDataFromType(int type, int language, int jc) {
        // Type 0 uses jc as the last byte and ignores language; types 1 and 2 use language as byte
        // 3 and ignore jc. Type 1 starts differently from type 1 of the two-argument form, and
        // unknown types give six zero bytes plus the CRC.
        byte[] data = new byte[6];
        switch (type) {
            case 0:
                //查询设置信息
                data[0] = (byte) 0xAA;
                data[1] = (byte) 0x00;
                data[2] = (byte) 0x04;
                data[3] = (byte) 0x80;
                data[4] = (byte) 0x00;
                data[5] = (byte) jc;
                break;
            case 1:
                data[0] = (byte) 0x02;
                data[1] = (byte) 0x03;
                data[2] = (byte) 0x00;
                data[3] = (byte) language;
                data[4] = (byte) 0x00;
                data[5] = (byte) 0x01;
                break;
            case 2:
                //开始
                data[0] = (byte) 0x03;
                data[1] = (byte) 0x03;
                data[2] = (byte) 0x00;
                data[3] = (byte) language;
                data[4] = (byte) 0x00;
                data[5] = (byte) 0x01;
                break;
        }
        return getCRC8(data);

    }

    public byte[] getDataFromType(byte[] datas) {
        return getCRC8(datas);
    }

    /**
     * crc8校验，并在byte数组加上校验位返回新的字节数组
     *
     * @param data
     * @return
     */
    public byte[] getCRC8(byte[] data) {
        // Bitwise CRC-8 taken least significant bit first, with initial value 0, polynomial 0x8C
        // and no final XOR. Example: {0x01} steps 0x01 → 0x8C → 0x46 → 0x23 → 0x9D → 0xC2 → 0x61 →
        // 0xBC → 0x5E, giving {0x01, 0x5E}; an empty array gives {0x00}.
        byte crc = (byte) 0x00;
        int polynomial = 0x8C;
        for (int j = 0; j < data.length; j++) {
            crc ^= (data[j] & 0xFF);
            for (byte i = 0; i < 8; i++) {
                if ((crc & 1) == 0) {
                    // Masking with 0xFF first makes the shift unsigned; without it a negative byte
                    // would shift in sign bits.
                    crc = (byte) ((crc & 0xFF) >> 1);
                } else {
                    crc = (byte) (((crc & 0xFF) >> 1) ^ polynomial);
                }
            }
        }
        return addCRCByte(data, crc);
    }

    /**
     * 添加crc byte到身后
     *
     * @param data
     * @param crc
     */
    public byte[] addCRCByte(byte[] data, byte crc) {
        // Builds a new array one byte longer, leaving the input unchanged.
        byte[] bytes = new byte[data.length + 1];
        for (int i = 0; i < data.length; i++) {
            bytes[i] = data[i];
        }
        bytes[data.length] = crc;
        return bytes;
    }

    /**
     * 获取某一段数据
     *
     * @param bytes
     * @param start
     * @param end
     * @return
     */
    public String getHexFormByte(byte[] bytes, int start, int end) {
        // The index math takes two hex characters per byte, with start and end as byte positions
        // and end exclusive. Example: {0xAA, 0x00, 0x04} with start 1 and end 3 gives "0004";
        // start >= end gives an empty string, and an end past the array throws.
        String hexData = HexUtil.formatHexString(bytes);
        char[] hexChars = hexData.toCharArray();
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = start * 2; j < end * 2; j++) {
            stringBuffer.append(hexChars[j]);
        }
        return stringBuffer.toString();
    }

    public byte[] getBytesFromInt(byte[] byte1, int value) {
        // Left-pads the hex text to at least four digits, e.g. 300 → "12c" → "012c" → {0x01,
        // 0x2C}, then appends those bytes to byte1. Larger values get no padding, and negative
        // values give eight digits.
        String str = Integer.toHexString(value);
        StringBuffer stringBuffer = new StringBuffer();
        if (str.length() < 4) {
            for (int i = 0; i < 4 - str.length(); i++) {
                stringBuffer.append("0");
            }
        }
        String hex = stringBuffer.append(str).toString();
        byte[] byte2 = HexUtil.hexStringToBytes(hex);
        return addBytes(byte1, byte2);
    }

    public byte[] getBytesFromInt(int value) {
        // Same padding as the overload above without appending, e.g. 5 → "0005" → {0x00, 0x05}.
        String str = Integer.toHexString(value);
        StringBuffer stringBuffer = new StringBuffer();
        if (str.length() < 4) {
            for (int i = 0; i < 4 - str.length(); i++) {
                stringBuffer.append("0");
            }
        }
        String hex = stringBuffer.append(str).toString();
        byte[] byte2 = HexUtil.hexStringToBytes(hex);
        return byte2;
    }

    public byte[] getBytesAddHead(byte[] byte1) {
        // Returns a new array with 0xAA in front, e.g. {0x01, 0x02} → {0xAA, 0x01, 0x02}.
        byte[] result = new byte[byte1.length + 1];
        result[0] = (byte) 0xaa;
        for (int i = 0; i < byte1.length; i++) {
            result[i + 1] = byte1[i];
        }
        return result;
    }

    public byte[] addBytes(byte[] data1, byte[] data2) {
        // Concatenates into a new array, all of data1 and then all of data2.
        byte[] data3 = new byte[data1.length + data2.length];
        for (int i = 0; i < data1.length; i++) {
            data3[i] = data1[i];
        }
        for (int j = 0; j < data2.length; j++) {
            data3[data1.length + j] = data2[j];
        }
        return data3;
    }

    public interface OnSearchListener {
        void onSearch(BleDevice bleDevice);
    }

    /**
     * connectStatus reports the link result; notifyStatus comes later and says whether
     * notifications were turned on.
     */
    public interface OnConnectListener {
        void connectStatus(boolean isSuccess);

        void notifyStatus(boolean isSuccess);
    }

    public interface OnDataChangeListener {
        void onChanged(byte[] bytes);
    }
}
