/*
 * Lets the user set a new password, either by handing off to a configured web page or through old,
 * new and confirm fields. A click passes through SingleClickAspect to onClickBody, which runs
 * validateInputs, shows a wait dialog and sends only the new password through UserEM. On success,
 * the active SIP profile (created if missing or invalid) gets the MD5 hex of the new password as
 * its data, is saved and cached, and the activity finishes with RESULT_OK. An intent extra decides
 * whether the old password is asked for.
 */
package com.daldaren.yuntongxun.sdk.ui.prefs.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.component.commonlib.MyApplication;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.db.room.utils.AccountEM;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.manager.HttpUrlConfig;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.MD5;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.wdiget.WaitDialog;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.remote.demoHttp.UserEM;
import com.daldaren.yuntongxun.sdk.remote.passport.ModifyPwd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Modify password
 */
public class ChangePwdActivity extends BasicToolBarAppComapctActivity implements View.OnClickListener {
    public static final String TAG = "ChangePwdActivity";

    /**
     * Counted in chars of the raw new password; 7 chars are rejected, 8 pass.
     */
    public static final int MIN_PASSWORD_LENGTH = 8;
    public static final String EXTRA_CURRENT_PWD = "current_pwd";
    public static final String EXTRA_CURRENT_NAME = "current_name";
    // Whether the current password must be entered
    public static final String EXTRA_NEED_CURRENT_PWD = "need_current_pwd";
    /**
     * Filled once by the static block and shared by every onClick call.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;

    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    /**
     * Compared against the MD5 hex of the typed old password, so it is expected in that hashed
     * form.
     */
    public String currentPassword;
    public String currentName;
    public boolean needCurrentPwd = true; //whether password verification is needed
    /**
     * Read from SipProfile.getActiveProfile() in onCreate; may be null until
     * createProfileIfInvalid runs on success.
     */
    public SipProfile sipProfile;
    public WaitDialog waitDialog;

    static {
        initStaticParts();
    }

