/*
 * Decodes a JSON array of identity records. Each record is shown as a search result, titled by a
 * role label derived from its type and described by its organisation name.
 */
package com.daldaren.yuntongxun.sdk.remote.users;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.interfaces.ISearchResult;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.yuntongxun.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class UsersIdentities {

    public class Response implements IGsonEntity, ISearchResult {

        public String displayName;

        public String orgName;

        public String ouName;

        public int type;

        /**
         * Maps 1, 2 and 3 to string resources and any other value to an empty string, so unknown
         * types yield a blank label.
         */
        private String mapTypeName(Context context, int type) {
            if (type == 1)
                return context.getString(R.string.user_role_teacher);
            else if (type == 2)
                return context.getString(R.string.user_role_student);
            else if (type == 3)
                return context.getString(R.string.user_role_parent_suffix);
            else
                return "";
        }

        @Override
        public String getDisplayName(Context context) {
            // Only type 3 includes displayName: the summary format receives displayName and the
            // type-3 suffix. For type 1, for example, only the type-1 label is returned.
            if (type == 3)
                return String.format(context.getString(R.string.user_role_summary), displayName,
                        mapTypeName(context, type));
            else
                return mapTypeName(context, type);
        }

        @Override
        public String getDescription(Context context) {
            return orgName;
        }
    }

    public static List<Response> parseList(String content) {
        // The TypeToken subclass keeps the generic element type, so Gson builds Response items.
        return JsonHelper.fromJson(content, new TypeToken<ArrayList<Response>>() {
        }.getType());
    }
}
