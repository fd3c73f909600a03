/*
 * Turns objects into JSON text and back with one shared Gson instance; getJSONStr is toJson
 * applied to a Map.
 */
package com.calrezo.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * json转换
 */
public class Convert {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String getJSONStr(Map map) {
        return toJson(map);
    }
}
