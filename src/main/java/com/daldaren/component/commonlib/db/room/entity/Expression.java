/*
 * Room entity for one expression package, addressed by url, with a row id that Room assigns on
 * insert. Through ISearchResultWithIconProgressActions it supplies a display name, description,
 * icon and a download action label for list UIs. The tag is filled in lazily from the last path
 * segment of url and is the key that compareTo sorts on. parseJsonStringToList builds a list of
 * these from a JSON array through JsonHelper.
 */
package com.daldaren.component.commonlib.db.room.entity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.interfaces.ISearchResultWithIconProgressActions;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

@Entity
public class Expression implements ISearchResultWithIconProgressActions, Comparable<Expression> , Serializable, IGsonEntity {
    public static final String FIELD_PKNAME = "pkname";
    public static final String FIELD_DESC = "pkdesc";
    public static final String EXPRESSION_INDEX="coverImg";
    @PrimaryKey(autoGenerate = true)
    public long _id = 0;
    @ColumnInfo
    public String url;
    @ColumnInfo
    public String baseUrl;
    @ColumnInfo
    public String coverUrl;
    @ColumnInfo(name = FIELD_PKNAME)
    public String pkName;
    @ColumnInfo(name = FIELD_DESC)
    public String pkDesc;
    @ColumnInfo
    public String tag;
    @ColumnInfo
    public boolean downloaded;
    @ColumnInfo
    public long timestamp;
    @ColumnInfo
    public String current_username;

    public static ArrayList<Expression> parseJsonStringToList(String str) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<Expression> type at
        // runtime, so JsonHelper can build Expression elements rather than untyped maps.
        Type list = new TypeToken<ArrayList<Expression>>() {
        }.getType();
        ArrayList<Expression> result = null;
        result = JsonHelper.fromJson(str, list);
        return result;
    }

    public String getZipUrl() {
        return url;
    }

    /**
     * The cover image inside the package's data folder.
     */
    public String getIconUrl() {
        // Plain concatenation: a url of "host/pkg" yields "host/pkg_data/coverImg".
        return url + "_data/" + EXPRESSION_INDEX;
    }

    public String toString() {
        return "name:" + pkName + " tag:" + tag + " installed:" + downloaded + " url:" + url;
    }

    @Override
    public int compareTo(@androidx.annotation.NonNull Expression o) {
        if (this == o)
            return 0;
        String tag = this.getTag();
        if (tag == null)
            return -1;
        if (o != null)
            return tag.compareTo(o.getTag());
        else
            return 1;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDisplayName(Context ctx) {
        return pkName;
    }

    public String getDescription(Context ctx) {
        return pkDesc;
    }

    public String getActionLabel(Context ctx) {
        return ctx.getString(R.string.download);
    }

    public boolean actionEnabled() {
        return true;
    }

    public String getTag() {
        if (tag == null) {
            // Caches the derived value in the field, which is also a column. If url has no "/",
            // lastIndexOf gives -1 and the whole url becomes the tag; for example "a/b/pack1"
            // gives "pack1".
            tag = url == null ? "" : url.substring(url.lastIndexOf("/") + 1);
        }
        return tag;
    }

}
