package com.welsavia.common.utils;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.welsavia.modules.base.RxActivity;
import com.welsavia.network.CommonObserver;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Request helpers: every request runs on the io scheduler and reports to its observer on the
 * main thread.
 */
public class HttpUtils {

    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    /**
     * The main request path used by the screens.
     */
    public static <T> void subscribeThrottled(Observable<T> observable, CommonObserver<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static <T> void subscribe(Observable<T> observable, CommonObserver<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Ends the subscription when the activity is destroyed, so no result reaches a dead screen.
     * BaseActivity extends RxActivity, so both kinds are accepted.
     */
    public static <T> void subscribeWithLifecycle(RxActivity activity, Observable<T> observable,
                                                  CommonObserver<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The platform's default SSL socket factory, which checks server certificates against the
     * system trust store.
     */
    public static SSLSocketFactory getSslSocketFactory() {
        try {
            return SSLContext.getDefault().getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("No default SSLContext", e);
        }
    }

    /**
     * A text/plain part for a multipart form; null is sent as an empty value.
     */
    public static RequestBody toMultipartBody(String value) {
        return RequestBody.create(TEXT_PLAIN, value == null ? "" : value);
    }
}
