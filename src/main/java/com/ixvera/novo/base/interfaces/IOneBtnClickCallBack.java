/*
 * A single callback with no arguments, for one button's click.
 */
package com.ixvera.novo.base.interfaces;

public interface IOneBtnClickCallBack {
    /**
     * 按钮的回调
     */
    void callBack();
}
