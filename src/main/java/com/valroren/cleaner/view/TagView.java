/*
 * Text label that draws a pill-shaped outline and then lets the text view draw its text over it.
 * The outline takes the current text color on every draw, so it follows color state changes.
 */
package com.valroren.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A small label with a rounded outline in its text color; the text comes from android:text.
 */
public class TagView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        int pad = (int) (6 * density);
        // Horizontal padding is 12 dp and vertical padding is 3 dp; at density 2 the pad is 12,
        // giving 24 px and 6 px, with the int cast truncating.
        setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // The inset of half the stroke width keeps the 1 dp line from being clipped at the view's
        // edges.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(getCurrentTextColor());
        // A corner radius of half the height turns both ends into semicircles.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, paint);
        super.onDraw(canvas);
    }
}
