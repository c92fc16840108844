package com.daldaren.component.commonlib.sipapi;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.db.room.RoomAccountDateBase;
import com.daldaren.component.commonlib.db.room.dao.SipProfileDao;
import com.daldaren.component.commonlib.db.room.utils.AccountEM;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.MD5;

/**
 * The SIP account of the logged-in user: one row of the Room table SipProfile (account
 * database), with the static helpers that give the active account of this process. The password
 * is kept MD5-hashed in data; token is the SIP token fetched after the OAuth login and used as
 * the registration password. Registration states of the accounts are served by the db provider
 * under ACCOUNT_STATUS_URI.
 */
@Entity(tableName = "SipProfile")
public class SipProfile {

    /**
     * Registration state rows of the accounts (see SipProfileState), kept by the db provider.
     */
    public static final String ACCOUNTS_STATUS_TABLE_NAME = "accounts_status";
    public static final Uri ACCOUNT_STATUS_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
            + SipManager.dbAuthority + "/" + ACCOUNTS_STATUS_TABLE_NAME);
    public static final Uri ACCOUNT_STATUS_ID_URI_BASE = Uri.parse(ContentResolver.SCHEME_CONTENT + "://"
            + SipManager.dbAuthority + "/" + ACCOUNTS_STATUS_TABLE_NAME + "/");

    /**
     * datatype value: data holds the (MD5-hashed) password.
     */
    public static final int CRED_DATA_PLAIN_PASSWD = 0;

    /**
     * Row id of the one account the app holds.
     */
    public static final long SINGLE_ACCOUNT_ID = 1;

    /**
     * The active account of this process; filled from the account database on first use.
     */
    private static volatile SipProfile activeProfile;

    /**
     * The account a login is running for, until the login state is cleared.
     */
    private static volatile SipProfile loginProfile;

    @PrimaryKey(autoGenerate = true)
    public long id;
    public String display_name;
    public String wizard;
    public Integer transport;
    public String default_uri_scheme;
    public boolean active;
    public int priority;
    public String acc_id;
    public String reg_uri;
    public int publish_enabled;
    public int reg_timeout;
    public int ka_interval;
    public String pidf_tuple_id;
    public String force_contact;
    public boolean allow_contact_rewrite;
    public int contact_rewrite_method;
    public boolean allow_via_rewrite;
    public String realm;
    public String username;
    public String scheme;
    public int datatype;
    public String data;
    public boolean initial_auth;
    public String auth_algo;
    public int use_srtp;
    public int use_zrtp;
    public int reg_use_proxy;
    public int sip_stack;
    public String vm_nbr;
    public int reg_delay_before_refresh;
    public int try_clean_registers;
    public boolean use_rfc5626;
    public String rfc5626_instance_id;
    public String rfc5626_reg_id;
    public int vid_in_auto_show;
    public int vid_out_auto_transmit;
    public int rtp_port;
    public String rtp_public_addr;
    public String rtp_bound_addr;
    public int rtp_enable_qos;
    public int rtp_qos_dscp;
    public String android_group;
    public boolean mwi_enabled;
    public int sip_stun_use;
    public int media_stun_use;
    public int ice_cfg_use;
    public int ice_cfg_enable;
    public int turn_cfg_use;
    public int turn_cfg_enable;
    public String turn_cfg_server;
    public String turn_cfg_user;
    public String turn_cfg_password;
    public int ipv6_media_use;
    public String wizard_data;
    public String token;

    public SipProfile() {
    }

    /**
     * A new account for the given user on the configured account server. With hashed false the
     * password is MD5-hashed here, otherwise it is stored as given. With hashed true the profile
     * is the one a login runs for: it becomes this process's active and login profile.
     */
    public static SipProfile createProfile(String username, String password, boolean hashed) {
        SipProfile profile = new SipProfile();
        // The app holds one account; its registration state row is addressed with this id
        // (ACCOUNT_STATUS_ID_URI_BASE/1).
        profile.id = SINGLE_ACCOUNT_ID;
        profile.display_name = username;
        profile.username = username;
        profile.realm = "*";
        profile.scheme = "Digest";
        profile.datatype = CRED_DATA_PLAIN_PASSWD;
        profile.data = hashed ? password : MD5.md5Hex(password);
        profile.default_uri_scheme = SipManager.sipScheme;
        profile.active = true;
        profile.reg_timeout = 900;
        profile.setDomain(CustomDistribution.getAccountServer());
        if (hashed) {
            loginProfile = profile;
            activeProfile = profile;
        }
        return profile;
    }

    private void setDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        acc_id = SipManager.sipScheme + ":" + username + "@" + domain;
        reg_uri = SipManager.sipScheme + ":" + domain;
    }

    private static Context getContext() {
        return MyApplication.getInstance().getContext();
    }

    /**
     * The active account; an empty, invalid profile when there is none.
     */
    public static SipProfile getActiveProfile() {
        SipProfile profile = activeProfile;
        if (profile == null) {
            Context context = getContext();
            if (context != null) {
                profile = AccountEM.getActiveProfile(context);
            }
            if (profile == null) {
                return new SipProfile();
            }
            activeProfile = profile;
        }
        return profile;
    }

    public static SipProfile getActiveProfile(Context context) {
        return getActiveProfile();
    }

    /**
     * The user name of the active account, "" when there is none.
     */
    public static String getActiveProfileUsername() {
        String name = getActiveProfile().username;
        return name != null ? name : "";
    }

    public static String getCurrentAccountUsername() {
        return getActiveProfileUsername();
    }

    public static String getCurrentAccountUsername(Context context) {
        return getActiveProfileUsername();
    }

    /**
     * The profile of the running login; an empty, invalid profile when no login runs.
     */
    public static SipProfile getLoginProfile() {
        SipProfile profile = loginProfile;
        return profile != null ? profile : new SipProfile();
    }

    public static void deleteLoginProfile() {
        loginProfile = null;
    }

    /**
     * Makes the profile the active account of this process; null forgets it, so the next
     * getActiveProfile reads the account database again.
     */
    public static void cacheAccount(SipProfile profile) {
        activeProfile = profile;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(data);
    }

    public String getUserName() {
        return username;
    }

    public String getPassword() {
        return data;
    }

    /**
     * The domain of the account URI, or of the registrar when the account URI has none.
     */
    public String getDefaultDomain() {
        SipUri.ParsedSipContactInfos parsed = SipUri.parseSipContact(acc_id);
        if (!TextUtils.isEmpty(parsed.domain)) {
            return parsed.domain;
        }
        if (!TextUtils.isEmpty(reg_uri)) {
            String registrar = reg_uri;
            int colon = registrar.indexOf(':');
            if (registrar.startsWith(SipManager.sipScheme) && colon >= 0) {
                registrar = registrar.substring(colon + 1);
            }
            int param = registrar.indexOf(';');
            return param >= 0 ? registrar.substring(0, param) : registrar;
        }
        return null;
    }

    /**
     * The account URI, e.g. sip:1001@example.org.
     */
    public String getUriString() {
        if (!TextUtils.isEmpty(acc_id)) {
            return acc_id;
        }
        return SipUri.buildSipUri(this, username);
    }

    /**
     * Takes the user name the server knows the account by, and stores the account.
     */
    public void updateUserName(String newUsername) {
        String domain = getDefaultDomain();
        this.username = newUsername;
        this.display_name = newUsername;
        setDomain(domain);
        saveToAccounts();
    }

    /**
     * Takes a new SIP token, and stores the account.
     */
    public void updateToken(String newToken) {
        this.token = newToken;
        saveToAccounts();
    }

    /**
     * Updates the stored row of this account, or inserts it as the one active account.
     */
    private void saveToAccounts() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        SipProfileDao dao = RoomAccountDateBase.getInstance(context).getSipProfileDao();
        if (id > 0 && dao.update(this) > 0) {
            return;
        }
        if (active) {
            dao.updateActive(false);
        }
        id = dao.insert(this);
    }
}
