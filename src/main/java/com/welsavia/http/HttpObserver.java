package com.welsavia.http;

import com.welsavia.network.CommonObserver;

/**
 * Observer for list requests made through RxUtils.subscribe: onNext receives the response (a
 * CommonEntity), and a failed request is reported to the user as CommonObserver does.
 */
public class HttpObserver extends CommonObserver<Object> {
}
