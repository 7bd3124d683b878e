/*
 * Converts between JSON text and objects through one shared Gson instance.
 */
package com.ixvera.base.utils;

import com.google.gson.Gson;

/**
 * JSON text to and from objects (Gson).
 */
public class JSONUtils {
    /**
     * One Gson instance is reused for every call; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJsonStr(Object object) {
        return GSON.toJson(object);
    }
}
