/*
 * Async result callback: a payload on success, or a numeric code and message on error.
 */
package com.ixvera.novo.base.interfaces;

public interface CommonBack<T> {
    public void getSucc(T content);

    public void getError(int code, String msg);
}
