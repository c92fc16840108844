/*
 * Converts one registration-state row between three forms: a provider Cursor, the public fields,
 * and ContentValues built from the same column-name constants. getSipProfileState reads the first
 * row of the accounts-status table through the ContentResolver. It always returns an object,
 * falling back to an empty state. getLoginStatus and isValidForCall then interpret the pjsua id,
 * status code and expiry. A value of -1 in the int fields means "not known yet".
 */
package com.daldaren.component.commonlib.sipapi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.manager.LoginStatus;
import com.daldaren.component.commonlib.utils.Log;

import java.util.Comparator;

/**
 * Registration state of an account on the SIP stack: one row under SipProfile.ACCOUNT_STATUS_URI,
 * written by PjSipService (pjsua account id, added status, last REGISTER status code, text and
 * expiry) and read by the UI to tell the login status.
 */
public class SipProfileState {
    public static final String TAG = "SipProfileState";

    /**
     * These keys are the query projection, the names the Cursor constructor looks up, and the keys
     * getAsContentValue writes, so the provider's columns must carry the same names.
     */
    public static final String ACCOUNT_ID = "account_id";
    public static final String USERNAME = "username";
    public static final String PJSUA_ID = "pjsua_id";
    public static final String ADDED_STATUS = "added_status";
    public static final String STATUS_CODE = "status_code";
    public static final String STATUS_TEXT = "status_text";
    public static final String EXPIRES = "expires";
    public static final String LAST_REGISTER_TIME = "last_register_time";

    /**
     * The columns of a state row.
     */
    public static final String[] FULL_PROJECTION = new String[]{
            ACCOUNT_ID, USERNAME, PJSUA_ID, ADDED_STATUS, STATUS_CODE, STATUS_TEXT, EXPIRES,
            LAST_REGISTER_TIME
    };

    /**
     * A pjsuaId of -1 makes isAddedToStack false, and a statusCode of -1 means no REGISTER answer
     * has been recorded; in both cases getLoginStatus gives INIT.
     */
    public long accountId = -1;
    public String userName;
    public int pjsuaId = -1;
    public int addedStatus = -1;
    public int statusCode = -1;
    public String statusText;
    public int expires = 0;
    public long lastRegisterTime = 0;

    public SipProfileState() {
    }

    /**
     * Only the id and user name are copied, so the new state still reads as not added to the stack
     * until a pjsua id is set.
     */
    public SipProfileState(SipProfile profile) {
        this.accountId = profile.id;
        this.userName = profile.username;
    }

    /**
     * Reads the row the cursor is positioned on; the caller must move it first. A column missing
     * from the cursor (index -1) or holding SQL NULL leaves the field's default.
     */
    public SipProfileState(Cursor c) {
        int index = c.getColumnIndex(ACCOUNT_ID);
        if (index >= 0 && !c.isNull(index)) {
            accountId = c.getLong(index);
        }
        index = c.getColumnIndex(USERNAME);
        if (index >= 0) {
            userName = c.getString(index);
        }
        index = c.getColumnIndex(PJSUA_ID);
        if (index >= 0 && !c.isNull(index)) {
            pjsuaId = c.getInt(index);
        }
        index = c.getColumnIndex(ADDED_STATUS);
        if (index >= 0 && !c.isNull(index)) {
            addedStatus = c.getInt(index);
        }
        index = c.getColumnIndex(STATUS_CODE);
        if (index >= 0 && !c.isNull(index)) {
            statusCode = c.getInt(index);
        }
        index = c.getColumnIndex(STATUS_TEXT);
        if (index >= 0) {
            statusText = c.getString(index);
        }
        index = c.getColumnIndex(EXPIRES);
        if (index >= 0 && !c.isNull(index)) {
            expires = c.getInt(index);
        }
        index = c.getColumnIndex(LAST_REGISTER_TIME);
        if (index >= 0 && !c.isNull(index)) {
            lastRegisterTime = c.getLong(index);
        }
    }