    public static void initStaticParts() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("ChangePwdActivity.java", ChangePwdActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.daldaren.yuntongxun.sdk.ui.prefs.user.ChangePwdActivity", "android.view.View",
                "v", "", "void"), 142);
    }

    @Override
    public int getLayoutId() {
        return R.layout.change_pwd_activity;
    }

    @Override
    public int getTitleStringId() {
        return R.string.change_pwd;
    }

    // Routes the click through SingleClickAspect before running onClickBody.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundClick(new ChangePwdActivityAjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect, checked or not, leaves onClick as is.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Nothing happens unless every check in validateInputs passes; the old password is checked
     * locally and not sent.
     */
    public static final void onClickBody(final ChangePwdActivity activity, View v, JoinPoint point) {
        if (activity.validateInputs()) {
            activity.showWaitDialog(R.string.process_change_pwd);
            String newPassword = activity.newPasswordEdit.getText().toString();
            ModifyPwd.Request request = new ModifyPwd.Request();
            request.password = newPassword;
            UserEM.getInstance().modifyPassword(activity, request, new ProcessNotifyInterface() {
                @Override
                public void onComplete(int statusCode, String msg) {
                    activity.dismissWaitDialogIfShowing();
                }

                @Override
                public void onFailure(int statusCode) {
                    ToastHelper.show(MyApplication.getApplication().getContext(), R.string.change_password_failed, Toast.LENGTH_SHORT);
                }

                @Override
                public void onSuccess(String backData) {
                    Log.warn(TAG, "OnOapDataLoadComplete:");
                    // Runs first so that sipProfile is non-null before its data is assigned.
                    activity.createProfileIfInvalid();
                    // The new password is read from the field again at callback time and stored as
                    // its MD5 hex, the same form validateInputs compares against.
                    activity.sipProfile.data = MD5.md5Hex(activity.newPasswordEdit.getText().toString());
                    activity.saveProfileToAccount();
                    ToastHelper.show(MyApplication.getApplication().getContext(), R.string.password_has_been_changed, Toast.LENGTH_SHORT);

                    Intent intent = activity.getIntent();
                    // Hands back the intent this activity was started with as the RESULT_OK
                    // payload.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a configured URL the change happens in a web page instead; finish() only schedules
        // closing, so the setup below still runs.
        String url = HttpUrlConfig.getInstance(this).getQuaternaryUrl();
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("key_url", url);
            bundle.putString("key_title", getString(R.string.change_pwd));
            bundle.putBoolean("needToolbar", false);
            EduWebUtils.startWebWithExtras(this, bundle);
            finish();
        }

        oldPasswordEdit = (EditText) findViewById(R.id.et_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_new_pwd_confirm);
        findViewById(R.id.btn_change).setOnClickListener(this);

        sipProfile = SipProfile.getActiveProfile();
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to true, so the old password is asked for unless the caller says otherwise.
            needCurrentPwd = intent.getBooleanExtra(EXTRA_NEED_CURRENT_PWD, true);
            currentPassword = intent.getStringExtra(EXTRA_CURRENT_PWD);
            currentName = intent.getStringExtra(EXTRA_CURRENT_NAME);
        }
        // A non-empty password in the active profile overrides the intent extra.
        if(sipProfile != null && !TextUtils.isEmpty(sipProfile.getPassword())){
            currentPassword = sipProfile.getPassword();
        }
        // When the old password is not needed, the hidden field is prefilled, so the emptiness
        // check in validateInputs passes whenever currentPassword is non-empty.
        if (!needCurrentPwd) {
            oldPasswordEdit.setText(currentPassword);
            newPasswordEdit.requestFocus();
        }
        oldPasswordEdit.setVisibility(needCurrentPwd ? View.VISIBLE : View.GONE);
    }

    public void showWaitDialog(int msg) {
        // A new dialog is built on every call and replaces the stored reference, so
        // dismissWaitDialogIfShowing only reaches the latest one.
        waitDialog = new WaitDialog(ChangePwdActivity.this);
        waitDialog.setMessageRes(msg);
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    private void dismissWaitDialogIfShowing() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    private boolean validateInputs() {
        // The checks run in a fixed order and stop at the first failure, each showing one toast:
        // connection, old empty, old wrong, new empty, too short, confirm empty, mismatch, same as
        // old.
        hiddenSoft();
        if (!PreferencesWrapper.getDefault(this).isValidConnection()) {
            // no valid network connection
            ToastHelper.show(this, R.string.connection_not_valid, Toast.LENGTH_SHORT);
            return false;
        }
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();

        // whether old password is empty
        if (TextUtils.isEmpty(oldPassword)) {
            ToastHelper.show(this, R.string.old_password_is_empty, Toast.LENGTH_SHORT);
            oldPasswordEdit.requestFocus();
            return false;
        }

        // whether old password is correct
        if (needCurrentPwd && !TextUtils.isEmpty(currentPassword) && !currentPassword.equals(MD5.md5Hex(oldPasswordEdit.getText().toString()))) {
            ToastHelper.show(this, R.string.old_password_is_incorrect, Toast.LENGTH_SHORT);
            return false;
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastHelper.show(this, R.string.new_password_is_empty, Toast.LENGTH_SHORT);
            newPasswordEdit.requestFocus();
            return false;
        }

        if (newPassword.length() < MIN_PASSWORD_LENGTH) {
            // The minimum length is passed as a format argument to the message string.
            ToastHelper.show(this, getString(R.string.new_password_is_too_short, MIN_PASSWORD_LENGTH), Toast.LENGTH_SHORT);
            newPasswordEdit.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastHelper.show(this, R.string.confirm_password_is_empty, Toast.LENGTH_SHORT);
            confirmPasswordEdit.requestFocus();
            return false;
        } else if (!newPassword.equals(confirmPassword)) {
            ToastHelper.show(this, R.string.new_password_is_not_equal, Toast.LENGTH_SHORT);
            confirmPasswordEdit.requestFocus();
            return false;
        } else if (oldPassword.equals(newPassword)) {
            ToastHelper.show(this, R.string.new_password_can_not_equal_old_pwd, Toast.LENGTH_SHORT);
            confirmPasswordEdit.requestFocus();
            return false;
        }
        return true;
    }

    private void createProfileIfInvalid() {
        // A profile counts only if it exists and reports itself valid; otherwise one is built from
        // the name and password collected in onCreate.
        boolean isHavingProfile = sipProfile != null && sipProfile.isValid();
        if (!isHavingProfile) {
            sipProfile = SipProfile.createProfile(currentName, currentPassword, false);
        }
    }

    private void saveProfileToAccount() {
        // Passes the updated profile to AccountEM and then to SipProfile's cache; the password
        // data set in onSuccess must already be in place.
        AccountEM.saveProfileIfAbsent(this, sipProfile);
        SipProfile.cacheAccount(sipProfile);
    }

    // Rethrows a throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the original throwable propagates as is; the return type only
        // makes throw sneakyThrow(...) compile.
        throw (T) thrown;
    }

}
