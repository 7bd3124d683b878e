/*
 * Checks the stored-test DAO against a database on the Robolectric application. setUp stores three
 * records for two device ids at times 100, 200 and 300. The tests read them back by device, by
 * time range and by a raw selection, then update and delete one record by its id. The names helper
 * reduces each result to its test names in returned order, so every assertion checks which rows
 * come back and also their order.
 */
package com.ixvera.novo.base.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.ixvera.novo.AppTestRunner;
import com.ixvera.novo.base.database.bean.TestData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DemoDaoTest {

    private DemoDao dao;

    @Before
    public void setUp() {
        dao = new DemoDao(RuntimeEnvironment.getApplication());
        // The constructor takes the name, the time, the device id and then two JSON strings; a
        // later update shows that the first of these two is read back by getTest_info_l.
        dao.insert(new TestData("first", 100, "A", "{}", "{}"));
        dao.insert(new TestData("other", 200, "B", "{}", "{}"));
        dao.insert(new TestData("second", 300, "A", "{}", "{}"));
    }

    @Test
    public void queriesByDeviceTimeRangeAndSelectionNewestFirst() {
        // Newest first: for device A, "second" (300) comes before "first" (100). The range 100 to
        // 200 keeps both ends, so it returns "other" (200) and "first" (100). The raw where clause
        // matches only device B.
        assertEquals(List.of("second", "first"), names(dao.query("A")));
        assertEquals(List.of("other", "first"), names(dao.queryFromTime(100, 200)));
        assertEquals(List.of("other"), names(dao.selectionQuery("device_id='B'")));
    }

    @Test
    public void updateRewritesTheRowAndDeleteRemovesIt() {
        // Newest first, so this is the id of "second" (300).
        String id = dao.query("A").get(0).getId();
        dao.update(new TestData(id, "renamed", 400, "A", "{\"250HZ\":\"30\"}", "{}"));
        TestData row = dao.queryFromId(id);
        assertEquals("renamed", row.getTest_name());
        assertEquals(400, row.getCheck_time());
        assertEquals("{\"250HZ\":\"30\"}", row.getTest_info_l());

        dao.delete(id);
        assertNull(dao.queryFromId(id));
        // Deleting "second" leaves "first" as the only record for device A.
        assertEquals(List.of("first"), names(dao.query("A")));
    }

    private static List<String> names(List<TestData> rows) {
        List<String> names = new ArrayList<>();
        for (TestData row : rows) names.add(row.getTest_name());
        return names;
    }
}
