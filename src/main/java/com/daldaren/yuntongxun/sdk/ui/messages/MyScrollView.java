/*
 * ScrollView that caps its own height at a quarter of the screen height.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

import com.daldaren.component.commonlib.utils.Log;

public class MyScrollView extends ScrollView {
    public Context context;

    public MyScrollView(Context context) {
        super(context);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The context must be an Activity; otherwise the cast fails, the exception is logged
            // and the parent's original height spec is kept.
            Display d = ((Activity) context).getWindowManager()
                    .getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            int screenHeight = dm.heightPixels;
            // AT_MOST lets the view be shorter than the cap: on a screen 1920 pixels high the
            // height is limited to 480 pixels, and the parent's height spec is replaced.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(screenHeight / 4,
                    MeasureSpec.AT_MOST);
        } catch (Exception e) {
            Log.logException("", "", e);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
