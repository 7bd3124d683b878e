/*
 * Shows a message as a short-duration system toast.
 */
package com.ixvera.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast messages.
 */
public class ToastUtils {

    public static void showCustom(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
