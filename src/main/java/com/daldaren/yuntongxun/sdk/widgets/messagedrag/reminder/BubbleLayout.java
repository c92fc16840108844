/*
 * Frame layout that centers its first child on an anchor point instead of placing it by gravity.
 */
package com.daldaren.yuntongxun.sdk.widgets.messagedrag.reminder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    public int anchorX, anchorY;

    public BubbleLayout(Context context) {
        super(context);
    }

    /**
     * Coordinates are relative to this layout; requestLayout makes onLayout place the child again.
     */
    public void setAnchor(int anchorX, int anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = getChildAt(0);
        // Only child 0 is placed; any other children get no layout call here.
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Example: a 100x40 child with anchor (200, 300) gets 150, 280, 250, 320; for a width of
        // 101 the casts truncate 149.5 and 250.5 to 149 and 250, which keeps the width.
        int left = (int) (anchorX - width / 2f);
        int top = (int) (anchorY - height / 2f);
        int right = (int) (anchorX + width / 2f);
        int bottom = (int) (anchorY + height / 2f);
        view.layout(left, top, right, bottom);
    }
}
