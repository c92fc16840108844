/*
 * Wraps the public-account endpoints and keeps subscribed accounts in the local EduContacts store.
 * Most calls only serialize a small request holding spcode and post it, giving the reply to the
 * caller's ProcessNotifyInterface or AsyncProcessInterface. subscribe with a
 * ProcessNotifyInterface goes on to call syncPublicAccount, which fetches the account's detail and
 * writes it as a contact row; unsubscribe deletes that row. fetchDetail and the subscribe overload
 * taking an AsyncProcessInterface hand the caller's callback straight to the client and write
 * nothing locally.
 */
package com.daldaren.yuntongxun.sdk.remote.publicAccount;

import android.content.Context;

import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.AsyncProcessInterface;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.utils.JsonHelper;

import java.util.Arrays;

public class PublicAccount {
    public static final String spcodeKey = "spcode";

    public static final AccessPoint getMenusPoint = new AccessPoint(
            "publicAccount/getMenus", false);

    public static final AccessPoint getDetailPoint = new AccessPoint(
            "publicAccount/getDetail", false);

    public static final AccessPoint setAcceptMsgPoint = new AccessPoint(
            "publicAccount/setAcceptMsg", false);

    public static final AccessPoint searchPoint = new AccessPoint(
            "publicAccount/search", false);

    public static final AccessPoint subscribePoint = new AccessPoint(
            "publicAccount/subscribe", false);

    public static final AccessPoint canCancelSubscriptionPoint = new AccessPoint(
            "publicAccount/canCancelSubscription", false);

    public static final AccessPoint unsubscribePoint = new AccessPoint(
            "publicAccount/unsubscribe", false);

