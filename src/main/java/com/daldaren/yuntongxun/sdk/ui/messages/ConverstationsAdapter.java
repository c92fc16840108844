package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.daldaren.basicres.widgets.BadgeView;
import com.daldaren.component.commonlib.api.message.SipMessage;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.DateUtils;
import com.daldaren.component.commonlib.utils.DensityUtil;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.utils.NickNameAsyncHelper;

/**
 * Binds conversation rows from a cursor. Child views are found once in newView and kept on the row
 * as its tag.
 */
public class ConverstationsAdapter extends SimpleCursorAdapter {
    public static final String TAG = "ConverstationsAdapter";
    public static final StyleSpan boldItalicSpan = new StyleSpan(Typeface.BOLD_ITALIC);

    public Context context;
    public Drawable sendFailedIcon;
    public Drawable sendingIcon;


    public ConverstationsAdapter(Context context, Cursor c) {
        // The from and to arrays are empty, so SimpleCursorAdapter maps no columns itself; every
        // field is set in bindView.
        super(context, R.layout.conversation_list_item, c, new String[]{}
                , new int[] {});
        this.context = context;
        Resources resources = context.getResources();
        int size = (int) resources.getDimension(R.dimen.emojicons_size);
        sendFailedIcon = resources.getDrawable(R.drawable.fragment_conversation_send_failed);
        sendingIcon = resources.getDrawable(R.drawable.fragment_conversation_sending);

        // setCompoundDrawables uses the bounds already set on a drawable, so both icons are sized
        // here to the emoji dimension.
        sendFailedIcon.setBounds(0, 0, size, size);
        sendingIcon.setBounds(0, 0, size, size);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        ConversationListItemViews views = new ConversationListItemViews();
        views.fromView = (TextView) view.findViewById(R.id.from);
        views.dateView = (TextView) view.findViewById(R.id.date);
        views.photoView = (ImageView) view.findViewById(R.id.quick_contact_photo);
        views.muteView = (ImageView) view.findViewById(R.id.chat_mute);
        views.parentLayout = (RelativeLayout) view.findViewById(R.id.ll_parent);
        views.subjectView = (TextView) view.findViewById(R.id.subject);
        views.badgeView = (BadgeView) view.findViewById(R.id.badge_view);
        views.badgeImage = (ImageView) view.findViewById(R.id.img_badge);

        // bindView casts this tag back, so every row must come from newView.
        view.setTag(views);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        final ConversationListItemViews views = (ConversationListItemViews) view.getTag();
        String recipient = cursor.getString(cursor.getColumnIndex("_username"));
        int count = cursor.getInt(cursor.getColumnIndex("message_count"));
        String text = cursor.getString(cursor.getColumnIndex("message_text"));
        int unCount = cursor.getInt(cursor.getColumnIndex("unread_count"));
        long date = cursor.getLong(cursor.getColumnIndex("timestamp"));
        String type = cursor.getString(cursor.getColumnIndex("message_type"));
        cursor.getInt(cursor.getColumnIndex("message_status"));
        String topId = cursor.getString(cursor.getColumnIndex("group_from"));
        // Flag columns are stored as ints; only 1 counts as true.
        boolean isFilter = cursor.getInt(cursor.getColumnIndex("is_filtered")) == 1;
        int msgBoxType = cursor.getInt(cursor.getColumnIndex("message_box_type"));
        boolean b_always_top = cursor.getInt(cursor.getColumnIndex("alaways_top2")) == 1;
        String isAt = cursor.getString(cursor.getColumnIndex("isAt"));

        // The proportion column is optional. When the cursor lacks it, getColumnIndex gives -1 and
        // 100 is used.
        int proportion = 100;
        int index = cursor.getColumnIndex("proportion");
        if(index != -1){
            proportion = cursor.getInt(index);
        }

        // The last flag is true only with unread messages and an isAt that is not "0"; a null isAt
        // counts as set.
        CharSequence query = HttpMessageUtils.buildConversationSummary(
                recipient,
                type,
                text,
                this.context,
                proportion, topId, recipient,
                unCount > 0 && !"0".equals(isAt));

        views.username = recipient;
        views.fromFull = SipUri.getSipAddress(recipient);

        views.position = cursor.getPosition();
        views.alwaysTop = b_always_top;
        // Set on every bind because rows are reused between pinned and unpinned conversations.
        Drawable backgroundDrawable = ContextCompat.getDrawable(context, b_always_top ? R.drawable.message_top_list_item_selector : R.drawable.common_list_item_selector);
        views.parentLayout.setBackgroundDrawable(backgroundDrawable);
        views.messageCount = count;

        String username = views.getSipUsername();

        // The active account's own username marks the "my PC" conversation. It gets a fixed title
        // and icon instead of a contact lookup.
        boolean isMyPc = username.equals(SipProfile.getActiveProfileUsername());
        Log.warn(TAG, "start bind " + username);

        views.dateView.setTag(username);
        if (isMyPc) {
            views.fromView.setText(R.string.txt_my_pc);
            ContactsAsyncHelper.loadDefaultPhoto(this.context, views.photoView, R.drawable.icon_my_pc_account);
        } else {
            CallerInfo info = CallerInfo.getCallerInfoFromSipUri(this.context, username, date, true, true);
            ContactsAsyncHelper.loadContactPhoto(this.context, views.photoView, info);
            NickNameAsyncHelper.displayNickName(context, views.fromView, info);
        }

        // Timing starts after the name and photo loads, so the 30 ms warning below covers only the
        // remaining work.
        long startTime = System.currentTimeMillis();
        Log.warn(TAG, "get info of " + username + "end ");
        views.muteView.setVisibility(isFilter ? View.VISIBLE : View.INVISIBLE);

        updateBadgeView(unCount, views, isFilter);

        // Always set, even to empty text, so a reused row never keeps an earlier summary.
        if (!TextUtils.isEmpty(query)) {
            views.subjectView.setText(query);
        } else {
            views.subjectView.setText("");
        }

        // box type 6: message still sending, 5: sending failed
        if (msgBoxType == SipMessage.MESSAGE_TYPE_QUEUED && count != 0 && !TextUtils.isEmpty(query)) {
            views.subjectView.setCompoundDrawables(sendingIcon, null, null, null);
        } else if (msgBoxType == SipMessage.MESSAGE_TYPE_FAILED && count != 0 && !TextUtils.isEmpty(query)) {
            views.subjectView.setCompoundDrawables(sendFailedIcon, null, null, null);
        } else {
            views.subjectView.setCompoundDrawables(null, null, null, null);
        }

        // While sending (6) or after a failure (5), a status text takes the place of the date.
        if (msgBoxType == SipMessage.MESSAGE_TYPE_QUEUED) {
            views.dateView.setText(R.string.sending_message);
        } else if (msgBoxType == SipMessage.MESSAGE_TYPE_FAILED){
            views.dateView.setText(R.string.send_failed_message);
        } else {
            Time time = new Time();
            time.set(date);

            Time time2 = new Time();
            time2.setToNow();
            String dateText = DateUtils.formatRelativeDate(context, date);
            // A relative date holding year, month and day markers is a full date, so the date view
            // is widened to 82dp for it.
            if (dateText.contains(context.getResources().getString(R.string.txt_year)) &&
                    dateText.contains(context.getResources().getString(R.string.txt_month)) &&
                    dateText.contains(context.getResources().getString(R.string.txt_day))) {

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) views.dateView.getLayoutParams();
                layoutParams.width = DensityUtil.dip2px(context, 82f); //设定宽度
                views.dateView.setLayoutParams(layoutParams);
            }
            views.dateView.setText(dateText);
        }


