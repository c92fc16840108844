/*
 * Hosts a MassInfoFragment in the content area and passes the intent extras to it as arguments. A
 * listener registered through setOnBackPressedListener takes over back presses. Only without one
 * does the default back handling run, and any exception it throws is logged instead of propagated.
 * A touch-down that reaches the activity turns off the fragment's edit mode.
 */
package com.daldaren.yuntongxun.sdk.ui.contacts.mass;

import android.os.Bundle;
import android.view.MotionEvent;

import com.daldaren.basicres.utils.OnBackPressedListener;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.utils.Log;

public class MassInfoActivity extends BasicAppComapctActivity {
    /**
     * The tag reads GroupInfoActivity, so this class logs under that name.
     */
    public static final String TAG = "GroupInfoActivity";

    public MassInfoFragment fragment;
    public OnBackPressedListener backPressedListener;

    public void setOnBackPressedListener(OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    @Override
    public void onBackPressed() {
        // A registered listener replaces the default handling entirely. It must therefore close or
        // pop the screen itself when back should leave.
        if (backPressedListener != null)
            backPressedListener.onBackPressed();
        else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                Log.logException(TAG, "onBackPressed", e);
            }
        }
    }


    public MassInfoActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, so a restored fragment is not added twice. On restore the
        // fragment field is taken from the fragment manager.
        if (savedInstanceState == null) {

            fragment = new MassInfoFragment();

            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        } else {
            fragment = (MassInfoFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches that no child view consumed, so this reacts to taps
        // on empty space. The event still goes on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (null != fragment) {
                fragment.setEditMode(false);
            }
        }
        return super.onTouchEvent(event);
    }
}
