/*
 * Callback with one no-argument method, onConfirm, for code that must be told of a confirmation.
 */
package com.welsavia.modules.prefeture;

public interface ConfirmListener {
    void onConfirm();
}
