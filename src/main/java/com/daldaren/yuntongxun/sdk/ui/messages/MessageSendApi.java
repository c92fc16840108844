/*
 * Sends one plain-text message and then closes, with no screen of its own. onCreate reads the
 * phone number and text from the launching intent and finishes at once if either is empty.
 * Otherwise it reads the contact name and fetches the active SIP profile. It then builds a SIP URI
 * from the profile and the number and broadcasts a MessageEntity through HttpMessageUtils. The
 * fields carry values between these steps, so the profile must be loaded before sendMessage reads
 * it.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.os.Bundle;
import android.text.TextUtils;

import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.sipapi.MessageEntity;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.UriUtils;

public class MessageSendApi extends BasicAppComapctActivity {
    public static final String KEY_CONTENT = "content";
    public static final String KEY_NAME = "name";
    public static final String TAG = "MessageSendApi";
    public String contactName = null;
    public String phoneNumber = null;
    public String content = null;
    public SipProfile sipProfile = null;

    /**
     * Reads the number from the intent only while the field is null. Later calls log and return
     * the stored value.
     */
    public String loadPhoneNumber() {
        if (this.phoneNumber == null) {
            this.phoneNumber = UriUtils.getPhoneNumber(getIntent(), this);
        } else {
            Log.warn(TAG, "phoneNumber: " + this.phoneNumber);
        }
        return this.phoneNumber;
    }

    public void loadContactName() {
        this.contactName = getIntent().getStringExtra(KEY_NAME);
        Log.warn(TAG, "content: " + this.content);
    }

    /**
     * A missing extra becomes "", so the emptiness check and the MessageEntity never see null
     * text.
     */
    public String loadContent() {
        this.content = getIntent().getStringExtra(KEY_CONTENT);
        String str = this.content;
        if (str == null) {
            str = "";
        }
        this.content = str;
        Log.warn(TAG, "content: " + this.content);
        return this.content;
    }

    private void loadActiveProfile() {
        this.sipProfile = SipProfile.getActiveProfile();
    }

    private void sendMessage() {
        // The recipient URI combines the active profile with the number. The activity finishes
        // right after the broadcast, whether or not delivery succeeds.
        HttpMessageUtils.sendMessageBroadcast(this, new MessageEntity("text/plain", this.content, SipUri.buildSipUri(this.sipProfile, this.phoneNumber)));
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The check short-circuits. If the number is empty, loadContent is never called and
        // content stays null, so both empty cases log the intent action and finish without
        // sending.
        if (TextUtils.isEmpty(loadPhoneNumber()) || TextUtils.isEmpty(loadContent())) {
            Log.verbose(TAG, "No number detected for : " + getIntent().getAction());
            finish();
            return;
        }
        loadContactName();
        loadActiveProfile();
        sendMessage();
    }
}
