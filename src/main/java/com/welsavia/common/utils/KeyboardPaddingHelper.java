package com.welsavia.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * With a translucent status bar adjustResize no longer shrinks the content, so the keyboard
 * would cover the bottom of the page. This helper watches the window's visible frame and gives
 * the content view a bottom padding equal to the part the keyboard covers.
 */
public class KeyboardPaddingHelper {

    private final Activity activity;
    private final View contentView;
    private final int originalBottomPadding;
    private int lastCovered = -1;

    private KeyboardPaddingHelper(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        this.originalBottomPadding = contentView == null ? 0 : contentView.getPaddingBottom();
    }

    public static KeyboardPaddingHelper create(Activity activity, View contentView) {
        return new KeyboardPaddingHelper(activity, contentView);
    }

    /**
     * Starts listening to layout changes of the activity's window. Does nothing without a content
     * view.
     */
    public void register() {
        if (activity == null || contentView == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                int windowHeight = decorView.getRootView().getHeight();
                int covered = windowHeight - visible.bottom;
                // Less than a quarter of the window counts as the navigation bar, not a keyboard.
                if (covered < windowHeight / 4) {
                    covered = 0;
                }
                if (covered != lastCovered) {
                    lastCovered = covered;
                    contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(),
                            contentView.getPaddingRight(), originalBottomPadding + covered);
                }
            }
        });
    }
}
