/*
 * Extends the base request API with one relative endpoint path constant.
 */
package com.ixvera.novo;

import com.ixvera.novo.base.app.BaseRequestApi;

public class HomeRequestApi extends BaseRequestApi {

    /**
     * 关于我们
     */
    public static final String URL_ABOUT_US = "/api/v1/60d9aaf19f356";


}
