/*
 * Default RxJava observer that logs completion and turns request errors into toast messages.
 * onNext does nothing with values, and onError logs the message before choosing a toast by
 * exception type.
 */
package com.welsavia.network;

import android.accounts.NetworkErrorException;

import com.welsavia.R;
import com.welsavia.common.utils.Logger;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.StringUtils2;
import com.welsavia.common.utils.ToastUtils;

import java.net.SocketException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;

public class CommonObserver<T> implements Observer<T> {
    @Override
    public void onCompleted() {
        Logger.info("CommonObserver", "onCompleted()");
    }

    @Override
    public void onError(Throwable e) {
        if (!StringUtils2.isEmpty(e.getMessage())) {
            Logger.info("CommonObserver", e.getMessage());
        }

        // The checks run in order and stop at the first match. Any other error type, such as an
        // IOException that is not a SocketException, is only logged and shows no toast.
        if (e instanceof HttpException) {
            ToastUtils.show(ResourceUtils.getString(R.string.fail_request));
        } else if (e instanceof ApiException) {
            // Shows the server's own text, which the ApiException constructor passed to its
            // superclass message.
            ToastUtils.show(((ApiException) e).getMessage());
        } else if (e instanceof SocketException) {
            ToastUtils.show(R.string.generic_server_down);
        } else if (e instanceof TimeoutException) {
            ToastUtils.show(R.string.error_timeout);
        } else if (e instanceof NetworkErrorException) {
            ToastUtils.show(R.string.generic_error);
        }
    }

    @Override
    public void onNext(T t) {

    }
}
