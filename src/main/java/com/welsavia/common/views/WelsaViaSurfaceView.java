package com.welsavia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.dou361.ijkplayer.widget.IRenderView;

/**
 * The surface WelsaViaVideoView's player draws the video on. IjkVideoView places it under the
 * controller views, filling the player; the same instance is put back after each orientation
 * change.
 */
public class WelsaViaSurfaceView extends SurfaceView implements IRenderView {

    public WelsaViaSurfaceView(Context context) {
        super(context);
    }

    public WelsaViaSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
