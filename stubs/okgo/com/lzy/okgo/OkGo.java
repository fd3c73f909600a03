/*
 * Replacement of OkGo's com.lzy.okgo.OkGo (OkGo is served by no registry here): only the members
 * HmHttpManage calls. The HTTP work is OkHttp's, see Request.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.Request;

public class OkGo {

    public static <T> Request<T> post(String url) {
        return new Request<>("POST", url);
    }

    public static <T> Request<T> get(String url) {
        return new Request<>("GET", url);
    }

    public static <T> Request<T> delete(String url) {
        return new Request<>("DELETE", url);
    }
}
