package com.ixvera.novo;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.novo.base.app.BaseApp;
import com.ixvera.novo.base.app.BaseApplication;
import com.ixvera.novo.home.app.HomeApplication;

/**
 * The app's Application. Modules are handed the application at start; their SDKs (and ARouter)
 * start only in initSdk(), once the user has accepted the agreement.
 */
public class AppApplication extends BaseApplication {

    public static AppApplication instance;

    private final BaseApp[] moduleApps = {new HomeApplication()};

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initModuleApp(this);
    }

    public void initSdk() {
        initSdk(this);
    }

    @Override
    public void initSdk(Application application) {
        if (BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
        for (BaseApp moduleApp : moduleApps) {
            moduleApp.initSdk(application);
        }
    }

    @Override
    public void initModuleApp(Application application) {
        for (BaseApp moduleApp : moduleApps) {
            moduleApp.initModuleApp(application);
        }
    }
}
