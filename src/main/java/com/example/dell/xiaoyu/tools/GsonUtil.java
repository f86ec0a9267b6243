/*
 * Wraps one shared Gson instance that turns server JSON into beans and lists of beans.
 */
package com.example.dell.xiaoyu.tools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson parsing of server replies into beans and lists of beans.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> JsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Throws if the JSON is not an array. Each element is parsed separately with cls because
        // List<T> carries no element type at run time; element order is kept.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
