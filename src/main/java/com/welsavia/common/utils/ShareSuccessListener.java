/*
 * Callback reporting whether a share succeeded; ShareUtils claims a reward on true.
 */
package com.welsavia.common.utils;

/**
 * 分享成功后回调
 */
public interface ShareSuccessListener {
    void onShareSuccess(boolean shareSucc);
}
