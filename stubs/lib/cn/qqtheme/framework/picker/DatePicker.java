// Stand-in for AndroidPicker <=1.2 (cn.qqtheme.framework, not served by any registry): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * A year / month / day picker dialog. On confirm it reports the date as strings: a four-digit
 * year and two-digit month and day (e.g. "2000", "01", "01").
 */
public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private int startYear = 1970;
    private int endYear = 2050;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    /** The years offered, both included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = Math.min(startYear, endYear);
        this.endYear = Math.max(startYear, endYear);
    }

    /** The date shown first (month 1-12); it is moved into the year range if outside it. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        final NumberPicker year = add(root, startYear, endYear, clamp(selectedYear, startYear, endYear));
        final NumberPicker month = add(root, 1, 12, clamp(selectedMonth, 1, 12));
        final NumberPicker day = add(root, 1, daysIn(year.getValue(), month.getValue()),
                clamp(selectedDay, 1, daysIn(year.getValue(), month.getValue())));
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int max = daysIn(year.getValue(), month.getValue());
                int current = Math.min(day.getValue(), max);
                day.setMaxValue(max);
                day.setValue(current);
            }
        };
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);
        // In this stub the date is chosen with plain NumberPickers in an AlertDialog with the
        // system Cancel and OK buttons, unlike AndroidPicker, which shows its own wheel views in a
        // popup at the bottom of the screen.
        new AlertDialog.Builder(activity)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedYear = year.getValue();
                        selectedMonth = month.getValue();
                        selectedDay = day.getValue();
                        if (listener != null) {
                            listener.onDatePicked(String.valueOf(selectedYear),
                                    String.format(Locale.US, "%02d", selectedMonth),
                                    String.format(Locale.US, "%02d", selectedDay));
                        }
                    }
                })
                .show();
    }

    private NumberPicker add(LinearLayout root, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        root.addView(picker, lp);
        return picker;
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
