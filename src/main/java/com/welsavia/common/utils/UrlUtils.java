package com.welsavia.common.utils;

/**
 * Query string helpers.
 */
public class UrlUtils {

    /**
     * Value of the first query parameter named exactly key, or "" when there is none. The URL is
     * taken as given (callers decode it first); everything after '?' (or the whole text when
     * there is no '?') is read as "name=value" pairs joined by '&'.
     */
    public static String getParam(String url, String key) {
        if (url == null || key == null) {
            return "";
        }
        String query = url.substring(url.indexOf('?') + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return "";
    }
}
