/*
 * Launches an activity from an Activity, or from a Fragment's host activity, either by Intent or
 * by ARouter Postcard, and routes its result back. Launching registers resultListener on a
 * BasicAppComapctActivity host. Its onResult calls notifyCallbacks, which first tells every
 * ActivityResultListener and then picks the success or fail list by result code. The with and on
 * methods return this, so the launch and its callbacks chain on one instance.
 */
package com.daldaren.basicres.inlineactivityresult;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.daldaren.basicres.inlineactivityresult.callbacks.FailCallback;
import com.daldaren.basicres.inlineactivityresult.callbacks.SuccessCallback;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity.ActivityResultListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts an activity for result and hands the outcome to the launch listener and the registered
 * success and fail callbacks. The activity is held only weakly, so a pending request does not
 * keep it alive.
 */
public class InlineActivityResult {

    public static final String FRAGMENT_TAG = "ACTIVITY_RESULT_FRAGMENT_WEEEEE";

    public InlineActivityResult(@Nullable Fragment fragment) {
        // A fragment that is not attached gives null from getActivity(), so the reference is empty
        // and every later launch does nothing.
        this.activityRef = new WeakReference<>(fragment != null ? fragment.getActivity() : null);
    }

    public InlineActivityResult(@Nullable Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public final Reference<Activity> activityRef;
    /**
     * Raw listeners are told of every result, whatever its code, and only withIntentAndListener
     * adds to this list.
     */
    public final List<ActivityResultListener> activityResultListeners = new ArrayList<>();
    public final List<SuccessCallback> successCallbacks = new ArrayList<>();
    public final List<FailCallback> failCallbacks = new ArrayList<>();

    /**
     * One instance is handed to the host activity on each launch, so every launch from this object
     * feeds the same callback lists.
     */
    public final ActivityResultListener resultListener = new ActivityResultListener() {
        @Override
        public void onResult(int reqCode, int resultCode, Intent data) {
            notifyCallbacks(reqCode, resultCode, data);
        }
    };

    public static InlineActivityResult startFromFragment(Fragment fragment, @Nullable Intent intent,
                                                         @Nullable ActivityResultListener listener) {
        // Nothing launches unless both intent and listener are non-null, as withIntentAndListener
        // requires.
        return new InlineActivityResult(fragment).withIntentAndListener(intent, listener);
    }

    public static InlineActivityResult startFromActivity(Activity activity, @Nullable Intent intent,
                                                         @Nullable ActivityResultListener listener) {
        return new InlineActivityResult(activity).withIntentAndListener(intent, listener);
    }

    public InlineActivityResult withIntent(@Nullable Intent intent) {
        if (intent != null) {
            launchIntent(intent);
        }

        return this;
    }

    public InlineActivityResult withIntentAndListener(@Nullable Intent intent,
                                                      @Nullable ActivityResultListener listener) {
        // The listener is added only when a launch is attempted, so a null intent also leaves the
        // list unchanged.
        if (intent != null && listener != null) {
            activityResultListeners.add(listener);
            launchIntent(intent);
        }

        return this;
    }

    public InlineActivityResult withPostcard(@Nullable Postcard postcard) {
        if (postcard != null) {
            navigate(postcard);
        }

        return this;
    }

    /**
     * Callbacks can be added after the launch call because the lists are read only when a result
     * arrives, in notifyCallbacks.
     */
    public InlineActivityResult onSuccess(@Nullable SuccessCallback successCallback) {
        if (successCallback != null) {
            successCallbacks.add(successCallback);
        }

        return this;
    }

    public InlineActivityResult onFail(@Nullable FailCallback failCallback) {
        if (failCallback != null) {
            failCallbacks.add(failCallback);
        }

        return this;
    }

    public void navigate(@Nullable Postcard postcard) {
        Activity activity = activityRef.get();
        // A cleared reference or a finishing activity skips both listener registration and
        // navigation, with no error.
        if (activity != null && !activity.isFinishing()) {
            // Only this host type gets resultListener registered here; for any other activity the
            // target still opens, but this method links no result back.
            if (activity instanceof BasicAppComapctActivity) {
                ((BasicAppComapctActivity) activity).setActivityResultListener(resultListener);
            }
            // Uses the same request code as launchIntent, so results from both paths reach
            // notifyCallbacks in the same way.
            postcard.navigation(activity, 1221);
        }
    }

    private void launchIntent(@NonNull Intent intent) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof BasicAppComapctActivity) {
                ((BasicAppComapctActivity) activity).setActivityResultListener(resultListener);
            }
            activity.startActivityForResult(intent, 1221);
        }
    }

    private void notifyCallbacks(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data) {

        // Listeners run before the callbacks and receive the raw codes, even for results that
        // match neither branch below.
        for (ActivityResultListener listener : activityResultListeners) {
            listener.onResult(requestCode, resultCode, data);
        }

        Result result = new Result(this, requestCode, resultCode, data);

        // Example: RESULT_OK (-1) goes to successCallbacks and RESULT_CANCELED (0) to
        // failCallbacks, while a custom code such as RESULT_FIRST_USER (1) reaches neither list.
        if (resultCode == Activity.RESULT_OK) {
            for (SuccessCallback callback : successCallbacks) {
                callback.onResult(result);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            for (FailCallback callback : failCallbacks) {
                callback.onResult(result);
            }
        }
    }
}
