/*
 * Base activity for share screens: on creation it records whether the user is logged in and, if
 * not, opens the login screen through an intent action.
 */
package com.daldaren.basicres.ui.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.sipapi.SipManager;

public class BasicShareActivity extends BasicToolBarAppComapctActivity {
    public boolean isAvailable = false;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a public field so subclasses can check it after super.onCreate; this activity
        // keeps running after it starts the login screen.
        this.isAvailable = MyeManager.getInstance().isLoggedIn((Context)this);
        if (!this.isAvailable) {
            final Intent loginActivityIntent = new Intent(SipManager.loginActivityAction);
            loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(loginActivityIntent);
        }
    }
}
