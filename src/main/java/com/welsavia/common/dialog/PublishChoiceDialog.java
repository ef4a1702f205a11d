/*
 * Shows a full-width sheet pinned to the bottom of the screen with three tappable text rows, all
 * built in code in onCreate. Tapping the first row opens RequireAddActivity with "require_type" 1
 * and the second with 2; the third only closes the sheet. The three row fields are filled only in
 * onCreate, and onClick tells the rows apart by comparing the clicked view with them.
 */
package com.welsavia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.modules.require.activity.RequireAddActivity;

/**
 * Bottom sheet asked before publishing a requirement: recruit creators (type 1) or collect works
 * (type 2). A choice opens the requirement form with that "require_type".
 */
public class PublishChoiceDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept because openForm starts the form from this activity rather than from the dialog's
     * themed context.
     */
    private final Activity activity;
    private TextView recruitView;
    private TextView collectView;
    private TextView cancelView;

    public PublishChoiceDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ResourceUtils.getColor(R.color.normalWhite));
        recruitView = addOption(content, "招募创作人");
        collectView = addOption(content, "征集作品");
        cancelView = addOption(content, ResourceUtils.getString(R.string.cancel));
        setContentView(content);
        Window window = getWindow();
        // The window settings come after setContentView so the sheet spans the screen width and is
        // only as tall as its three rows.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView addOption(LinearLayout parent, String text) {
        TextView option = new TextView(getContext());
        // Converts 16 dp to pixels and truncates, so a density of 2.0 gives 32 px on every side.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        option.setGravity(Gravity.CENTER);
        option.setText(text);
        option.setOnClickListener(this);
        parent.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return option;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the branch means every tap closes the sheet, so the cancel row needs
        // no case of its own.
        dismiss();
        if (v == recruitView) {
            openForm(1);
        } else if (v == collectView) {
            openForm(2);
        }
    }

    private void openForm(int requireType) {
        Intent intent = new Intent(activity, RequireAddActivity.class);
        intent.putExtra("require_type", requireType);
        activity.startActivity(intent);
    }
}
