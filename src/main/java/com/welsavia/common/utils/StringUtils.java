package com.welsavia.common.utils;

/**
 * Only null and "" count as empty; a whitespace-only string does not (as StringUtils2).
 */
public class StringUtils {

    public static boolean isEmpty(String content) {
        return content == null || content.length() == 0;
    }
}
