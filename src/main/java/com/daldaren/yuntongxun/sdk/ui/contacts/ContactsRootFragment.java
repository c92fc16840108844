/*
 * Base contacts fragment that builds a header with public-accounts, groups and org entries and
 * decides when to sync contacts with the server. Subclasses place the header through addHeaderView
 * and refresh the screen in loadActiveProfile, which runs when a sync completes. The header is
 * rebuilt on every onResume, while refreshRemoteContacts is called from outside with a force flag.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.ContactEM;
import com.daldaren.component.commonlib.manager.HttpUrlConfig;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.widgets.StandardVoipFragment;

/**
 * <p>联系人根部 Fragment</p>
 */
public abstract class ContactsRootFragment extends StandardVoipFragment {
    public static final String TAG = "ContactsRootFragment";

    /**
     * 加载头部内容
     */
    private void inflateHeader() {
        // Inflated with a null parent, the header stays detached until addHeaderView attaches it.
        View headerView = View.inflate(getActivity(), R.layout.fragment_contacts_header_item, null);
        final View publicAccountsLayout = headerView.findViewById(R.id.contact_header_public_accounts_layout);
        final View groupsLayout = headerView.findViewById(R.id.contact_header_groups_layout);
        final View orgLayout = headerView.findViewById(R.id.contact_header_org_layout);

        // TextUtils.isEmpty covers both null and "", so the org entry is shown and clickable only
        // when a real URL is configured.
        final String orgUrl = HttpUrlConfig.getInstance(getContext()).getOrgUrl();
        if (!TextUtils.isEmpty(orgUrl)) {
            orgLayout.setVisibility(View.VISIBLE);
            orgLayout.setOnClickListener(new ContactsRootOrgClickListener(this, orgUrl));
        } else {
            orgLayout.setVisibility(View.GONE);
        }

        // Each listener keeps this fragment so its click can start activities from it.
        publicAccountsLayout.setOnClickListener(new ContactsRootPublicAccountsClickListener(this));
        groupsLayout.setOnClickListener(new ContactsRootGroupsClickListener(this));
        addHeaderView(headerView);
    }

    /**
     * <p>添加头部视图</p>
     */
    public abstract void addHeaderView(View headerView);

    /**
     * <p>获取最后一次与服务器同步的时间</p>
     */
    private long getRemoteContactsCheckDate() {
        // The preferences wrapper is fetched on first use and then reused.
        if (preferences == null) {
            preferences = PreferencesWrapper.getInstance(getActivity());
        }
        return preferences.getLong("remote_contacts_check_date");
    }

    /**
     * <p>同步服务器联系人</p>
     */
    public void refreshRemoteContacts(boolean isForce) {
        // Without a valid profile no sync starts; refreshState runs instead.
        if (!isProfileValid()) {
            refreshState();
            return;
        }
        long currentTimes = System.currentTimeMillis();
        // 24*60*60*1000 is one day, 86,400,000 ms. With a stored check date T, a call at
        // T+90,000,000 gives T+3,600,000 > T and syncs, while one at T+80,000,000 does not unless
        // forced.
        if (isForce || (currentTimes - 24 * 60 * 60 * 1000) > getRemoteContactsCheckDate()) {
            Log.info(TAG, "try to get message");
            ContactEM.getInstance().syncContactsWithCheckDate(getActivity(), true, new ProcessNotifyInterface() {
                @Override
                public void onSuccess(String obj) {

                }

                @Override
                public void onFailure(int errorCode) {

                }

                @Override
                public void onComplete(int updateTimes, String obj) {
                    // Only completion reloads the active profile; the success and failure
                    // callbacks do nothing.
                    loadActiveProfile();
                }
            });
        }
    }

    @Override
    public void onProfileChanged(SipProfile profile) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The loader is built on Uri.EMPTY with no projection, selection or sort order, and
        // onLoadFinished and onLoaderReset ignore it.
        return new CursorLoader(getActivity(), Uri.EMPTY, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * <p>加载当前账号信息</p>
     */
    public abstract void loadActiveProfile();

    @Override
    public void onResume() {
        super.onResume();
        inflateHeader();
    }
}
