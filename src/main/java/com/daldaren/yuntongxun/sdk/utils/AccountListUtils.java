/*
 * Maps the current login status from MyeManager to a label and color for showing account state.
 * getAccountDisplay starts from a default label and the inactive color, then overrides them per
 * status. It returns them in a plain AccountStatusDisplay holder.
 */
package com.daldaren.yuntongxun.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

import com.daldaren.component.commonlib.manager.LoginStatus;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

public class AccountListUtils {
    public static final String TAG = "AccountListUtils";

    /**
     * Example: REQUEST_TIMEOUT yields the error color and the timeout string. Any status no branch
     * matches, other than INIT, keeps the inactive color but gets the unknown label. INIT keeps
     * both defaults.
     */
    public static AccountStatusDisplay getAccountDisplay(Context context){
        AccountStatusDisplay accountDisplay = new AccountStatusDisplay();
        accountDisplay.statusLabel=context.getString(R.string.acct_default);
        Resources resources = context.getResources();
        accountDisplay.statusColor=(resources.getColor(R.color.account_inactive));
        accountDisplay.loginStatus= MyeManager.getInstance().getLoginStatus();
        if (accountDisplay.loginStatus== LoginStatus.SUCCESS){
            accountDisplay.statusLabel= context.getString(R.string.acct_registered);
            // Registered accounts take the current skin's theme color rather than a fixed
            // resource, so the color reflects the skin active at call time.
            accountDisplay.statusColor=( SkinManager.getInstance().getThemeColor());
        }else {
            if (accountDisplay.loginStatus==LoginStatus.REGISTERING){
                accountDisplay.statusColor=(resources.getColor(R.color.account_unregistered));
                accountDisplay.statusLabel=(context.getString(R.string.acct_registering));
            }else if (accountDisplay.loginStatus==LoginStatus.REQUEST_TIMEOUT){
                accountDisplay.statusColor=(resources.getColor(R.color.account_error));
                accountDisplay.statusLabel=(context.getString(R.string.acct_regtimeout_no_reason));
            }else if (accountDisplay.loginStatus==LoginStatus.NETWORK_ERROR){
                accountDisplay.statusColor=(resources.getColor(R.color.account_error));
                accountDisplay.statusLabel=(context.getString(R.string.acct_regbad_gateway));
            }else if (accountDisplay.loginStatus==LoginStatus.UNAUTHORIZED || accountDisplay.loginStatus==LoginStatus.FORBIDDEN){
                accountDisplay.statusColor=(resources.getColor(R.color.account_error));
                accountDisplay.statusLabel=(context.getString(R.string.token_invalid));
            }else {

                if (accountDisplay.loginStatus!=LoginStatus.INIT){
                    accountDisplay.statusLabel=(context.getString(R.string.acct_unknown));
                }
            }
        }

        Log.info(TAG,"accountDisplay.statusLabel=" + accountDisplay.statusLabel + " accountDisplay.loginStatus:" + accountDisplay.loginStatus );
        return accountDisplay;
    }


    /**
     * Mutable result holder filled field by field by getAccountDisplay.
     */
    public static final class AccountStatusDisplay {
        public int statusColor;
        /**
         * getAccountDisplay never sets this field, so it stays 0.
         */
        public int statusIconRes;
        public String statusLabel;
        public LoginStatus loginStatus;
    }
}
