/*
 * A GridView that measures itself to the full height of its rows instead of scrolling them.
 */
package com.daldaren.yuntongxun.sdk.ui.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 设置九宫格不滑动
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits inside a MeasureSpec's size bits, and with AT_MOST the grid
        // reports the height of every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
