package com.ixvera.novo.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.novo.AppApplication;
import com.ixvera.novo.AppTestRunner;
import com.ixvera.novo.MainActivity;
import com.ixvera.novo.base.database.bean.Device;
import com.ixvera.novo.base.database.dao.DeviceDao;
import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.novo.home.dialog.DeviceConnectSuccessDialog;
import com.ixvera.novo.home.utils.BlueToothUtil;
import com.ixvera.standin.HearingDeviceStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Add, connect and manage the hearing device from the main screen. */
@RunWith(AppTestRunner.class)
public class DeviceFlowTest {

    private static final String MAC2 = "00:11:22:AA:BB:02";
    /**
     * The three location permissions, granted together and passed together as the request result
     * in matchTipsSearchesOnlyOnceEveryPermissionIsGranted.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by start, taken down in close.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final DeviceDao dao = new DeviceDao(app);

    /**
     * A new process: no BLE helper (it keeps the adapter of its first test), no subscribers left by
     * other tests, taps not held back, no device held; the SDKs started as after the agreement.
     */
    @Before
    public void freshApp() {
        ReflectionHelpers.setStaticField(BlueToothUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        AccountManger.getInstance().logout();
        AppApplication.instance.initSdk();
    }

    @After
    public void close() {
        // Takes each started activity through pause, stop and destroy, in the order the activities
        // were started.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
    }

    @Test
    public void addDeviceFromEmptyHomeStoresItAndConnects() {
        HearingDeviceStandIn device = HearingDeviceStandIn.start();
        // With location already granted, start matching goes straight to the search instead of
        // asking for permission.
        shadowOf(app).grantPermissions(LOCATION);
        HomeFragment home = home();
        assertEquals(View.VISIBLE, home.tvDeviceAdd.getVisibility());
        // With no stored device, connect only asks for one to be added.
        click(home.tvConnectDevice);
        assertEquals(home.getString(R.string.string_please_add_select), ShadowToast.getTextOfLatestToast());

        // Add opens the match tips; start matching closes them and opens the search list.
        click(home.tvDeviceAdd);
        MatchTipsActivity tips = next(MatchTipsActivity.class);
        click(tips.findViewById(R.id.tv_start_matching));
        assertTrue(tips.isFinishing());
        DeviceSearchListActivity search = next(DeviceSearchListActivity.class);
        device = HearingDeviceStandIn.start(); // advertises again during the scan: still one row
        RecyclerView list = search.findViewById(R.id.rcv_device_search);
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(list, 0));

        // Picking a row closes the search and leaves no scan callback registered.
        assertTrue(search.isFinishing());
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        List<Device> stored = dao.query();
        assertEquals(1, stored.size());
        assertEquals(HearingDeviceStandIn.NAME, stored.get(0).getName());
        assertEquals(HearingDeviceStandIn.MAC, stored.get(0).getAddress());
        assertEquals(HearingDeviceStandIn.NAME, home.tvDeviceName.getText().toString());
        assertEquals(HearingDeviceStandIn.MAC, home.tvDeviceMac.getText().toString());
        assertEquals(View.GONE, home.tvDeviceAdd.getVisibility());
        assertTrue(device.isConnected());
        assertEquals(View.VISIBLE, home.rlDeviceConnected.getVisibility());
    }

    @Test
    public void titleAddButtonOpensMatchTipsAndItsBackClosesIt() {
        // The title's add control is a TextView labelled with string_add.
        HomeFragment home = home();
        View add = home.getView().findViewById(R.id.iv_add_device);
        assertEquals(home.getString(R.string.string_add), ((TextView) add).getText().toString());
        click(add);
        MatchTipsActivity tips = next(MatchTipsActivity.class);
        click(tips.findViewById(R.id.rl_back));
        assertTrue(tips.isFinishing());
    }

