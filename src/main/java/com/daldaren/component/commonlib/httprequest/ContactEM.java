/*
 * Fetches the contact directory from the server and stores it locally. requestContacts posts to
 * the address-list URL. The callback supplied by syncContactsWithCheckDate flattens the returned
 * groups into one list, writes it through EduContacts.updateEduContactsOnlyPersons and can record
 * when the sync happened. The request helpers are static, while the sync methods run on the
 * instance that getInstance returns.
 */
package com.daldaren.component.commonlib.httprequest;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.daldaren.component.commonlib.api.EduContactsGroup;
import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.AsyncProcessInterface;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.utils.DomainPreference;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;

import java.util.ArrayList;
import java.util.List;

public class ContactEM {

    public static final String TAG = "ContactEM";

    public static ContactEM instance;

    /**
     * Creates the instance on the first call and returns that same object on each later call.
     */
    public static ContactEM getInstance() {
        if (instance == null) {
            instance = new ContactEM();
        }
        return instance;
    }

    /**
     * Posts with no body; api and pai are passed on unchanged to the shared JsonHttpClient.
     */
    public static void requestContacts(Context context, ProcessNotifyInterface pai, AsyncProcessInterface api) {
        AccessPoint point = new AccessPoint(DomainPreference.getAddressListAllUrl(), false);
        JsonHttpClient.getSharedInstance().requestAsync(context, point, null, api, pai);
    }

    /**
     * Posts to the public-account URL with no result callback, so the caller can follow this
     * request only through pai.
     */
    public static void requestContactsFallback(Context context, ProcessNotifyInterface pai) {
        AccessPoint point = new AccessPoint(DomainPreference.getAddressPublicAccountUrl(), false);
        JsonHttpClient.getSharedInstance().requestAsync(context, point, null, null, pai);
    }

    /**
     * Runs a full sync that records the check date and uses no progress listener.
     */
    public void syncContacts(final Context context) {
        syncContactsWithCheckDate(context, true, null);
    }

    /**
     * onSuccess replaces the stored persons with the parsed list. A null body or "[]" stores an
     * empty list. A parse error keeps the stored persons and reports the sync as failed.
     */
    public void syncContactsWithCheckDate(final Context context, final boolean isShow, ProcessNotifyInterface pai) {
        requestContacts(context, pai, new AsyncProcessInterface() {
            @Override
            public boolean onSuccess(String result) {
                List<EduContacts> contactsList = new ArrayList<EduContacts>();
                if (result != null && !"[]".equals(result)) {
                    try {
                        List<EduContactsGroup> contactsGroups = JsonHelper.fromJson(result, new TypeToken<List<EduContactsGroup>>() {
                        }.getType());
                        Log.warn(TAG, "" + contactsGroups);
                        if (contactsGroups != null) {
                            // Flattens the groups in the order the server sent them and stamps
                            // each contact with its group's tag and type. For example, group "A"
                            // holding x and y followed by group "B" holding z gives the list x, y,
                            // z, with x and y tagged "A". A group whose item list is null throws
                            // inside the try and is handled like a parse error.
                            for (EduContactsGroup group : contactsGroups) {
                                for (EduContacts contacts : group.getItems()) {
                                    contacts.setGroupTag(group.getTag());
                                    contacts.setGroupType(group.getType());
                                    contactsList.add(contacts);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The stored contacts stay as they are, and the caller hears of a failure.
                        Log.verbose(TAG, "get remote contacts failed cause " + e.toString());
                        return false;
                    }
                }
                // This is reached only when parsing finished without error, so a partly built list
                // from a failed parse is never written.
                EduContacts.updateEduContactsOnlyPersons(context, contactsList);
                if (isShow) {
                    // The current time in epoch milliseconds is stored under
                    // "remote_contacts_check_date", only after a successful write and only when
                    // isShow is true.
                    PreferencesWrapper.getInstance(context).putLong("remote_contacts_check_date", System.currentTimeMillis());
                }
                return true;
            }

            @Override
            public void onFailure(int errCode) {

            }

            @Override
            public void onComplete(int reponseCode, String originData) {

            }
        });
    }
}
