/*
 * Holds a tab position as an int.
 */
package com.ixvera.novo.base.event;

public class HomeTabChangeEvent {
    public int pos;
    public HomeTabChangeEvent(int pos){
        this.pos = pos;
    }
}
