package com.daldaren.component.commonlib.utils;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.skinlibrary.statusbar.StatusBarCompat;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Paints top bars (toolbar, collapsing toolbar) and the status bar in the skin's theme colour.
 */
public class TopBarThemeColorUtils {

    public static volatile TopBarThemeColorUtils instance;

    public static TopBarThemeColorUtils getInstance() {
        if (instance == null) {
            synchronized (TopBarThemeColorUtils.class) {
                if (instance == null) {
                    instance = new TopBarThemeColorUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Toolbar background and status bar in the theme colour.
     */
    public void applyThemeColor(Activity activity, Toolbar toolbar) {
        int color = SkinManager.getInstance().getThemeColor();
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
        if (activity != null) {
            StatusBarCompat.setStatusBarColor(activity, SkinManager.getInstance().getStatusBarColor());
        }
    }

    public void applyToolbarThemeColor(Activity activity, Toolbar toolbar) {
        applyThemeColor(activity, toolbar);
    }

    /**
     * The collapsed toolbar's scrim and its status bar scrim in the theme colour; nothing when the
     * layout has no collapsing toolbar.
     */
    public void applyCollapsingThemeColor(Activity activity, CollapsingToolbarLayout layout) {
        if (layout == null) {
            return;
        }
        int color = SkinManager.getInstance().getThemeColor();
        layout.setContentScrimColor(color);
        layout.setStatusBarScrimColor(SkinManager.getInstance().getStatusBarColor());
    }
}
