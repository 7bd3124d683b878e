package com.ixvera.novo.home.event;

/**
 * 蓝牙设备连接状态改变
 */
public class DeviceStatusChangedEvent {

}
