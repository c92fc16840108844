/*
 * Base fragment that keeps sipProfile matched to the active SIP profile. onAttach registers an
 * AccountStatusObserver and loads the profile at once. Each login-status change then runs
 * notifyAccountChanged, loadActiveProfile and the subclass's onProfileChanged, until onDetach
 * unregisters the observer. Subclasses supply the cursor loader callbacks and onProfileChanged,
 * and may override refreshState, which runs on every resume, and onBackPressed, which by default
 * leaves the press unhandled.
 */
package com.daldaren.yuntongxun.sdk.widgets;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.daldaren.basicres.home.IBackListener;
import com.daldaren.component.commonlib.app.BasicNoToolBarFragment;
import com.daldaren.component.commonlib.manager.LoginStatus;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;
import com.daldaren.yuntongxun.sdk.managerimpl.AccountStatusChangeLisener;
import com.daldaren.yuntongxun.sdk.managerimpl.AccountStatusContentObserver;

import org.jetbrains.annotations.NotNull;

public abstract class StandardVoipFragment extends BasicNoToolBarFragment implements LoaderManager.LoaderCallbacks<Cursor>, IBackListener {
    public static final String TAG = "StandardVoipFragment";
    /**
     * Bound to the Looper of the thread that constructs the fragment; it is handed to
     * AccountStatusContentObserver.register together with the listener.
     */
    public final Handler handler = new Handler();
    public PreferencesWrapper preferences;

    /**
     * Static entry point used by the observer's callback; it only reloads the profile on the given
     * fragment.
     */
    public static void notifyAccountChanged(StandardVoipFragment standardFragment) {
        standardFragment.loadActiveProfile();
    }

    /**
     * Overwrites sipProfile with whatever SipProfile.getActiveProfile returns, which may be null
     * or invalid, and passes that value on to onProfileChanged even when it has not changed.
     */
    private void loadActiveProfile() {
        sipProfile = SipProfile.getActiveProfile();
        onProfileChanged(sipProfile);
    }

    public AccountStatusChangeLisener accountStatusListener = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The null check keeps a second attach without a detach from registering a second
        // listener.
        if (accountStatusListener == null) {
            accountStatusListener = new AccountStatusObserver();
            AccountStatusContentObserver.register(accountStatusListener, handler);
        }
        // This runs before onCreate, so the first onProfileChanged call comes while preferences is
        // still null and no view exists yet.
        loadActiveProfile();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // getActivity is non-null here because onCreate follows onAttach.
        preferences = PreferencesWrapper.getInstance(getActivity(), CommonConfig.Share.INSTANCE);
        super.onCreate(bundle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (accountStatusListener != null) {
            AccountStatusContentObserver.unregister(accountStatusListener);
            // Clearing the field lets the next onAttach register a fresh observer.
            accountStatusListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    public void refreshState() {
    }

    public SipProfile sipProfile = null;

    /**
     * True only for a loaded profile that reports itself valid; a null profile gives false.
     */
    public boolean hasValidProfile() {
        if (sipProfile != null && sipProfile.isValid()) {
            return true;
        }
        return false;
    }

    public boolean isProfileValid() {
        // Calls isValid directly, so unlike hasValidProfile it needs sipProfile to be non-null.
        return sipProfile.isValid();
    }

    public abstract void onProfileChanged(SipProfile activeProfile);

    @Override
    public abstract Loader<Cursor> onCreateLoader(int id, Bundle args);

    @Override
    public abstract void onLoadFinished(Loader<Cursor> loader, Cursor data);

    @Override
    public abstract void onLoaderReset(Loader<Cursor> accountListLoader);

    /**
     * Reloads the active profile whenever the login status changes.
     */
    public class AccountStatusObserver implements AccountStatusChangeLisener {
        @Override
        public void onLoginStatusChanged(@NotNull LoginStatus loginStatus) {
            notifyAccountChanged(StandardVoipFragment.this);
        }
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
