package com.ixvera.novo.base.app;

import android.content.Context;

/**
 * The application base of every module: holds the application context for code that has no
 * context of its own (preferences, database).
 */
public abstract class BaseApplication extends BaseApp {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }
}
