/*
 * Runs SplashActivity against the user status that CacheUtil keeps, where -1 means the agreement
 * has not been accepted. On first run UserTreatyDialog is shown and nothing opens until a choice
 * is made. Agreeing stores a status and opens MainActivity, while refusing only closes the screen.
 * With status 1 saved, no dialog appears and MainActivity opens after three seconds, unless the
 * screen is left first.
 */
package com.ixvera.novo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ixvera.novo.base.utils.CacheUtil;
import com.ixvera.novo.dialog.UserTreatyDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch screen, first run and later runs.
 */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void firstRunAgreeStoresChoiceAndOpensMain() {
        // Each test starts with no saved status.
        assertEquals(-1, new CacheUtil().getUserStatus());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserTreatyDialog);
        assertTrue(dialog.isShowing());
        // Five seconds is past the three-second delay of later runs, so any such timer would have
        // fired already.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull("nothing opens before the user agrees", shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.tv_treaty_agree).performClick();

        assertFalse(dialog.isShowing());
        // The exact value stored is not checked, only that it is no longer -1.
        assertTrue(new CacheUtil().getUserStatus() != -1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstRunRefuseClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Refusing must finish the screen without saving a status.
        dialog.findViewById(R.id.tv_treaty_refuse).performClick();

        assertTrue(splash.isFinishing());
        assertEquals(-1, new CacheUtil().getUserStatus());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterRunOpensMainAfterThreeSeconds() {
        new CacheUtil().saveUserStatus(1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        // 2900 ms is just short of three seconds, and the 200 ms after it cross that mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The start is read from the application's record, which holds activity starts from any
        // context.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunLeftWithinThreeSecondsOpensNothing() {
        new CacheUtil().saveUserStatus(1);
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.get().onBackPressed();
        // This is a full teardown after the back press, so any pending start has to be gone by
        // now.
        controller.pause().stop().destroy();

        // Five more seconds lie well past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
