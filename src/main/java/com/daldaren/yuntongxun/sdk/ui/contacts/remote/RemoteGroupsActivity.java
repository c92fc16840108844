package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.os.Bundle;
import android.view.ViewGroup;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.yuntongxun.sdk.R;

/**
 * "My groups": the group list (GroupListFragment) on a screen of its own.
 */
public class RemoteGroupsActivity extends BasicToolBarAppComapctActivity {

    public GroupListFragment fragment;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTitleStringId() {
        return R.string.my_group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = basicTooBarObject.rootLayout;
        if (savedInstanceState == null && root != null) {
            fragment = GroupListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(root.getId(), fragment).commit();
        }
    }
}
