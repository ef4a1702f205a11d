// Stand-in for jjdxm-ijkplayer (com.dou361.ijkplayer.widget, not served by any registry): only the members this app calls.
package com.dou361.ijkplayer.widget;

import android.view.View;

/** A view a video can be drawn on (e.g. a SurfaceView); IjkVideoView puts getView() under its other children. */
public interface IRenderView {

    View getView();
}
