package com.daldaren.component.commonlib.skinlibrary.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daldaren.component.commonlib.skinlibrary.config.SkinConfig;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.skinlibrary.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's activities. Views registered with dynamicAddView take the attribute from the
 * current skin at once and again whenever another skin is loaded; the status bar takes the skin's
 * colour while a skin package is in use.
 */
public abstract class SkinBaseActivity extends AppCompatActivity implements SkinManager.OnSkinChangedListener {

    /** Attribute names dynamicAddView understands. */
    public static final String ATTR_TEXT_COLOR = "textColor";
    public static final String ATTR_SRC = "src";
    public static final String ATTR_BACKGROUND = "background";

    private static class SkinView {
        final View view;
        final String attrName;
        final int resId;

        SkinView(View view, String attrName, int resId) {
            this.view = view;
            this.attrName = attrName;
            this.resId = resId;
        }
    }

    private final List<SkinView> skinViews = new ArrayList<SkinView>();
    private int themeStatusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            themeStatusBarColor = getWindow().getStatusBarColor();
        }
        SkinManager.getInstance().attach(this);
        applySkinStatusBar();
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().detach(this);
        skinViews.clear();
        super.onDestroy();
    }

    /**
     * Styles view's attribute ("textColor", "src" or "background") from the skin resource resId
     * and keeps it styled when the skin changes. A resId of 0 registers nothing.
     */
    public void dynamicAddView(View view, String attrName, int resId) {
        if (view == null || resId == 0) {
            return;
        }
        SkinView skinView = new SkinView(view, attrName, resId);
        skinViews.add(skinView);
        apply(skinView);
    }

    @Override
    public void onSkinChanged() {
        applySkinStatusBar();
        for (SkinView skinView : skinViews) {
            apply(skinView);
        }
    }

    private void applySkinStatusBar() {
        if (SkinConfig.isSkinApplied(this)) {
            StatusBarCompat.setStatusBarColor(this, SkinManager.getInstance().getStatusBarColor());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(themeStatusBarColor);
        }
    }

    private static void apply(SkinView skinView) {
        SkinManager skinManager = SkinManager.getInstance();
        if (ATTR_TEXT_COLOR.equals(skinView.attrName) && skinView.view instanceof TextView) {
            ((TextView) skinView.view).setTextColor(skinManager.getColorStateList(skinView.resId));
        } else if (ATTR_SRC.equals(skinView.attrName) && skinView.view instanceof ImageView) {
            ((ImageView) skinView.view).setImageDrawable(skinManager.getDrawable(skinView.resId));
        } else if (ATTR_BACKGROUND.equals(skinView.attrName)) {
            skinView.view.setBackground(skinManager.getDrawable(skinView.resId));
        }
    }
}
