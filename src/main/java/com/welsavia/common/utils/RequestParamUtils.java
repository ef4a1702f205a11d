package com.welsavia.common.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Multipart text fields and a plain request runner.
 */
public class RequestParamUtils {

    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    /**
     * A text/plain form field; null is sent as an empty value.
     */
    public static RequestBody createParam(String value) {
        return RequestBody.create(TEXT_PLAIN, value == null ? "" : value);
    }

    public static RequestBody toParam(String value) {
        return createParam(value);
    }

    /**
     * Runs the request on the io scheduler and reports to the callback on the main thread.
     */
    public static <T> void send(Observable<T> observable, Observer<? super T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
