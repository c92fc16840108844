package com.daldaren.component.commonlib.wizards;

import android.text.TextUtils;

import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;

/**
 * Fills a SipProfile with the account settings for a user on a SIP domain (the same settings as
 * SipProfile.createProfile). The password is stored as given, so pass it already hashed.
 */
public class SipAccountFiller {

    private final String domain;
    private final String username;
    private final String password;

    public SipAccountFiller(String domain, String username, String password) {
        this.domain = domain;
        this.username = username;
        this.password = password;
    }

    /**
     * Writes the account into profile and returns it; without a domain the account and registrar
     * uris stay unset.
     */
    public SipProfile fillProfile(SipProfile profile) {
        profile.id = SipProfile.SINGLE_ACCOUNT_ID;
        profile.display_name = username;
        profile.username = username;
        profile.realm = "*";
        profile.scheme = "Digest";
        profile.datatype = SipProfile.CRED_DATA_PLAIN_PASSWD;
        profile.data = password;
        profile.default_uri_scheme = SipManager.sipScheme;
        profile.active = true;
        profile.reg_timeout = 900;
        if (!TextUtils.isEmpty(domain)) {
            profile.acc_id = SipManager.sipScheme + ":" + username + "@" + domain;
            profile.reg_uri = SipManager.sipScheme + ":" + domain;
        }
        return profile;
    }
}
