/*
 * Plain in-memory model of one test-table row that DemoDao fills from cursor rows and turns back
 * into ContentValues.
 */
package com.ixvera.novo.base.database.bean;

public class TestData {
    private String _id;
    private String test_name;
    /**
     * Holds the value of the test_time column; the field and the column have different names.
     */
    private long check_time;
    private String device_id;
    private String test_info_l;
    private String test_info_r;

    /**
     * DemoDao uses this constructor when building objects from query results, with _id read from
     * the table.
     */
    public TestData(String _id, String test_name, long check_time, String device_id, String test_info_l, String test_info_r) {
        this._id = _id;
        this.test_name = test_name;
        this.check_time = check_time;
        this.device_id = device_id;
        this.test_info_l = test_info_l;
        this.test_info_r = test_info_r;
    }

    /**
     * Leaves _id null; DemoDao.insert never writes _id, so SQLite assigns one on insert.
     */
    public TestData(String test_name, long check_time, String device_id, String test_info_l, String test_info_r) {
        this.test_name = test_name;
        this.check_time = check_time;
        this.device_id = device_id;
        this.test_info_l = test_info_l;
        this.test_info_r = test_info_r;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getTest_info_l() {
        return test_info_l;
    }

    public void setTest_info_l(String test_info_l) {
        this.test_info_l = test_info_l;
    }

    public String getTest_info_r() {
        return test_info_r;
    }

    public void setTest_info_r(String test_info_r) {
        this.test_info_r = test_info_r;
    }

    /**
     * Reads the same field as get_id; DemoDao.update selects the target row through this getter.
     */
    public String getId() {
        return _id;
    }

    public void setId(String _id) {
        this._id = _id;
    }

    public long getCheck_time() {
        return check_time;
    }

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
