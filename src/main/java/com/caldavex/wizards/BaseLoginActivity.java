/*
 * Abstract Android login screen. On create it may hand off to a web login page and finish.
 * Otherwise it wires up the username and password fields, their clear buttons, and the register,
 * forgot-password and agreement links, then fills in the last username from preferences. A valid
 * login click disables the button, shows a wait dialog with a 40-second timeout and calls
 * MyeManager.login. The listener registered with MyeManager then either refreshes user info and
 * calls the subclass hook onLoginSucceeded, or shows a toast for the failure status. Every click
 * first passes through SingleClickAspect.aroundClick. Finishing reopens HomeActivity as a fresh
 * task unless the web login took over.
 */
package com.caldavex.wizards;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.arouter.EduWebUtils;
import com.daldaren.component.commonlib.app.BasicAppComapctActivity;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.manager.LoginStatus;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.manager.inter.OnLoginStateListener;
import com.daldaren.component.commonlib.models.CallerInfo;
import com.daldaren.component.commonlib.utils.ContactsAsyncHelper;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.component.commonlib.utils.StaticConstantConfig;
import com.daldaren.component.commonlib.utils.ToastHelper;
import com.daldaren.component.commonlib.utils.Utils;
import com.daldaren.component.commonlib.utils.app.InputMethodUtils;
import com.daldaren.component.commonlib.wdiget.WaitDialog;
import com.daldaren.yuntongxun.sdk.config.CommonConfig;
import com.daldaren.yuntongxun.sdk.utils.LogoutUtils;
import com.caldavex.R;
import com.caldavex.home.ConfigMgr;
import com.caldavex.home.HomeActivity;

import java.io.IOException;
import java.io.InputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 登录界面
 */

public abstract class BaseLoginActivity extends BasicAppComapctActivity implements View.OnClickListener, View.OnFocusChangeListener {

    public static final String TAG = "BaseLoginActivity";
    public static final String SERVICE_AGREEMENT_URL = "file:///android_asset/service_agreement.html";
    public static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * openLoginPage tries to open this asset; if it opens, LOGIN_HTML_URL is loaded in a web page
     * instead of the native form.
     */
    public static final String LOGIN_HTML_NAME = "login.html";
    public static final String LOGIN_HTML_URL = "file:///android_asset/login.html";

    public EditText usernameField;
    public EditText passwordField;
    public ImageView clearUsernameButton;
    public ImageView clearPasswordButton;
    public TextView errorText;
    public ImageView avatarImage;
    public TextView registerText;
    public WaitDialog waitDialog;
    public AsyncTaskMgr.Subscription subscription;
    public PreferencesWrapper preferences;
    /**
     * checkLastLoginUsername sets loginMode: MODE_RETURNING_USER when a last username is stored,
     * which moves focus to the password field; otherwise MODE_NEW_USER.
     */
    public static final int MODE_NEW_USER = 1;
    public static final int MODE_RETURNING_USER = 2;
    public int loginMode = MODE_NEW_USER;

    /**
     * Set by openLoginPage when it opens a web login page; finish() then skips restarting
     * HomeActivity.
     */
    public boolean launchedWebLogin;

    /** The listener this screen gave the account manager; onDestroy drops it only if still set. */
    private OnLoginStateListener loginStateListener;

