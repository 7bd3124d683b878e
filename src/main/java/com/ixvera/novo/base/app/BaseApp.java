/*
 * Abstract Application base whose subclasses must implement two setup hooks, each taking an
 * Application.
 */
package com.ixvera.novo.base.app;

import android.app.Application;

public abstract class BaseApp extends Application {

    public abstract void initSdk(Application application);

    public abstract void initModuleApp(Application application);
}
