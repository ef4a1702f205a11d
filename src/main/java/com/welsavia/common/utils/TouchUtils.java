package com.welsavia.common.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch checks for hiding the keyboard.
 */
public class TouchUtils {

    /**
     * True when the focused view is an EditText and the touch falls outside it.
     */
    public static boolean shouldHideInput(View focusedView, MotionEvent event) {
        return KeyboardUtils.isTouchOutsideEditText(focusedView, event);
    }
}
