/*
 * Stores per-session message drafts in one private SharedPreferences file through a single shared
 * instance. Each key is a fixed prefix plus the session id. saveDraft, removeDraft and clearDrafts
 * change the file and commit at once. getDraft parses the stored string into a DraftBean, and
 * getDraftText turns that into a display line. Every preference access happens while holding LOCK,
 * the same monitor that guards creation of the instance.
 */
package com.daldaren.component.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.api.at.DraftBean;

/**
 * 消息草稿工具类
 */
public class MessageDraftsManager {
    public static final String TAG = "MessageDraftsManager";

    public static final String DRAFTS_PREFS_NAME = "_drafts";
    public static final String DRAFT_KEY_PREFIX = "message_drafts_";

    public Context context;

    public static MessageDraftsManager instance;

    public static final Object LOCK = new Object();

    public MessageDraftsManager(Context context) {
        // Keeps the application context so the shared instance does not hold on to an Activity
        // passed in by a caller.
        this.context = context.getApplicationContext();
    }

    public static MessageDraftsManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // Only the first caller's context is used; later calls ignore their argument.
                instance = new MessageDraftsManager(context);
            }
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(DRAFTS_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public DraftBean getDraft(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }
        SharedPreferences prefs = getPreferences();
        synchronized (LOCK) {
            // Key example: session "abc" is read from and written to "message_drafts_abc".
            String json = prefs.getString(DRAFT_KEY_PREFIX + sessionId, null);
            DraftBean bean = JsonHelper.fromJson(json, DraftBean.class);
            return bean;
        }
    }

    /**
     * Returns null when the session id is empty, no draft is stored or the draft text is empty;
     * otherwise returns the colored, localized draft label, a space, then the draft text.
     */
    public SpannableStringBuilder getDraftText(String sessionId) {
        DraftBean bean = getDraft(sessionId);
        if (bean != null) {
            String draft = bean.getDraft();
            if (!TextUtils.isEmpty(draft)) {
                String draftLabel = context.getResources().getString(R.string.draft_message);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(Html.fromHtml("<font color='#FF0000' >" + draftLabel + " </font>"));
                builder.append(draft);
                return builder;
            }
        }
        return null;
    }

    public void saveDraft(String sessionId, String text) {
        if (TextUtils.isEmpty(sessionId))
            return;
        if (TextUtils.isEmpty(text)) {
            // An empty text deletes the key rather than storing an empty value, so getDraftText
            // then returns null.
            removeDraft(sessionId);
            return;
        }
        SharedPreferences prefs = getPreferences();
        synchronized (LOCK) {
            // commit() writes synchronously and blocks the calling thread until the file is
            // written.
            prefs.edit().putString(DRAFT_KEY_PREFIX + sessionId, text).commit();
        }
    }

    public void removeDraft(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        SharedPreferences prefs = getPreferences();
        synchronized (LOCK) {
            prefs.edit().remove(DRAFT_KEY_PREFIX + sessionId).commit();
        }
    }

    public void clearDrafts() {
        SharedPreferences prefs = getPreferences();
        synchronized (LOCK) {
            // Removes every key in the drafts file, not only the keys carrying the prefix.
            prefs.edit().clear().commit();
        }
    }
}
