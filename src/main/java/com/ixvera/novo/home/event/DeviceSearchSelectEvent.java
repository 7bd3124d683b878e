/*
 * Event object carrying one DeviceBean, passed as a reference without copying.
 */
package com.ixvera.novo.home.event;

import com.ixvera.novo.home.bean.DeviceBean;

public class DeviceSearchSelectEvent {
    public DeviceBean device;

    public DeviceSearchSelectEvent(DeviceBean device) {
        this.device = device;
    }
}
