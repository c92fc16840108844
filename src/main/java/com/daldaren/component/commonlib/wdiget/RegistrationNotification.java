/*
 * Builds the RemoteViews content of the ongoing registration notification from the accounts'
 * states. The constructor inflates notification_registration for the given package.
 * addAccountInfos writes the app label as the title and joins one line per account into the single
 * account_info1 text view, with each state mapped to a string resource by getStatusText.
 * clearRegistrations empties that view again. Each setter only records an action on the
 * RemoteViews, which runs when the notification's views are applied.
 */
package com.daldaren.component.commonlib.wdiget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.daldaren.component.commonlib.R;
import com.daldaren.component.commonlib.sipapi.SipCallSession;
import com.daldaren.component.commonlib.sipapi.SipProfileState;
import com.daldaren.component.commonlib.utils.PackageUtils;

import java.util.ArrayList;

/**
 * Content of the ongoing registration notification: a title and one line per account with its
 * registration state (layout notification_registration: accounts_container, account_title,
 * account_info1).
 */
public class RegistrationNotification extends RemoteViews {

    public RegistrationNotification(String packageName) {
        super(packageName, R.layout.notification_registration);
    }

    /**
     * Empties the account lines.
     */
    public void clearRegistrations() {
        // Only the account lines are cleared; the title set by addAccountInfos stays as it was.
        setTextViewText(R.id.account_info1, "");
    }

    /**
     * Shows the app name as title and one "user: state" line per account.
     */
    public void addAccountInfos(Context context, ArrayList<SipProfileState> accountStates) {
        setTextViewText(R.id.account_title, PackageUtils.getAppLabel(context));
        StringBuilder lines = new StringBuilder();
        // A null list still sets the title and leaves the account lines empty.
        if (accountStates != null) {
            for (SipProfileState state : accountStates) {
                // A newline goes only between lines, so two accounts give "u1: state\nu2: state"
                // with no trailing newline.
                if (lines.length() > 0) {
                    lines.append('\n');
                }
                // An account without a user name shows its state alone, with no ": " prefix.
                String name = state.getUserName();
                lines.append(TextUtils.isEmpty(name) ? "" : name + ": ")
                        .append(context.getString(getStatusText(state)));
            }
        }
        setTextViewText(R.id.account_info1, lines.toString());
    }

    /**
     * Colour of the title text.
     */
    public void setTextsColor(int color) {
        setTextColor(R.id.account_title, color);
    }

    private static int getStatusText(SipProfileState state) {
        // The checks run in order, and OK is tested first. Zero or negative codes and provisional
        // codes from 100 to 199 count as still registering. Any code not matched here or below,
        // such as another 2xx code, ends at acct_unknown.
        int code = state.getStatusCode();
        if (code == SipCallSession.StatusCode.OK) {
            return R.string.acct_registered;
        } else if (code <= 0 || (code >= 100 && code < 200)) {
            return R.string.acct_registering;
        } else if (code == SipCallSession.StatusCode.FORBIDDEN) {
            return R.string.acct_regforbidden;
        } else if (code == SipCallSession.StatusCode.REQUEST_TIMEOUT) {
            return R.string.acct_regtimeout;
        } else if (code == SipCallSession.StatusCode.BAD_GATEWAY) {
            return R.string.acct_regbad_gateway;
        }
        return R.string.acct_unknown;
    }
}
