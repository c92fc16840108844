/*
 * Hosts the conversation list on its own in a toolbar activity. It adds a
 * ConversationsListFragmentWrap1 with the is_open_from_eduweb flag, so that fragment's options
 * menu stays empty, and it reports page start and end and resume and pause to MobclickAgent.
 */
package com.caldavex.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.caldavex.R;
import com.umeng.analytics.MobclickAgent;

public class ConversationsListOnlyForH5Activity extends BasicToolBarAppComapctActivity {
    public static final String TAG = "ConversationsListOnlyForH5Activity";

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTitleStringId() {
        return R.string.erm_tab_school_msg_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment.
        if (savedInstanceState != null) {
            return;
        }
        // The arguments are attached before commit, so the fragment finds the flag when
        // onViewCreated reads them.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fm = new ConversationsListFragmentWrap1();
        ft.add(R.id.root, fm);
        Bundle bd = new Bundle();
        bd.putBoolean("is_open_from_eduweb",true);
        fm.setArguments(bd);
        ft.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: page end is reported before onPause, just as onPageStart comes before
        // onResume there.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }


}
