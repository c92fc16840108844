package com.daldaren.yuntongxun.sdk.ui.messages.acionmenu;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldaren.component.commonlib.db.room.entity.ActionMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a public account menu's drop-down: one row per sub menu, showing its name.
 */
public class ActionMenuListAdapter extends BaseAdapter {

    public final List<ActionMenu> menus = new ArrayList<>();

    public void setMenus(List<ActionMenu> menus) {
        this.menus.clear();
        if (menus != null) {
            this.menus.addAll(menus);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(parent.getContext());
            int padding = (int) ActionMenuHelper.dpToPx(parent.getContext(), 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        textView.setText(menus.get(position).getName());
        return textView;
    }
}
