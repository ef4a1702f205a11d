/*
 * Shows short messages through one Toast, created lazily from the application context and reused,
 * so each call changes the text of that toast instead of making a new one. Both overloads run the
 * same steps and place the toast at the bottom, 80 px up.
 */
package com.welsavia.common.utils;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welsavia.config.WelsaViaApplication;

public class ToastUtils {

    public static Toast toast;
    public static LinearLayout toastLayout;

    public static void show(int resId) {
        if (toast == null) {
            toast = Toast.makeText(WelsaViaApplication.getAppInstance(), "", Toast.LENGTH_SHORT);
            if (toast.getView() instanceof LinearLayout) {
                toastLayout = (LinearLayout) toast.getView();
            }
        }

        toast.setGravity(Gravity.BOTTOM, 0, 80);
        // setText(int) looks up the string resource with this id.
        toast.setText(resId);
        toast.show();
    }

    public static void show(String text) {
        if (toast == null) {
            toast = Toast.makeText(WelsaViaApplication.getAppInstance(), "", Toast.LENGTH_SHORT);
            if (toast.getView() instanceof LinearLayout) {
                toastLayout = (LinearLayout) toast.getView();
            }
        }

        toast.setGravity(Gravity.BOTTOM, 0, 80);
        toast.setText(text);
        toast.show();
    }
}
