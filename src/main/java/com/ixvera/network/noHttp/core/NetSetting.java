package com.ixvera.network.noHttp.core;

import java.util.HashMap;

/**
 * Network settings shared by every request: the headers sent with each call.
 */
public class NetSetting {
    private static NetSetting instance;
    private HashMap<String, Object> headers = new HashMap<>();

    public static NetSetting getInstance() {
        if (instance == null) {
            instance = new NetSetting();
        }
        return instance;
    }

    public void setHeaders(HashMap<String, Object> headers) {
        this.headers = headers;
    }

    public HashMap<String, Object> getHeaders() {
        return headers;
    }
}
