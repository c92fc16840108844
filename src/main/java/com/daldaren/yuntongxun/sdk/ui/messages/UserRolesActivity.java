/*
 * Screen listing the identities of one user. start launches it only for a non-null context and a
 * non-empty userName, passed as the USERNAME extra. onCreate reads the name back, attaches an
 * adapter with no items to the list and calls loadIdentities. That method shows a waiting dialog
 * while Users.getIdentities runs and fills the adapter from the parsed response.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.daldaren.basicres.widgets.WaitingDialogHandler;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.Users;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.remote.users.UsersIdentities;
import com.daldaren.yuntongxun.sdk.ui.classes.SearchResultAdapter;

import java.util.List;

public class UserRolesActivity extends BasicToolBarAppComapctActivity {
    public static final String TAG = "UserRolesActivity";
    public static final String EXTRA_USERNAME = "USERNAME";
    public ListView listView;
    public String userName;
    public SearchResultAdapter<UsersIdentities.Response> adapter;

    public static void start(Context context, String userName) {
        if (context != null && !TextUtils.isEmpty(userName)) {
            Intent intent = new Intent(context, UserRolesActivity.class);
            intent.putExtra(EXTRA_USERNAME, userName);
            context.startActivity(intent);
        }
    }

    @Override
    public int getTitleStringId() {
        return R.string.user_role_list;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null if the activity is started without the extra; loadIdentities is still
        // called with it.
        this.userName = getIntent().getStringExtra(EXTRA_USERNAME);
        this.listView = (ListView) findViewById(android.R.id.list);
        // Created with null items, so the list stays empty until loadIdentities succeeds.
        this.adapter = new SearchResultAdapter<>(this.context, null);
        this.adapter.setArrowVisible(false);
        this.listView.setAdapter(this.adapter);
        loadIdentities(this.context, this.userName);
    }

    public void loadIdentities(Context context, String userName) {
        // Dismissed only in onComplete, not in onSuccess or onFailure, so the dialog's lifetime
        // depends on getIdentities calling onComplete.
        final WaitingDialogHandler waitingDialogHandler = new WaitingDialogHandler(context);
        waitingDialogHandler.show(R.string.join_prompt_sending_request);
        Users.getIdentities(context, userName, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String responseJson) {
                List<UsersIdentities.Response> respResultPackets = UsersIdentities.parseList(responseJson);
                // A null parse result keeps the current items; any non-null list, even an empty
                // one, replaces them.
                if (respResultPackets != null) {
                    UserRolesActivity.this.adapter.setItems(respResultPackets);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                // A failure is only logged at info level; the list keeps whatever it showed
                // before.
                Log.i(UserRolesActivity.TAG, "onFailure statusCode: " + statusCode);
            }

            @Override
            public void onComplete(int status, String msg) {
                waitingDialogHandler.dismiss();
            }
        });
    }
}
