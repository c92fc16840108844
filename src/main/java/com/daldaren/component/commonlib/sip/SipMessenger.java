/*
 * Sends SIP instant messages for the current account. Each public sendMessage checks the account,
 * SIP URI, mime type and content on the caller's thread, returning false if any check fails.
 * Otherwise it posts delivery to SipMain's handler and returns true without waiting for the send.
 * Delivery creates a temporary Buddy for the recipient and encrypts the content with SipEncryptor.
 * It then attaches an x-msgid header, plus an optional x-at header in the first variant, sends,
 * and frees the native objects in a finally block. The variants differ in where the user data id
 * comes from: a long directly, or a string parsed as a long.
 */
package com.daldaren.component.commonlib.sip;

import android.text.TextUtils;

import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.db.room.entity.MessageCache;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.Log;

import org.pjsip.pjsua2.Buddy;
import org.pjsip.pjsua2.BuddyConfig;
import org.pjsip.pjsua2.SendInstantMessageParam;
import org.pjsip.pjsua2.SipHeader;
import org.pjsip.pjsua2.SipHeaderVector;
import org.pjsip.pjsua2.SipTxOption;

public class SipMessenger {

    public static final String TAG = "SipMessenger";
    public static SipMessenger instance;

    public static SipMessenger getInstance() {
        if (instance == null) {
            instance = new SipMessenger();
        }
        return instance;
    }


    public boolean sendMessage(final String user, final String x_msgid, final String mimetyte, final String content, final long msgID, final String final_uid) {
        SipAccount account = SipAccountMgr.getInstance().getAccount();
        // The account fetched here is captured and used later by the posted task, so delivery uses
        // this account even if it changes in between.
        if (account == null || !SipUri.isSipUri(user) || TextUtils.isEmpty(mimetyte) || TextUtils.isEmpty(content)) {
            Log.verbose(TAG, "send params not valid. uri:" + user + " mimeType:" + mimetyte + " content:" + content);
            return false;
        }

        SipMain.getInstance().post(new Runnable() {
            @Override
            public void run() {
                deliverOnMessenger(SipMessenger.this, account, x_msgid, user, mimetyte, content, msgID, final_uid);
            }
        });

        return true;
    }

    public static void deliverOnMessenger(SipMessenger messenger, SipAccount account, String x_msgid, String user, String mimetyte, String content, long msgID, String final_uid) {
        messenger.deliverMessage(account, x_msgid, user, mimetyte, content, msgID, final_uid);
    }

    private void deliverMessage(SipAccount account, String x_msgid, String user, String mimetyte, String content, long msgID, String final_uid) {
        Log.info(TAG, "sendMessage to:" + user + " mimeType:" + mimetyte + " messageId:" + msgID + " x_msgid:" + x_msgid);
        Buddy buddy = new Buddy();
        BuddyConfig buddyConfig = new BuddyConfig();

        SendInstantMessageParam prm = new SendInstantMessageParam();
        try {
            // A cancel message has its numeric id recorded in the application before it is sent.
            if ("text/cancel".equals(mimetyte)){
                // record the id of the cancel message
                MyApplication.getApplication().addMessageId(msgID);
            }
            // For webNative and receipt-response messages, a cached entry is looked up by content,
            // peer username and current account. A new entry is stored under msgID only when none
            // exists, so resending the same content adds nothing.
            if(("text/webNative".equals(mimetyte) || "text/receiptResponse".equals(mimetyte))){
                MessageCache cache = MyApplication.getApplication().getRoomDatabase().getMessageDao().findMessage(content, SipUri.getUsername((CharSequence) user), SipProfile.getCurrentAccountUsername());
                if (null == cache){
                    cache = new MessageCache(msgID, SipUri.getUsername((CharSequence) user), content, mimetyte);
                    MyApplication.getApplication().putMessageCache(msgID,cache);
                }
            }
            // The cache above holds the plain text; only the encrypted form goes on the wire.
            String encoded_content = SipEncryptor.encrypt(content);
            buddyConfig.setUri(user);
            buddy.create(account, buddyConfig);
            prm.setContentType(mimetyte);
            prm.setContent(encoded_content);
            prm.setUserData(new SwigtypePVoidWrapper(msgID, true));


            // Set send message option header
            SipTxOption tx_option = prm.getTxOption();
            // The header vector is extended, written back onto the option, and the option written
            // back onto the param before sending.
            SipHeaderVector headers = tx_option.getHeaders();
            SipHeader header = new SipHeader();
            header.setHName("x-msgid");
            header.setHValue(x_msgid);
            headers.add(header);
            // x-at is added only when final_uid is non-empty.
            if (!TextUtils.isEmpty(final_uid)) {
                header = new SipHeader();
                header.setHName("x-at");
                header.setHValue(final_uid);
                headers.add(header);
            }


            // Send the message
            tx_option.setHeaders(headers);
            prm.setTxOption(tx_option);



            buddy.sendInstantMessage(prm);
        } catch (Throwable e) {
            Log.verbose(TAG, "send Message failed." + e);
        } finally {
            // The native param, buddy and buddy config are deleted whether or not the send
            // succeeded, right after sendInstantMessage returns.
            prm.delete();
            buddy.delete();
            buddyConfig.delete();
        }
    }

