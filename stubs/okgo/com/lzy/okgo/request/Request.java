/*
 * Replacement of OkGo's request classes (OkGo is served by no registry here): only the members
 * HmHttpManage calls. execute hands the request to OkHttp and the reply to the Callback on the
 * main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class Request<T> {
    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;
    private JSONObject json;
    private boolean multipart;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Form fields, sent when there is no JSON body.
     */
    public Request<T> params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public Request<T> upJson(JSONObject json) {
        this.json = json;
        return this;
    }

    public Request<T> headers(HttpHeaders headers) {
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            this.headers.set(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public Request<T> headers(String key, String value) {
        this.headers.set(key, value);
        return this;
    }

    /**
     * Form fields go as multipart/form-data.
     */
    public Request<T> isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public void execute(final Callback<T> callback) {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .headers(headers.build())
                .method(method, body())
                .tag(tag)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, new Response<T>(null, -1, e), false);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, okhttp3.Response raw) throws IOException {
                // The reply body is always handed over as its text, cast to T. In OkGo, the
                // callback's own converter turns the reply into T instead.
                T text = (T) raw.body().string();
                deliver(callback, new Response<>(text, raw.code(), null), raw.isSuccessful());
            }
        });
    }

    private RequestBody body() {
        // Only POST carries params or JSON, so for GET the params given are dropped. OkGo, by
        // contrast, appends GET params to the URL's query string.
        if (!"POST".equals(method)) {
            return null;
        }
        if (json != null) {
            return RequestBody.create(JSON, json.toString());
        }
        if (multipart && !params.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response, final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
