/*
 * Logs each request passing through an OkHttp chain to the given Logger. Before the request is
 * sent it logs the method and url; afterwards it logs the response code, message, final url and
 * elapsed milliseconds, or the failure if the call throws.
 */
package com.welsavia.network;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络日志拦截器：记录请求行，以及响应码和耗时，经由 Logger 输出。
 */
public class HttpLogInterceptor implements Interceptor {

    /**
     * 日志输出；默认写到 android.util.Log，可按需覆盖。
     */
    public interface Logger {
        String TAG = "HttpLog";

        /**
         * Logger declares no abstract method, so an empty anonymous Logger logs through Log.d
         * under the HttpLog tag.
         */
        default void log(String message) {
            Log.d(TAG, message);
        }
    }

    private final Logger logger;

    public HttpLogInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log("--> " + request.method() + " " + request.url());

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // The failure is logged, then rethrown unchanged so the caller still sees it.
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        logger.log("<-- " + response.code() + " " + response.message() + " "
                + response.request().url() + " (" + tookMs + "ms)");
        return response;
    }
}
