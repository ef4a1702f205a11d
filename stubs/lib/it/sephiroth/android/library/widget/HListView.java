// Stand-in for HListView (it.sephiroth.android.library.widget, not served by any registry): only the members this app calls.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal list: one row of the adapter's item views, scrolling sideways. It is refilled when
 * the adapter's data changes, and a tap on an item goes to the OnItemClickListener.
 */
public class HListView extends AdapterView<ListAdapter> {

    private final LinearLayout row;
    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    /**
     * Unlike the library's HListView, which like ListView makes views only for the items on screen
     * and recycles them, fill builds a view for every adapter item at once and rebuilds the whole
     * row on each data change; old children are passed back as convertView only when the adapter
     * has a single view type.
     */
    private void fill() {
        View[] old = new View[row.getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = row.getChildAt(i);
        }
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View convert = i < old.length && adapter.getViewTypeCount() == 1 ? old[i] : null;
            final View item = adapter.getView(i, convert, row);
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                    lp != null ? lp.width : LinearLayout.LayoutParams.WRAP_CONTENT,
                    lp != null ? lp.height : LinearLayout.LayoutParams.WRAP_CONTENT);
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) lp;
                rowLp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            row.addView(item, rowLp);
            if (adapter.isEnabled(i)) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performItemClick(item, position, adapter.getItemId(position));
                    }
                });
            }
        }
    }
}
