/*
 * Keeps the stack's single SipAccount. addAccount builds an AccountConfig from a SipProfile,
 * deletes any current account first and creates the new one on the stack, so there is never more
 * than one. The other methods act on the current account. They return false when there is none or
 * when the stack throws, after logging the error.
 */
package com.daldaren.component.commonlib.sip;

import android.text.TextUtils;

import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.config.CoreConfig;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.PresenceStatus;
import org.pjsip.pjsua2.StringVector;
import org.pjsip.pjsua2.pjsua_buddy_status;

/**
 * Keeps the one SIP account of the stack: creates it from the SipProfile (account URI,
 * registrar, outbound proxy, credentials with the SIP token as password), re-registers it,
 * publishes presence and deletes it.
 */
public class SipAccountMgr {

    public static final String TAG = "SipAccountMgr";

    public static SipAccountMgr instance;

    public SipAccount account;

    public static SipAccountMgr getInstance() {
        if (instance == null) {
            synchronized (SipAccountMgr.class) {
                if (instance == null) {
                    instance = new SipAccountMgr();
                }
            }
        }
        return instance;
    }

    public SipAccount getAccount() {
        return account;
    }

    public boolean hasAccount() {
        return account != null;
    }

    /**
     * The registrar falls back to the profile's default domain. For example, an empty reg_uri with
     * domain d gives sipScheme + ":d". The timeout is only set when positive, leaving pjsua's
     * default otherwise.
     */
    private AccountConfig buildConfig(SipProfile profile) {
        AccountConfig config = new AccountConfig();
        config.setIdUri(profile.getUriString());

        String registrar = profile.reg_uri;
        if (TextUtils.isEmpty(registrar) && !TextUtils.isEmpty(profile.getDefaultDomain())) {
            registrar = SipManager.sipScheme + ":" + profile.getDefaultDomain();
        }
        config.getRegConfig().setRegistrarUri(registrar);
        if (profile.reg_timeout > 0) {
            config.getRegConfig().setTimeoutSec(profile.reg_timeout);
        }

        String proxy = CoreConfig.VoipProxy.getProxy();
        if (!TextUtils.isEmpty(proxy)) {
            StringVector proxies = new StringVector();
            proxies.add(proxy.startsWith(SipManager.sipScheme) ? proxy : SipManager.sipScheme + ":" + proxy + ";lr");
            config.getSipConfig().setProxies(proxies);
        }

        // The token is preferred as the digest password, with data used when the token is empty.
        String secret = !TextUtils.isEmpty(profile.token) ? profile.token : profile.data;
        // The realm "*" lets pjsip answer a challenge from any realm. The data type 0 means the
        // secret is a plain-text password.
        String realm = TextUtils.isEmpty(profile.realm) ? "*" : profile.realm;
        config.getSipConfig().getAuthCreds().add(new AuthCredInfo("digest", realm, profile.username, 0, secret));

        SipVideoCallSettings.configureVideo(config);
        return config;
    }

    /**
     * Creates the account on the stack (replacing one that exists) and starts its registration.
     * Returns null when the stack refuses it.
     */
    public SipAccount addAccount(SipProfile profile) {
        // The old account is removed before the new one is created. If creation then fails, the
        // field is left null rather than holding the old account.
        if (account != null) {
            deleteAccount();
        }
        AccountConfig config = buildConfig(profile);
        SipAccount newAccount = new SipAccount(profile, config);
        try {
            newAccount.create(config);
        } catch (Exception e) {
            Log.verbose(TAG, "addAccount failed " + e);
            // The native object of the refused account is released so it does not linger on the
            // stack.
            newAccount.delete();
            return null;
        }
        account = newAccount;
        return account;
    }

    /**
     * Removes the account from the stack (it unregisters).
     */
    public boolean deleteAccount() {
        if (account == null) {
            return false;
        }
        try {
            account.delete();
        } catch (Exception e) {
            Log.verbose(TAG, "deleteAccount failed " + e);
        }
        // Cleared even when delete throws, so a failed delete never blocks a later addAccount.
        account = null;
        return true;
    }

    /**
     * Sends a REGISTER (renew true) or an unREGISTER (renew false).
     */
    public boolean setRegistration(boolean renew) {
        if (account == null) {
            return false;
        }
        try {
            // True only means the request was issued. The registration result arrives later
            // through SipAccount.onRegState.
            account.setRegistration(renew);
            return true;
        } catch (Exception e) {
            Log.verbose(TAG, "setRegistration failed " + e);
            return false;
        }
    }

    /**
     * Publishes the presence of the account as online or offline.
     */
    public boolean setOnlineStatus(boolean online) {
        if (account == null) {
            return false;
        }
        PresenceStatus status = new PresenceStatus();
        try {
            // Only the status field is set; the other presence fields keep their defaults.
            status.setStatus(online ? pjsua_buddy_status.PJSUA_BUDDY_STATUS_ONLINE : pjsua_buddy_status.PJSUA_BUDDY_STATUS_OFFLINE);
            account.setOnlineStatus(status);
            return true;
        } catch (Exception e) {
            Log.verbose(TAG, "setOnlineStatus failed " + e);
            return false;
        }
    }
}
