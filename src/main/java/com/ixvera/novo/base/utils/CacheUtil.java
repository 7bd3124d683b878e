/*
 * Saves and reads an int user status in the private SharedPreferences file "HS_DETECTION" under
 * the key UserStatus. Each instance opens the file through the application context and keeps one
 * editor for writes.
 */
package com.ixvera.novo.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvera.novo.base.app.BaseApplication;

public class CacheUtil {
    private static final String PRENAME = "HS_DETECTION";
    /**
     * 保存用户信息的xml
     */
    private SharedPreferences userInfoPref;
    /**
     * 保存用户信息编辑xml
     */
    private SharedPreferences.Editor editor;

    private Context mContext;

    public CacheUtil() {
        this.mContext = BaseApplication.mContext;

        userInfoPref = mContext.getSharedPreferences(PRENAME, Context.MODE_PRIVATE);
        editor = userInfoPref.edit();
    }

    /***
     * 获取用户类型
     */
    public int getUserStatus() {
        // -1 means no status has ever been saved. Any saved value is returned unchanged.
        int num = userInfoPref.getInt("UserStatus", -1);
        if (num == -1) {
            return -1;
        }
        return num;
    }

    /***
     * 保存用户类型
     */
    public void saveUserStatus(int guidelines) {
        editor.putInt("UserStatus", guidelines);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();

    }


}