    @Test
    public void connectShowsBatteryAndTappingAgainDisconnects() {
        // connectedHome has already waited one second after the tap, which the note on click
        // covers.
        HearingDeviceStandIn device = HearingDeviceStandIn.start();
        HomeFragment home = connectedHome();
        String id = dao.queryFromMac(HearingDeviceStandIn.MAC).getId();

        assertEquals(home.getString(R.string.string_bluetooth_connect_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.rlDeviceUnconnect.getVisibility());
        assertEquals(home.getString(R.string.string_blue_unbind), home.tvConnectDevice.getText().toString());
        assertEquals(id, AccountManger.getInstance().getDeviceId());
        assertEquals(HearingDeviceStandIn.MAC, AccountManger.getInstance().getDeviceMac());
        assertArrayEquals(BlueToothUtil.getInstance().getDataFromType(0, 195), device.getWrittenFrames().get(0));
        assertEquals(HearingDeviceStandIn.BATTERY_LEVEL, (int) ReflectionHelpers.getField(home.processElectricity, "mProcess"));
        // The device was inserted with last_time 0, so a positive value shows that connecting
        // updated it.
        assertTrue(dao.queryFromId(id).getLast_time() > 0);

        // A second tap on the same button disconnects, logs the account out, and restores the
        // unconnected card and the match label.
        click(home.tvConnectDevice);
        assertFalse(device.isConnected());
        assertFalse(AccountManger.getInstance().isLogin());
        assertEquals(View.VISIBLE, home.rlDeviceUnconnect.getVisibility());
        assertEquals(View.GONE, home.rlDeviceConnected.getVisibility());
        assertEquals(home.getString(R.string.string_blue_match), home.tvConnectDevice.getText().toString());
    }

    @Test
    public void withBluetoothOffConnectOnlyToasts() {
        dao.insert(new Device(HearingDeviceStandIn.NAME, 0, HearingDeviceStandIn.MAC));
        HomeFragment home = home();
        // Connect only shows the open-Bluetooth toast: no connecting animation starts and no login
        // happens.
        click(home.tvConnectDevice);
        assertEquals(home.getString(R.string.string_tips_open_blue), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.ivConnectAnim.getVisibility());
        assertEquals(View.VISIBLE, home.rlDeviceUnconnect.getVisibility());
        assertFalse(AccountManger.getInstance().isLogin());
    }

    @Test
    public void absentDeviceFailsAfterTheRetry() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        dao.insert(new Device(HearingDeviceStandIn.NAME, 0, HearingDeviceStandIn.MAC));
        HomeFragment home = home();
        click(home.tvConnectDevice);
        // After 10 seconds the animation still runs and the device has been asked for a GATT link
        // twice, the first attempt and one retry.
        idle(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, home.ivConnectAnim.getVisibility());
        assertEquals(2, gatts(HearingDeviceStandIn.MAC));
        // After 15 seconds in all the failure toast shows, the animation stops and no login has
        // happened.
        idle(Duration.ofSeconds(5));
        assertEquals(home.getString(R.string.string_bluetooth_connect_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.ivConnectAnim.getVisibility());
        assertFalse(AccountManger.getInstance().isLogin());
    }

    @Test
    public void dropDownShowsTwoRecentAndAllDevicesSwitchesTheConnection() {
        HearingDeviceStandIn first = HearingDeviceStandIn.start();
        HearingDeviceStandIn second = HearingDeviceStandIn.start("HA-Demo 02", MAC2);
        dao.insert(new Device("Old", 1, "00:11:22:AA:BB:03"));
        dao.insert(new Device("HA-Demo 02", 2, MAC2));
        dao.insert(new Device(HearingDeviceStandIn.NAME, 3, HearingDeviceStandIn.MAC));
        HomeFragment home = home();

        click(home.ivDeviceSelect);
        assertEquals(2, home.rcvDeviceSelect.getAdapter().getItemCount());
        // Connecting from the drop-down also hides it.
        click(row(home.rcvDeviceSelect, 0).findViewById(R.id.tv_device_connect));
        assertTrue(first.isConnected());
        assertEquals(View.GONE, home.cardSelectDevice.getVisibility());

        click(home.ivDeviceSelect);
        // "All devices" opens the full list with all three rows.
        click(home.mDeviceAll);
        DeviceListActivity all = next(DeviceListActivity.class);
        RecyclerView list = all.findViewById(R.id.rcv_device_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 is MAC2. Picking it closes the list, drops the first link, connects the second,
        // and moves the card and the account to MAC2.
        click(row(list, 1));

        assertTrue(all.isFinishing());
        assertFalse(first.isConnected());
        assertTrue(second.isConnected());
        assertEquals(MAC2, home.tvDeviceMac.getText().toString());
        assertEquals(MAC2, AccountManger.getInstance().getDeviceMac());
    }

    @Test
    public void linkDroppedByTheDeviceResetsTheCard() {
        HearingDeviceStandIn device = HearingDeviceStandIn.start();
        HomeFragment home = connectedHome();
        device.dropLink();
        idle(Duration.ofSeconds(1));
        assertFalse(AccountManger.getInstance().isLogin());
        assertEquals(View.VISIBLE, home.rlDeviceUnconnect.getVisibility());
        assertEquals(home.getString(R.string.string_please_connect), home.tvHomeConnectStatus.getText().toString());
        assertEquals(home.getString(R.string.string_blue_match), home.tvConnectDevice.getText().toString());
    }

    @Test
    public void connectedCardOpensTheTestAndShortcutOpensBluetoothSettings() {
        HearingDeviceStandIn.start();
        HomeFragment home = connectedHome();
        // Tapping the connected card shows the success dialog; its OK closes the dialog and starts
        // TestEarActivity.
        click(home.rlDeviceConnected);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeviceConnectSuccessDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.tv_success_ok));
        assertFalse(dialog.isShowing());
        assertEquals(TestEarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // This shortcut starts the system Bluetooth settings screen.
        click(home.getView().findViewById(R.id.blue_click_view));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void matchTipsSearchesOnlyOnceEveryPermissionIsGranted() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Bluetooth is on, but no location permission is granted yet.
        MatchTipsActivity tips = start(MatchTipsActivity.class, new Intent(app, MatchTipsActivity.class));
        click(tips.findViewById(R.id.tv_start_matching));
        // Start matching first shows an explanation dialog; its positive button sends the request
        // with code 100.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(100, shadowOf(tips).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        int denied = PackageManager.PERMISSION_DENIED;
        // One denial in the results starts nothing.
        tips.onRequestPermissionsResult(100, LOCATION, new int[]{0, denied, 0});
        assertNull(shadowOf(app).getNextStartedActivity());
        // Here the app's permissions and the result array both report all three as granted, and
        // the search list is started.
        shadowOf(app).grantPermissions(LOCATION);
        tips.onRequestPermissionsResult(100, LOCATION, new int[]{0, 0, 0});
        assertEquals(DeviceSearchListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void matchTipsToastsWhenBluetoothIsOffOrMissing() {
        shadowOf(app).grantPermissions(LOCATION);
        MatchTipsActivity tips = start(MatchTipsActivity.class, new Intent(app, MatchTipsActivity.class));
        click(tips.findViewById(R.id.tv_start_matching));
        assertEquals(tips.getString(R.string.string_tips_open_blue), ShadowToast.getTextOfLatestToast());
        // The first tap had the permissions but Bluetooth off; with Bluetooth also unsupported,
        // the toast changes.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        click(tips.findViewById(R.id.tv_start_matching));
        assertEquals(tips.getString(R.string.string_bluetooth_not_support), ShadowToast.getTextOfLatestToast());
        // Neither case starts an activity or closes the tips.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(tips.isFinishing());
    }

    /** The stored hearing device, connected from the home card. */
    private HomeFragment connectedHome() {
        // Stored with last_time 0, and connected by one tap on the home card.
        dao.insert(new Device(HearingDeviceStandIn.NAME, 0, HearingDeviceStandIn.MAC));
        HomeFragment home = home();
        click(home.tvConnectDevice);
        assertEquals(View.VISIBLE, home.rlDeviceConnected.getVisibility());
        return home;
    }

    private HomeFragment home() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // The home fragment is found by type among the main activity's fragments.
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) return (HomeFragment) fragment;
        }
        throw new AssertionError("no home fragment");
    }

    private <T extends Activity> T next(Class<T> type) {
        // Takes the app-wide next started intent, checks its target class, and builds that
        // activity from the intent so its extras arrive.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before the looper runs for 100
        // ms.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle(Duration.ofMillis(100));
        return controller.get();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, and this line
        // then throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int gatts(String mac) {
        // Counts the GATT objects the shadow device recorded, one for each connect attempt to that
        // address.
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts().size();
    }

    /** A tap, then the main looper runs for a second (the link, the battery answer, the MTU request). */
    private static void click(View view) {
        // performClick returns false when no click listener is set, so tapping an unwired view
        // fails the test.
        assertTrue(view.performClick());
        idle(Duration.ofSeconds(1));
    }

    private static void idle(Duration duration) {
        // The looper is paused; idleFor moves its clock forward and runs every task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
