package com.ixvera.novo.home.app;

import android.app.Application;

import com.clj.fastble.BleManager;
import com.ixvera.novo.base.app.BaseApp;

/**
 * The home module's part of the application: keeps the running Application for the module's
 * Bluetooth code and starts the BLE library with it.
 */
public class HomeApplication extends BaseApp {

    public static Application instance;

    @Override
    public void initModuleApp(Application application) {
        instance = application;
    }

    @Override
    public void initSdk(Application application) {
        BleManager.getInstance().init(application);
    }
}
