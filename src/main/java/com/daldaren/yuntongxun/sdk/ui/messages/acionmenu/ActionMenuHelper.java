/*
 * Builds a horizontal row of action menu buttons inside a LinearLayout, with sizes given in dp and
 * converted to pixels using the default display's density. addMenuViews clears the row and appends
 * one ActionMenuView per action, wiring each one to the same listener, with thin separators
 * between neighbours.
 */
package com.daldaren.yuntongxun.sdk.ui.messages.acionmenu;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.daldaren.component.commonlib.db.room.entity.ActionMenu;
import com.daldaren.yuntongxun.sdk.R;

import java.util.List;

public class ActionMenuHelper {
    /**
     * Fills a fresh DisplayMetrics from the window service's default display on every call.
     */
    public static DisplayMetrics getDisplayMetrics(Context context){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static float dpToPx(Context context, float dp) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        // Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 12 dp gives 12 * 3 = 36 px.
        return dp * (metrics.densityDpi / 160f);
    }

    /**
     * 动态添加菜单
     */
    public static void addMenuViews(LinearLayout layout, List<ActionMenu> actions, ActionMenuView.OnActionMenuListener menuListener){
        // Clearing first makes repeated calls replace the row rather than add to it; an empty list
        // leaves the row empty.
        layout.removeAllViews();
        int size = actions.size();
        int margin = (int) dpToPx(layout.getContext(), 12);
        for (int i = 0; i < size; i++) {
            ActionMenu action = actions.get(i);
            ActionMenuView actionMenuView = new ActionMenuView(layout.getContext());
            actionMenuView.setOnActionListener(menuListener);
            actionMenuView.setActionMenu(action);
            // Zero width with weight 1 splits the row's width evenly among all menu views.
            LinearLayout.LayoutParams layoutParamsView = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParamsView.weight = 1;
            layout.addView(actionMenuView, layoutParamsView);
            // Separators go only between neighbours, so three actions yield five children, two of
            // them 1 px dividers inset by the 12 dp margin at top and bottom.
            if (i < size - 1) {
                View view = new View(layout.getContext());
                view.setBackgroundResource(R.color.card_message_item_split_color);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.bottomMargin = margin;
                layoutParams.topMargin = margin;
                layout.addView(view, layoutParams);
            }
        }
    }
}
