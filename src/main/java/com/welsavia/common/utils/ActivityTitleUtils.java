package com.welsavia.common.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welsavia.R;

/**
 * Fills the title bar of a screen: the header_title text and the header_action text of the views
 * found in the activity. A screen without such a view is left as it is.
 */
public class ActivityTitleUtils {

    public static void setTitle(Activity activity, String title) {
        showText(activity, R.id.header_title, title);
    }

    /**
     * Shows the action on the right of the title bar with this text.
     */
    public static void setActionText(Activity activity, String action) {
        showText(activity, R.id.header_action, action);
    }

    public static void setTitleAndAction(Activity activity, String title, String action) {
        setTitle(activity, title);
        setActionText(activity, action);
    }

    public static void setHeader(Activity activity, String title, String action) {
        setTitleAndAction(activity, title, action);
    }

    /**
     * A title with the back button shown and no action.
     */
    public static void setupTitle(Activity activity, String title) {
        setTitle(activity, title);
        View back = activity.findViewById(R.id.header_back);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }
        View action = activity.findViewById(R.id.header_action);
        if (action != null) {
            action.setVisibility(View.GONE);
        }
    }

    /**
     * A title with the back button and an action.
     */
    public static void setupTitle(Activity activity, String title, String action) {
        setupTitle(activity, title);
        setActionText(activity, action);
    }

    private static void showText(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
