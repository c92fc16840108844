/*
 * Shows a sent receipt message and its read and unread members, building every view in code inside
 * onCreate. A scroll view with a padded vertical column replaces the toolbar root's children.
 * showMessage fills the top of that column, then a status line and a member list follow it.
 * getReceiptId picks the id, and loadReceipt posts the request; a parsed response goes to
 * showReceipt, which fills the member list. Subclasses change the screen by overriding
 * showMessage, getReceiptId and showReceipt.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldaren.component.commonlib.api.ReceiptMsg;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.httprequest.ReceiptMsgEM;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.JsonHelper;
import com.daldaren.yuntongxun.sdk.R;

import java.util.List;

/**
 * Details of a receipt message the user sent (a message whose readers are tracked): its text and
 * time, then who has read it (with the time) and who has not, as the receipt server reports.
 */
public class ReceiptMsgInfoActivity extends BasicToolBarAppComapctActivity {

    public static final String TAG = "ReceiptMsgInfoActivity";
    public static final String EXTRA_RECEIPT_ID = "receipt_id";
    public static final String EXTRA_BODY = "body";
    public static final String EXTRA_CURRENT_USERNAME = "current_username";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_DATE = "date";

    public LinearLayout content;
    public TextView statusView;
    public LinearLayout membersLayout;

    public static void start(Context context, String receiptId, String body, String currentUsername,
                             String from, long date) {
        Intent intent = new Intent(context, ReceiptMsgInfoActivity.class);
        intent.putExtra(EXTRA_RECEIPT_ID, receiptId);
        intent.putExtra(EXTRA_BODY, body);
        intent.putExtra(EXTRA_CURRENT_USERNAME, currentUsername);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_DATE, date);
        // An Intent started from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // No layout resource is given; onCreate builds the views itself.
        return 0;
    }

    @Override
    public int getTitleStringId() {
        return R.string.receipt_msg_info_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = basicTooBarObject.rootLayout;
        // Without a root layout from the base class, nothing is built and no request is sent.
        if (root == null) {
            return;
        }
        // 16dp converted to pixels; at density 2.625 this gives 42 px, and the int cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        ScrollView scrollView = new ScrollView(this);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);
        // The scroll view becomes the root's only child.
        root.removeAllViews();
        root.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        statusView = new TextView(this);
        membersLayout = new LinearLayout(this);
        membersLayout.setOrientation(LinearLayout.VERTICAL);
        // Runs after content exists but before the status line and list are added, so the message
        // views sit above them.
        showMessage();
        content.addView(statusView);
        content.addView(membersLayout);
        String receiptId = getReceiptId();
        // A missing or empty id shows the failure text at once and sends no request.
        if (TextUtils.isEmpty(receiptId)) {
            statusView.setText(R.string.receipt_msg_info_failed);
        } else {
            loadReceipt(receiptId);
        }
    }

    /**
     * The text and time of the receipt message.
     */
    public void showMessage() {
        String body = getIntent().getStringExtra(EXTRA_BODY);
        if (!TextUtils.isEmpty(body)) {
            ReceiptMsg.ReceiptMsgBody msgBody = null;
            // If parsing throws, msgBody stays null and the raw body is shown instead.
            try {
                msgBody = ReceiptMsg.parseReceiptMsgBody(body);
            } catch (Exception e) {
                // a plain text body
            }
            TextView text = new TextView(this);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The parsed receipt_content is preferred when it is non-empty; otherwise the raw body
            // string is shown.
            text.setText(msgBody != null && !TextUtils.isEmpty(msgBody.receipt_content) ? msgBody.receipt_content : body);
            content.addView(text);
        }
        // A missing date reads as 0, and any value of 0 or below skips the time line.
        long date = getIntent().getLongExtra(EXTRA_DATE, 0);
        if (date > 0) {
            TextView time = new TextView(this);
            time.setTextColor(Color.GRAY);
            time.setText(DateUtils.formatDateTime(this, date, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
            content.addView(time);
        }
    }

    public String getReceiptId() {
        return getIntent().getStringExtra(EXTRA_RECEIPT_ID);
    }

    public void loadReceipt(String receiptId) {
        // This progress text stays until one of the callbacks replaces it.
        statusView.setText(R.string.getting_information);
        ReceiptMsgEM.postReceiptGet(this, receiptId, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String result) {
                ReceiptMsg.ReceiptGetResponse response = JsonHelper.fromJson(result, ReceiptMsg.ReceiptGetResponse.class);
                // A response that JsonHelper returns as null is shown the same way as a failed
                // request.
                if (response == null) {
                    statusView.setText(R.string.receipt_msg_info_failed);
                } else {
                    showReceipt(response);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                statusView.setText(R.string.receipt_msg_info_failed);
            }

            @Override
            public void onComplete(int code, String result) {
            }
        });
    }

    /**
     * Read members with their read time, then the unread members.
     */
    public void showReceipt(ReceiptMsg.ReceiptGetResponse response) {
        // Clearing the member list first means a repeated call replaces the rows instead of
        // appending to them.
        statusView.setText("");
        membersLayout.removeAllViews();
        // A null list counts as 0, so its header still appears with a count of zero.
        int readCount = response.readMembers == null ? 0 : response.readMembers.size();
        int unreadCount = response.unReadMembers == null ? 0 : response.unReadMembers.size();
        addSection(getString(R.string.receipt_read_members, readCount), response.readMembers, true);
        addSection(getString(R.string.receipt_unread_members, unreadCount), response.unReadMembers, false);
    }

    public void addSection(String title, List<ReceiptMsg.ReceiptMsgInfo> members, boolean withTime) {
        // At density 2 this is 16 px: rows get 16 px above and below, and headers get 32 px above
        // and 16 px below.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        TextView header = new TextView(this);
        header.setText(title);
        header.setTextColor(Color.GRAY);
        header.setPadding(0, padding * 2, 0, padding);
        membersLayout.addView(header);
        // A null list leaves only the header; an empty list behaves the same way through the loop.
        if (members == null) {
            return;
        }
        for (ReceiptMsg.ReceiptMsgInfo member : members) {
            TextView row = new TextView(this);
            row.setPadding(0, padding, 0, padding);
            String text = getDisplayName(this, member.username);
            // The read time is appended after two spaces, exactly as the server sent it, and only
            // in the read section.
            if (withTime && !TextUtils.isEmpty(member.readTime)) {
                text += "  " + member.readTime;
            }
            row.setText(text);
            membersLayout.addView(row);
        }
    }

    /**
     * The result is an empty string for an empty username. Otherwise it is the cached CallerInfo
     * name when non-empty, and the username itself when there is no cached name.
     */
    public static String getDisplayName(Context context, String username) {
        if (TextUtils.isEmpty(username)) {
            return "";
        }
        CallerInfo info = CallerInfo.getCallerInfoFromCache(context, username);
        if (info != null && !TextUtils.isEmpty(info.name)) {
            return info.name;
        }
        return username;
    }
}
