package com.welsavia.api;

import com.welsavia.network.RetrofitClient;

/**
 * Address of the H5 contents: a content's relative path is appended to BASE_URL. Taken from
 * RetrofitClient.PRODUCTION_URL when the class is first used.
 */
public class ApiConfig {
    public static String BASE_URL = RetrofitClient.PRODUCTION_URL;
}
