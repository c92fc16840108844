/*
 * Drives the user settings screen: onCreate binds the layout's rows, fills version and
 * login-status text, and makes this activity the click and touch listener. Every row click goes
 * through onClick into SingleClickAspect, and handleClick then dispatches by view id to other
 * screens, the silent-mode toggle, a Flutter font page or the logout/close-app list. Item clicks
 * in that list take the same aspect path and open a confirm dialog, whose ok button either logs
 * out to the login screen or shows a wait dialog that logs out when dismissed. onResume registers
 * an account-status observer and recomputes the cache size, and onPause undoes that registration
 * and disposes the update-check subscription.
 */
package com.caldavex.ui.prefs.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.daldaren.aspect.SingleClickAspect;
import com.daldaren.basicres.widgets.BasicDialog;
import com.daldaren.basicres.widgets.DetachableOnClickListener;
import com.daldaren.component.commonlib.api.message.MessageNotifyFilter;
import com.daldaren.component.commonlib.app.BasicToolBarAppComapctActivity;
import com.daldaren.component.commonlib.http.AsyncTaskMgr;
import com.daldaren.component.commonlib.manager.LoginStatus;
import com.daldaren.component.commonlib.manager.MyeManager;
import com.daldaren.component.commonlib.sipapi.SipProfile;
import com.daldaren.component.commonlib.skinlibrary.loader.SkinManager;
import com.daldaren.component.commonlib.utils.CustomDistribution;
import com.daldaren.component.commonlib.utils.FileUtils;
import com.daldaren.component.commonlib.utils.Log;
import com.daldaren.component.commonlib.utils.PackageUtils;
import com.daldaren.component.commonlib.utils.PreferencesWrapper;
import com.daldaren.yuntongxun.sdk.managerimpl.AccountStatusChangeLisener;
import com.daldaren.yuntongxun.sdk.managerimpl.AccountStatusContentObserver;
import com.daldaren.yuntongxun.sdk.ui.messages.ExpressionListActivity;
import com.daldaren.yuntongxun.sdk.ui.messages.MyCardListActivity;
import com.daldaren.yuntongxun.sdk.ui.prefs.user.BasicParamsPrefersActivity;
import com.daldaren.yuntongxun.sdk.ui.prefs.user.ChangePwdActivity;
import com.daldaren.yuntongxun.sdk.ui.prefs.user.ClearCacheActivity;
import com.daldaren.yuntongxun.sdk.ui.prefs.user.SwipeBackUtils;
import com.daldaren.yuntongxun.sdk.utils.AccountListUtils;
import com.daldaren.yuntongxun.sdk.utils.LogoutUtils;
import com.daldaren.yuntongxun.sdk.utils.UpdateUtils;
import com.daldaren.yuntongxun.sdk.widgets.DelayedDismissWaitDialog;
import com.daldaren.yuntongxun.sdk.widgets.ListDialog;
import com.caldavex.R;
import com.caldavex.ui.AdActivity;
import com.caldavex.ui.prefs.privacy.PrivacyMainActivity;
import com.caldavex.ui.skin.SkinThemeActivity;
import com.caldavex.utils.ConstantConfig;
import com.caldavex.wizards.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

