/*
 * Represents one row of the message_app table as an app id plus content, turns it into
 * ContentValues for the shared database provider, and parses a JSON response into MsgAppResponse
 * through JsonHelper.
 */
package com.daldaren.component.commonlib.sipapi;

import android.content.ContentValues;
import android.net.Uri;

import com.daldaren.component.commonlib.db.TableBase;
import com.daldaren.component.commonlib.interfaces.IGsonEntity;
import com.daldaren.component.commonlib.utils.JsonHelper;

public class SipMessageApp extends TableBase {

    public static final Uri CONTENT_URI= Uri.parse("content://"+SipManager.dbAuthority+"/"+SipMessageApp.TABLE_NAME);

    public static final String TABLE_NAME="message_app";

    public static final String COLUMN_ID="sip_msg_app_id";
    public static final String COLUMN_CONTENT="sip_msg_app_content";
    public static final String COLUMN_URL="sip_msg_app_url";

    public String appId;
    public String content;

    public SipMessageApp(String appId,String content){
        this.appId=appId;
        this.content=content;
    }

    public static class MsgAppResponse implements IGsonEntity {
        public String name;
        public String url;
        public String content;
    }

    public static MsgAppResponse parseResponse(String jsonString){
        return JsonHelper.fromJson(jsonString,MsgAppResponse.class);
    }

    @Override
    public Uri getContentUri() {
        return null;
    }

    /**
     * Keys come from COLUMN_ID and COLUMN_CONTENT, so each field lands in the column of that name.
     */
    public ContentValues toContentValues() {
        ContentValues cv=new ContentValues();
        cv.put(COLUMN_ID,appId);
        cv.put(COLUMN_CONTENT,content);
        return cv;
    }
}
