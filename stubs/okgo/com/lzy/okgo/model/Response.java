/*
 * Replacement of OkGo's com.lzy.okgo.model.Response (OkGo is served by no registry here): the
 * reply's text and status code, or the exception of a call that failed (code -1).
 */
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final int code;
    private final Throwable exception;

    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
