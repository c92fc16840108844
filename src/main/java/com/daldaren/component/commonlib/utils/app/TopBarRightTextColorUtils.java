/*
 * Colours toolbar text on the right side: the two action buttons found in a view tree and the
 * title of a chosen menu item. Both paths share resolveTextColor, which uses a colour resource id
 * from IMPluginManager when it is positive and otherwise the skin's toolbar menu colour. The
 * instance is a lazily created, double-checked singleton.
 */
package com.daldaren.component.commonlib.utils.app;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.manager.IMPluginManager;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;

public class TopBarRightTextColorUtils {
    public static volatile TopBarRightTextColorUtils instance;

    public static TopBarRightTextColorUtils getInstance() {
        if (instance == null) {
            synchronized (TopBarRightTextColorUtils.class) {
                if (instance == null) {
                    instance = new TopBarRightTextColorUtils();
                }
            }
        }
        return instance;
    }

    // 读取IM中右侧文本颜色ID
    private int getRightTextColorId() {
        IMPluginManager manager = IMPluginManager.getManager(MyApplication.getApplication().getContext());
        // getMsgDetailMode() is read as a colour resource id, and resolveTextColor treats 0 or
        // below as unset.
        return manager.getMsgDetailMode();
    }

    // 设置Toolbar右侧按钮与筛选按钮的文字颜色
    public void applyTextColor(Activity activity, View root) {
        // Either button may be absent from root. Each button that is found gets the same colour,
        // which is computed once.
        Button rightAction = root.findViewById(R.id.btn_right);
        Button filterAction = root.findViewById(R.id.btn_filter);

        int textColor = resolveTextColor(activity);

        if (rightAction != null) {
            rightAction.setTextColor(textColor);
        }
        if (filterAction != null) {
            filterAction.setTextColor(textColor);
        }
    }

    private int resolveTextColor(Activity activity) {
        int rightTextColorId = getRightTextColorId();
        if (rightTextColorId > 0) {
            // A positive id is resolved against the Activity without SkinManager, so the plugin
            // colour does not follow skin changes.
            return ContextCompat.getColor(activity, rightTextColorId);
        }
        return SkinManager.getInstance().getColor(R.color.toolbar_menu_color);
    }

    // 为Menu中的某个菜单项设置文字颜色
    public void applyMenuItemTextColor(Activity activity, Menu menu, int itemId) {
        int textColor = resolveTextColor(activity);
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            // The span covers the title from index 0 to its full length with flags 0, and the
            // plain title is replaced by this coloured copy. An itemId missing from the menu
            // leaves the menu untouched.
            SpannableString spanString = new SpannableString(item.getTitle());
            spanString.setSpan(new ForegroundColorSpan(textColor), 0, spanString.length(), 0);
            item.setTitle(spanString);
        }
    }

}
