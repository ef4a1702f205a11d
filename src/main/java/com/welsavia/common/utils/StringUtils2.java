/*
 * String checks for forms and links: emptiness, a name test, comment length checks that toast
 * their reason, and reading one query parameter from a URL.
 */
package com.welsavia.common.utils;

import com.welsavia.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StringUtils2 {

    /**
     * Only null and the zero-length string count as empty, so " " is not empty.
     */
    public static boolean isEmpty(String content) {
        return content == null || "".equals(content);
    }

    public static boolean isChineseName(String name) {
        // The trimmed name needs at least 4 characters, and more than 2 must remain after removing
        // everything outside U+4E00–U+9FA5 and parentheses. A null name throws
        // NullPointerException.
        return !isEmpty(name.trim()) && name.trim().length() >= 4 && name.replaceAll("[^(\\u4e00-\\u9fa5)]", "").length() > 2;
    }

    /**
     * Null or empty input returns false with no toast; 1 to 3 characters, or more than 140, show a
     * toast and return false.
     */
    public static boolean isValidComment(String comment) {
        if (!isEmpty(comment)) {
            if (comment.length() < 4) {
                ToastUtils.show(ResourceUtils.getString(R.string.please_input_comment_content));
            } else {
                if (comment.length() > 140) {
                    ToastUtils.show(ResourceUtils.getString(R.string.please_input_140_content));
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decodes the whole URL once, then scans the text after the first '?', or the whole string if
     * there is none. For "a=1&amp;b=2" and key b, the parameter amp;b=2 loses b= and then the amp;
     * prefix, giving 2. A missing key gives an empty string.
     */
    public static String getUrlParam(String url, String key) {
        String value = "";
        try {
            url = URLDecoder.decode(url, "UTF-8");
            String query = url.substring(url.indexOf("?") + 1);
            String[] params = query.split("&");
            for (String param : params) {
                // Takes the first parameter whose name is key, optionally preceded by "amp;".
                String name = param.split("=", 2)[0];
                if (name.equals(key) || name.equals("amp;" + key)) {
                    value = param.replace(key + "=", "");
                    if (value.contains("amp;")) {
                        value = value.substring(4, value.length());
                        Logger.error("information...amp:..", value);
                    }
                    break;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

}
