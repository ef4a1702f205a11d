/*
 * Two small View helpers: one puts an EditText cursor after its last character, and one gives a
 * like icon its selected state plus a quick bounce.
 */
package com.welsavia.common.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * View 相关辅助类
 *
 */
public class ViewUtils {

    public static void moveCursorToEnd(EditText etSearch) {
        etSearch.setSelection(etSearch.getText().length());
    }

    /**
     * 选中并播放缩放效果
     */
    public static void playScaleBounce(final ImageView imgThumbsUp) {
        // The selected state is set at once and left on. The bounce grows the icon to twice its
        // size and back over about 200 ms, ending at normal scale.
        imgThumbsUp.setSelected(true);

        ObjectAnimator xScaleUp = ObjectAnimator.ofFloat(imgThumbsUp, View.SCALE_X, 1.0f, 2.0f);
        ObjectAnimator yScaleUp = ObjectAnimator.ofFloat(imgThumbsUp, View.SCALE_Y, 1.0f, 2.0f);

        ObjectAnimator xScaleDown = ObjectAnimator.ofFloat(imgThumbsUp, View.SCALE_X, 2.0f, 1.0f);
        ObjectAnimator yScaleDown = ObjectAnimator.ofFloat(imgThumbsUp, View.SCALE_Y, 2.0f, 1.0f);

        // The two scale-up animators start together; the scale-down pair starts when xScaleUp
        // ends. All four share the 100 ms duration.
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(100);
        animSet.play(xScaleUp);
        animSet.play(yScaleUp);
        animSet.play(xScaleDown).after(xScaleUp);
        animSet.play(yScaleDown).after(xScaleUp);
        animSet.start();
    }
}
