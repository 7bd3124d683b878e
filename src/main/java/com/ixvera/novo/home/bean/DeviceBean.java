/*
 * Serializable device record with id, name, address, connection and selection flags, and last
 * connection time.
 */
package com.ixvera.novo.home.bean;

import java.io.Serializable;

public class DeviceBean implements Serializable {
    public String id;
    public String name;
    public String address;
    //连接状态
    public boolean isConnect;
    //是否是选择的设备
    public boolean isSelected;
    //最后一次连接时间
    public long lastTime;

}
