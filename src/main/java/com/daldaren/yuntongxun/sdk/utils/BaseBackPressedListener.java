package com.daldaren.yuntongxun.sdk.utils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daldaren.basicres.utils.OnBackPressedListener;

/**
 * Implementation of the {@link com.daldaren.basicres.utils.OnBackPressedListener} that pops the
 * whole fragment back stack of the activity.
 *
 */
public class BaseBackPressedListener implements OnBackPressedListener {
    public final FragmentActivity activity;

    public BaseBackPressedListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is asynchronous and
        // takes effect when the fragment manager next runs its pending transactions.
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
