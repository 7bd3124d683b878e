/*
 * Seeds the device table with two devices and makes the first one the account's device by id and
 * MAC. It then opens DeviceListActivity and reads each row's connect label. The account's row
 * expects a label that is not visible yet still holds the unbind text. The other row expects a
 * visible label with the match text.
 */
package com.ixvera.novo.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.novo.AppTestRunner;
import com.ixvera.novo.base.database.bean.Device;
import com.ixvera.novo.base.database.dao.DeviceDao;
import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.novo.home.DeviceListActivity;
import com.ixvera.novo.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The connect label of the device list: hidden for the account's device, else its action. */
@RunWith(AppTestRunner.class)
public class DeviceListAdapterTest {

    @Test
    public void labelHidesForTheAccountsDeviceAndNamesTheActionOfOthers() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceDao dao = new DeviceDao(app);
        dao.insert(new Device("Mine", 20, "00:11:22:AA:BB:01"));
        dao.insert(new Device("Other", 10, "00:11:22:AA:BB:02"));
        // The id is read back from the table after insertion because the database assigns it. Both
        // id and MAC are stored before the screen opens.
        AccountManger.getInstance().setDeviceId(dao.queryFromMac("00:11:22:AA:BB:01").getId());
        AccountManger.getInstance().setDeviceMac("00:11:22:AA:BB:01");

        ActivityController<DeviceListActivity> controller = Robolectric.buildActivity(DeviceListActivity.class).setup();
        // Drains posted main-thread work so the rows are bound before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.rcv_device_list);
        // The rows are expected in the order Mine, then Other.
        TextView mine = label(list, 0);
        TextView other = label(list, 1);
        assertNotEquals(View.VISIBLE, mine.getVisibility());
        assertEquals(controller.get().getString(R.string.string_blue_unbind), mine.getText().toString());
        assertEquals(View.VISIBLE, other.getVisibility());
        assertEquals(controller.get().getString(R.string.string_blue_match), other.getText().toString());
        controller.pause().stop().destroy();
        AccountManger.getInstance().logout();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so a missing row
     * fails here with a NullPointerException.
     */
    private static TextView label(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_device_connect);
    }
}
