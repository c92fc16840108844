package com.daldaren.component.commonlib.sipapi;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses and builds SIP contacts of the form ["Display name"] [&lt;][sip:|sips:]user[@domain][;params][&gt;].
 * Users are addressed by their user name; the domain is the one of the active account.
 */
public class SipUri {

    /**
     * Groups: 1 quoted display name, 2 unquoted display name, 3 scheme, 4 user, 5 domain,
     * 6 parameters.
     */
    private static final Pattern SIP_CONTACT_PATTERN = Pattern.compile(
            "^\\s*(?:\"([^\"]*)\"\\s*|([^<\"]*?)\\s*(?=<))?<?\\s*(?:(sips?):)?([^@<>;\\s]+)(?:@([^<>;\\s]+))?((?:;[^<>\\s]*)?)>?\\s*$",
            Pattern.CASE_INSENSITIVE);

    private static final Pattern PHONE_NUMBER_PATTERN = Pattern.compile("^\\+?[0-9\\-#*()]+$");

    /**
     * The parts of one SIP contact. Parts absent from the parsed text are null.
     */
    public static class ParsedSipContactInfos {
        public String displayName;
        public String scheme;
        public String userName;
        public String domain;
        public String params;

        /**
         * scheme:user@domain;params, or user@domain;params without the scheme.
         */
        public String toUriString(boolean includeScheme) {
            StringBuilder builder = new StringBuilder();
            if (includeScheme) {
                builder.append(TextUtils.isEmpty(scheme) ? SipManager.sipScheme : scheme).append(':');
            }
            if (!TextUtils.isEmpty(userName)) {
                builder.append(userName);
            }
            if (!TextUtils.isEmpty(domain)) {
                if (!TextUtils.isEmpty(userName)) {
                    builder.append('@');
                }
                builder.append(domain);
            }
            if (!TextUtils.isEmpty(params)) {
                builder.append(params);
            }
            return builder.toString();
        }

        @Override
        public String toString() {
            String uri = toUriString(true);
            if (!TextUtils.isEmpty(displayName)) {
                return "\"" + displayName + "\" <" + uri + ">";
            }
            return "<" + uri + ">";
        }
    }

    /**
     * Always returns an object; for text that is no contact, only userName is set (to the text).
     */
    public static ParsedSipContactInfos parseSipContact(String sipContact) {
        ParsedSipContactInfos infos = new ParsedSipContactInfos();
        if (sipContact == null) {
            return infos;
        }
        Matcher m = SIP_CONTACT_PATTERN.matcher(sipContact);
        if (m.matches()) {
            String displayName = m.group(1) != null ? m.group(1) : m.group(2);
            infos.displayName = TextUtils.isEmpty(displayName) ? null : displayName.trim();
            infos.scheme = m.group(3) != null ? m.group(3).toLowerCase() : null;
            infos.userName = m.group(4);
            infos.domain = m.group(5);
            infos.params = TextUtils.isEmpty(m.group(6)) ? null : m.group(6);
        } else {
            infos.userName = sipContact;
        }
        return infos;
    }

    /**
     * True when the contact parses as a user (with or without scheme and domain).
     */
    public static boolean checkSipContact(String sipContact) {
        return sipContact != null && SIP_CONTACT_PATTERN.matcher(sipContact).matches();
    }

    public static boolean isSipUri(String sipContact) {
        return checkSipContact(sipContact);
    }

    /**
     * A URI that can be called: a user and a domain.
     */
    public static boolean isValidUri(String uri) {
        if (!checkSipContact(uri)) {
            return false;
        }
        ParsedSipContactInfos infos = parseSipContact(uri);
        return !TextUtils.isEmpty(infos.userName) && !TextUtils.isEmpty(infos.domain);
    }

    public static boolean isPhoneNumber(String number) {
        return !TextUtils.isEmpty(number) && PHONE_NUMBER_PATTERN.matcher(number).matches();
    }

    /**
     * The user name of a contact: "\"Bob\" &lt;sip:1001@example.org&gt;" gives "1001".
     */
    public static String getUserName(String sipContact) {
        if (TextUtils.isEmpty(sipContact)) {
            return sipContact;
        }
        return parseSipContact(sipContact).userName;
    }

    public static String getUsername(CharSequence sipContact) {
        return sipContact == null ? null : getUserName(sipContact.toString());
    }

    public static String getUsername(String sipContact) {
        return getUserName(sipContact);
    }

    public static String extractUsername(CharSequence sipContact) {
        return getUsername(sipContact);
    }

    public static String extractUsername(String sipContact) {
        return getUserName(sipContact);
    }

    /**
     * The key a conversation is stored under: the user name of the contact.
     */
    public static String normalizeContact(String sipContact) {
        return getUserName(sipContact);
    }

    /**
     * user@domain of the contact, or the user alone when it has no domain.
     */
    public static String toCanonicalContact(CharSequence sipContact) {
        if (sipContact == null) {
            return null;
        }
        return parseSipContact(sipContact.toString()).toUriString(false);
    }

    /**
     * user@domain of the contact, e.g. for the remote URI of a call.
     */
    public static String getContactFromUri(String uri) {
        return toCanonicalContact(uri);
    }

    /**
     * The display name of the contact, or its user name when it has none.
     */
    public static String getDisplayName(String sipContact) {
        if (TextUtils.isEmpty(sipContact)) {
            return sipContact;
        }
        ParsedSipContactInfos infos = parseSipContact(sipContact);
        return !TextUtils.isEmpty(infos.displayName) ? infos.displayName : infos.userName;
    }

    public static String extractDisplayName(CharSequence sipContact) {
        return sipContact == null ? null : getDisplayName(sipContact.toString());
    }

    /**
     * The number to show for a contact: its user name.
     */
    public static String getDisplayNumber(ParsedSipContactInfos infos) {
        return infos == null ? null : infos.userName;
    }

    /**
     * The SIP URI of a user on the account's domain; a text that already holds a domain is
     * returned as a URI of its own. "1001" with domain example.org gives sip:1001@example.org.
     */
    public static String buildSipUri(SipProfile profile, String userOrUri) {
        if (TextUtils.isEmpty(userOrUri)) {
            return userOrUri;
        }
        ParsedSipContactInfos infos = parseSipContact(userOrUri);
        if (TextUtils.isEmpty(infos.domain) && profile != null) {
            infos.domain = profile.getDefaultDomain();
        }
        if (TextUtils.isEmpty(infos.scheme) && profile != null && !TextUtils.isEmpty(profile.default_uri_scheme)) {
            infos.scheme = profile.default_uri_scheme;
        }
        return infos.toUriString(true);
    }

    public static String buildUri(SipProfile profile, String userOrUri) {
        return buildSipUri(profile, userOrUri);
    }

    /**
     * The SIP URI of a user on the active account's domain.
     */
    public static String getSipAddress(String username) {
        return buildSipUri(SipProfile.getActiveProfile(), username);
    }

    /**
     * "Display name" &lt;uri&gt;.
     */
    public static String withDisplayName(String displayName, String uri) {
        if (TextUtils.isEmpty(displayName)) {
            return uri;
        }
        ParsedSipContactInfos infos = parseSipContact(uri);
        return "\"" + displayName.replace("\"", "") + "\" <" + infos.toUriString(true) + ">";
    }
}
