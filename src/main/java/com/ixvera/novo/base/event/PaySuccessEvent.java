/*
 * Holds an int type value for a payment success.
 */
package com.ixvera.novo.base.event;

public class PaySuccessEvent {
    public int type;

    public PaySuccessEvent(int type) {
        this.type = type;
    }
}
