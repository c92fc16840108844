/*
 * Sends the friend requests to the server and copies their results into the local EduContacts
 * store. addFriends and removeFriends post an array of usernames. After the server confirms an
 * add, each name not already stored as a friend is fetched through fetchFriendInfo; after a
 * remove, each name is deleted locally at once. fetchFriendInfo turns the returned profile into a
 * contact row, updating it when the user is already a friend and inserting it otherwise, then
 * raises the local version. Every request takes the caller's ProcessNotifyInterface, and the
 * nested profile fetches get the same one.
 */
package com.daldaren.yuntongxun.sdk.remote.friend;

import android.content.Context;
import android.text.TextUtils;

import com.daldaren.component.commonlib.db.room.entity.EduContacts;
import com.daldaren.component.commonlib.http.AsyncProcessInterface;
import com.daldaren.component.commonlib.http.JsonHttpClient;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.AccessPoint;
import com.daldaren.component.commonlib.utils.Constants;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.component.commonlib.utils.PinyinConverter;

import java.util.ArrayList;

public class Friend {
    /**
     * listPoint is the only endpoint here built with true as its second argument; addPoint and
     * removePoint pass false, and showFriendPoint uses the one-argument constructor and is posted
     * by URL.
     */
    public static final AccessPoint listPoint = new AccessPoint(
            "friend/list", true);
    public static final AccessPoint addPoint = new AccessPoint(
            "friend/add", false);
    public static final AccessPoint removePoint = new AccessPoint("friend/remove", false);
    public static final AccessPoint showFriendPoint = new AccessPoint("users/showFriend/");

    /**
     * 读取好友最新列表
     */
    public static void fetchFriendList(final Context context, final ProcessNotifyInterface pni) {
        // The request sends a null body, and onSuccess returns true without parsing or storing the
        // content.
        JsonHttpClient.getSharedInstance().requestAsync(context, listPoint, null, new AsyncProcessInterface() {
            @Override
            public boolean onSuccess(String content) {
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

    public static void fetchFriendInfo(final Context context, final String username, final ProcessNotifyInterface pni) {
        final FriendInfo.Request request = new FriendInfo.Request();
        request.username = username;
        JsonHttpClient.getSharedInstance().postAsync(context, showFriendPoint.getUrl(), JsonHelper.toJson(request), new AsyncProcessInterface() {
            @Override
            public boolean onSuccess(String content) {
                // When parsing gives null, every local write is skipped, yet onSuccess still
                // returns true.
                FriendInfo.Response response = FriendInfo.parse(content);
                if (response != null) {
                    EduContacts cv = EduContacts.getFriendCV();
                    // A new id is made on each fetch, so the row passed to update for an existing
                    // friend also carries a fresh _id.
                    cv.set_id(Constants.newId());
                    cv.setDisplayName(response.cnname);
                    cv.setHeadUrl(response.headUrl);
                    cv.setGroupTag(response.tag);
                    cv.setUsername(response.username);
                    cv.setGroup_sort_key("3");//通讯录好友分组
                    // The sort key is built from the pinyin of cnname.
                    cv.setSort_key(PinyinConverter.getInstance(context).convert(response.cnname, true, true));
                    // Only the first department is kept; a null or empty list leaves depts_gson as
                    // getFriendCV set it.
                    if (response.depts != null && response.depts.size() > 0) {
                        cv.setDepts_gson(response.depts.get(0));
                    }
                    // The choice between update and insert uses the requested username, not
                    // response.username.
                    if (EduContacts.isMyFriend(context, username)) {
                        EduContacts.update(cv);
                    } else {
                        EduContacts.insert(cv);
                    }
                    // Only the local version is raised here, while add and remove also call
                    // increaseVersion.
                    EduContacts.increaseLocalVersion(context);
                }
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

    /**
     * When context is null or username is null or empty, it returns with no request and no
     * callback; otherwise it wraps the single name in a one-element request.
     */
    public static void removeFriend(Context context, String username, ProcessNotifyInterface pni) {
        if (context == null || TextUtils.isEmpty(username)) {
            return;
        }
        FriendRemove.Request request = new FriendRemove.Request();
        request.usernames = new String[1];
        request.usernames[0] = username;
        removeFriends(context, request, pni);
    }

    /**
     * Same guard as removeFriend: a null context or empty username returns silently; otherwise it
     * sends a one-element add request.
     */
    public static void addFriend(Context context, String username, ProcessNotifyInterface pni) {
        if (context == null || TextUtils.isEmpty(username)) {
            return;
        }
        FriendAdd.Request request = new FriendAdd.Request();
        request.usernames = new String[1];
        request.usernames[0] = username;
        addFriends(context, request, pni);
    }

    public static void addFriends(final Context context, final FriendAdd.Request addRequest, final ProcessNotifyInterface pni) {
        JsonHttpClient.getSharedInstance().requestAsync(context, addPoint, JsonHelper.toJson(addRequest), new AsyncProcessInterface() {
            @Override
            public boolean onSuccess(String content) {
                // This runs only after the server confirms the add. Each name not yet a friend
                // starts its own fetchFriendInfo request; for example, adding [a, b] when a is
                // already stored issues one fetch, for b. increaseVersion runs once per batch,
                // before those fetches finish.
                if (addRequest != null && addRequest.usernames != null && addRequest.usernames.length > 0) {
                    for (String username : addRequest.usernames) {
                        if (!EduContacts.isMyFriend(context, username)) {
                            fetchFriendInfo(context, username, pni);
                        }
                    }
                    EduContacts.increaseVersion(context);
                }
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

    public static void removeFriends(final Context context, final FriendRemove.Request removeRequest, final ProcessNotifyInterface pni) {
        JsonHttpClient.getSharedInstance().requestAsync(context, removePoint, JsonHelper.toJson(removeRequest), new AsyncProcessInterface() {
            @Override
            public boolean onSuccess(String content) {
                // Each confirmed name is deleted from the local store, then both the version and
                // the local version are raised once for the whole batch.
                if (removeRequest != null && removeRequest.usernames != null && removeRequest.usernames.length > 0) {
                    for (String username : removeRequest.usernames) {
                        EduContacts.deleteContact(username);
                    }
                    EduContacts.increaseVersion(context);
                    EduContacts.increaseLocalVersion(context);
                }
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
}
