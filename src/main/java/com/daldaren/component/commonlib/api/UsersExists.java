/*
 * Gson entities and parse helpers for user lookup replies. Response also serves as a search result
 * with an icon, naming a user either by the locally resolved contact name or by the cnname sent by
 * the server.
 */
package com.daldaren.component.commonlib.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.interfaces.ISearchResultWithIcon;
import com.daldaren.component.commonlib.manager.ContactUtils;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UsersExists {

    public static final int MAX_COUNT = 64;

    public static class Response implements IGsonEntity,ISearchResultWithIcon{

        /**
         * Acts as the key for contact resolution and as the description text.
         */
        public String username;
		public String cnname;
        public String headUrl;
		public ArrayList<String> depts;

        public String getUsername() {
            return username;
        }

		@Override
		public String getIconUrl() {
			return headUrl;
		}

		@Override
		public String getDescription(Context context) {
			return username;
		}

		/**
		 * Prefers the name ContactUtils resolves for this username, and falls back to cnname when
		 * that name is null or empty.
		 */
		@Override
		public String getDisplayName(Context context) {
			String name= ContactUtils.resolveContactName(context, getUsername());
			if(!TextUtils.isEmpty(name)){
				return name;
			}
			return cnname;
		}
    }

    public static class RequestMatch implements IGsonEntity {
        public String key;
    }

    public static class RequestExist implements IGsonEntity {
        public String username;
    }

    public static UsersExists.Response parseResponse(String jsonStr) {
        return JsonHelper.fromJson(jsonStr, UsersExists.Response.class);
    }

    /**
     * Uses a TypeToken so Gson builds Response elements instead of untyped maps.
     */
    public static List<UsersExists.Response> parseResponseList(String jsonStr) {
        final Type type = new TypeToken<List<UsersExists.Response>>() {
        }.getType();
        return JsonHelper.fromJson(jsonStr, type);
    }
}
