/*
 * Walks the AccountManger singleton through login states: a device id alone or a held device both
 * count as logged in, clearing user info removes the id and MAC, and logout drops the held device.
 * isCurLogin compares only against the id given to setDeviceId.
 */
package com.ixvera.novo.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvera.novo.AppTestRunner;
import com.ixvera.novo.base.database.bean.Device;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Login state: a held device or a device id counts; clearing drops both. */
@RunWith(AppTestRunner.class)
public class AccountMangerTest {

    @Test
    public void loginFollowsTheDeviceIdOrTheHeldDevice() {
        // The singleton keeps its state between tests, so the test logs out first.
        AccountManger account = AccountManger.getInstance();
        account.logout();
        assertFalse(account.isLogin());

        // The id set here is the one isCurLogin compares: "3" matches and "4" does not.
        account.setDeviceId("3");
        account.setDeviceMac("00:11:22:AA:BB:01");
        assertTrue(account.isLogin());
        assertTrue(account.isCurLogin("3"));
        assertFalse(account.isCurLogin("4"));

        // Clearing resets the MAC to an empty string rather than null.
        account.clearUserInfo();
        assertFalse(account.isLogin());
        assertEquals("", account.getDeviceMac());

        // A held device counts as logged in, but isCurLogin("5") is false: that check ignores the
        // held device's own id.
        account.setDevice(new Device("5", "HA", 0, "00:11:22:AA:BB:05"));
        assertTrue(account.isLogin());
        assertFalse(account.isCurLogin("5"));
        account.logout();
        assertNull(account.getDevice());
        assertFalse(account.isLogin());
    }
}