public class UserSettingActivity extends BasicToolBarAppComapctActivity implements View.OnTouchListener,
        View.OnClickListener {

    public static final String TAG = "UserSettingActivity";

    public LinearLayout settingLayout;
    public TextView  loginStatusTextView;
    public TextView versionTextView;
    public TextView aboutTextView;
    public LinearLayout skinLayout;
    public LinearLayout changePwdLayout;
    public LinearLayout checkForUpdatesLayout;
    public LinearLayout clearCacheLayout;
    public LinearLayout gifLayout;
    public LinearLayout cardLayout;

    /** 聊天界面设置 */
    public LinearLayout chatLayout;
    /** 新消息通知设置 */
    public LinearLayout newMsgNotifyLayout;
    public TextView cacheSizeTextView;

    public LinearLayout basicParametersLayout;
    public View skinSectionView;
    
    public LinearLayout privacyLayout;
    public LinearLayout spareLayout;
    public TextView callModeDescTextView;
    
    public static final int FLAG_UNUSED_ONE = 1;
    public static final int FLAG_UNUSED_FOUR = 4;
    public static final int FLAG_UNUSED_EIGHT = 8;
  
    /**
     * These are the flag values that handleItemClick passes to showConfirmDialog, whose ok button
     * switches on them.
     */
    public static final int ACTION_EXIT = 0;
    public static final int ACTION_LOGOUT = 1;

    public LinearLayout changeFontSizeLayout;
    public LinearLayout exitLayout;

    public static final int REQUEST_CODE_UNUSED = 10086;

    public FileUtils fileUtils;
    /**
     * Raw screen X in pixels of the last down and move events; onTouch subtracts them to measure
     * how far the finger has swiped right.
     */
    public float touchDownX = 0;
    public float touchMoveX = 0;

    /**
     * Non-null only while registered with AccountStatusContentObserver, between onResume and
     * onPause; the null checks there keep it to one registration at a time.
     */
    public AccountStatusChangeLisener accountStatusObserver = null;

    public AudioManager audioManager;
    public CheckBox silentModeCheckBox;

    public SipProfile sipProfile;
    public PreferencesWrapper preferences;


    public final Handler handler = new Handler();
    public static final int CACHE_SIZE_LIMIT = 30 * 5 * 1024;
    /**
     * Written by the transform in calculateCacheSize and read by that chain's callback to fill
     * cacheSizeTextView.
     */
    public long cacheSize;
    
    /**
     * Holds the subscription created by scheduleUpdateCheck; onPause disposes it when still active
     * and sets it to null.
     */
    public AsyncTaskMgr.Subscription  accountSubscription;

    /**
     * Built once when the class loads and reused by every onClick call to make a fresh JoinPoint.
     */
    public static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Records onClick's declaring class, parameter type and name, and void return in the static
     * part that onClick passes to the aspect.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("UserSettingActivity.java", UserSettingActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.caldavex.ui.prefs.user.UserSettingActivity", "android.view.View", "v", "", "void"),
                198);
    }

    private void showDisconnectDialog() {
        Log.warn(TAG, "True disconnection...");

        // Logout is started from the dismiss listener, so it runs only once this wait dialog
        // closes, not when it is shown.
        DelayedDismissWaitDialog dialog = new DelayedDismissWaitDialog(this, 1000L);
        dialog.setMessageRes(R.string.alert_message_quiting);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogoutUtils.getInstance().logout(UserSettingActivity.this);
            }
        });
        dialog.show();
    }

    private void showLogoutOrExitDialog() {
        final ListDialog dialog = new ListDialog();
        dialog.create(this, getSupportFragmentManager());

        // Entry order matters: index 0 is logging out of the current account and index 1 is
        // closing the app, and handleItemClick maps positions 0 and 1 to exactly those actions.
        List<String> data = new ArrayList<>();
        data.add(getResources().getString(R.string.txt_exit_current_account));
        String tip = String.format(getResources().getString(R.string.txt_close_app), getAppName());
        data.add(tip);

        // Icons are added in the same order as the texts, so each row is paired with its own
        // image.
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.img_logout);
        images.add(R.drawable.img_exit);

        dialog.setData(data, images);

        // The listener is a static class, so it is given the activity and this dialog explicitly;
        // it needs them to open the confirm dialog and dismiss the list afterwards.
        dialog.setOnItemClickListener(new LogoutOrExitItemClickListener(this, dialog));
        dialog.showSafely();
    }

    private String getAppName() {
        // Resolves the application's label resource id from its package info, giving the localized
        // app name that is formatted into the close-app entry.
        PackageInfo packageInfo = PackageUtils.getPackageInfo(UserSettingActivity.this);
        int labelRes = packageInfo.applicationInfo.labelRes;
        return getResources().getString(labelRes);
    }


    /**
     * Must run after bindViews has filled these fields. Every row and the silent-mode checkbox
     * share this activity as click listener, so handleClick tells them apart by view id; the whole
     * settings layout also gets the swipe-back touch listener.
     */
    private void setClickListeners() {
        changePwdLayout.setOnClickListener(this);
        checkForUpdatesLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        gifLayout.setOnClickListener(this);
        skinLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        newMsgNotifyLayout.setOnClickListener(this);
        basicParametersLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        changeFontSizeLayout.setOnClickListener(this);
        silentModeCheckBox.setOnClickListener(this);
        settingLayout.setOnTouchListener(this);
    }

    private void bindViews() {
        settingLayout = (LinearLayout) findViewById(R.id.user_setting_layout);
        versionTextView = (TextView) findViewById(R.id.version);
        loginStatusTextView = (TextView) findViewById(R.id.loginStatusTextView);
        callModeDescTextView = (TextView) findViewById(R.id.callModeDescTextView);

        cacheSizeTextView = (TextView) findViewById(R.id.all_cache_num);
        aboutTextView = (TextView) findViewById(R.id.aboutSoftwareTextView);

        silentModeCheckBox = (CheckBox) findViewById(R.id.silent_mode_chckbox);
        skinSectionView = findViewById(R.id.lin_skin);

        skinLayout = (LinearLayout) findViewById(R.id.skinLayout);
        changePwdLayout = (LinearLayout) findViewById(R.id.changePwdLayout);
        checkForUpdatesLayout = (LinearLayout) findViewById(R.id.checkForUpdatesLayout);
        clearCacheLayout = (LinearLayout) findViewById(R.id.clearCacheLayout);
        gifLayout = (LinearLayout) findViewById(R.id.gifLayout);
        cardLayout = (LinearLayout) findViewById(R.id.cardLayout);
        chatLayout = (LinearLayout) findViewById(R.id.chat_llty);
        newMsgNotifyLayout = (LinearLayout) findViewById(R.id.new_msg_notify_llyt);
        basicParametersLayout = (LinearLayout) findViewById(R.id.basicParametersLayout);
        privacyLayout = (LinearLayout) findViewById(R.id.privacyLayout);

        changeFontSizeLayout = (LinearLayout) findViewById(R.id.lin_change_font_size);
        exitLayout = (LinearLayout) findViewById(R.id.exitLayout);
    }

    public void showExitDialog() {
        showLogoutOrExitDialog();
    }
    
    /**
     * The transform sums the sizes of the image, thumbnail, voice, video and file folders into
     * cacheSize. Because it returns Void, the callback reads that field and shows it formatted by
     * FileUtils.formatFileSize.
     */
    public void calculateCacheSize() {
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }

        // The value 1 only starts the chain; the transform ignores it.
        AsyncTaskMgr.just(1).map(new AsyncTaskMgr.Transform<Integer, Void>() {
            @Override
            public Void apply(Integer integer) {
                cacheSize = FileUtils.getFolderSize(CustomDistribution.IMAGE_DIR) + FileUtils.getFolderSize(CustomDistribution.THUMBNAIL_DIR)
                        + FileUtils.getFolderSize(CustomDistribution.VOICE_DIR) + FileUtils.getFolderSize(CustomDistribution.VIDEO_DIR)
                        + FileUtils.getFolderSize(CustomDistribution.FILE_DIR);
                return null;
            }
        }).subscribeBound(this).subscribe(new AsyncTaskMgr.ConsumerCallback<Void>() {
            @Override
            public void onReceived(Void v) {
                cacheSizeTextView.setText(FileUtils.formatFileSize(cacheSize));
            }
        });
    }


    @Override
    public int getTitleStringId() {
        return R.string.prefs;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_setting;
    }

    /**
     * Reads versionName from this package's own PackageInfo; if the package is not found, the
     * exception is logged and "-1" is returned and shown as the version.
     */
    public String getVersionName() {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.logException("", "", e);
        }
        return "-1";
    }

    public void openMyCards() {
        MyCardListActivity.start(this);
    }

    public void openExpressions() {
        ExpressionListActivity.launch(this);
    }

    public void openNewMsgNotify() {
        NewMsgNotifyActivity.start(this);
    }

    public void openPrivacy() {
        final Intent intent = new Intent(this, PrivacyMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Runs after the checkbox has already toggled itself, so isChecked gives the new state.
     * Checked marks this account's key as not-notify and unchecked removes that mark; the key must
     * match the one initData reads, and it depends on sipProfile having been set by
     * refreshAccountStatus.
     */
    public void toggleSilentMode() {
        if (silentModeCheckBox.isChecked()) {
            MessageNotifyFilter.setNotNotify(this, "app_silent_mode_" + sipProfile.username);
        } else {
            MessageNotifyFilter.removeNotNotify(this, "app_silent_mode_" + sipProfile.username);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews comes first because everything after it writes to view fields.
        // refreshAccountStatus runs before initData, which reads sipProfile.username, and
        // setClickListeners comes last.
        bindViews();
        versionTextView.setText(getVersionName());
        aboutTextView.setText(getString(R.string.about_software, getString(R.string.app_name)));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        fileUtils = new FileUtils();

        preferences = PreferencesWrapper.getInstance(UserSettingActivity.this);
        refreshAccountStatus();
        initData();

        setClickListeners();
    }

    @Override
    public void onPause() {
        Log.warn(TAG, "On Pause SIPHOME");
        // A still-active update-check subscription is disposed here and dropped, so its callback
        // is not left running after the screen pauses.
        if (accountSubscription != null && !accountSubscription.isDisposed()) {
            accountSubscription.dispose();
            accountSubscription  = null;
        }
        
        super.onPause();

        MobclickAgent.onPageEnd("UserSettingActivity");
        MobclickAgent.onPause(this);

        // Paired with onResume: the observer is unregistered and set to null so that the next
        // onResume registers a new one.
        if (accountStatusObserver != null) {
            AccountStatusContentObserver.unregister(accountStatusObserver);
            accountStatusObserver = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserSettingActivity");
        MobclickAgent.onResume(UserSettingActivity.this);

        // Registers only when none is held, so two resumes without a pause do not register twice.
        // The refresh that follows picks up any change made while no observer was registered.
        if (accountStatusObserver == null) {
            accountStatusObserver = new AccountStatusObserver();
            AccountStatusContentObserver.register(accountStatusObserver, new Handler());
        }

        refreshAccountStatus();

        // Recomputed on every resume, so coming back from the clear-cache screen shows the new
        // total.
        calculateCacheSize();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is fed to SwipeBackUtils' tracker, which supplies the horizontal velocity on
        // move and is released on up.
        SwipeBackUtils.trackMovement(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchDownX = event.getRawX();
            break;

        case MotionEvent.ACTION_MOVE:
            touchMoveX = event.getRawX();
            int delatX = (int) (touchMoveX - touchDownX);
            int velocity = SwipeBackUtils.getHorizontalVelocity();

            // The screen finishes with a left-to-right slide once the finger is more than 150
            // pixels right of the down point and the velocity exceeds 200. For example, a down at
            // 100 and a move at 260 give delatX 160, so a velocity of 250 closes the screen while
            // 180 does not.
            if (delatX > 150 && velocity > 200) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
            break;

        case MotionEvent.ACTION_UP:
            SwipeBackUtils.releaseTracker();
            break;
        }
        // Returning true consumes every event, so settingLayout's own touch handling never
        // receives them.
        return true;
    }
    
    
    /**
     * Stores cacheSize on the given activity and returns the value that was stored.
     */
    public static long setCacheSize(UserSettingActivity userSettingActivity, long cacheSize) {
        userSettingActivity.cacheSize = cacheSize;
        return cacheSize;
    }

    /**
     * Re-reads the active profile into sipProfile, which toggleSilentMode and initData use for the
     * silent-mode key, then applies the status label and colour from AccountListUtils.
     */
    private void refreshAccountStatus() {
        sipProfile = SipProfile.getActiveProfile();
        AccountListUtils.AccountStatusDisplay accountDisplay = AccountListUtils.getAccountDisplay(this);

        loginStatusTextView.setText(accountDisplay.statusLabel);
        loginStatusTextView.setTextColor(accountDisplay.statusColor);
    }

    private void initData() {
        // The checkbox starts checked when this account's silent-mode key is already marked as
        // not-notify.
        final boolean showSilentModePanel = MessageNotifyFilter.isNotNotify(this, "app_silent_mode_" + sipProfile.username);
        silentModeCheckBox.setChecked(showSilentModePanel);

        // TextUtils.isEmpty is true for both null and "", and in either case the skin section and
        // its row are hidden.
        if (TextUtils.isEmpty(ConstantConfig.themeOther)) {
            skinSectionView.setVisibility(View.GONE);
            skinLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Routes the click through {@link SingleClickAspect}, which decides whether handleClick runs.
     */
    @Override
    public void onClick(View v) {
        try {
            // The join point gets this activity as both this and target, and the clicked view as
            // its only argument.
            JoinPoint  joinPoint = Factory.makeJP(onClickJoinPoint, (Object)this, (Object)this, (Object)v);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            // The state array order {activity, view, joinPoint} must match the indices
            // ClickClosure.run reads. Any throwable coming out of the aspect is rethrown
            // unchecked.
            aspectOf.aroundSingleClick(new ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    
    /**
     * Dispatches on the clicked view's id; an id matching none of the branches does nothing, and
     * the join point argument is not used here.
     */
    public static final void handleClick(UserSettingActivity userSettingActivity, View v, JoinPoint  joinPoint) {
        int id = v.getId();
        if (id == R.id.silent_mode_chckbox) {
            userSettingActivity.toggleSilentMode();
        } else if (id == R.id.new_msg_notify_llyt) {
            userSettingActivity.openNewMsgNotify();
        } else if (id == R.id.skinLayout) {
            userSettingActivity.onSkinClicked();
        } else if (id == R.id.changePwdLayout) {
            userSettingActivity.onChangePwdClicked();
        } else if (id == R.id.chat_llty) {
            userSettingActivity.onChatOptionClicked();
        } else if (id == R.id.checkForUpdatesLayout) {
            userSettingActivity.onUpdateClicked();
        } else if (id == R.id.clearCacheLayout) {
            userSettingActivity.onClearCacheClicked();
        } else if (id == R.id.gifLayout) {
            userSettingActivity.openExpressions();
        } else if (id == R.id.cardLayout) {
            userSettingActivity.openMyCards();
        } else if (id == R.id.basicParametersLayout) {
            userSettingActivity.onBasicParamsClicked();
        } else if (id == R.id.privacyLayout) {
            userSettingActivity.openPrivacy();
        } else if ( id == R.id.lin_change_font_size ) {
            // The Flutter page "settingFont" receives the stored font size boxed as a Double and
            // the current theme colour, and opens with an opaque background.
            Map<String , Object> params = new HashMap<>();
            params.put("FontSize",(double)PreferencesWrapper.getInstance(userSettingActivity).getFontSize());
            params.put("ThemeColor",SkinManager.getInstance().getThemeColor());

            userSettingActivity.startActivity(FontSettingFlutterActivity.newEngineIntentBuilder()
                    .url("settingFont")
                    .params(params)
                    .backgroundMode(BoostFlutterActivity.BackgroundMode.opaque)
                    .build(userSettingActivity));
        } else if (id == R.id.exitLayout) {
            userSettingActivity.showExitDialog();
        }
    }
    
    public void onBasicParamsClicked() {
        openBasicParams();
    }

    public void onSkinClicked() {
        startActivity(new Intent(this, SkinThemeActivity.class));
    }

    public void onChangePwdClicked() {
        final Intent intent = new Intent(this, ChangePwdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onChatOptionClicked() {
        ChatOptionActivity.start(UserSettingActivity.this);
    }

    public void onUpdateClicked() {
        scheduleUpdateCheck();
    }

    public void onClearCacheClicked() {
        final Intent intent = new Intent(this, ClearCacheActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void scheduleUpdateCheck() {
        // The emitted 1 is ignored. onReceived reaches UpdateUtils.checkUpdate through
        // triggerUpdateCheck, and the subscription is kept so onPause can dispose it.
        accountSubscription = AsyncTaskMgr.just(1).subscribeOnIo().subscribe(new AsyncTaskMgr.ConsumerCallback<Integer>() {
            @Override
            public void onReceived(Integer integer) {
                triggerUpdateCheck(UserSettingActivity.this);
            }
        });
    }

    private void checkForUpdates() {
        UpdateUtils.getSharedInstance().checkUpdate(this, true);
    }

    private void openBasicParams() {
        startActivity(new Intent(this, BasicParamsPrefersActivity.class));
    }

    /**
     * Logs out in MyeManager, opens the login screen in a new task and finishes this activity, so
     * going back does not return to settings.
     */
    private void logoutToLogin() {
        MyeManager.getInstance().logout();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * It is an inner class so that a login-status change can call the outer activity's
     * refreshAccountStatus directly.
     */
    public class AccountStatusObserver implements AccountStatusChangeLisener {

        @Override
        public void onLoginStatusChanged(@NotNull LoginStatus loginStatus) {
            refreshAccountStatus();
        }

    }

    /**
     * Item listener of the logout / close-app list; clicks pass through {@link SingleClickAspect}.
     */
    public static class LogoutOrExitItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Built once when this nested class loads and reused by every onItemClick, in the same way
         * as onClickJoinPoint.
         */
        public static JoinPoint.StaticPart onItemClickJoinPoint;
        /**
         * The activity and dialog are held explicitly because this static class has no enclosing
         * instance.
         */
        public final UserSettingActivity activity;
        public final ListDialog dialog;

        static {
            initItemClickJoinPoint();
        }

        public LogoutOrExitItemClickListener(UserSettingActivity activity, ListDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        public static void initItemClickJoinPoint() {
            Factory factory = new Factory("UserSettingActivity.java", LogoutOrExitItemClickListener.class);
            onItemClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onItemClick", "com.caldavex.ui.prefs.user.UserSettingActivity$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
                    354);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Position and id are boxed with Conversions because both the join point and the
                // closure state hold Objects.
                JoinPoint joinPoint = Factory.makeJP(onItemClickJoinPoint, this, this,
                        new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
                SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
                // The six slots are in the order ItemClickClosure.run unboxes them. Any throwable
                // is rethrown unchecked.
                aspectOf.aroundSingleClick(new ItemClickClosure(new Object[]{this, parent, view,
                        Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        public static final void handleItemClick(LogoutOrExitItemClickListener listener, AdapterView adapterView, View v, int position, long id, JoinPoint  joinPoint) {
            // Position 0 asks to confirm logging out and position 1 asks to confirm closing the
            // app. The list dialog is dismissed whatever the position.
            if (position == 0) {
                Log.info(TAG, "Logout");
                UserSettingActivity userSettingActivity = listener.activity;
                showConfirmDialogFor(userSettingActivity, userSettingActivity.getString(R.string.logout_account_dialog), ACTION_LOGOUT);
            } else if (position == 1) {
                Log.info(TAG, "exit");
                UserSettingActivity userSettingActivity = listener.activity;
                showConfirmDialogFor(userSettingActivity, userSettingActivity.getString(R.string.disconnect_and_incoming_explaination), ACTION_EXIT);
            }
            listener.dialog.dismiss();
        }
    }

    /**
     * These static forwarders are how the update callback, the confirm dialog and the nested
     * listener reach the private instance methods.
     */
    public static void triggerUpdateCheck(UserSettingActivity userSettingActivity) {
        userSettingActivity.checkForUpdates();
    }

    public static void runDisconnect(UserSettingActivity userSettingActivity) {
        userSettingActivity.showDisconnectDialog();
    }

    public static void runLogout(UserSettingActivity userSettingActivity) {
        userSettingActivity.logoutToLogin();
    }

    public static void showConfirmDialogFor(UserSettingActivity userSettingActivity, String body, int flag) {
        userSettingActivity.showConfirmDialog(body, flag);
    }

    /**
     * Static accessors for the cacheSize field and cacheSizeTextView of a given activity.
     */
    public static long getCacheSize(UserSettingActivity userSettingActivity) {
        return userSettingActivity.cacheSize;
    }

    public static TextView getCacheSizeView(UserSettingActivity userSettingActivity) {
        return userSettingActivity.cacheSizeTextView;
    }

    public static void refreshAccountStatusFor(UserSettingActivity userSettingActivity) {
        userSettingActivity.refreshAccountStatus();
    }
    /**
     * The button labelled cancel only dismisses. The button labelled ok dismisses and then acts on
     * flag: ACTION_EXIT sets AdActivity.enabled and shows the disconnect dialog, ACTION_LOGOUT
     * goes to the login screen, and any other flag only closes the dialog.
     */
    private void showConfirmDialog(String body, int flag) {
        final BasicDialog baseDialogFragment = new BasicDialog();

        baseDialogFragment.create(this, getSupportFragmentManager());
        baseDialogFragment.setTitle(getString(R.string.warning));
        baseDialogFragment.setMessage(body);
        baseDialogFragment.setPositiveButton(R.string.cancel, new DetachableOnClickListener() {

            @Override
            public void onClick(View v) {
                baseDialogFragment.dismiss();
            }
        });
        baseDialogFragment.setNegativeButton(R.string.ok, new DetachableOnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialogFragment.dismiss();
                if (flag == ACTION_EXIT) {
                    // Set before the wait dialog starts, so it is already true by the time logout
                    // runs on dismissal.
                    AdActivity.enabled = true;
                    runDisconnect(UserSettingActivity.this);
                } else if (flag == ACTION_LOGOUT) {
                    Log.info(TAG, "Logout");
                    runLogout(UserSettingActivity.this);
                }
            }
        });
        baseDialogFragment.showSafely();
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so no check happens and the original
        // throwable is thrown unchanged. The RuntimeException return type only lets callers write
        // throw sneakyThrow(...) to end their catch block.
        throw (T) thrown;
    }
}
