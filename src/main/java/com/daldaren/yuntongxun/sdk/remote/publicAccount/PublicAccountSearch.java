/*
 * Searches accounts by name: Request carries the name, and parse turns the JSON array reply into a
 * list of Response items. Each Response also serves as a search result row through
 * ISearchResultWithIconActions. spcode supplies the username, name and introduce supply the
 * display text, and the subscribe flag drives the action button.
 */
package com.daldaren.yuntongxun.sdk.remote.publicAccount;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.ui.classes.ISearchResultWithIconActions;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountSearch {

    public static class Request implements IGsonEntity{
        public String name;
    }

    public static class Response implements IGsonEntity, ISearchResultWithIconActions {
        public String spcode;

        public String iconUrl;

        public String name;

        public String introduce;

        public boolean subscribe;

        @Override
        public String getUsername() {
            return spcode;
        }

        @Override
        public String getIconUrl() {
            return iconUrl;
        }

        @Override
        public String getDisplayName(Context context) {
            return name;
        }

        @Override
        public String getDescription(Context context) {
            return introduce;
        }

        @Override
        public boolean actionEnabled() {
            // The action is enabled only for accounts not yet subscribed.
            return !subscribe;
        }

        @Override
        public String getActionLabel(Context context) {
            // The label shows the cancel-concern string when the account is already subscribed, a
            // case in which actionEnabled returns false.
            return subscribe ? context.getString(R.string.public_account_cancel_concern) : context.getString(R.string.public_account_concern);
        }
    }

    /**
     * A TypeToken is needed because the reply is a JSON array, and Response.class alone would not
     * describe the list's element type.
     */
    public static List<Response> parse(String content) {
        return JsonHelper.fromJson(content, new TypeToken<ArrayList<Response>>() {
        }.getType());
    }
}
