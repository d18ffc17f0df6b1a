/*
 * The setters store a value and invalidate; onDraw does all the layout. It fits the largest
 * centred square and insets it by half the thicker stroke, so neither line is clipped. One paint
 * draws the ring and then the arc, switching width and colour between them.
 */
package com.valroren.cleaner.out.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A faint full ring with a white arc over it. Progress is the arc's sweep in degrees (0..360),
 * drawn clockwise from the start angle (-90, the top, by default).
 */
public class RoundProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float strokeWidth;
    /**
     * Starts equal to the ring width.
     */
    private float moveStrokeWidth;
    private float startAngle = -90f;
    /**
     * Stored without clamping.
     */
    private float progress;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels: at density 3 this is 12 px.
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        moveStrokeWidth = strokeWidth;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Width of the base ring. */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    /** Width of the progress arc. */
    public void setMoveStrokeWidth(float moveStrokeWidth) {
        this.moveStrokeWidth = moveStrokeWidth;
        invalidate();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In a 300x200 view with 12 px strokes, half is 6 and size is 200. The square spans
        // 6..194, and the offset shifts it right by 50 to 56..244.
        float half = Math.max(strokeWidth, moveStrokeWidth) / 2;
        float size = Math.min(getWidth(), getHeight());
        rect.set(half, half, size - half, size - half);
        rect.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setStrokeWidth(strokeWidth);
        // White at alpha 0x40, about a quarter of full opacity.
        paint.setColor(0x40FFFFFF);
        canvas.drawOval(rect, paint);
        paint.setStrokeWidth(moveStrokeWidth);
        paint.setColor(Color.WHITE);
        // useCenter false draws only the curved stroke, without lines to the centre.
        canvas.drawArc(rect, startAngle, progress, false, paint);
    }
}
