/*
 * Dialog that builds its own bottom-anchored list of work types in code, with one tappable row per
 * type plus a cancel row. Each row carries its type code as its view tag, and the single onClick
 * reads that tag back, closes the dialog and reports the code. The listener should be set before
 * the user taps; if none is set, a choice only closes the dialog.
 */
package com.welsavia.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavia.R;
import com.welsavia.common.utils.ResourceUtils;
import com.welsavia.common.utils.SourceSelectListener;

/**
 * Bottom sheet listing the kinds of work: image "1", video "2", audio "3", text "4". The chosen
 * code goes to the listener; cancel only closes the sheet.
 */
public class ProductTypeDialog extends Dialog implements View.OnClickListener {

    /**
     * TYPES and LABELS are paired by index, so both arrays must keep the same length and order.
     */
    private static final String[] TYPES = {"1", "2", "3", "4"};
    private static final int[] LABELS = {R.string.image, R.string.video, R.string.audio, R.string.text};

    private SourceSelectListener listener;

    public ProductTypeDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public void setOnTypeSelectedListener(SourceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ResourceUtils.getColor(R.color.normalWhite));
        for (int i = 0; i < TYPES.length; i++) {
            addOption(content, ResourceUtils.getString(LABELS[i]), TYPES[i]);
        }
        // The cancel row gets a null tag, which is how onClick knows to skip the listener.
        addOption(content, ResourceUtils.getString(R.string.cancel), null);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addOption(LinearLayout parent, String text, String type) {
        TextView option = new TextView(getContext());
        // 16 density-independent pixels are converted to device pixels: at density 2.0 this gives
        // 32 px of padding on every side.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        option.setGravity(Gravity.CENTER);
        option.setText(text);
        option.setTag(type);
        option.setOnClickListener(this);
        parent.addView(option, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so every tap, cancel included, closes the sheet before the
        // listener runs.
        dismiss();
        String type = (String) v.getTag();
        if (type != null && listener != null) {
            listener.onSourceSelected(type);
        }
    }
}
