package com.welsavia.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring for KitKat and later. The pages draw their own status bar view (see
 * BaseActivity), so the drawer helpers make the system bar see-through and lay a black overlay
 * of the given alpha (0-255) over it, which keeps the white status icons readable on light
 * pages.
 */
public class StatusBarUtils {

    private static final String OVERLAY_TAG = "status_bar_overlay";

    /**
     * Colours the system status bar (Lollipop and later). On KitKat the bar is made translucent,
     * so the page's own status bar view shows through.
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Lets a DrawerLayout page draw under the status bar, with an overlay of the given alpha.
     */
    public static void setForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int alpha) {
        layoutUnderStatusBar(activity, drawerLayout);
        setOverlayAlpha(activity, alpha);
    }

    /**
     * Same as setForDrawerLayout; the video view calls it with 0 when it goes full screen and
     * with 60 when it comes back.
     */
    public static void setTranslucentForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int alpha) {
        layoutUnderStatusBar(activity, drawerLayout);
        setOverlayAlpha(activity, alpha);
    }

    /**
     * Lets the drawer's content reach the top of the screen with no top margin, under a status bar
     * overlay of the given alpha. The caller offsets its own header by getStatusBarHeight.
     */
    public static void applyStatusBarMargin(Activity activity, DrawerLayout drawerLayout, int alpha) {
        layoutUnderStatusBar(activity, drawerLayout);
        if (drawerLayout != null && drawerLayout.getChildCount() > 0) {
            ViewGroup.LayoutParams lp = drawerLayout.getChildAt(0).getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams && ((ViewGroup.MarginLayoutParams) lp).topMargin != 0) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = 0;
                drawerLayout.getChildAt(0).setLayoutParams(lp);
            }
        }
        setOverlayAlpha(activity, alpha);
    }

    public static int getStatusBarHeight(Activity activity) {
        return DeviceUtils.getStatusBarHeight(activity);
    }

    /**
     * Makes the system bar transparent and lets the drawer and its content lay out under it.
     */
    private static void layoutUnderStatusBar(Activity activity, DrawerLayout drawerLayout) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (drawerLayout != null) {
            drawerLayout.setFitsSystemWindows(false);
            for (int i = 0; i < drawerLayout.getChildCount(); i++) {
                drawerLayout.getChildAt(i).setFitsSystemWindows(false);
            }
            if (drawerLayout.getChildCount() > 0 && drawerLayout.getChildAt(0) instanceof ViewGroup) {
                ((ViewGroup) drawerLayout.getChildAt(0)).setClipToPadding(true);
            }
        }
    }

    /**
     * Adds (once) a black view of status bar height on top of the decor view and sets its alpha;
     * alpha 0 hides it.
     */
    private static void setOverlayAlpha(Activity activity, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View overlay = decorView.findViewWithTag(OVERLAY_TAG);
        if (overlay == null) {
            overlay = new View(activity);
            overlay.setTag(OVERLAY_TAG);
            decorView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceUtils.getStatusBarHeight(activity)));
        }
        int a = Math.max(0, Math.min(255, alpha));
        overlay.setBackgroundColor(Color.argb(a, 0, 0, 0));
        overlay.setVisibility(a == 0 ? View.GONE : View.VISIBLE);
    }
}
