package com.caldavex.ui.prefs.privacy;

import android.view.View;

public class ViewPaddingCompat {
    /**
     * 得到控件的内边框距离
     * @param v
     * @return 内边框距离
     */
    public static final int getPaddingBottom(View v){
        if (v != null) {
            return v.getPaddingBottom();
        }
        return 0;
    }

    /**
     * 得到控件的内边框距离
     * @param v
     * @return 内边框距离
     */
    public static final int getPaddingLeft(View v){
        if (v != null) {
            return v.getPaddingLeft();
        }
        return 0;
    }

    /**
     * 得到控件的内边框距离
     * @param v
     * @return 内边框距离
     */
    public static final int getPaddingRight(View v){
        if (v != null) {
            return v.getPaddingRight();
        }
        return 0;
    }

    /**
     * 得到控件的内边框距离
     * @param v
     * @return 内边框距离
     */
    public static final int getPaddingTop(View v){
        if (v != null) {
            return v.getPaddingTop();
        }
        return 0;
    }
}
