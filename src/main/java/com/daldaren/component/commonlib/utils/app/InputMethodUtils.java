/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager. Any exception
 * is caught and logged, so callers never see a failure. Each two-argument overload passes a flag
 * of 0, meaning no flags, to its flag-taking version.
 */
package com.daldaren.component.commonlib.utils.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daldaren.component.commonlib.utils.Log;

public class InputMethodUtils {

    public static final String TAG = "InputMethodUtils";

    public static void showSoftInput(Context context, final View inputTarget) {
        showSoftInput(context, inputTarget, 0);
    }

    public static void showSoftInput(Context context, final View inputTarget, int flag) {
        try {
            // An Activity is swapped for its application context before the system service is
            // fetched. Other contexts are used as given.
            if (context instanceof Activity) {
                context = context.getApplicationContext();
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(inputTarget, flag);
            }
        } catch (Exception e) {
            Log.logException(TAG, "showSoftInput error", e);
        }
    }

    public static void hideSoftInput(Context context, final View inputTarget) {
        hideSoftInput(context, inputTarget, 0);
    }

    public static void hideSoftInput(Context context, final View inputTarget, int flag) {
        try {
            if (context instanceof Activity) {
                context = context.getApplicationContext();
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding is skipped when the manager reports no active input. The window token comes
            // from inputTarget, so a null view throws inside the try and is only logged.
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(inputTarget.getApplicationWindowToken(), flag);
            }
        } catch (Exception e) {
            Log.logException(TAG, "hideSoftInput error", e);
        }
    }
}
