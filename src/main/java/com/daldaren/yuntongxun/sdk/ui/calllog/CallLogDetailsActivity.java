/*
 * Shows the calls whose ids arrive in the intent's long array extra. onCreate swaps the toolbar
 * root's content for a scrolling vertical layout holding a name, a number, call and message
 * buttons and a call list, then hands the ids to loadCalls. loadCalls queries the SIP call log
 * provider for those ids, newest first: the first row fills the shared number field and the
 * header, and every row adds one text line built by createCallRow. Both buttons read number only
 * when clicked, so they do nothing while it is null or empty, and with no ids the activity
 * finishes.
 */
package com.daldaren.yuntongxun.sdk.ui.calllog;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldaren.basicres.manager.MVoipCallManager;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.manager.IMConstants;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.sipapi.SipUri;
import com.daldaren.component.commonlib.utils.HttpMessageUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

/**
 * Details of one call log row: who it was, every call of the row (direction, time, length), and
 * buttons to call back or send a message. Extra EXTRA_CALL_LOG_IDS holds the calls' ids.
 */
public class CallLogDetailsActivity extends BasicToolBarAppComapctActivity {

    public static final String TAG = "CallLogDetailsActivity";
    public static final String EXTRA_CALL_LOG_IDS = "EXTRA_CALL_LOG_IDS";

    /**
     * Set from the first cursor row only and read later by both button listeners.
     */
    public String number;
    /**
     * Receives one row view per call, in the cursor's date order.
     */
    public LinearLayout callsLayout;

    @Override
    public int getLayoutId() {
        // No layout resource is given; onCreate builds the whole view tree in code.
        return 0;
    }

    @Override
    public int getTitleStringId() {
        return R.string.call_log_details_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = basicTooBarObject.rootLayout;
        // Without a root nothing is built and loadCalls never runs, so the screen stays empty.
        if (root == null) {
            return;
        }
        // 16dp in pixels: at density 2.0 this is 32, and at 1.5 it is 24; the cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);
        // Clears whatever the base activity put in the root before the scroll view goes in.
        root.removeAllViews();
        root.addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView nameView = new TextView(this);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        content.addView(nameView);
        TextView numberView = new TextView(this);
        content.addView(numberView);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button callButton = new Button(this);
        callButton.setText(R.string.place_phone);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // number stays null until loadCalls has read a row.
                if (!TextUtils.isEmpty(number)) {
                    MVoipCallManager.makeCallChecked(CallLogDetailsActivity.this, IMConstants.CallType.VOICE,
                            number, false);
                }
            }
        });
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(callButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button messageButton = new Button(this);
        messageButton.setText(R.string.place_message);
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(number)) {
                    // The cast makes the call bind to the CharSequence form of toCanonicalContact.
                    HttpMessageUtils.openChat(CallLogDetailsActivity.this, SipUri.toCanonicalContact((CharSequence) number), null);
                }
            }
        });
        buttons.addView(messageButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(buttons);

        callsLayout = new LinearLayout(this);
        callsLayout.setOrientation(LinearLayout.VERTICAL);
        callsLayout.setPadding(0, padding, 0, 0);
        content.addView(callsLayout);

        // The extra may be absent, in which case the array is null and loadCalls finishes the
        // activity.
        loadCalls(getIntent().getLongArrayExtra(EXTRA_CALL_LOG_IDS), nameView, numberView);
    }

    private void loadCalls(long[] ids, TextView nameView, TextView numberView) {
        // Nothing to look up, so the screen closes instead of showing an empty list.
        if (ids == null || ids.length == 0) {
            finish();
            return;
        }
        // One placeholder per id, with values bound as arguments: ids {5, 9, 12} give "_id IN
        // (?,?,?)" and args "5", "9", "12".
        StringBuilder selection = new StringBuilder("_id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            selection.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        selection.append(")");
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(SipManager.callLogsUri,
                    new String[]{"_id", "name", "number", "date", "duration", "type"},
                    selection.toString(), args, "date DESC");
            // A null cursor leaves the header blank and the activity open.
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Only the first, newest row fills the header and number; later rows just add list
                // lines.
                if (number == null) {
                    number = cursor.getString(cursor.getColumnIndex("number"));
                    String username = SipUri.getUsername(number);
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (TextUtils.isEmpty(name)) {
                        // When the row stores no name, the cached caller info for the username is
                        // tried.
                        CallerInfo info = CallerInfo.getCallerInfoFromCache(this, username);
                        name = info != null ? info.name : null;
                    }
                    // With no name from either source the username is shown twice, as name and
                    // number.
                    nameView.setText(TextUtils.isEmpty(name) ? username : name);
                    numberView.setText(username);
                }
                callsLayout.addView(createCallRow(cursor));
            }
        } catch (Exception e) {
            Log.logException(TAG, "loadCalls", e);
        } finally {
            // Runs on every path, including the early return after a null cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private View createCallRow(Cursor cursor) {
        // Any type other than outgoing or missed is labelled incoming.
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        long date = cursor.getLong(cursor.getColumnIndex("date"));
        long duration = cursor.getLong(cursor.getColumnIndex("duration"));
        int typeRes;
        if (type == CallLog.Calls.OUTGOING_TYPE) {
            typeRes = R.string.call_log_type_outgoing;
        } else if (type == CallLog.Calls.MISSED_TYPE) {
            typeRes = R.string.call_log_type_missed;
        } else {
            typeRes = R.string.call_log_type_incoming;
        }
        TextView row = new TextView(this);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        // date is in milliseconds, which is what formatDateTime expects.
        String when = DateUtils.formatDateTime(this, date, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        String text = getString(typeRes) + "  " + when;
        // Missed calls get no length; otherwise seconds are shown as elapsed time, e.g. duration
        // 125 gives "02:05".
        if (type != CallLog.Calls.MISSED_TYPE) {
            text += "  " + DateUtils.formatElapsedTime(duration);
        }
        row.setText(text);
        return row;
    }
}
