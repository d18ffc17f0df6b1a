/*
 * Item decoration that reserves dividerHeight pixels under every row and paints a divider there,
 * drawn over the rows. Each divider is a white strip from x 0 to the child's right edge, covered
 * by a colored strip inset on both sides. Under the adapter's last item, the colored strip instead
 * spans the full width.
 */
package com.valroren.cleaner.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private float dividerHeight = 2.0f;
    private float leftInset = 0.0f;
    private float rightInset = 0.0f;
    private int dividerColor = 0xffdfdfdf;

    private Paint dividerPaint;

    public DividerDecoration() {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public DividerDecoration(float height, float leftInset, float rightInset, int color) {
        this.dividerHeight = height;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        this.dividerColor = color;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom();
            // The list's last item's divider spans the full width, the others are inset
            boolean last = parent.getChildAdapterPosition(child) == state.getItemCount() - 1;
            // Example: with leftInset 16, rightInset 16 and a child right edge of 400, the colored
            // strip runs from 16 to 384. Under the last item it runs from 0 to 400.
            float startX = last ? 0 : leftInset;
            float endX = last ? child.getRight() : child.getRight() - rightInset;
            float endY = top + dividerHeight;
            dividerPaint.setColor(Color.WHITE);
            c.drawRect(0.0f, top, child.getRight(), endY, dividerPaint);
            dividerPaint.setColor(dividerColor);
            c.drawRect(new RectF(startX, top, endX, endY), dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The height is truncated to int, so a height of 2.5 reserves 2 pixels while 2.5 are
        // drawn.
        outRect.set(0, 0, 0, (int) dividerHeight);
    }
}
