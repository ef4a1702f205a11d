/*
 * Draws a six-box password field over an EditText. The constructor sets up paints with
 * density-scaled sizes and limits input to six numeric characters. onDraw never calls super, so it
 * replaces the normal text drawing with a frame, five dividers and one dot per typed character.
 */
package com.welsavia.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Pay-password field: six boxes in one rounded frame, one dot per typed digit. It is an EditText
 * limited to six digits, so getText/setText work as usual; the typed text itself is not drawn.
 */
public class PasswordInputView extends EditText {

    private static final int LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;
    private float dotRadius;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes given in dp are turned into pixels. At density 2 the corner radius is 8px and each
        // dot has a radius of 10px.
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        dotRadius = 5 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        borderPaint.setColor(Color.LTGRAY);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
        // The transparent background keeps the default field look from showing behind the boxes
        // that onDraw paints.
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = borderPaint.getStrokeWidth();
        float width = getWidth();
        float height = getHeight();
        // The rectangle is inset by half the stroke width because the stroke is centred on the
        // path; without the inset its outer half would be cut at the view's edges.
        rect.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);

        // Each box gets a sixth of the width. For a view 300px wide, the dividers sit at 50, 100,
        // 150, 200 and 250, and dot i is centred at 50*i+25.
        float cell = width / LENGTH;
        for (int i = 1; i < LENGTH; i++) {
            float x = cell * i;
            canvas.drawLine(x, 0, x, height, borderPaint);
        }

        int typed = getText() == null ? 0 : getText().length();
        float cy = height / 2;
        for (int i = 0; i < typed && i < LENGTH; i++) {
            canvas.drawCircle(cell * i + cell / 2, cy, dotRadius, dotPaint);
        }
    }
}
