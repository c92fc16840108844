/*
 * Binds UsersExists.Response rows for the remote contact search list and adds avatar loading on
 * top of the base search-result binding. initView caches the avatar view on the row under the
 * R.id.avatar key, and bindView reads it back on every bind, so rows whose layout has no avatar
 * skip image loading.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daldaren.component.commonlib.api.UsersExists;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.classes.SearchResultAdapter;

import java.util.List;

public class SearchRemoteContactsAdapter extends SearchResultAdapter<UsersExists.Response> {

    public SearchRemoteContactsAdapter(Context context, List<UsersExists.Response> items, int resourceId) {
        super(context, items, resourceId);
    }

    @Override
    public void bindView(View view, UsersExists.Response item) {
        super.bindView(view, item);
        // The tag is null when initView found no avatar view in the row layout.
        Object obj = view.getTag(R.id.avatar);
        if (obj != null) {
            ImageView avatar = (ImageView) obj;
            // The avatar is loaded by the item's username and icon URL into the cached ImageView.
            ContactsAsyncHelper.loadAvatar(context, item.getUsername(), avatar, item.getIconUrl());
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        View avatar = view.findViewById(R.id.avatar);
        if (avatar != null) {
            view.setTag(R.id.avatar, avatar);
        }
    }
}
