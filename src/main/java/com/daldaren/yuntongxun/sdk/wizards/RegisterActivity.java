/*
 * Drives a sign-up screen: five text fields are rechecked on every edit to enable the get-code and
 * register controls, a get-code click validates the first four fields and asks the server to send
 * a verification code, and a register click validates all five and submits them. Both server calls
 * carry a key made from an MD5 hex digest of the username joined with a salt, and each is guarded
 * by a flag cleared in its onComplete callback. A successful code request starts a 60-second
 * countdown on the get-code view, during which an SMS content observer, registered between onStart
 * and onStop, scans recent inbox messages for a six-digit code and fills it in. After a successful
 * registration the username and password are kept in fields and returned by finish() as RESULT_OK
 * extras; any other call to finish() returns RESULT_CANCELED.
 */
package com.daldaren.yuntongxun.sdk.wizards;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.ProcessNotifyInterface;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.wdiget.WaitDialog;
import com.daldaren.yuntongxun.sdk.R;
import com.daldaren.yuntongxun.sdk.remote.demoHttp.UserEM;
import com.daldaren.yuntongxun.sdk.utils.Digests;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BasicToolBarAppComapctActivity {

    /**
     * The constant String EXTRA_USERNAME.
     */
    public  static final String EXTRA_USERNAME = "username";
    /**
     * The constant String EXTRA_PASSWORD.
     */
    public  static final String EXTRA_PASSWORD = "password";

    private static final String TAG = "RegisterActivity";
    /**
     * validateInput counts characters, not digits, so any text of at least 11 characters passes
     * this check.
     */
    private static final int USERNAME_MIN_LENGTH = 11;
    private static final int VERIFY_CODE_LENGTH = 6;
    /**
     * One or more characters between U+4E00 and U+9FA5 and nothing else, so a display name
     * containing a space, Latin letter or digit fails the full-string match.
     */
    private static final String CHINESE_NAME_PATTERN = "[\u4e00-\u9fa5]+";
    /**
     * Used with find() in SmsObserver, so it picks the first run of six digits anywhere in a
     * message body; in "12345678" it yields "123456".
     */
    private static final String VERIFY_CODE_PATTERN = "[0-9]{6}";
    /**
     * Bit flags passed to validateInput to choose which fields it checks; they are combined with
     * OR.
     */
    private static final int FLAG_USERNAME = 0x0001;
    private static final int FLAG_DISPLAY_NAME = 0x0002;
    private static final int FLAG_PASSWORD = 0x0004;
    private static final int FLAG_PASSWORD_AGAIN = 0x0008;
    private static final int FLAG_VERIFY_CODE = 0x0010;
    /**
     * The OR of all five flags: 0x01+0x02+0x04+0x08+0x10 = 0x1F, so register() checks every field.
     */
    private static final int FLAG_ALL = 0x001F;
    /**
     * Appended after a colon to the username before hashing to form the request key.
     */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    private static final int DEFAULT_DELAY_MS = 1500;
    /**
     * Length of the get-code countdown, and also the look-back window in SmsObserver: only
     * messages dated within the last 60 × 1000 ms are scanned.
     */
    private static final int VERIFY_COUNTDOWN_SECONDS = 60;
    private static final int COUNTDOWN_INTERVAL_MS = 1000;
    /**
     * True while the countdown runnable is active; the text watcher reads it to leave the get-code
     * view alone, SmsObserver reads it to decide whether to scan, and onDestroy clears it to stop
     * the countdown.
     */
    private final AtomicBoolean countingDown = new AtomicBoolean(false);
    private final Uri smsUri = Uri.parse("content://sms");
    /**
     * These five flags are recomputed from the current field text by InnerTextWatcher on every
     * edit.
     */
    private boolean usernameFilled;
    private boolean displayNameFilled;
    private boolean passwordFilled;
    private boolean passwordAgainFilled;
    private boolean verifyCodeFilled;
    /**
     * Set by the code request's callbacks; the watcher reads it only on text edits, so the
     * register button reflects a newly sent code after the next change to any field.
     */
    private boolean verifyCodeSent;
    private boolean requestingVerifyCode;
    private boolean registering;
    /**
     * Together with username and password, decides in finish() whether RESULT_OK with extras is
     * returned.
     */
    private boolean registerSuccess;
    private Button registerButton;
    private EditText usernameEdit;
    private EditText displayNameEdit;
    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    private EditText verifyCodeEdit;
    private TextView getVerifyCodeView;
    private TextView errorView;
    /**
     * Credentials captured from the fields on a successful register, and set to null on failure.
     */
    private String username;
    private String password;
    private WaitDialog waitDialog;
    private SmsObserver smsObserver;
    @Override
    public int getTitleStringId() {
        return R.string.register_new_user;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResigterOfflineBroadcast(false);
        bindViews();
        // Both controls start disabled; InnerTextWatcher enables them once the required fields are
        // non-empty.
        disableButtons();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes the pending countdown runnable, on its next run, restore the
        // label and stop rescheduling instead of decrementing.
        if (countingDown.get()) {
            countingDown.set(false);
        }
    }

    private void showToast(String msg) {
        ToastHelper.showText(this, msg, Toast.LENGTH_LONG);
    }

    /**
     * Bind views.
     */
    private void bindViews() {
        usernameEdit = (EditText) findViewById(R.id.et_username);
        displayNameEdit = (EditText) findViewById(R.id.et_displayname);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        passwordAgainEdit = (EditText) findViewById(R.id.et_password_ag);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verifycode);
        getVerifyCodeView = (TextView) findViewById(R.id.getVerifyCodeTxt);
        registerButton = (Button) findViewById(R.id.btn_register);
        errorView = (TextView) findViewById(R.id.tv_error);
    }

    /**
     * Disable buttons.
     */
    private void disableButtons() {
        getVerifyCodeView.setEnabled(false);
        registerButton.setEnabled(false);
    }

    private void bindListeners() {
        getVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });

        usernameEdit.addTextChangedListener(new InnerTextWatcher());
        displayNameEdit.addTextChangedListener(new InnerTextWatcher());
        passwordEdit.addTextChangedListener(new InnerTextWatcher());
        passwordAgainEdit.addTextChangedListener(new InnerTextWatcher());
        verifyCodeEdit.addTextChangedListener(new InnerTextWatcher());
    }

    private void closeActivity() {
        finish();
    }

    private void shakeView(View target) {
        // Moves the view from x offset 0 to 10 pixels; CycleInterpolator(7) turns this into seven
        // back-and-forth swings within the 1000 ms duration.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(7));
        shake.setDuration(1000);
        target.startAnimation(shake);
    }

    /**
     * Checks fields in the fixed order username, display name, password, confirmation,
     * verification code, only those whose bit is set in targetFlag, and returns false at the first
     * failure, so at most one toast and one shake appear per call; with showError false it only
     * returns the result.
     */
    private boolean validateInput(int targetFlag, boolean showError) {
        CharSequence username = usernameEdit.getText().toString();
        String displayName = displayNameEdit.getText().toString();
        CharSequence password = passwordEdit.getText().toString();
        String confirmedPassword = passwordAgainEdit.getText().toString();
        CharSequence verifyCode = verifyCodeEdit.getText().toString();

        if ((targetFlag & FLAG_USERNAME) == FLAG_USERNAME) {
            if (TextUtils.isEmpty(username)) {
                if (showError) {
                    showToast(getString(R.string.register_error_username_empty));
                    shakeView(usernameEdit);
                }
                return false;
            }

            // For example "1380000000" (10 characters) fails here, while "13800000000" (11)
            // passes.
            if (username.length() < USERNAME_MIN_LENGTH) {
                if (showError) {
                    showToast(getString(R.string.register_error_username_length));
                    shakeView(usernameEdit);
                }
                return false;
            }
        }

        if ((targetFlag & FLAG_DISPLAY_NAME) == FLAG_DISPLAY_NAME) {
            if (TextUtils.isEmpty(displayName)) {
                if (showError) {
                    showToast(getString(R.string.register_error_displayname_empty));
                    shakeView(displayNameEdit);
                }
                return false;
            }

            if (!Pattern.matches(CHINESE_NAME_PATTERN, displayName)) {
                if (showError) {
                    showToast(getString(R.string.register_error_displayname_not_chinese));
                    shakeView(displayNameEdit);
                }
                return false;
            }
        }

        if ((targetFlag & FLAG_PASSWORD) == FLAG_PASSWORD) {
            if (TextUtils.isEmpty(password)) {
                if (showError) {
                    showToast(getString(R.string.register_error_password_empty));
                    shakeView(passwordEdit);
                }
                return false;
            }

            // The minimum of 8 password characters is a literal here rather than a named constant.
            if (password.length() < 8) {
                if (showError) {
                    showToast(getString(R.string.register_error_password_length));
                    shakeView(passwordEdit);
                }
                return false;
            }

        }

        if ((targetFlag & FLAG_PASSWORD_AGAIN) == FLAG_PASSWORD_AGAIN) {
            if (TextUtils.isEmpty(confirmedPassword)) {
                if (showError) {
                    showToast(getString(R.string.register_error_password_again_empty));
                    shakeView(passwordAgainEdit);
                }
                return false;
            }

            // Compares against the password field even when FLAG_PASSWORD is not set; equals is
            // exact, so case and trailing spaces matter.
            if (!password.equals(confirmedPassword)) {
                if (showError) {
                    showToast(getString(R.string.register_error_password_not_match));
                    shakeView(passwordAgainEdit);
                }
                return false;
            }

        }

        if ((targetFlag & FLAG_VERIFY_CODE) == FLAG_VERIFY_CODE) {
            if (TextUtils.isEmpty(verifyCode)) {
                if (showError) {
                    showToast(getString(R.string.register_error_verifycode_empty));
                    shakeView(verifyCodeEdit);
                }
                return false;
            }

            // Only the length is checked here; the six characters need not be digits.
            if (verifyCode.length() != VERIFY_CODE_LENGTH) {
                if (showError) {
                    showToast(getString(R.string.register_error_verifycode_length));
                    shakeView(verifyCodeEdit);
                }
                return false;
            }

        }

        return true;
    }

    private void requestVerifyCode() {
        // The code field is excluded because no code exists yet; every other field must pass
        // before a code can be requested.
        if (!validateInput(FLAG_USERNAME | FLAG_DISPLAY_NAME | FLAG_PASSWORD | FLAG_PASSWORD_AGAIN, true)) {
            return;
        }

        // Prevent dup requesting
        if (requestingVerifyCode) {
            return;
        }

        // Cleared only in onComplete, so further clicks while a request is pending return at the
        // guard above.
        requestingVerifyCode = true;

        // Create signature
        showWaitDialog(R.string.register_request_loading);
        // Only the username is signed: the key is the hex string of the MD5 digest of the UTF-8
        // bytes of the username, a colon and SIGN_SALT, e.g. "13800000000:" followed by the salt.
        CharSequence username = usernameEdit.getText().toString();
        String rawKey = username + ":" + SIGN_SALT;
        String key = "";
        try {
            byte[] rawDigest = Digests.md5(rawKey.getBytes("UTF-8"));
            key = Digests.toHexString(rawDigest);
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is reported unsupported the exception is only logged and the request still
            // goes out with key left at its initial value.
            Log.logException("", "", e);
        }

        // Request verify code from server
        UserEM.RegisterRequest registerRequest = new UserEM.RegisterRequest();
        // This request carries only the username and key; display name, password and code are
        // filled in only by register().
        registerRequest.username = username.toString();
        registerRequest.key = key;
        UserEM.registerUser(this, registerRequest, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String msg) {
                ToastHelper.show(RegisterActivity.this, R.string.register_request_verifycode_send_success, Toast.LENGTH_SHORT);
                // The countdown starts only on success; on failure the get-code view stays as the
                // text watcher last left it.
                verifyCodeSent = true;
                startVerifyCountdown();
            }

            @Override
            public void onFailure(int reason) {
                verifyCodeSent = false;
                // A reason of 400 shows a different message from every other failure code.
                if (reason == 400) {
                    ToastHelper.show(RegisterActivity.this, R.string.register_request_register_failed, Toast.LENGTH_SHORT);
                } else {
                    ToastHelper.show(RegisterActivity.this, R.string.register_error_server_register_failed, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onComplete(int code, String contextRsp) {
                // Hiding the dialog and resetting the guard happen here rather than in onSuccess
                // or onFailure, so both outcomes release them.
                hideWaitDialog();
                requestingVerifyCode = false;
            }
        });
    }

    private void startVerifyCountdown() {
        // Disabled for the whole countdown; the watcher also leaves it alone while countingDown is
        // true.
        getVerifyCodeView.setEnabled(false);
        getVerifyCodeView.setText(getString(R.string.register_get_verifycode_with_seconds,
                VERIFY_COUNTDOWN_SECONDS));

        // AtomicInteger gives the anonymous runnable a mutable counter it can capture as a final
        // local.
        final AtomicInteger curr = new AtomicInteger(VERIFY_COUNTDOWN_SECONDS);
        countingDown.set(true);
        // The first tick runs 1000 ms later and each tick reposts itself on the view's handler:
        // the label shows 60, then 59 after one second, and so on until decrementAndGet reaches 0
        // after about 60 seconds, when the label resets and the view is re-enabled.
        getVerifyCodeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!countingDown.get()) {
                    getVerifyCodeView.setText(R.string.register_get_verifycode);
                    getVerifyCodeView.setEnabled(true);
                    return;
                }

                int count = curr.decrementAndGet();
                Log.warn(TAG, "Count down task: curr=" + count);
                if (count > 0) {
                    getVerifyCodeView.setText(
                            getString(R.string.register_get_verifycode_with_seconds, count));
                    getVerifyCodeView.postDelayed(this, COUNTDOWN_INTERVAL_MS);
                } else {
                    countingDown.set(false);
                    getVerifyCodeView.setText(R.string.register_get_verifycode);
                    // Re-enabled whatever the fields hold; requestVerifyCode validates them again
                    // on click.
                    getVerifyCodeView.setEnabled(true);
                }
            }
        }, COUNTDOWN_INTERVAL_MS);
    }

    private void register() {
        // All five fields, including a six-character code, must pass before anything is read or
        // sent.
        if (!validateInput(FLAG_ALL, true)) {
            return;
        }

        CharSequence username = usernameEdit.getText().toString();
        CharSequence displayName = displayNameEdit.getText().toString();
        CharSequence password = passwordEdit.getText().toString();
        CharSequence verifyCode = verifyCodeEdit.getText().toString();

        // Prevent dup register
        if (registering) {
            return;
        }

        // Cleared only in onComplete, so taps while a register request is pending return at the
        // guard above.
        registering = true;

        // Create signature
        showWaitDialog(R.string.register_request_loading);
        // Same key derivation as in requestVerifyCode, so both requests for one username carry
        // identical keys.
        String rawKey = username + ":" + SIGN_SALT;
        String key = "";
        try {
            byte[] rawDigest = Digests.md5(rawKey.getBytes("UTF-8"));
            key = Digests.toHexString(rawDigest);
        } catch (UnsupportedEncodingException e) {
            Log.logException("", "", e);
        }

        // Request register to server
        UserEM.RegisterRequest registerRequest = new UserEM.RegisterRequest();
        registerRequest.username = username.toString();
        registerRequest.displayName = displayName.toString();
        registerRequest.password = password.toString();
        registerRequest.verifyCode = verifyCode.toString();
        registerRequest.key = key;

        // Unlike the code request, which uses the static UserEM.registerUser, this goes through
        // UserEM.getInstance().register with the full form.
        UserEM.getInstance().register(this, registerRequest, new ProcessNotifyInterface() {
            @Override
            public void onSuccess(String msg) {
                registerSuccess = true;
                // Values are re-read from the fields at callback time, so edits made while the
                // request was pending are what finish() returns.
                RegisterActivity.this.username = usernameEdit.getText().toString();
                RegisterActivity.this.password = passwordEdit.getText().toString();
                // closeActivity calls the overridden finish(), which now sees registerSuccess true
                // and puts these credentials into the result.
                closeActivity();
            }

            @Override
            public void onFailure(int reason) {
                if (reason == 400) {
                    ToastHelper.show(RegisterActivity.this, R.string.register_request_verifycode_send_failed, Toast.LENGTH_SHORT);
                } else {
                    ToastHelper.show(RegisterActivity.this, R.string.register_error_server_register_failed, Toast.LENGTH_SHORT);
                }

                registerSuccess = false;
                RegisterActivity.this.username = null;
                RegisterActivity.this.password = null;
            }

            @Override
            public void onComplete(int code, String contextRsp) {
                hideWaitDialog();
                registering = false;
            }
        });
    }

    @Override
    public void finish() {
        // All three conditions are needed for RESULT_OK; back navigation or closing after a
        // failure takes the else branch.
        if (registerSuccess && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            Intent data = new Intent();
            data.putExtra(EXTRA_USERNAME, username);
            data.putExtra(EXTRA_PASSWORD, password);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }

        super.finish();
    }

    /**
     * One instance is attached to each of the five fields; every edit recomputes all flags from
     * the current text, so it does not matter which field changed.
     */
    private class InnerTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            usernameFilled = !TextUtils.isEmpty(usernameEdit.getText().toString());
            displayNameFilled = !TextUtils.isEmpty(displayNameEdit.getText().toString());
            passwordFilled = !TextUtils.isEmpty(passwordEdit.getText().toString());
            passwordAgainFilled = !TextUtils.isEmpty(passwordAgainEdit.getText().toString());
            // A typed code counts as filled only after a code request has succeeded in this
            // activity instance.
            verifyCodeFilled = !TextUtils.isEmpty(verifyCodeEdit.getText().toString()) && verifyCodeSent;

            boolean r = usernameFilled && displayNameFilled && passwordFilled
                    && passwordAgainFilled;
            // While counting down the get-code view is left untouched, so edits cannot re-enable
            // it early.
            if (getVerifyCodeView.isEnabled() != r && !countingDown.get()) {
                getVerifyCodeView.setEnabled(r);
            }

            // Register needs the four form fields plus a code that counts as filled.
            r = r && verifyCodeFilled;
            if (registerButton.isEnabled() != r) registerButton.setEnabled(r);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new observer is created on each onStart, dispatching onChange on the main thread so it
        // can touch views; onStop unregisters it, so SMS changes are watched only while the
        // activity is started.
        smsObserver = new SmsObserver(new Handler(Looper.getMainLooper()));
        getContentResolver()
                .registerContentObserver(smsUri, true, smsObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    private class SmsObserver extends ContentObserver {
        /**
         * Column names and type value of the SMS content provider; type 1 selects received inbox
         * messages.
         */
        private final String BODY_COLUMN = "body";
        private final String TYPE_COLUMN = "type";
        private final String DATE_COLUMN = "date";
        private final String LOG_TAG = "RegisterActivity#SmsObserver";
        private final int INBOX_TYPE = 1;
        public SmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Scanning is skipped once the code field has text, so a code typed or filled earlier
            // is never overwritten.
            if (!TextUtils.isEmpty(verifyCodeEdit.getText().toString())) return;
            // Not counting down, no need to process
            if (!countingDown.get()) return;

            Cursor cursor = null;
            try {
                // Selects bodies of inbox messages newer than now minus 60 seconds, newest first,
                // so the most recent code-bearing message wins.
                cursor = getContentResolver().query(smsUri, new String[]{ BODY_COLUMN },
                        TYPE_COLUMN + "=? AND " + DATE_COLUMN + ">" + (System.currentTimeMillis() - VERIFY_COUNTDOWN_SECONDS * 1000L),
                        new String[]{ String.valueOf(INBOX_TYPE) },
                        DATE_COLUMN + " DESC");
                if (cursor != null) {
                    Pattern p = Pattern.compile(VERIFY_CODE_PATTERN);
                    cursor.moveToFirst();
                    // Messages with an empty body or no six-digit run are skipped; the loop stops
                    // at the first match.
                    while (!cursor.isAfterLast()) {
                        String msg = cursor.getString(0);
                        if (TextUtils.isEmpty(msg)) {
                            cursor.moveToNext();
                            continue;
                        }

                        Log.warn(LOG_TAG, "Watching sms msg");
                        Matcher m = p.matcher(msg);
                        if (m.find()) {
                            String verifyCode = m.group();
                            if (!TextUtils.isEmpty(verifyCode)) {
                                Log.warn(LOG_TAG, "Got our verifycode");
                                // Setting the text fires InnerTextWatcher, which may enable the
                                // register button.
                                verifyCodeEdit.setText(verifyCode);
                                verifyCodeEdit.requestFocus();
                                break;
                            }
                        }

                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // Any exception from the query or cursor is logged, and this change notification
                // is then ignored.
                Log.logException("", "", e);
            } finally {
                // Closing in finally releases the cursor on both the normal and the exception
                // path.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        Log.logException("", "", e);
                    }
                }
            }
        }
    }
}
