package com.ixvera.novo.base.database.bean;

/**
 * Row of the device table. id is the _id column as text; last_time is the last-used time in ms.
 */
public class Device {
    private String id;
    private String name;
    private long last_time;
    private String address;

    public Device(String id, String name, long last_time, String address) {
        this.id = id;
        this.name = name;
        this.last_time = last_time;
        this.address = address;
    }

    /**
     * Leaves id null, for rows not yet inserted. AUTOINCREMENT assigns the id on insert.
     */
    public Device(String name, long last_time, String address) {
        this.name = name;
        this.last_time = last_time;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getLast_time() {
        return last_time;
    }

    public String getAddress() {
        return address;
    }
}
