package com.welsavia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full-screen zoomable image (pinch, drag, double tap; see ZoomImageView). It is its own touch
 * listener; a screen that needs to watch touches can set its own listener and pass the events on
 * through onTouch.
 */
public class CustomZoomImageView extends ZoomImageView implements View.OnTouchListener {

    public CustomZoomImageView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public CustomZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public CustomZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return handleZoomTouch(event);
    }
}
