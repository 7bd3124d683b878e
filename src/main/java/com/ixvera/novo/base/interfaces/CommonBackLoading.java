/*
 * Success and error callback where both sides also get an isList flag and a tag object.
 */
package com.ixvera.novo.base.interfaces;

public interface CommonBackLoading<T> {
    public void getSucc(T content,boolean isList,Object tag);
    public void getError(int code, String msg,boolean isList,Object tag);
}
