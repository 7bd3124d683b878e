/*
 * Data-free event whose arrival alone is the signal to subscribers.
 */
package com.ixvera.novo.home.event;

public class HometabChangeEvent {
    public HometabChangeEvent() {
    }
}
