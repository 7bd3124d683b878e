package com.ixvera.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Small app-wide helpers.
 */
public class CommonUtil {

    /**
     * The app's version name from its manifest, or "" when the package cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
