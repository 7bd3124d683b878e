/*
 * Builds request headers from the current user token, adding "user-token" only when the token is
 * not empty. getHeaders returns the map to the caller. setHeaders installs it as NetSetting's
 * headers. The token is read at call time, so setHeaders must run again after the token changes.
 */
package com.ixvera.novo.base.utils;

import com.ixvera.base.utils.StringUtils;
import com.ixvera.network.noHttp.core.NetSetting;
import com.ixvera.novo.base.manager.AccountManger;

import java.util.HashMap;

public class CommonConfig {
    public static HashMap getHeaders() {
        HashMap map = new HashMap();
        map.clear();
        String token = AccountManger.getInstance().getUserToken();
        if (!StringUtils.isEmpty(token)) {
            map.put("user-token", token);
        }
        return map;
    }

    public static void setHeaders() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.clear();
        String token = AccountManger.getInstance().getUserToken();
        if (!StringUtils.isEmpty(token)) {
            hashMap.put("user-token", token);
        }
        NetSetting.getInstance().setHeaders(hashMap);
    }
}
