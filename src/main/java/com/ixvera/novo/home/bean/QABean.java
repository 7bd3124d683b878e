/*
 * Serializable entry pairing a name with its detail text.
 */
package com.ixvera.novo.home.bean;

import java.io.Serializable;

public class QABean implements Serializable {
    public String name;
    public String detail;
}
