package com.welsavia.api;

import com.welsavia.network.CommonObserver;

/**
 * Subscriber for requests made through RxUtils.subscribe: onNext receives the response as sent
 * (a CommonEntity), and a failed request is reported to the user as CommonObserver does.
 */
public class ApiSubscriber extends CommonObserver<Object> {
}
