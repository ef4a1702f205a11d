package com.welsavia.common.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for turning entities into JSON text and back.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * A null object gives the text "null".
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null or empty text gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
