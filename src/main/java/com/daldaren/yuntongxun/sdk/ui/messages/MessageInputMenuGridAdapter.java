/*
 * Backs one page of the input menu grid with a fixed Menu array: a position is both the array
 * index and the item id. Each cell is inflated fresh, labelled from the menu and given its own
 * click listener bound to that menu and the fragment's activity.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.yuntongxun.sdk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageInputMenuGridAdapter extends BaseAdapter {
    public final MessageInputFragment.MenusPagedAdapter pagedAdapter;
    public final MessageInputFragment.Menu[] menus;

    public MessageInputMenuGridAdapter(MessageInputFragment.MenusPagedAdapter adapter, MessageInputFragment.Menu[] menus) {
        this.pagedAdapter = adapter;
        this.menus = menus;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.menus.length;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.menus[i];
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        MessageInputFragment.Menu menu = this.menus[i];
        FragmentActivity activity = this.pagedAdapter.fragment.getActivity();
        // convertView is ignored and a new layout is inflated with no parent on every call, so
        // cells are never recycled.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_message_menu, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_menu_icon);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_menu_name);
        // Request code 13 takes its name and icon from msgType, with the icon loaded by Universal
        // Image Loader from its string. Other menus use string and drawable resources, with the
        // drawable resolved through SkinManager.
        if (menu.requestCode == 13) {
            textView.setText(menu.msgType.getName());
            ImageLoader.getInstance().displayImage(menu.msgType.getIcon(), imageView);
        } else {
            textView.setText(menu.titleRes);
            imageView.setImageDrawable(SkinManager.getInstance().getDrawable(menu.iconRes));
        }
        textView.setTextColor(Color.GRAY);
        // Each listener keeps this adapter, which lets the click handler reach the fragment
        // through pagedAdapter.
        inflate.setOnClickListener(new MessageInputMenuItemClickListener(this, menu, activity));
        return inflate;
    }
}