    /**
     * The state of the account, read from the first state row; an empty state (not added to the
     * stack) when there is none.
     */
    public static SipProfileState getSipProfileState() {
        SipProfileState state = null;
        Context context = MyApplication.getInstance().getContext();
        Cursor c = null;
        try {
            // There is no selection, and only the first row is used, so the provider's row order
            // decides which state wins when several rows exist.
            c = context.getContentResolver().query(SipProfile.ACCOUNT_STATUS_URI, FULL_PROJECTION, null, null, null);
            if (c != null && c.moveToFirst()) {
                state = new SipProfileState(c);
            }
        } catch (Exception e) {
            // Any failure, including a null context, is only logged; the finally block closes the
            // cursor on every path.
            Log.logException(TAG, "Error on reading the account state", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Never returns null: the fallback has pjsuaId -1, so callers see INIT rather than having
        // to check for null.
        return state != null ? state : new SipProfileState();
    }

    /**
     * Orders states by account id.
     */
    public static Comparator<SipProfileState> getComparator() {
        return new Comparator<SipProfileState>() {
            @Override
            public int compare(SipProfileState lhs, SipProfileState rhs) {
                // Long.compare gives the sign directly, with none of the overflow that narrowing a
                // long difference to int could cause.
                return Long.compare(lhs.accountId, rhs.accountId);
            }
        };
    }

    public ContentValues getAsContentValue() {
        ContentValues cv = new ContentValues();
        // All eight keys are written every time, including null strings and the -1 defaults, so an
        // update overwrites every column of the row.
        cv.put(ACCOUNT_ID, accountId);
        cv.put(USERNAME, userName);
        cv.put(PJSUA_ID, pjsuaId);
        cv.put(ADDED_STATUS, addedStatus);
        cv.put(STATUS_CODE, statusCode);
        cv.put(STATUS_TEXT, statusText);
        cv.put(EXPIRES, expires);
        cv.put(LAST_REGISTER_TIME, lastRegisterTime);
        return cv;
    }

    public boolean isAddedToStack() {
        return pjsuaId != -1;
    }

    /**
     * Registered: added to the stack, last REGISTER answered 200 and not expired.
     */
    public boolean isValidForCall() {
        // True in exactly the cases where getLoginStatus returns SUCCESS.
        return isAddedToStack() && statusCode == 200 && expires > 0;
    }

    /**
     * The login status the registration state stands for.
     */
    public LoginStatus getLoginStatus() {
        // This check runs first, so a state not on the stack is INIT whatever code it carries.
        if (!isAddedToStack() || statusCode == -1) {
            return LoginStatus.INIT;
        }
        if (statusCode == 200) {
            // A 200 answer with expires 0 counts as INIT, not SUCCESS.
            return expires > 0 ? LoginStatus.SUCCESS : LoginStatus.INIT;
        }
        // Provisional 1xx answers, e.g. 100, mean the REGISTER is still in progress.
        if (statusCode >= 100 && statusCode < 200) {
            return LoginStatus.REGISTERING;
        }
        if (statusCode == 401 || statusCode == 407) {
            return LoginStatus.UNAUTHORIZED;
        }
        if (statusCode == 403) {
            return LoginStatus.FORBIDDEN;
        }
        if (statusCode == 408) {
            return LoginStatus.REQUEST_TIMEOUT;
        }
        // Any other code, e.g. 503 or 500, matches none of the checks above and gives
        // NETWORK_ERROR.
        return LoginStatus.NETWORK_ERROR;
    }

    public String getUserName() {
        return userName;
    }

    public int getPjsuaId() {
        return pjsuaId;
    }

    public void setPjsuaId(int pjsuaId) {
        this.pjsuaId = pjsuaId;
    }

    public int getAddedStatus() {
        return addedStatus;
    }

    public void setAddedStatus(int addedStatus) {
        this.addedStatus = addedStatus;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