        // Dragging the badge away marks this sender's messages read. No listener is set when
        // recipient is null.
        bindBadgeDrag(recipient, views.badgeView);

        if (System.currentTimeMillis() - startTime > 30) {
            Log.warn(TAG, "total " + username + "coast "+ (System.currentTimeMillis() - startTime));
        }
    }

    private void bindBadgeDrag(final String remoteFrom, final BadgeView badgeView) {
        if (remoteFrom != null) {
            badgeView.setOnTouchListener(new ConversationBadgeDragListener(this, context, badgeView, remoteFrom));
        }
    }


    /**
     * Both indicators are reset first because rows are reused. Filtered conversations get only the
     * plain badge image; others get the numeric count.
     */
    private void updateBadgeView(int unReadCount, ConversationListItemViews view, boolean isFilter) {
        view.badgeImage.setVisibility(View.GONE);
        view.badgeView.hide();

        if (unReadCount > 0) {
            if (isFilter) {
                view.badgeImage.setVisibility(View.VISIBLE);
            } else {
                view.badgeView.setText(unReadCount + "");
                view.badgeView.show();
            }
        }
    }

    /**
     * Holds one row's child views and the values last bound to it.
     */
    public static final class ConversationListItemViews {
        public TextView subjectView;
        public TextView fromView;
        public TextView dateView;
        public ImageView photoView;
        public ImageView muteView;
        public RelativeLayout parentLayout;
        public int position;
        public String username;
        public String fromFull;
        public boolean alwaysTop;

        public BadgeView badgeView;
        public ImageView badgeImage;


        public int messageCount;

        public boolean isAlwaysTop() {
            return alwaysTop;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Returns the same value as getUsername.
         */
        public String getSipUsername() {
            return username;
        }
    }
}
