/*
 * Serializable selectable option holding a name, a local string and a selected flag.
 */
package com.ixvera.novo.home.bean;

import java.io.Serializable;

public class LanguageBean implements Serializable {
    public String name;
    public String local;
    public boolean isSelect;
}