    public boolean sendMessage(final String messageID, final String user, final String x_msgid, final String mimetyte, final String content, final long msgTimestamp) {

        SipAccount account = SipAccountMgr.getInstance().getAccount();
        if (account == null || !SipUri.isSipUri(user) || TextUtils.isEmpty(mimetyte) || TextUtils.isEmpty(content)) {
            Log.verbose(TAG, "send params not valid. uri:" + user + " mimeType:" + mimetyte + " content:" + content);
            return false;
        }

        SipMain.getInstance().post(new Runnable() {
            @Override
            public void run() {
                deliverOnMessengerWithId(SipMessenger.this, messageID, account, x_msgid, user, mimetyte, content, msgTimestamp);
            }
        });

        return true;
    }

    public static void deliverOnMessengerWithId(SipMessenger messenger, String messageID, SipAccount account, String x_msgid, String user, String mimetyte, String content, long msgTimestamp) {
        messenger.deliverMessageById(messageID, account, x_msgid, user, mimetyte, content, msgTimestamp);
    }

    /**
     * Unlike deliverMessage, this variant does no cancel or cache bookkeeping and adds only the
     * x-msgid header.
     */
    private void deliverMessageById(String messageID, SipAccount account, String x_msgid, String user, String mimetyte, String content, long msgTimestamp) {
        Log.info(TAG, "sendMessage mimeType:" + mimetyte + " x_msgid:" + x_msgid);
        Buddy buddy = new Buddy();
        BuddyConfig buddyConfig = new BuddyConfig();

        SendInstantMessageParam prm = new SendInstantMessageParam();
        String encoded_content = SipEncryptor.encrypt(content);
        try {
            buddyConfig.setUri(user);
            buddy.create(account, buddyConfig);

            prm.setContentType(mimetyte);
            prm.setContent(encoded_content);
            // messageID must be a decimal long; a non-numeric id makes Long.parseLong throw, which
            // is logged, and nothing is sent.
            prm.setUserData(new SwigtypePVoidWrapper(Long.parseLong(messageID), true));

            // Set send message option header
            SipTxOption tx_option = prm.getTxOption();
            SipHeaderVector headers = tx_option.getHeaders();
            SipHeader header = new SipHeader();
            header.setHName("x-msgid");
            header.setHValue(x_msgid);
            headers.add(header);

            // Send the message
            tx_option.setHeaders(headers);
            prm.setTxOption(tx_option);
            buddy.sendInstantMessage(prm);
        } catch (Throwable e) {
            Log.verbose(TAG, "send Message failed." + e);
        } finally {
            prm.delete();
            buddy.delete();
            buddyConfig.delete();
        }
    }

}
