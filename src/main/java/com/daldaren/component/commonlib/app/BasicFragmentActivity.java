/*
 * Activity that, in onCreate after base registration, adds the fragment returned by
 * getContentFragment into the window content view.
 */
package com.daldaren.component.commonlib.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BasicFragmentActivity extends BasicAppComapctActivity {

    public abstract Fragment getContentFragment();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = getContentFragment();
        addFragment(fragment);
    }
}
