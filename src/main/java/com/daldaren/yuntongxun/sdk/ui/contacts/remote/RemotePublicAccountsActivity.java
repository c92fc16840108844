package com.daldaren.yuntongxun.sdk.ui.contacts.remote;

import android.os.Bundle;
import android.view.ViewGroup;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.yuntongxun.sdk.R;

/**
 * The subscribed public accounts (PublicAccountsFragment) on a screen of its own.
 */
public class RemotePublicAccountsActivity extends BasicToolBarAppComapctActivity {

    public PublicAccountsFragment fragment;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTitleStringId() {
        return R.string.my_public_accounts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = basicTooBarObject.rootLayout;
        if (savedInstanceState == null && root != null) {
            fragment = PublicAccountsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(root.getId(), fragment).commit();
        }
    }
}
