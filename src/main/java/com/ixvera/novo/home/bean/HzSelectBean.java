/*
 * Serializable selectable option holding a name, a value and a selected flag.
 */
package com.ixvera.novo.home.bean;

import java.io.Serializable;

public class HzSelectBean implements Serializable {
    public String name;
    public String value;
    public boolean isSelect;
}
