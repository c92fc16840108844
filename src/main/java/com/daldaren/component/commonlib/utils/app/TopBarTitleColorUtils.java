/*
 * Colours a title with a colour resource id from IMPluginManager when that id is positive, and
 * otherwise with the skin's toolbar title colour. The class also sets skin-resolved menu icons,
 * and the instance is a lazily created, double-checked singleton.
 */
package com.daldaren.component.commonlib.utils.app;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;

public class TopBarTitleColorUtils {
    public static volatile TopBarTitleColorUtils instance;

    public static TopBarTitleColorUtils getInstance() {
        if (instance == null) {
            synchronized (TopBarTitleColorUtils.class) {
                if (instance == null) {
                    instance = new TopBarTitleColorUtils();
                }
            }
        }
        return instance;
    }

    // 读取需要使用的标题颜色ID（例如IM/插件提供的配置）
    private int getTitleColorId() {
        IMPluginManager manager = IMPluginManager.getManager(MyApplication.getApplication().getContext());
        // getNotifyCount() is read here as a colour resource id, not a count, and 0 or below
        // selects the skin colour.
        return manager.getNotifyCount();
    }

    // 应用标题颜色：对 Toolbar 与 TextView 都适配
    public void applyTitleColor(Activity activity, View titleView) {
        int titleColor;
        int titleColorId = getTitleColorId();
        if (titleColorId <= 0) {
            titleColor = SkinManager.getInstance().getColor(R.color.toolbar_title_color);
        } else {
            titleColor = ContextCompat.getColor(activity, titleColorId);
        }

        // Toolbar and TextView need separate branches because a Toolbar is not a TextView. Any
        // other view type is left unchanged, though the colour is still resolved.
        if (titleView instanceof Toolbar) {
            ((Toolbar) titleView).setTitleTextColor(titleColor);
        } else if (titleView instanceof TextView) {
            ((TextView) titleView).setTextColor(titleColor);
        }
    }

    // 通过皮肤加载资源，设置菜单项的图标
    public static void setMenuItemIcon(Menu menu, int itemId, @DrawableRes int drawableRes) {
        // itemId must exist in menu, because the item found is used without a null check.
        MenuItem item = menu.findItem(itemId);
        item.setIcon(SkinManager.getInstance().getDrawable(drawableRes));
    }
}
