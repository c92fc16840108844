package com.daldaren.yuntongxun.sdk.ui.messages;

import com.daldaren.component.commonlib.api.ReceiptMsg;
import com.daldaren.yuntongxun.sdk.R;

/**
 * Whether the one receiver of a receipt message (a person, or a mass list member) has read it,
 * and when. Extras: RECEIPT_MESSAGE (the receipt id) and SENDER (the receiver of the message).
 */
public class ReceiptReadPersonActivity extends ReceiptMsgInfoActivity {

    public static final String RECEIPT_MESSAGE = "receipt_message";
    public static final String SENDER = "sender";

    @Override
    public void showMessage() {
    }

    @Override
    public String getReceiptId() {
        return getIntent().getStringExtra(RECEIPT_MESSAGE);
    }

    @Override
    public void showReceipt(ReceiptMsg.ReceiptGetResponse response) {
        String person = getIntent().getStringExtra(SENDER);
        String name = getDisplayName(this, person);
        if (response.readMembers != null) {
            for (ReceiptMsg.ReceiptMsgInfo member : response.readMembers) {
                if (person == null || person.equals(member.username)) {
                    statusView.setText(getString(R.string.receipt_person_read, name,
                            member.readTime == null ? "" : member.readTime));
                    return;
                }
            }
        }
        statusView.setText(getString(R.string.receipt_person_unread, name));
    }
}
