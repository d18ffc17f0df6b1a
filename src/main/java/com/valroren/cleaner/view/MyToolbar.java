/*
 * The constructor adds three TextViews left to right through addText. Only the title takes weight,
 * so it fills the space between the close and right views. No click listener is set by default, so
 * the close view does nothing until setOnClickCloseListener. The right view starts with empty
 * text.
 */
package com.valroren.cleaner.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar built in code: a close button on the left, the title, and an optional text button on
 * the right. The title starts as the hosting activity's title.
 */
public class MyToolbar extends LinearLayout {
    private final TextView closeView;
    private final TextView titleView;
    private final TextView rightView;

    public MyToolbar(Context context) {
        this(context, null);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The close view is an arrow glyph at 22 sp.
        closeView = addText("\u2190", 22, 0);
        closeView.setContentDescription("Close");
        // A context that is not an Activity leaves the title empty.
        titleView = addText(context instanceof Activity ? ((Activity) context).getTitle() : "", 18, 1);
        rightView = addText("", 14, 0);
    }

    private TextView addText(CharSequence text, int sp, float weight) {
        // 12 dp of padding on every side of every view.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.WHITE);
        view.setSingleLine(true);
        view.setPadding(pad, pad, pad, pad);
        // Width 0 with weight 1 lets the title take all remaining width. The unweighted views wrap
        // their content.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public void setOnClickCloseListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
