package com.welsavia.common.utils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribe and unsubscribe helpers for RxJava 1.
 */
public class RxUtils {

    /**
     * Runs the request on the io scheduler and reports to the observer on the main thread.
     */
    public static <T> Subscription subscribe(Observable<T> observable, Observer<? super T> observer) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Safe for null and for a subscription that has already ended.
     */
    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
