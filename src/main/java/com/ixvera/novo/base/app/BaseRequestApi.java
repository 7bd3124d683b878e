package com.ixvera.novo.base.app;

import android.text.TextUtils;

public class BaseRequestApi {

    /**
     * Host prefixed onto relative paths by getUrl and getImageUrl. The system property
     * novo.url.host, read once when this class loads, replaces the default.
     */
    public static final String URL_HOST = System.getProperty("novo.url.host", "https://app-server.example");

    /**
     * url must not be null. Anything starting with "http" (https included) passes through
     * unchanged, and "/api/x" becomes URL_HOST + "/api/x".
     */
    public static String getUrl(String url){
        if (url.startsWith("http")){
            return url;
        }else {
            return URL_HOST + url;
        }
    }

    public static String getUrl(String domaim, String url){
        return domaim + url;
    }

    /**
     * A null or empty url gives "" rather than the bare host.
     */
    public static String getImageUrl(String url){
        if (TextUtils.isEmpty(url)){
            return "";
        } else if (url.startsWith("http")){
            return url;
        }else {
            return URL_HOST + url;
        }
    }
}
