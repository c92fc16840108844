/*
 * A FragmentTabHost that wraps three framework callbacks in try/catch: adding a tab, attaching to
 * the window and switching tabs. Any exception is logged with the method's name instead of
 * propagating. The hosting activity is then finished unless it is already finishing. The host's
 * context is cast to Activity, so the view must be created with an activity context.
 */
package com.daldaren.yuntongxun.sdk.ui.tab;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;

import com.daldaren.component.commonlib.utils.Log;

public class MyEFragmentTabHost extends FragmentTabHost {
    public static final String TAG = "MyEFragmentTabHost";
    public MyEFragmentTabHost(Context context) {
        super(context);
    }

    public MyEFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(@NonNull TabSpec tabSpec, @NonNull Class<?> clss,
                       @Nullable Bundle args) {
        try {
            super.addTab(tabSpec, clss, args);
        } catch (Exception e) {
            Log.logException(TAG,"addTab",e);
            // A null or already finishing activity is left alone, so finish is not called twice.
            Activity topActivity = (Activity) getContext();
            if (null == topActivity || topActivity.isFinishing()){
                return;

            }
            topActivity.finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        try {
            // Attachment failures get the same log-and-finish recovery as addTab.
            super.onAttachedToWindow();
        } catch (Exception e) {
            Log.logException(TAG,"onAttachedToWindow",e);
            Activity topActivity = (Activity) getContext();
            if (null == topActivity || topActivity.isFinishing()){
                return;

            }
            topActivity.finish();
        }
    }

    @Override
    public void onTabChanged(@Nullable String tabId) {
        try {
            super.onTabChanged(tabId);
        } catch (Exception e) {
            Log.logException(TAG,"onTabChanged",e);
            Activity topActivity = (Activity) getContext();
            if (null == topActivity || topActivity.isFinishing()){
                return;

            }
            topActivity.finish();

        }
    }
}
