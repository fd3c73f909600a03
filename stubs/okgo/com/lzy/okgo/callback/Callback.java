/*
 * Replacement of OkGo's com.lzy.okgo.callback.Callback (OkGo is served by no registry here): what
 * Request.execute calls on the main thread once the reply is in.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {

    /**
     * The reply came with a 2xx status.
     */
    void onSuccess(Response<T> response);

    /**
     * The call failed, or the reply's status is not 2xx.
     */
    void onError(Response<T> response);
}
