/*
 * Generic server response. isSucc treats only code 1 as success, and any other code as failure.
 */
package com.ixvera.novo.base.http;

import java.io.Serializable;

public class MyBaseResponse<T> implements Serializable {

    public int code;
    public String msg;
    public String time;
    public T data;

    public boolean isSucc() {
        return code == 1;
    }
}