    /*
     * 在40秒后取消loading
     */
    public Runnable loginTimeout = new Runnable() {
        @Override
        public void run() {
            // Runs 40 seconds after showWaitDialog unless resetLoginUi removed it first. The
            // isShowing check makes a run with no dialog showing do nothing.
            if (waitDialog != null && waitDialog.isShowing()) {
                resetLoginUi();
                ToastHelper.show(getApplicationContext(), R.string.acct_regtimeout_no_reason, Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResigterOfflineBroadcast(false);
        setContentView(R.layout.login_activity);

        // Runs before any view is bound. When it opens the web page it calls finish, but onCreate
        // still goes on to set up the form below.
        openLoginPage();

        // 登陆帐户信息
        preferences = PreferencesWrapper.getInstance(this, CommonConfig.UserInfo.INSTANCE);


        usernameField =  findViewById(R.id.et_username);
        usernameField.setOnFocusChangeListener(this);
        usernameField.setOnClickListener(this);
        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only when the field has text and focus; onFocusChange
                // applies the same rule when focus moves.
                clearUsernameButton.setVisibility(TextUtils.isEmpty(s.toString()) || !usernameField.isFocused() ? View.GONE : View.VISIBLE);
            }
        });
        passwordField = findViewById(R.id.et_password);
        passwordField.setOnFocusChangeListener(this);
        passwordField.setOnClickListener(this);
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearPasswordButton.setVisibility(TextUtils.isEmpty(s.toString()) || !passwordField.isFocused() ? View.GONE : View.VISIBLE);
            }
        });
        // Bound after the watchers are added but before checkLastLoginUsername sets text, so the
        // watchers find them set.
        clearUsernameButton = (ImageView) findViewById(R.id.clear_username);
        clearUsernameButton.setOnClickListener(new LoginClearUsernameClickListener(this));
        clearPasswordButton = (ImageView) findViewById(R.id.clear_pass);
        clearPasswordButton.setOnClickListener(new LoginClearPasswordClickListener(this));
        errorText = (TextView) findViewById(R.id.tv_error);

        // 登录
        findViewById(R.id.btn_login).setOnClickListener(this);

        LinearLayout llRegister = findViewById(R.id.register_layout);
        String registerUrl = ConfigMgr.getInstance().getUrl(ConfigMgr.TYPE_REGISTER);
        // The row is only made visible here when a register URL is configured; the listener still
        // receives the URL either way.
        if (!TextUtils.isEmpty(registerUrl)) {
            llRegister.setVisibility(View.VISIBLE);
        }

        registerText = (TextView) findViewById(R.id.btn_register);
        registerText.setOnClickListener(new LoginRegisterClickListener(this, registerUrl));

        TextView forgetPasswordText = findViewById(R.id.forget_password);
        String forgetUrl = ConfigMgr.getInstance().getUrl(ConfigMgr.TYPE_RESET_PWD);
        // Same rule as the register row: shown only for a non-empty reset-password URL.
        if (!TextUtils.isEmpty(forgetUrl)) {
            forgetPasswordText.setVisibility(View.VISIBLE);
        }
        forgetPasswordText.setOnClickListener(new LoginForgetPasswordClickListener(this, forgetUrl));

        // Must run after both fields are bound, since it sets the username text and may focus the
        // password field.
        checkLastLoginUsername();

        // Kept in loginStateListener so onDestroy can tell whether MyeManager still holds this
        // screen's listener.
        MyeManager.getInstance().setOnLoginStateListener(loginStateListener = new OnLoginStateListener() {
            @Override
            public void LoginSuccess() {
                // The field is read again at success time and trimmed as in startLogin, so the
                // refreshed account is whatever the field holds then.
                String username = usernameField.getText().toString().trim();
                //登录成功刷新本地帐户信息
                CallerInfo.updateUserInfo(BaseLoginActivity.this, username);
                // Dismisses the dialog, cancels the timeout and re-enables the button before the
                // subclass hook runs.
                resetLoginUi();
                onLoginSucceeded();
            }

            @Override
            public void LoginFailure(LoginStatus callReason) {
                showLoginError(callReason);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through LogoutUtils.goToHome instead of the default finish.
        logout();
    }

    private void checkLastLoginUsername() {
        String lastUsername = preferences.getString("last_login_username");
        String lastAvatar = preferences.getString("last_login_avatar");

        //判断mode
        loginMode = TextUtils.isEmpty(lastUsername) ? MODE_NEW_USER : MODE_RETURNING_USER;

        Log.warn(TAG, "doCheckLastLoginUsername() lastUsername=" + lastUsername + " mode=" + loginMode);

        // The photo layout is made visible for both new and returning users.
        findViewById(R.id.quick_contact_photo_layout).setVisibility(View.VISIBLE);

        findViewById(R.id.service_agreement_txt).setOnClickListener(new LoginServiceAgreementClickListener(this));

        findViewById(R.id.left_drawable_usr).setOnClickListener(new LoginUsernameInputTypeClickListener(this));

        // 设置头像
        avatarImage = (ImageView) findViewById(R.id.quick_contact_photo);
        // A non-zero drawable from the subclass is shown as-is. Zero means the stored contact
        // photo for the last username is loaded at 80 dp square.
        if (getDefaultAvatarRes() != 0) {
            avatarImage.setImageResource(getDefaultAvatarRes());
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) avatarImage
                    .getLayoutParams();
            params.width = Utils.dpToPx(this, 80);
            params.height = Utils.dpToPx(this, 80);
            avatarImage.setLayoutParams(params);

            ContactsAsyncHelper.loadContactPhoto(this, avatarImage, lastUsername, null,
                    lastAvatar, null, false, false, 0);
        }


        usernameField.setText(lastUsername);
        // For a returning user the username is already filled in, so the cursor goes to the
        // password field.
        if (loginMode == MODE_RETURNING_USER) {
            //如果是回头客，则光标应指在密码输入框
            passwordField.requestFocus();
        }
    }

    /**
     * Called from a posted runnable after a valid login click. showWaitDialog also starts the
     * 40-second timeout. The result arrives through the listener set in onCreate, not as a return
     * value.
     */
    private void startLogin() {
        showWaitDialog(R.string.progress_logging);
        //登录
        String username = usernameField.getText().toString().trim();
        MyeManager.getInstance().login(BaseLoginActivity.this, username, passwordField.getText().toString().trim());

    }

    /**
     * Checks the untrimmed text, so a field holding only spaces passes here but reaches login as
     * an empty string after startLogin trims it.
     */
    private boolean validateInput() {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        //前端进行用户名密码的校验
        if (TextUtils.isEmpty(username)) {
            // The username is checked first; with both fields empty, only the username toast shows
            // and focus goes there.
            ToastHelper.show(this, R.string.w_basic_username_desc, Toast.LENGTH_SHORT);
            usernameField.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(password)) {
            ToastHelper.show(this, R.string.w_basic_password_desc, Toast.LENGTH_SHORT);
            passwordField.requestFocus();
            return false;
        }

        return true;
    }

    private void logout() {
        LogoutUtils.goToHome(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Unless the web login replaced this screen, every finish notifies MyeManager and restarts
        // HomeActivity. CLEAR_TASK removes this screen's task, and the key_from_login extra marks
        // where the start came from.
        if (!launchedWebLogin) {
            MyeManager.getInstance().onLoginPageFinished();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("key_from_login", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // 取消定时
        resetLoginUi();
        // The page-finished call is made only while MyeManager's listener is still this screen's,
        // so a listener set elsewhere since then is left in place.
        if (MyeManager.getAccountMgr().getLoginStateListener() == loginStateListener) {
            MyeManager.getInstance().onLoginPageFinished();
        }
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == R.id.et_username) {
            if (hasFocus) {
                clearUsernameButton.setVisibility(TextUtils.isEmpty(usernameField.getText()) ? View.GONE : View.VISIBLE);
            } else {
                clearUsernameButton.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.et_password) {
            if (hasFocus) {
                clearPasswordButton.setVisibility(TextUtils.isEmpty(passwordField.getText()) ? View.GONE : View.VISIBLE);
            } else {
                clearPasswordButton.setVisibility(View.GONE);
            }
        }
        // Any focus change in either field clears the error text.
        errorText.setText("");

    }

    public abstract void onLoginSucceeded();

    @DrawableRes
    public abstract int getDefaultAvatarRes();

    @Override
    public void onPause() {
        // Disposes an outstanding subscription and drops the reference, so a later pause does not
        // dispose it again.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }

        super.onPause();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch not consumed by a child view hides the keyboard.
        InputMethodUtils.hideSoftInput(this, usernameField);
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any existing dialog so that only one is shown. Then loginTimeout is posted on
     * usernameField's handler to run 40 × 1000 = 40 000 ms later.
     */
    private void showWaitDialog(int msgRes) {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        //loading显示
        waitDialog = new WaitDialog(BaseLoginActivity.this);
        waitDialog.setMessageRes(msgRes);
        waitDialog.show();
        usernameField.postDelayed(loginTimeout, 40 * 1000);
    }

    /**
     * Static join-point description built once in the static block and paired with each click's
     * view in onClick.
     */
    public static JoinPoint.StaticPart CLICK_JOIN_POINT = null;

    static {
        initFactory();
    }

    // 初始化 AspectJ 织入所需的连接点信息
    public static void initFactory() {
        Factory factory = new Factory("BaseLoginActivity.java", BaseLoginActivity.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.caldavex.wizards.BaseLoginActivity", "android.view.View", "v", "", "void"),
                289);
    }

    /**
     * The real click handling, run by SingleClickAspect through BaseLoginActivityAjcClosure1.
     */
    public static final void onClickBody(BaseLoginActivity activity, View v, JoinPoint point) {
        // Login button: on valid input the button is disabled until resetLoginUi re-enables it,
        // which blocks repeat requests. A tap on either field only clears the error text.
        if (v.getId() == R.id.btn_login) {
            if (activity.validateInput()) {
                ////防止误触，快速操作连续点击造成多次发送登陆请求
                activity.findViewById(R.id.btn_login).setEnabled(false);

                InputMethodUtils.hideSoftInput(activity, activity.usernameField);
                // Zero delay still defers startLogin to a later pass of the main looper instead of
                // running it inside this click.
                activity.usernameField.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.startLogin();
                    }
                }, 0);
            }
        } else if (v.getId() == R.id.et_username || v.getId() == R.id.et_password) {
            activity.errorText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // 点击经由 SingleClickAspect 处理后再执行 onClickBody
        try {
            // Builds the join point for this click and passes a closure holding this, v and the
            // point to SingleClickAspect.aroundClick. onClickBody runs only if that around advice
            // proceeds the closure.
            JoinPoint point = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] objects = {this, v, point};
            aspect.aroundClick(new BaseLoginActivityAjcClosure1(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect throws, checked or not, without declaring it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Maps a failure status to a message. For example, REQUEST_TIMEOUT gives acct_regbad_gateway,
     * and FORBIDDEN and INVALID_USER_OR_PASSWORD share acct_regforbidden. Any status not listed
     * keeps msgId at -1, so no toast shows but the UI is still reset.
     */
    private void showLoginError(LoginStatus callReason) {
        String msg;
        int msgId = -1;

        switch (callReason) {
            case REQUEST_TIMEOUT:
                msgId = R.string.acct_regbad_gateway;
                break;
            case FORBIDDEN:
            case INVALID_USER_OR_PASSWORD:
                msgId = R.string.acct_regforbidden;
                break;
            case UNAUTHORIZED:
                msgId = R.string.token_invalid;
                break;
            case NETWORK_ERROR:
                msgId = R.string.acct_no_nework;
                break;
            case SDK_NOT_INIT:
                msgId = R.string.acct_sdk_not_init;
                break;
        }

        resetLoginUi();
        // Resource IDs are positive, so only a matched case shows a toast.
        if (msgId > 0) {
            msg = getString(msgId);
            ToastHelper.showMessage(this, msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shared by success, failure, timeout and onDestroy, so each path ends with no dialog, no
     * pending timeout and an enabled login button.
     */
    private void resetLoginUi() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        // Removing the runnable keeps a stale timeout from firing a second toast after an answer
        // has arrived.
        usernameField.removeCallbacks(loginTimeout);
        findViewById(R.id.btn_login).setEnabled(true);
    }

    /**
     * Uses StaticConstantConfig's login page if one is set. Otherwise it falls back to the bundled
     * login.html if that asset opens. With neither, it returns and the native form stays.
     */
    private void openLoginPage() {
        String path = StaticConstantConfig.getLoginPage();
        if (TextUtils.isEmpty(path)) {
            try {
                InputStream is = getAssets().open(LOGIN_HTML_NAME);
                if (is != null) {
                    // The stream is closed at once because only the asset's existence matters
                    // here.
                    is.close();
                    path = LOGIN_HTML_URL;
                }
            } catch (IOException e) {
                Log.info(TAG, LOGIN_HTML_NAME + " not exist");
            }
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // Must be set before finish() below, so that finish skips restarting HomeActivity.
        launchedWebLogin = true;

        Bundle bundle = new Bundle();
        bundle.putBoolean("from_login", true);
        bundle.putBoolean("needToolbar", false);
        bundle.putString("key_url", path);
        EduWebUtils.startWebWithExtras(this, bundle);
        this.finish();
    }

    // 不声明地重新抛出异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
