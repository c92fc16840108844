/*
 * Blends two packed ARGB colours by splitting each into four 8-bit channels, moving each channel
 * linearly by the fraction, and repacking the result. The evaluator holds no state, so one shared
 * instance can serve every caller.
 */
package com.daldaren.basicres.widgets.animview;

import android.animation.TypeEvaluator;

public class ArgbEvaluator implements TypeEvaluator {

    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    /**
     * 返回共享实例。
     */
    public static ArgbEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startA, startR, startG, startB;
        int endA, endR, endG, endB;

        // Both values must be Integers. The mask after each shift keeps one byte, which drops the
        // sign bits the arithmetic shift copies in for alpha.
        startA = ((int) startValue >> 24) & 0xff;
        startR = ((int) startValue >> 16) & 0xff;
        startG = ((int) startValue >> 8) & 0xff;
        startB = (int) startValue & 0xff;
        endA = ((int) endValue >> 24) & 0xff;
        endR = ((int) endValue >> 16) & 0xff;
        endG = ((int) endValue >> 8) & 0xff;
        endB = (int) endValue & 0xff;

        // Each channel moves by its difference times the fraction, truncated toward zero: from
        // 0xFF000000 to 0xFFFFFFFF at 0.5, red is 0 + (int) 127.5 = 127, giving 0xFF7F7F7F.
        return ((startA + (int) (fraction * (endA - startA))) << 24) |
                ((startR + (int) (fraction * (endR - startR))) << 16) |
                ((startG + (int) (fraction * (endG - startG))) << 8) |
                ((startB + (int) (fraction * (endB - startB))));
    }
}
