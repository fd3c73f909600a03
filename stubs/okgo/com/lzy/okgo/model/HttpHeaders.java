/*
 * Replacement of OkGo's com.lzy.okgo.model.HttpHeaders (OkGo is served by no registry here): only
 * the members HmHttpManage calls. A header without a value is not sent.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    public final Map<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
