/*
 * Models a batch check of phone numbers against registered users. Request and Response each carry
 * a list of usernames as JSON, and parseResponse decodes a reply. MatchedContact wraps one number
 * for display as a search result, taking its name and icon from a PhoneContactHelper lookup rather
 * than from the server reply.
 */
package com.daldaren.yuntongxun.sdk.remote.users;

import android.content.Context;
import android.net.Uri;

import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.classes.ISearchResultWithIconActions;
import com.daldaren.yuntongxun.sdk.utils.contacts.PhoneContactHelper;
import com.daldaren.yuntongxun.sdk.utils.contacts.PhoneContactInfo;

import java.util.List;

public class UsersExistsBatch {

    public static class Request implements IGsonEntity {

        public static final int MAX_NUMBER_ONCE = 99;

        public List<String> usernames;
    }

    public static class Response implements IGsonEntity {

        public List<String> usernames;
    }

    public static class MatchedContact implements ISearchResultWithIconActions {

        public String username;

        public String displayName;

        public String iconUrl;

        /**
         * The number serves as both username and description, while the name and icon come from
         * the contact lookup; iconUrl stays null when that contact has no Uri.
         */
        public MatchedContact(Context context, String number) {
            username = number;
            PhoneContactInfo phoneContact = PhoneContactHelper.getInstance().queryContactInfo(context, number);
            displayName = phoneContact.name;
            Uri contactUri = phoneContact.uri;
            iconUrl = contactUri == null ? null : contactUri.toString();
        }

        @Override
        public String getUsername() {
            return username;
        }

        @Override
        public String getDisplayName(Context context) {
            return displayName;
        }

        @Override
        public String getDescription(Context context) {
            return username;
        }

        @Override
        public String getIconUrl() {
            return iconUrl;
        }

        @Override
        public boolean actionEnabled() {
            return false;
        }

        @Override
        public String getActionLabel(Context context) {
            return context.getString(R.string.user_action_add_friend);
        }
    }

    public static Response parseResponse(String content) {
        return JsonHelper.fromJson(content, Response.class);
    }
}
