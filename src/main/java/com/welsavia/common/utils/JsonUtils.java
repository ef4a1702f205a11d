package com.welsavia.common.utils;

/**
 * Same Gson conversions as GsonUtils, under the name some screens use.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return GsonUtils.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GsonUtils.fromJson(json, clazz);
    }
}
