/*
 * Checks the device DAO on the Robolectric application: devices with different last-use times are
 * inserted, then read back in order, by MAC, by id and by a raw where clause, and one is updated
 * and deleted. The names helper flattens a result to its list string, so one equality checks order
 * and contents together.
 */
package com.ixvera.novo.base.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvera.novo.AppTestRunner;
import com.ixvera.novo.base.database.bean.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The device table: order, look-ups, update and delete. */
@RunWith(AppTestRunner.class)
public class DeviceDaoTest {

    /**
     * Each test gets a new instance and a new DAO; the delete test relies on the table holding
     * only the row it inserted.
     */
    private final DeviceDao dao = new DeviceDao(RuntimeEnvironment.getApplication());

    @Test
    public void queriesOrderByLastUseAndLookUpByIdMacOrSelection() {
        dao.insert(new Device("A", 10, "00:00:00:00:00:0A"));
        dao.insert(new Device("B", 30, "00:00:00:00:00:0B"));
        dao.insert(new Device("C", 20, "00:00:00:00:00:0C"));
        // The order is by last_time, largest first: B (30), C (20), then A (10).
        assertEquals("[B, C, A]", names(dao.query()));

        Device b = dao.queryFromMac("00:00:00:00:00:0B");
        assertEquals("B", b.getName());
        assertEquals(30, b.getLast_time());
        assertEquals("00:00:00:00:00:0B", dao.queryFromId(b.getId()).getAddress());
        assertNull(dao.queryFromMac("00:00:00:00:00:0F"));
        assertNull(dao.queryFromId("999"));
        // The raw selector is used as a where clause: B (30) and C (20) pass the test against 15,
        // and A (10) does not.
        assertEquals(2, dao.queryFromSelector("last_time > 15").size());
    }

    @Test
    public void updateWritesNameAndTimeButKeepsTheAddressAndDeleteRemoves() {
        dao.insert(new Device("A", 10, "00:00:00:00:00:0A"));
        String id = dao.queryFromMac("00:00:00:00:00:0A").getId();
        // The update takes the row id separately from the device object, and the test expects only
        // the name and the time to be written.
        dao.update(new Device("A2", 50, "00:00:00:00:00:0F"), id);
        Device updated = dao.queryFromId(id);
        assertEquals("A2", updated.getName());
        assertEquals(50, updated.getLast_time());
        // The new address ending 0F is not stored, so the original address remains.
        assertEquals("00:00:00:00:00:0A", updated.getAddress());

        dao.delete(id);
        assertTrue(dao.query().isEmpty());
    }

    /**
     * Returns the names in result order as a list string, for example "[B, C, A]".
     */
    private static String names(List<Device> devices) {
        List<String> names = new ArrayList<>();
        for (Device device : devices) names.add(device.getName());
        return names.toString();
    }
}
