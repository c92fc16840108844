/*
 * Sets a Toolbar's navigation icon, letting a value from IMPluginManager take precedence over the
 * icon the caller asks for. Both public setters share one private routine, and the instance is a
 * lazily created singleton.
 */
package com.daldaren.component.commonlib.utils.app;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;

public class TopBarLeftImageUtils {
    public static volatile TopBarLeftImageUtils instance;

    public static TopBarLeftImageUtils getInstance() {
        // With double-checked locking, the volatile field lets the unlocked first check see a
        // fully built instance. The second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (TopBarLeftImageUtils.class) {
                if (instance == null) {
                    instance = new TopBarLeftImageUtils();
                }
            }
        }
        return instance;
    }

    public void setNavigationIcon(Toolbar topBarView, @DrawableRes int navigationIconResId) {
        applyNavigationIcon(topBarView, navigationIconResId);
    }

    public void setDefaultNavigationIcon(Toolbar topBarView) {
        applyNavigationIcon(topBarView, R.drawable.bakc_white_selector);
    }

    // 私有：统一处理刷新：插件图标 > 皮肤图标 > 默认图标
    private void applyNavigationIcon(Toolbar topBarView, @DrawableRes int defaultResId) {
        IMPluginManager manager = IMPluginManager.getManager(MyApplication.getApplication().getContext());
        // getPanelStyle() is used as a drawable resource id, and 0 or below falls back to the
        // skin-resolved default. A positive id goes straight to the Toolbar without SkinManager
        // and replaces even an id passed explicitly to setNavigationIcon.
        int iconId = manager.getPanelStyle();
        if (iconId <= 0) {
            topBarView.setNavigationIcon(SkinManager.getInstance().getDrawable(defaultResId));
        } else {
            topBarView.setNavigationIcon(iconId);
        }
    }

}
