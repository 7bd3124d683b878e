/*
 * Every 16 ms the loop lets both the main looper's clock and real time move on. It then checks for
 * one newly started activity and, if it finds one, builds it to resumed and treats it as the top
 * screen. When the time runs out, the top activity's decor view is drawn into a bitmap. The latest
 * dialog that is still showing is drawn centred over a dimmed copy. Only the last activity started
 * is pictured.
 */
package com.ixvera.novo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.ixvera.standin.AppServerStandIn;
import com.ixvera.standin.HearingDeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher does (not a test: `mvn -B test -Dtest=LaunchApp`). Bluetooth is on, the
 * hearing-device stand-in advertises and the app-server stand-in answers on 127.0.0.1. The main looper
 * runs for launch.seconds (default 6), each activity the app starts is started, and the screen it ends
 * on is named and saved to target/launch.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppServerStandIn server = AppServerStandIn.start();
        HearingDeviceStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package manager, so the first screen is whatever the
        // app declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // launch.seconds is read as a system property; if it is unset, end is six seconds from
        // now.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("launch.seconds", 6);
        while (System.currentTimeMillis() < end) {
            // Advancing the looper by 16 ms runs the delayed posts due by then. The real sleep
            // gives wall-clock timers and background threads the same time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            Thread.sleep(16);
            // One started intent is taken per pass; if several are started at once, the rest are
            // picked up on later passes.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = top.getClass().getName();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            // This centres the dialog: with a 720 px wide screen and a 600 px wide dialog, it
            // moves 60 px right.
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f,
                    (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            shown += " with " + dialog.getClass().getName();
        }
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + shown + " (picture: " + png.getAbsolutePath() + ")");
        server.stop();
    }
}
