/*
 * Shows the messages screen, titled from a string resource, by placing a ConversationsListFragment
 * in the root container. The fragment is added only on a fresh start, with an argument marking
 * that it was opened from this screen; launch is a static helper that starts the activity from any
 * Context.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.daldaren.basicres.utils.OnBackPressedListener;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.yuntongxun.sdk.R;

public class MessageListActivity extends BasicToolBarAppComapctActivity {
    public static final String TAG = "MyContactsActivity";
    public OnBackPressedListener backPressedListener;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTitleStringId() {
        return R.string.erm_tab_school_msg_text;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // After recreation the fragment manager restores the fragment.
        if (bundle != null) {
            return;
        }
        // The fragment goes into the container with id root. Its arguments are set before commit,
        // so the flag is already there when the fragment is created.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        ConversationsListFragment conversationsListFragment = new ConversationsListFragment();
        beginTransaction.add(R.id.root, conversationsListFragment);
        Bundle bundle2 = new Bundle();
        // The fragment reads this flag to learn how it was opened. Nothing else in this activity
        // passes arguments to it.
        bundle2.putBoolean("is_open_from_eduweb", true);
        conversationsListFragment.setArguments(bundle2);
        beginTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
