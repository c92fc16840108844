package com.daldaren.yuntongxun.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class SlidingPanel extends SlidingDrawer {

    public SlidingPanel(final Context context, final AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Change the position of the handle so that it hangs at the bottom edge of the panel.
     * This is done after the default layout pass.
     */
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom){
        // Runs after the default layout so the handle position set here overrides it.
        super.onLayout(changed, left, top, right, bottom);

        // adjust the handle position
        final int l = right - left;
        // Sizes are relative to the panel. l is its width and t its height.
        final int t = bottom - top;
        View handle = getHandle();
        final int hw = handle.getMeasuredWidth();
        final int hh = handle.getMeasuredHeight();
        final float density = getContent().getResources().getDisplayMetrics().density;
        if (isOpened()){
            // Handle sits 12dp above the bottom edge. Example: density 2, t=800, hh=60 gives top
            // 716 and bottom 776. Opened, it sits at the left edge.
            handle.layout(0, t - hh - (int)(density * 12), hw, t - hh - (int)(density * 12) + hh);
        }
        else {
            // Closed, it uses the same vertical span at the right edge, from l-hw to l.
            handle.layout(l - hw, t - hh - (int)(density * 12), l, t - hh - (int)(density * 12) + hh);
        }
    }
}
