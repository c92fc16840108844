/*
 * Completes login by setting an OK result, then checks the password the user typed. A non-empty
 * password of at most six characters makes it show a modal warning whose only button leads to the
 * password change screen. Any other password finishes the activity straight away.
 */
package com.caldavex.wizards;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.daldaren.component.commonlib.manager.MyeManager;
import com.caldavex.R;

public class LoginActivity extends BaseLoginActivity {

    @Override
    public void onLoginSucceeded() {
        // The result is set before either branch, so the caller gets RESULT_OK whether or not the
        // warning is shown.
        setResult(RESULT_OK, getIntent());
        String password = passwordField.getText().toString();
        String username = usernameField.getText().toString();
        // 密码过短时提示用户去修改密码
        if(!TextUtils.isEmpty(password) && password.length() <= 6){
            MyeManager.getInstance().reset();
            final Dialog dialog = new Dialog(this,
                    R.style.throw_share_draft_dialog_style);
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.throw_share_draft_dialog,
                    null, false);

            TextView title = (TextView) layout.findViewById(R.id.dialog_title);
            TextView desc = (TextView) layout.findViewById(R.id.dialog_desc);
            Button lookDraft = (Button) layout.findViewById(R.id.ok);
            Button goMain = (Button) layout.findViewById(R.id.cancel);
            // Hides the cancel button and its divider line so the OK button is the single action.
            goMain.setVisibility(View.GONE);
            layout.findViewById(R.id.img_line).setVisibility(View.GONE);
            desc.setGravity(Gravity.LEFT);

            dialog.setContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Dialog width is 86% of screen width, truncated: 1080px gives 928px.
            layoutParams.width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.86);
            title.setText(R.string.warning);
            desc.setText(R.string.alert_message_pwd_too_short);
            // Neither an outside touch nor back closes the dialog, so leaving it always goes
            // through the button's handler.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);


            dialog.show();
            // The handler finishes this activity itself, so this branch does not call finish.
            lookDraft.setOnClickListener(new ChangeShortPasswordClickListener(this, dialog, password, username));

        }else{
            finish();
        }
    }

    @Override
    public int getDefaultAvatarRes() {
        return 0;
    }
}