    /**
     * When sync is false, the detail reply is ignored and onSuccess returns true. When sync is
     * true, a null parse makes onSuccess return false. Otherwise onSuccess returns whether update
     * changed at least one row or insert returned a positive row id.
     */
    public static void syncPublicAccount(final Context context, final boolean sync, final String spcode, final ProcessNotifyInterface api) {
        PublicAccountGetDetail.Request request = new PublicAccountGetDetail.Request();
        request.spcode = spcode;
        JsonHttpClient.getSharedInstance().postAsync(context, getDetailPoint.getUrl(), JsonHelper.toJson(request), new AsyncProcessInterface() {
            @Override
            public boolean onSuccess(String content) {
                if (sync) {
                    PublicAccountGetDetail.Response resp = PublicAccountGetDetail.parse(content);
                    if (resp != null) {
                        EduContacts cv = EduContacts.getPublicAccountCV();
                        cv.setDisplayName(resp.name);
                        cv.setUsername(resp.spcode);
                        cv.setHeadUrl(resp.iconUrl);
                        // The account's acceptMsg flag is stored as the contact's sync field.
                        cv.setSync(resp.acceptMsg);
                        if (resp.admins != null) {
                            // admins is stored as a JSON array string; when the reply has no
                            // admins, the field keeps what getPublicAccountCV set.
                            cv.setAdmin(JsonHelper.toJson(Arrays.asList(resp.admins)));
                        }
                        // Existence is checked with the requested spcode, while the row's username
                        // comes from resp.spcode.
                        if (EduContacts.existContacts(spcode)) {
                            return EduContacts.update(cv) > 0;
                        } else {
                            long rowId = EduContacts.insert(cv);
                            return rowId > 0;
                        }
                    } else {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onComplete(int errCode, String content) {

            }

            @Override
            public void onFailure(int errCode) {
            }
        }, api);
    }

    public static void fetchMenus(Context context, String spcode, ProcessNotifyInterface pni) {
        PublicAccountMenu.RequestMenu request = new PublicAccountMenu.RequestMenu();
        request.spcode = spcode;
        // No local success handler is given here, only pni, so nothing is stored.
        JsonHttpClient.getSharedInstance().postAsync(context, getMenusPoint.getUrl(), JsonHelper.toJson(request), null, pni);
    }

    public static void setAcceptMsg(Context context, PublicAccountSetAcceptMsg.Request request, ProcessNotifyInterface pni) {
        JsonHttpClient.getSharedInstance().requestAsync(context, setAcceptMsgPoint, JsonHelper.toJson(request), null, pni);
    }

    public static void search(Context context, PublicAccountSearch.Request request, ProcessNotifyInterface pni) {
        JsonHttpClient.getSharedInstance().requestAsync(context, searchPoint, JsonHelper.toJson(request), null, pni);
    }

    /**
     * Unlike search, this passes the caller's AsyncProcessInterface and leaves the
     * ProcessNotifyInterface slot null.
     */
    public static void searchAsync(Context context, PublicAccountSearch.Request request, AsyncProcessInterface pni) {
        JsonHttpClient.getSharedInstance().requestAsync(context, searchPoint, JsonHelper.toJson(request), pni, null);
    }

    /**
     * It reuses the subscribe request shape, since both carry only spcode.
     */
    public static void canCancelSubscription(Context context, String spcode, ProcessNotifyInterface pni) {
        PublicAccountSubscribe.Request request = new PublicAccountSubscribe.Request();
        request.spcode = spcode;
        JsonHttpClient.getSharedInstance().postAsync(context, canCancelSubscriptionPoint.getUrl(), JsonHelper.toJson(request), null, pni);
    }

    /**
     * Subscribes when concern is true, otherwise unsubscribes.
     */
    public static void changePublicAccountConcern(Context context, boolean concern, String spcode, ProcessNotifyInterface pni) {
        if (concern) {
            subscribe(context, spcode, pni);
        } else {
            unsubscribe(context, spcode, pni);
        }
    }

    /**
     * After the server confirms, syncPublicAccount is called with sync true, so the contact row is
     * written by a second request, which gets the same pni.
     */
    public static void subscribe(final Context context, final String spcode, final ProcessNotifyInterface pni) {
        PublicAccountSubscribe.Request request = new PublicAccountSubscribe.Request();
        request.spcode = spcode;
        JsonHttpClient.getSharedInstance().postAsync(context, subscribePoint.getUrl(), JsonHelper.toJson(request), new AsyncProcessInterface() {
            @Override
            public boolean onSuccess(String content) {
                PublicAccount.syncPublicAccount(context, true, spcode, pni);
                return true;
            }

            @Override
            public void onComplete(int errCode, String content) {

            }

            @Override
            public void onFailure(int errCode) {
            }
        }, pni);
    }

    public static void unsubscribe(Context context, final String spcode, final ProcessNotifyInterface pni) {
        PublicAccountSubscribe.Request request = new PublicAccountSubscribe.Request();
        request.spcode = spcode;
        JsonHttpClient.getSharedInstance().postAsync(context, unsubscribePoint.getUrl(), JsonHelper.toJson(request), new AsyncProcessInterface() {
            @Override
            public boolean onSuccess(String content) {
                // onSuccess returns false when no local row matched spcode, for example when the
                // account was never synced.
                return EduContacts.deleteContact(spcode) > 0;
            }

            @Override
            public void onComplete(int errCode, String content) {

            }

            @Override
            public void onFailure(int errCode) {
            }
        }, pni);
    }

    /**
     * Unlike syncPublicAccount, this stores nothing and gives the reply only to the caller's
     * callback.
     */
    public static void fetchDetail(Context context, String spcode, AsyncProcessInterface pni) {
        PublicAccountGetDetail.Request request = new PublicAccountGetDetail.Request();
        request.spcode = spcode;
        JsonHttpClient.getSharedInstance().postAsync(context, getDetailPoint.getUrl(), JsonHelper.toJson(request), pni, null);
    }

    /**
     * This overload is chosen by the callback type; unlike the ProcessNotifyInterface version, it
     * starts no detail sync after subscribing.
     */
    public static void subscribe(Context context, String spcode, AsyncProcessInterface pni) {
        PublicAccountSubscribe.Request request = new PublicAccountSubscribe.Request();
        request.spcode = spcode;
        JsonHttpClient.getSharedInstance().postAsync(context, subscribePoint.getUrl(), JsonHelper.toJson(request), pni, null);
    }
}
