/*
 * A process-wide singleton for session data: the user token, the language choice, the connected
 * Device with its mac and id, and the printer connection state. The token and language values are
 * persisted through SPUtils under fixed keys. The device, mac, id and printer values live only in
 * memory. Login checks are based on the device data, not on the token.
 */
package com.ixvera.novo.base.manager;

import android.text.TextUtils;
import android.util.Log;

import com.ixvera.base.utils.SPUtils;
import com.ixvera.novo.base.app.BaseApplication;
import com.ixvera.novo.base.database.bean.Device;

/**
 * Describe:个人信息管理类
 */
public class AccountManger {
    private static AccountManger instance;
    private String mToken, mMac;//设备mac
    private boolean printerConnect = false;//热敏打印机是否已连接
    private String deviceId;//读取设备返回的设备id

    private Device mDevice;

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static AccountManger getInstance() {
        if (instance == null) {
            synchronized (AccountManger.class) {
                if (instance == null) {
                    instance = new AccountManger();
                }
            }
        }
        return instance;
    }

    /**
     * 获取用户token
     */
    public String getUserToken() {
        // Storage is read only while the cached token is empty, so an empty stored token is read
        // again on every call.
        if (TextUtils.isEmpty(mToken))
            mToken = (String) SPUtils.getInstance().get(BaseApplication.mContext, "nv_user_token", "");
        return mToken;
    }

    /**
     * 保存用户token
     */
    public void setUserToken(String token) {
        // Memory and storage are updated together, so later reads agree.
        mToken = token;
        SPUtils.getInstance().put(BaseApplication.mContext, "nv_user_token", token);
    }

    /**
     * 保存多语言
     */
    public void setLanguageLike(String language) {
        SPUtils.getInstance().put(BaseApplication.mContext, "nv_language_like", language);
    }

    public String getLanguageLike() {
        // Returns "zh" when nothing has been saved. The display name defaults to the matching
        // "中文".
        return (String) SPUtils.getInstance().get(BaseApplication.mContext, "nv_language_like", "zh");
    }

    /**
     * 保存多语言名称
     */
    public void setLanguageLikeName(String name) {
        SPUtils.getInstance().put(BaseApplication.mContext, "nv_language_like_name", name);
    }

    public String getLanguageLikeName() {
        return (String) SPUtils.getInstance().get(BaseApplication.mContext, "nv_language_like_name", "中文");
    }

    public void setDevice(Device device) {
        mDevice = device;
    }

    public Device getDevice() {
        return mDevice;
    }

    public void setDeviceMac(String mac) {
        this.mMac = mac;
    }

    public String getDeviceMac() {
        return mMac;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isLogin() {
        Log.e("api2", "deviceId:" + deviceId);
        // Logged in when a Device is set or deviceId is not empty. For example, a null device with
        // deviceId "" gives false.
        return mDevice != null || TextUtils.isEmpty(deviceId) == false;
    }

    public boolean isCurLogin(String id) {
        // Same check as isLogin, and deviceId must also equal id. A null deviceId with no device
        // already fails the first part.
        return (mDevice != null || TextUtils.isEmpty(deviceId) == false) && TextUtils.equals(deviceId, id);
    }

    //保存是否已连接
    public void setPrinter(boolean status) {
        this.printerConnect = status;
    }

    public boolean isPrinter() {
        return printerConnect;
    }

    public void clearUserInfo() {
        mDevice = null;
        // Empty strings rather than null, so the getters return non-null after clearing and
        // isLogin becomes false.
        deviceId = "";
        mMac = "";
    }


    public void logout() {
        // Clears only the in-memory device state. The stored token and language stay.
        clearUserInfo();

    }
}
