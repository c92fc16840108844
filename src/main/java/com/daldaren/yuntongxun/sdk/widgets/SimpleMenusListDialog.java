/*
 * Turns SimpleAbsDialog into a bottom menu whose rows are added by chained addMenuItem calls
 * before show. Each call inflates a row with an optional icon, a label and a divider, places it in
 * menuContainer and remembers its divider; show then hides the last remembered divider. The three
 * shorter addMenuItem overloads all end in the CharSequence version, with resId 0 meaning no icon.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaren.yuntongxun.sdk.R;

public class SimpleMenusListDialog extends SimpleAbsDialog {

    public static final String TAG = "SimpleMenusListDialog";
    public View divider;

    public SimpleMenusListDialog(Context context) {
        super(context);
    }


    /**
     * 添加一个菜单项，resId不大于0时不显示图标
     */

    public SimpleMenusListDialog addMenuItem(int resId, CharSequence str, final View.OnClickListener listener) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the row's layout params come from the addView call below.
        View mView = inflater.inflate(R.layout.simple_menu_list_item, null);

        ImageView logo = (ImageView) mView.findViewById(R.id.simple_menu_list_item_icon);
        TextView textView = (TextView) mView.findViewById(R.id.simple_menu_list_item_label);
        // Overwritten by every call, so after several items it holds the last row's divider, which
        // show hides.
        divider = mView.findViewById(R.id.simple_menu_list_item_divider);

        // For example, resId 0 from the text-only overloads hides the icon instead of loading a
        // drawable.
        if (resId > 0) {
            logo.setImageDrawable(SimpleMenusListDialog.this.context.getResources().getDrawable(resId));
        } else {
            logo.setVisibility(View.GONE);
        }
        textView.setText(str);

        // Acts on any touch event, not only a completed tap: the first event delivered dismisses
        // the dialog, calls listener with the row view if one was given, and is consumed by
        // returning true.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SimpleMenusListDialog.this.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
                return true;
            }
        });
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuContainer.addView(mView, mParams);
        return this;
    }

    public SimpleMenusListDialog addMenuItem(int resId, int strId, final View.OnClickListener listener) {
        return addMenuItem(resId, SimpleMenusListDialog.this.context.getString(strId), listener);
    }

    public SimpleMenusListDialog addMenuItem(CharSequence str, final View.OnClickListener listener) {
        return addMenuItem(0, str, listener);
    }

    public SimpleMenusListDialog addMenuItem(int strId, final View.OnClickListener listener) {
        return addMenuItem(0, strId, listener);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        throw new UnsupportedOperationException();
    }

    @Override
    public void show() {
        // divider is null only when no item has been added.
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
        super.show();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        throw new UnsupportedOperationException();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        throw new UnsupportedOperationException();
    }
}
