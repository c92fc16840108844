/*
 * Static helpers that read and write SIP profiles through the SipProfileDao of the
 * RoomAccountDateBase instance for the given context. Each call fetches that instance again, and
 * the class holds no state of its own.
 */
package com.daldaren.component.commonlib.db.room.utils;

import android.content.Context;

import com.daldaren.component.commonlib.db.room.RoomAccountDateBase;
import com.daldaren.component.commonlib.sipapi.SipProfile;

public class AccountEM {
    /**
     * The numeric account id is passed straight to the DAO, and its result comes back unchanged.
     */
    public static SipProfile getProfileById(Context context, long account_id) {
        return RoomAccountDateBase.getInstance(context).getSipProfileDao().findById(account_id);
    }

    public static SipProfile getActiveProfile(Context context) {
        // Passes true so the DAO is asked for the profile flagged as active.
        return RoomAccountDateBase.getInstance(context).getSipProfileDao().findByActive(true);
    }

    public static SipProfile getDefaultProfile(Context context, boolean isSip) {
        return RoomAccountDateBase.getInstance(context).getSipProfileDao().getFirstProfile();
    }

    // Inserts the profile when the update touched no rows
    public static void saveProfileIfAbsent(Context context, SipProfile profile) {
        if (RoomAccountDateBase.getInstance(context).getSipProfileDao().update(profile) == 0) {
            insertProfile(context, profile);
        }
    }

    public static long insertProfile(Context context, SipProfile profile) {
        return RoomAccountDateBase.getInstance(context).getSipProfileDao().insert(profile);
    }

    public static void clearProfiles(Context context) {
        RoomAccountDateBase.getInstance(context).getSipProfileDao().deleteAll();
    }

}
