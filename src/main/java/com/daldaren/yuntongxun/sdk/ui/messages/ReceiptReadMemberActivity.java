package com.daldaren.yuntongxun.sdk.ui.messages;

import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.utils.Log;

/**
 * Who of a group has read a receipt message the user sent to the group. Extras: GROUP_ID (the
 * group) and MESSAGE_ID (the local id of the message, whose row holds the receipt id).
 */
public class ReceiptReadMemberActivity extends ReceiptMsgInfoActivity {

    public static final String GROUP_ID = "group_id";
    public static final String MESSAGE_ID = "message_id";

    public String body;

    @Override
    public void showMessage() {
        TextView group = new TextView(this);
        group.setText(getDisplayName(this, getIntent().getStringExtra(GROUP_ID)));
        content.addView(group);
        readMessage();
        if (body != null) {
            TextView text = new TextView(this);
            text.setText(body);
            content.addView(text);
        }
    }

    @Override
    public String getReceiptId() {
        return readMessage();
    }

    private String receiptId;
    private boolean messageRead;

    /**
     * Reads the message row once: its text into body, and returns its receipt id.
     */
    private String readMessage() {
        if (messageRead) {
            return receiptId;
        }
        messageRead = true;
        String messageId = getIntent().getStringExtra(MESSAGE_ID);
        if (messageId == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(Uri.withAppendedPath(SipMessage.MESSAGES_ITEM_URI, messageId),
                    new String[]{SipMessage.FIELD_RECEIPT_ID, SipMessage.FIELD_RECEIPT_CONTENT, SipMessage.FIELD_BODY},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                receiptId = cursor.getString(0);
                body = cursor.getString(1) != null ? cursor.getString(1) : cursor.getString(2);
            }
        } catch (Exception e) {
            Log.logException(TAG, "readMessage", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return receiptId;
    }
}
