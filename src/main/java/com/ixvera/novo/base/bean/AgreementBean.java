/*
 * Serializable holder of four public string fields, each base field paired with an _en
 * counterpart.
 */
package com.ixvera.novo.base.bean;

import java.io.Serializable;

public class AgreementBean  implements Serializable {

    public String user;
    public String user_en;
    public String privacy;
    public String privacy_en;
}
