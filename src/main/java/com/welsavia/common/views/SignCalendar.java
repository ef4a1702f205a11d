package com.welsavia.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Month calendar for check-ins: a row of weekday names (Sunday first) and the days of one month
 * in a 7-column grid. A day given a drawable through setCalendarDayBgColor gets it drawn behind
 * its number, e.g. to mark signed and missed days. Today's number is bold.
 * <p>
 * It shows the current month until the first day is marked, then the month of that day.
 */
public class SignCalendar extends View {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint mWeekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Marked days of the shown month, by day of month.
     */
    private final Map<Integer, Integer> mDayBackgrounds = new HashMap<>();
    private final Map<Integer, Drawable> mDrawableCache = new HashMap<>();
    private final Calendar mMonth = Calendar.getInstance();
    private boolean mMonthFixed = false;

    public SignCalendar(Context context) {
        super(context);
        init();
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mWeekPaint.setTextAlign(Paint.Align.CENTER);
        mWeekPaint.setTextSize(textSize);
        mWeekPaint.setColor(Color.parseColor("#999999"));
        mDayPaint.setTextAlign(Paint.Align.CENTER);
        mDayPaint.setTextSize(textSize);
        mDayPaint.setColor(Color.parseColor("#333333"));
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
    }

    /**
     * Draws the drawable resource behind the given day, a "yyyy-MM-dd" date. Dates that cannot be
     * read, or that lie outside the shown month, are ignored. A later call for the same day
     * replaces the earlier drawable.
     */
    public void setCalendarDayBgColor(String date, int drawableRes) {
        if (date == null) {
            return;
        }
        Date day;
        try {
            day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date.trim());
        } catch (ParseException e) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        if (!mMonthFixed) {
            mMonthFixed = true;
            mMonth.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
            requestLayout();
        }
        if (calendar.get(Calendar.YEAR) != mMonth.get(Calendar.YEAR)
                || calendar.get(Calendar.MONTH) != mMonth.get(Calendar.MONTH)) {
            return;
        }
        mDayBackgrounds.put(calendar.get(Calendar.DAY_OF_MONTH), drawableRes);
        invalidate();
    }

    /**
     * Week rows needed for the shown month, from 4 to 6.
     */
    private int weekRows() {
        int leading = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        return (leading + days + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (40 * 7 * getResources().getDisplayMetrics().density);
        }
        // Square day cells; the weekday row is as tall as a day row.
        int cell = (width - getPaddingLeft() - getPaddingRight()) / 7;
        int height = getPaddingTop() + getPaddingBottom() + cell * (weekRows() + 1);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rows = weekRows() + 1;
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
        float cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) rows;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return;
        }

        Paint.FontMetrics weekMetrics = mWeekPaint.getFontMetrics();
        float weekBaseline = getPaddingTop() + (cellHeight - weekMetrics.bottom - weekMetrics.top) / 2f;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], getPaddingLeft() + cellWidth * i + cellWidth / 2f, weekBaseline, mWeekPaint);
        }

        Calendar today = Calendar.getInstance();
        boolean todayInMonth = today.get(Calendar.YEAR) == mMonth.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == mMonth.get(Calendar.MONTH);
        int leading = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        Paint.FontMetrics dayMetrics = mDayPaint.getFontMetrics();
        float markSize = Math.min(cellWidth, cellHeight) * 0.8f;

        for (int day = 1; day <= days; day++) {
            int index = leading + day - 1;
            int column = index % 7;
            int row = index / 7 + 1;
            float cx = getPaddingLeft() + cellWidth * column + cellWidth / 2f;
            float cy = getPaddingTop() + cellHeight * row + cellHeight / 2f;

            Integer res = mDayBackgrounds.get(day);
            if (res != null) {
                Drawable mark = getMarkDrawable(res);
                if (mark != null) {
                    mark.setBounds((int) (cx - markSize / 2f), (int) (cy - markSize / 2f),
                            (int) (cx + markSize / 2f), (int) (cy + markSize / 2f));
                    mark.draw(canvas);
                }
            }
            boolean isToday = todayInMonth && day == today.get(Calendar.DAY_OF_MONTH);
            mDayPaint.setTypeface(isToday ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(String.valueOf(day), cx, cy - (dayMetrics.bottom + dayMetrics.top) / 2f, mDayPaint);
        }
    }

    private Drawable getMarkDrawable(int res) {
        Drawable drawable = mDrawableCache.get(res);
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(getContext(), res);
            if (drawable != null) {
                mDrawableCache.put(res, drawable);
            }
        }
        return drawable;
    }
}
