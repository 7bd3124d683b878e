/*
 * Holds an int type value for a language refresh.
 */
package com.ixvera.novo.base.event;

public class RefreshLanguageEvent {
    public int type;

    public RefreshLanguageEvent(int type) {
        this.type = type;
    }
}
