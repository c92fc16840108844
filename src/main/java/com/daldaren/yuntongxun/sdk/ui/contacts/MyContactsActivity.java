/*
 * Hosts the contacts screen and supplies the toolbar's layout and title. On a fresh start it puts
 * a NewContactsFragment into the container view, flagged as opened from eduweb. A fragment can
 * take over the back key by registering an OnBackPressedListener. Without one, the default back
 * handling runs, and any exception it throws is logged instead of propagated.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.daldaren.basicres.utils.OnBackPressedListener;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

public class MyContactsActivity extends BasicToolBarAppComapctActivity {
    public static final String TAG = "MyContactsActivity";

    /**
     * When set, it receives every back press and the default back handling is skipped entirely;
     * setting it to null restores the default.
     */
    public OnBackPressedListener backPressedListener;

    /**
     * Launcher that builds an explicit intent for this screen from the given context.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, MyContactsActivity.class);
        mContext.startActivity(intent);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener){
        this.backPressedListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_new_contacts_layout;
    }

    @Override
    public int getTitleStringId() {
        return R.string.txt_tab_contact;
    }

    @Override
    public void onBackPressed() {
        if (backPressedListener!=null){
            backPressedListener.onBackPressed();
        } else{
            try {
                super.onBackPressed();
            } catch (Exception e){
                Log.logException(TAG,"onBackPressed",e);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The contacts fragment is added on a fresh start only; after recreation the fragment
        // manager restores it.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment contactsFragment = new NewContactsFragment();
        fragmentTransaction.add(R.id.container,contactsFragment);
        // The arguments are attached before commit, so the fragment sees is_open_from_eduweb as
        // true once it is created.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_open_from_eduweb",true);
        contactsFragment.setArguments(bundle);
        fragmentTransaction.commit();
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
