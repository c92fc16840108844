/*
 * Shows a non-cancelable warning asking the user to sign in again, and on OK closes itself and
 * opens the login screen by intent action in a new, cleared task.
 */
package com.daldaren.yuntongxun.sdk.ui.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.sipapi.SipManager;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.yuntongxun.sdk.R;

public class LogoutActivity extends BasicAppComapctActivity {

    public BasicDialog warningDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registers the activity's simple name with the base class before the dialog is
        // built.
        addEntranceActivityName(LogoutActivity.class.getSimpleName());

        showWarningDialog();
    }

    public void showWarningDialog() {
        warningDialog = new BasicDialog();

        warningDialog.create(this, getSupportFragmentManager());
        warningDialog.setTitleResId(R.string.warning);
        warningDialog.setMessageResId(R.string.password_error_relogin);
        // Because the dialog is not cancelable, back presses and outside touches cannot dismiss
        // it, so the OK button is the way out.
        warningDialog.setCancelable(false);
        warningDialog.setPositiveButton(R.string.ok, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();


                // finish is called before startActivity; the launch still runs because finish only
                // schedules the end of this activity.
                LogoutActivity.this.finish();
                Intent intent = new Intent(SipManager.loginActivityAction);
                // CLEAR_TOP removes activities above an existing login instance, and NEW_TASK lets
                // the intent start outside the current task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Log.verbose(getClass().getSimpleName(), "start login activity failed cause " + e.toString());
                }
            }
        });
        warningDialog.showSafely();
    }
}
