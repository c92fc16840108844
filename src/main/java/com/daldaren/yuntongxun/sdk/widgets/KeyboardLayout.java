/*
 * RelativeLayout that infers the soft keyboard's state from its bottom edge on each layout pass.
 * The first pass records the bottom as a baseline and reports STATE_INIT, and later passes raise
 * the baseline whenever the bottom grows. A bottom above the baseline reports STATE_SHOWN, and a
 * bottom back at the baseline after that reports STATE_HIDDEN. A listener set after the first pass
 * never receives STATE_INIT.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Reports soft keyboard show/hide by tracking the layout's bottom edge.
 */
public class KeyboardLayout extends RelativeLayout {


    public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    public interface onKybdsChangeListener {
        void onKeyboardStateChanged(int state);
    }

    public static final byte STATE_SHOWN = -3;

    public static final byte STATE_HIDDEN = -2;

    public static final byte STATE_INIT = -1;

    public onKybdsChangeListener listener;

    public boolean keyboardShown;
    public int baseHeight;
    public boolean initialized;

    /**
     * Sets keyboard state listener.
     *
     * @param listener the listener
     */
    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!initialized) {
            initialized = true;
            baseHeight = b;
            if (null != listener) {
                listener.onKeyboardStateChanged(STATE_INIT);
            }

        } else {
            // The baseline only rises: for example, a first bottom of 1800 followed by 1920 leaves
            // it at 1920.
            baseHeight = baseHeight < b ? b : baseHeight;
        }

        // This fires on every pass where the bottom is above the baseline, not only the first; for
        // example, a baseline of 1920 and a bottom of 1100 report STATE_SHOWN again on each
        // relayout.
        if (initialized && baseHeight > b) {
            // keyboard open
            keyboardShown = true;
            if (null != listener) {
                listener.onKeyboardStateChanged(STATE_SHOWN);
            }
        }

        // Requires keyboardShown, so a pass at the baseline with no earlier shown state reports
        // nothing.
        if (initialized && keyboardShown && baseHeight == b) {
            keyboardShown = false;
            if (null != listener) {
                listener.onKeyboardStateChanged(STATE_HIDDEN);
            }
        }
    }

}
