/*
 * Reads and writes text values in the private preferences file "share_data" through one lazily
 * created shared instance.
 */
package com.ixvera.base.utils;

import android.content.Context;

/**
 * Stores the app's text settings (token, language) in its preferences file.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";
    private static SPUtils instance;

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    /**
     * Any object is stored as its toString() text, so reading it back always gives a String; a
     * null object stores a null string.
     */
    public void put(Context context, String key, Object object) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, object == null ? null : object.toString()).apply();
    }

    /**
     * Precondition: defaultObject must be a String or null, because it is cast to String.
     */
    public Object get(Context context, String key, Object defaultObject) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(key, (String) defaultObject);
    }
}
